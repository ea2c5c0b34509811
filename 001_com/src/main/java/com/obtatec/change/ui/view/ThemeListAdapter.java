/*
 * Backs a list of online themes whose action buttons are ChangeProgressBar views with two tags:
 * the default tag holds the OnLineThemeItemInfo, and R.id.progress_bar holds the drawable id last
 * shown. refreshItemView picks a face from the local theme or the download record, each show
 * method sets background and tag together, and the tag checks read that id back so
 * ItemClickListener can branch. Applying a local theme shows a wait dialog and starts
 * ApplyThemeThread. mContext must be an Activity wherever dismissSafely or the resumed-state
 * polling runs.
 */
package com.obtatec.change.ui.view;

import lorrotia.app.AmigoAlertDialog;
import lorrotia.app.AmigoAlertDialog.Builder;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obtatec.change.R;
import com.obtatec.change.business.download.DownloadHelper;
import com.obtatec.change.business.manager.YouJuManager;
import com.obtatec.change.business.theme.model.LocalThemeItemInfo;
import com.obtatec.change.business.theme.model.OnLineThemeItemInfo;
import com.obtatec.change.business.wallpaper.model.WallPaperDownloadItem;
import com.obtatec.change.facade.DataManager;
import com.obtatec.change.framework.network.BiDataWrapper;
import com.obtatec.change.framework.network.BiDataWrapper.BIRequestAction;
import com.obtatec.change.framework.network.BiDataWrapper.BIRequestPage;
import com.obtatec.change.framework.network.BiDataWrapper.BIRequestProduct;
import com.obtatec.change.framework.network.BiDataWrapper.BIRequestType;
import com.obtatec.change.framework.network.UrlBuilder;
import com.obtatec.change.framework.network.UrlBuilderFactory;
import com.obtatec.change.framework.util.LogUtil2;

import java.io.File;

public abstract class ThemeListAdapter extends BaseAdapter {
    String TAG = ThemeListAdapter.class.getSimpleName();

    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * builds the adapter. ApplyThemeThread and WaitResumedRunnable post their UI work through it.
     */
    Handler mHandler = new Handler();
    protected Context mContext = null;
    private String biType = null;
    /**
     * Poll counter for WaitResumedRunnable. applyLocalTheme sets it to 0 before each apply, and
     * polling stops once it reaches 100.
     */
    int mCount = 0;

    /**
     * One listener is shared by every row; it finds the row's data through the clicked view's
     * tags.
     */
    protected View.OnClickListener itemClickListener = new ItemClickListener(this);

    private UrlBuilder networkClient;

    public ThemeListAdapter(Context context) {
        mContext = context;
        networkClient = UrlBuilderFactory.create(mContext);
    }

    protected abstract String getYoujuType();

    protected Runnable showMessageTask = new ShowMessageRunnable(this);

    protected Runnable showToastTask = new ShowToastRunnable(this);

    /**
     * Example: with biType null and a youju type equal to theme_hot_type, the wrapper gets
     * theme_hot and no type detail. typeDetail is set only for category and subject requests.
     */
    private BiDataWrapper buildBiDataWrapper() {
        BIRequestType requestType = getBiRequestType(getBiType(), getYoujuType());
        BiDataWrapper wrapper = new BiDataWrapper(requestType, BIRequestProduct.theme, BIRequestAction.download,
                BIRequestPage.list);

        if (requestType == BIRequestType.theme_category || requestType == BIRequestType.theme_subject) {
            wrapper.setTypeDetail(getYoujuType());
        }

        return wrapper;
    }

    private BIRequestType getBiRequestType(String biType, String youjuType) {
        LogUtil2.logDebug(TAG, "getBiRequestType biType=" + biType + " youjuType=" + youjuType);
        BIRequestType requestType = BIRequestType.type_none;

        // A non-null biType always yields category or subject: any value other than the
        // theme_category_type string counts as subject.
        if (biType != null) {
            if (biType.equals(mContext.getString(R.string.theme_category_type))) {
                requestType = BIRequestType.theme_category;
            } else {
                requestType = BIRequestType.theme_subject;
            }
        } else {
            // This is reached only when biType is null, so youjuType must then be non-null. A
            // value matching none of the three strings leaves type_none.
            if (youjuType.equals(mContext.getString(R.string.theme_new_type))) {
                requestType = BIRequestType.theme_new;
            } else if (youjuType.equals(mContext.getString(R.string.theme_super_type))) {
                requestType = BIRequestType.theme_super;
            } else if (youjuType.equals(mContext.getString(R.string.theme_hot_type))) {
                requestType = BIRequestType.theme_hot;
            }
        }

        return requestType;
    }

