/*
 * Gates a theme list screen behind a connection-permission dialog. onCreate builds the list layout
 * through init only if the connect_permit preference or the saved key_one_permit flag is true;
 * otherwise it shows a placeholder layout and the permit dialog. mPermitted is shared with
 * PermitDialogListener, which sets it, calls init and then onResume when the user continues;
 * FinishDialogListener closes the activity on cancel. onResume also picks up a permission stored
 * in the meantime, and only when permitted does it touch UpgradeManager, YouJuManager and the
 * list. onDestroy releases several process-wide managers.
 */
package com.obtatec.change.activity;

import lorrotia.app.AmigoAlertDialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.obtatec.change.R;
import com.obtatec.change.business.manager.BitmapLoaderManager;
import com.obtatec.change.business.manager.YouJuManager;
import com.obtatec.change.business.manager.UpgradeManager;
import com.obtatec.change.common.WallpaperStore;
import com.obtatec.change.facade.DataManager;
import com.obtatec.change.framework.util.AppHooks;
import com.obtatec.change.framework.util.LogUtil2;

public class ChangeGridActivity extends Activity {
	private static final String TAG = "OnlineMainActivity";
	private ListView mListView;
	private View mMineView;
	SharedPreferences mPreferences;
	/**
	 * Once true, onResume and onPause assume init has run, because mListView is assigned only
	 * there; set it only together with a call to init.
	 */
	boolean mPermitted = false;
	private static final int PERMIT_DIALOG_ID = 1;
	private View.OnClickListener mMineClickListener = new MineViewClickListener(this);
	
	/**
	 * The dialog is not cancelable, so Back cannot dismiss it; the user must press continue,
	 * handled by PermitDialogListener with the notRemind checkbox, or cancel, handled by
	 * FinishDialogListener.
	 */
	private AmigoAlertDialog createPermitDialog() {
		View view = LayoutInflater.from(this).inflate(R.layout.traffic_dialog, null);
		CheckBox checkbox = (CheckBox) view.findViewById(R.id.notRemind);
		AmigoAlertDialog.Builder builder = new AmigoAlertDialog.Builder(this);
		builder.setTitle(R.string.traffic_dialog_title);
		builder.setCancelable(false);
		builder.setView(view);
		builder.setPositiveButton(R.string.traffic_continue, new PermitDialogListener(this, checkbox));
		builder.setNegativeButton(R.string.cancel, new FinishDialogListener(this));
		return builder.create();
	}
	
	private void updateThemeState() {
		UpgradeManager.getInstance().shouldSkipCheck(false);
	}
	
	/**
	 * Package-private so PermitDialogListener can call it after approval; it replaces the
	 * placeholder layout and wires the my_change view to MineViewClickListener.
	 */
	final void init() {
		setContentView(R.layout.online_main);
		mListView = (ListView) findViewById(R.id.item_list);
		mMineView = findViewById(R.id.my_change);
		mMineView.setOnClickListener(mMineClickListener);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	    mPreferences = PreferenceManager.getDefaultSharedPreferences(this);
		boolean notShow = mPreferences.getBoolean("connect_permit", false);
		updateThemeState();
		mPermitted = notShow;
		boolean onePermit = false;
		if (savedInstanceState != null) {
			onePermit = savedInstanceState.getBoolean("key_one_permit");
		}
		// without a stored or saved permission, ask for it first
		if (notShow || onePermit) {
			init();
			mPermitted = true;
			updateThemeState();
		} else {
			// mListView stays null on this path, so mPermitted is left false until the dialog or
			// onResume calls init.
			setContentView(R.layout.main);
			showDialog(PERMIT_DIALOG_ID);
		}
		LogUtil2.logDebug(TAG, "onCreate");		
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
		if (id == PERMIT_DIALOG_ID) {
			return createPermitDialog();
		}
		return super.onCreateDialog(id);
	}	
		
	@Override
	protected void onDestroy() {
		super.onDestroy();
		WallpaperStore.getInstance().reset();
		DataManager.getInstance().clearNewThemes();
		BitmapLoaderManager.getInstance().releaseAll();
		UpgradeManager.getInstance().destroy();
        LogUtil2.logDebug(TAG, "onDestroy");
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		LogUtil2.logDebug(TAG, "onNewIntent");
	}
	
	@Override
	protected void onPause() {
		LogUtil2.logDebug(TAG, "onPause");
		// Pairs with YouJuManager.onResume, which also runs only when permitted.
		if (mPermitted) {
			YouJuManager.onPause(this);
		}
		super.onPause();
	}
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// Every key but key_one_permit is dropped before super runs, so no saved view-hierarchy
		// state is applied, whichever layout onCreate chose.
		boolean onePermit = savedInstanceState.getBoolean("key_one_permit");
		savedInstanceState.clear();
		savedInstanceState.putBoolean("key_one_permit", onePermit);
		super.onRestoreInstanceState(savedInstanceState);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		AppHooks.releaseWindow(getWindow());
		LogUtil2.logDebug(TAG, "onResume");
		// With mPermitted false and connect_permit now true, the gate opens here: the dialog is
		// removed and init builds the list before the permitted-only block below runs.
		boolean notShow = mPreferences.getBoolean("connect_permit", false);
		if (!mPermitted && notShow) {
			mPermitted = true;
			removeDialog(PERMIT_DIALOG_ID);
			init();
		}
		if (mPermitted) {
			UpgradeManager.getInstance().setActivity(this);
			UpgradeManager.getInstance().showDialog();
			YouJuManager.onResume(this);
			mListView.invalidateViews();
		}
		DataManager.getInstance().clearThemeMissInfo();
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Stores mPermitted rather than the preference, so approval given without ticking the
		// checkbox survives recreation and onCreate skips the dialog.
		outState.putBoolean("key_one_permit", mPermitted);
		super.onSaveInstanceState(outState);
	}
}