    void dismissSafely(Dialog dialog) {
        boolean canOpt;
        try {
            canOpt = !((Activity) mContext).isDestroyed();
        } catch (NoSuchMethodError e) {
            // isDestroyed() is not available on older platforms
            canOpt = !((Activity) mContext).isFinishing();
        }

        // A dialog is dismissed only while the activity is still usable and the dialog is showing,
        // so a second call for an already dismissed dialog does nothing.
        if (canOpt) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    protected String getBiType() {
        return biType;
    }

    protected void showConfirmDialog(int resId, LocalThemeItemInfo info) {
        // The layout must contain show_confirm_notice and update_tips. The checkbox is handed to
        // ConfirmDialogListener, which reads it only when the positive button is pressed.
        View v = LayoutInflater.from(mContext).inflate(R.layout.notice_update_apply, null);
        CheckBox cb = (CheckBox) v.findViewById(R.id.show_confirm_notice);
        TextView tips = (TextView) v.findViewById(R.id.update_tips);
        tips.setText(resId);

        Builder builder = new Builder(mContext);
        builder.setCancelable(false);
        builder.setView(v);
        builder.setPositiveButton(R.string.set_theme_v2_apply_option, new ConfirmDialogListener(this, cb, info));
        // The negative button has no listener, so cancelling neither stores the checkbox state nor
        // applies the theme.
        builder.setNegativeButton(R.string.set_theme_v2_cancel_option, null);

        builder.create().show();
    }

    protected void showOnlineView(ChangeProgressBar pb) {
        LogUtil2.logDebug(TAG, "showOnlineView");
        pb.setProgress(0);
        pb.setBackgroundResource(R.drawable.dist_list_download_btn);
        pb.setTag(R.id.progress_bar, R.drawable.dist_list_download_btn);
    }

    protected void showLocalView(ChangeProgressBar pb, LocalThemeItemInfo info) {
        LogUtil2.logDebug(TAG, "showLocalView");
        final int backgroundRes;
        // tag 1 marks the theme in use, the same test isCurrentTheme makes.
        if (info.tag == 1) {
            backgroundRes = R.drawable.dist_list_currentused_btn;
        } else {
            backgroundRes = R.drawable.dist_list_apply_btn;
        }

        pb.setProgress(0);
        pb.setBackgroundResource(backgroundRes);

        // Neither drawable matches the three tag checks, so clicks on local rows are routed by
        // isCurrentTheme and isNeedApply instead.
        pb.setTag(R.id.progress_bar, backgroundRes);
    }

    /**
     * mType TYPE_THEME matches the lookup in refreshItemView. themeId must parse as an int, or
     * NumberFormatException is thrown. The button switches to pause only if isWallpaperCached
     * returns true; otherwise it keeps its current state.
     */
    protected void startDownload(ChangeProgressBar pb, OnLineThemeItemInfo online) {
        YouJuManager.onEvent(mContext, "theme_online_list_down");

        WallPaperDownloadItem item = new WallPaperDownloadItem();
        item.mType = DownloadHelper.TYPE_THEME;
        BiDataWrapper wrapper = buildBiDataWrapper();
        item.downloadUrl = networkClient.getBaseUrl(online.downloadUrl, null, wrapper);
        item.mGNId = Integer.parseInt(online.themeId);
        item.mName = online.title;
        item.percent = 0;
        item.catIdentity = getYoujuType();

        // Example: when this returns true, the next tap finds the pause tag and takes the
        // cacheWallpaper branch in ItemClickListener.
        boolean success = DataManager.getInstance().isWallpaperCached(item);
        if (success) {
            final int resId = R.drawable.dist_list_pause_btn;
            pb.setTag(R.id.progress_bar, resId);
            pb.setBackgroundResource(resId);
            pb.setProgress(0);
        }
    }

    /**
     * Statuses 1 and 2 show progress, 4 shows paused, and 5 and 16 return to download; these cases
     * return early. Status 8 and any unmatched status fall through to the log line below.
     */
    protected void showDownloadView(ChangeProgressBar pb, WallPaperDownloadItem item) {
        switch (item.mStatus) {
        case 1:
        case 2:
            showDownloadProgress(pb, item);
            return;
        case 4:
            showDownloadPaused(pb, item);
            return;
        case 5:
        case 16:
            showOnlineView(pb);
            return;
        case 8:
            // localPath must be non-null, because the File constructor throws on null. A finished
            // record whose file is gone reverts to the download face.
            File file = new File(item.localPath);
            if (file.exists()) {
                // A completed record whose file exists shows progress at item.percent and is then
                // applied from that path.
                showDownloadProgress(pb, item);
                DataManager.getInstance().applyTheme(item.localPath);
            } else {
                showOnlineView(pb);
            }
            break;
        default:
            break;
        }

        LogUtil2.logDebug(TAG, "showDownloadView unprocess state=" + item.mStatus);
    }

    /**
     * Same face and tag as showOnlineView, so the next tap on this button takes the start-download
     * branch.
     */
    protected void showDownloadRemoved(ChangeProgressBar pb) {
        LogUtil2.logDebug(TAG, "showDownloadRemoved");
        pb.setProgress(0);
        pb.setBackgroundResource(R.drawable.dist_list_download_btn);
        pb.setTag(R.id.progress_bar, R.drawable.dist_list_download_btn);
    }

    protected void showDownloadProgress(ChangeProgressBar pb, WallPaperDownloadItem item) {
        LogUtil2.logDebug(TAG, "showDownProgress item=" + item);
        pb.setProgress(item.percent);
        pb.setBackgroundResource(R.drawable.dist_list_pause_btn);
        pb.setTag(R.id.progress_bar, R.drawable.dist_list_pause_btn);
    }

    /**
     * All three tag checks return false when refreshItemView has cleared the tag or no face has
     * been set; a tag that is set must be an Integer.
     */
    protected boolean isNeedStartDownload(View v) {
        boolean b = false;
        Object tag = v.getTag(R.id.progress_bar);
        if (tag == null) {
            return b;
        }

        b = ((Integer) tag).intValue() == R.drawable.dist_list_download_btn;
        return b;
    }

    protected boolean isDownloadPaused(View v) {
        boolean b = false;

        Object tag = v.getTag(R.id.progress_bar);
        if (tag == null) {
            return b;
        }

        b = ((Integer) tag).intValue() == R.drawable.dist_list_start_btn;
        return b;
    }

    protected boolean isNeedPauseDownload(View v) {
        boolean b = false;
        Object tag = v.getTag(R.id.progress_bar);
        if (tag == null) {
            return b;
        }

        b = ((Integer) tag).intValue() == R.drawable.dist_list_pause_btn;
        return b;
    }

    /**
     * The default tag must hold an OnLineThemeItemInfo. The local theme is found by its since
     * value, and a missing local theme counts as not current.
     */
    protected boolean isCurrentTheme(View v) {
        boolean b = false;
        OnLineThemeItemInfo online = (OnLineThemeItemInfo) v.getTag();
        LocalThemeItemInfo localItem = DataManager.getInstance().getLocalTheme(online.since);
        LogUtil2.logDebug(TAG, "isCurrentTheme localItem=" + localItem);
        if (localItem != null && localItem.tag == 1) {
            b = true;
        }
        return b;
    }

    protected boolean isNeedApply(View v) {
        OnLineThemeItemInfo online = (OnLineThemeItemInfo) v.getTag();
        LocalThemeItemInfo localItem = DataManager.getInstance().getLocalTheme(online.since);
        LogUtil2.logDebug(TAG, "needApply localItem=" + localItem);
        return localItem != null;
    }

    protected void showDownloadRestart(ChangeProgressBar pb) {
        LogUtil2.logDebug(TAG, "showDownloadRestart");
        pb.setBackgroundResource(R.drawable.dist_list_pause_btn);
        pb.setTag(R.id.progress_bar, R.drawable.dist_list_pause_btn);
    }

    protected void showDownloadPaused(ChangeProgressBar pb, WallPaperDownloadItem item) {
        LogUtil2.logDebug(TAG, "showDownloadPaused");
        pb.setProgress(item.percent);
        pb.setBackgroundResource(R.drawable.dist_list_start_btn);
        pb.setTag(R.id.progress_bar, R.drawable.dist_list_start_btn);
    }

    /**
     * An installed local theme beats a download record, which beats the plain online face.
     * Example: no local theme plus a record with status 4 gives the paused face with the start
     * tag.
     */
    protected void refreshItemView(ChangeProgressBar pb) {
        OnLineThemeItemInfo onlineInfo = (OnLineThemeItemInfo) pb.getTag();
        int gnId = Integer.parseInt(onlineInfo.themeId);
        LocalThemeItemInfo localInfo = DataManager.getInstance().getLocalTheme(onlineInfo.since);
        WallPaperDownloadItem downItem = DataManager.getInstance().getWallpaperItem(gnId, DownloadHelper.TYPE_THEME);
        // Clearing the state tag first means a status that showDownloadView does not handle leaves
        // all three tag checks false.
        pb.setTag(R.id.progress_bar, null);

        if (localInfo != null) {
            showLocalView(pb, localInfo);
        } else {
            if (downItem != null) {
                showDownloadView(pb, downItem);
            } else {
                showOnlineView(pb);
            }
        }
    }

    protected void setBiType(String biType) {
        this.biType = biType;
    }

    /**
     * gnzVersion must be non-null. The match is exact and case-sensitive, so "v2" falls to the v3
     * tips.
     */
    protected boolean isV1OrV2(LocalThemeItemInfo item) {
        return item.gnzVersion.equals("V2") || item.gnzVersion.equals("V1");
    }

    /**
     * Returning false here sends every apply straight to applyLocalTheme; the confirm dialog is
     * reached only if a subclass returns true.
     */
    protected boolean shouldConfirm(LocalThemeItemInfo item) {
        return false;
    }

    protected void applyLocalTheme(LocalThemeItemInfo item) {
        RelativeLayout rl = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.progressbar_item, null);
        Builder builder = new Builder(mContext);
        TextView tips = (TextView) rl.findViewById(R.id.waiting_text);
        tips.setText(R.string.apply_state);
        builder.setView(rl);
        builder.setCancelable(false);
        // The dialog is not cancelable, so it stays up until dismissSafely closes it after the
        // apply attempt.
        final AmigoAlertDialog dlg = builder.create();
        dlg.show();
        // Reset before the thread starts so the resumed-state polling for this apply gets its full
        // 100 tries.
        mCount = 0;

        new ApplyThemeThread(this, item, dlg).start();
    }
}
