/*
 * Shows a full-screen alarm alert over the lock screen. onCreate reads the call state, registers a
 * PHONE_STATE receiver and fills the alert and time text from the launching intent. It then starts
 * a looping vibration and the default ringtone, unless a call is off-hook. A later off-hook state
 * makes dealWithCallState cancel the vibration and stop and release a playing player. The close
 * button does the same and finishes, and onDestroy releases what remains and unregisters the
 * receiver. mTelephonyManager must be set before the call-state checks run.
 */
package com.obtatec.amicreative.clock3d;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.obtatec.amisystem.helper.LogHelper;
import com.obtatec.amisystem.helper.ObjectHelper;
import com.obtatec.amisystem.helper.RResource;

import java.io.IOException;

public class CreativeCompatibleActivity extends Activity {
  private static final String TAG = "CreativeCompatibleActivity";
  /**
   * Vibrator pattern: wait 500 ms, then vibrate 500 ms; the repeat index 0 in startVibrator loops
   * it until cancel.
   */
  private static final long[] VIBRATE_PATTERN = new long[]{500L, 500L};
  MediaPlayer mMediaPlayer;
  Vibrator mVibrator;
  private Button mCloseBtn;

  private TelephonyManager mTelephonyManager;

  /**
   * Each PHONE_STATE broadcast re-reads the state from mTelephonyManager rather than from the
   * intent extras.
   */
  private BroadcastReceiver mCallStateReceiver = new BroadcastReceiver() {
    public void onReceive(Context context, Intent intent) {
        CreativeCompatibleActivity.this.dealWithCallState();
    }
  };

  /**
   * Only the off-hook state acts. The player is stopped and released only while playing; a player
   * that is not playing stays for the close button or onDestroy to release.
   */
  final void dealWithCallState() {
    switch (mTelephonyManager.getCallState()) {
      case TelephonyManager.CALL_STATE_IDLE:
        LogHelper.d(TAG, new StringBuilder().append(LogHelper.getThreadName()).append("TelephonyManager.CALL_STATE_IDLE").toString());

        break;

      case TelephonyManager.CALL_STATE_RINGING:
        LogHelper.d(TAG, new StringBuilder().append(LogHelper.getThreadName()).append("TelephonyManager.CALL_STATE_RINGING").toString());

        break;

      case TelephonyManager.CALL_STATE_OFFHOOK:
        LogHelper.d(TAG, new StringBuilder().append(LogHelper.getThreadName()).append("TelephonyManager.CALL_STATE_OFFHOOK").toString());

        if (ObjectHelper.isNotNull(mVibrator)) {
            mVibrator.cancel();
        }

        if (ObjectHelper.isNotNull(mMediaPlayer)) {
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.stop();
                mMediaPlayer.release();
                mMediaPlayer = null;
            }
        }
        break;

        default:
          break;
    }
  }

  private void findViews() {
    LogHelper.d(TAG, LogHelper.getThreadName());

    mVibrator = ((Vibrator)getSystemService(Context.VIBRATOR_SERVICE));
    // The view ids are looked up by name ("close" here, "text_alert" and "text_time" in
    // initTextContent) through RResource.
    mCloseBtn = ((Button)findViewById(RResource.getIDByNameFromR(this, "id", "close")));
  }

  private Uri getSystemDefultRingtoneUri() {
    LogHelper.d(TAG, LogHelper.getThreadName());
    // getActualDefaultRingtoneUri can return null when no default ringtone is set, and startAlarm
    // then plays no sound.
    return RingtoneManager.getActualDefaultRingtoneUri(this, RingtoneManager.TYPE_RINGTONE);
  }

  private void initTextContent() {
    LogHelper.d(TAG, LogHelper.getThreadName());

    Intent intent = getIntent();

    // Missing extras come back as null.
    String alert = intent.getStringExtra("AlertText");
    String time = intent.getStringExtra("AlertTime");
    ((TextView)findViewById(RResource.getIDByNameFromR(this, "id", "text_alert"))).setText(alert);
    ((TextView)findViewById(RResource.getIDByNameFromR(this, "id", "text_time"))).setText(time);
  }

  private void registerReceiver() {
    IntentFilter filter = new IntentFilter();
    filter.addAction("android.intent.action.PHONE_STATE");
    registerReceiver(this.mCallStateReceiver, filter);
  }

  private void setListenners() {
    LogHelper.d(TAG, LogHelper.getThreadName());

    this.mCloseBtn.setOnClickListener(new View.OnClickListener() {
      // Stops the player whether or not it is playing, unlike dealWithCallState, then finishes,
      // which leads to onDestroy.
      public void onClick(View view) {
        if (ObjectHelper.isNotNull(mVibrator)) {
            mVibrator.cancel();
        }

        if (ObjectHelper.isNotNull(mMediaPlayer)) {
          mMediaPlayer.stop();
          mMediaPlayer.release();
          mMediaPlayer = null;
        }

        finish();
      }
    });
  }

  private void startAlarm() {
    LogHelper.d(TAG, LogHelper.getThreadName());
    Uri systemDefultRingtoneUri = getSystemDefultRingtoneUri();
    if (systemDefultRingtoneUri == null) {
      LogHelper.d(TAG, new StringBuilder().append(LogHelper.getThreadName()).append("systemDefultRingtoneUri==null so there will be no ring").toString());
    }
    else {
      // MediaPlayer.create returns null when no player can be made, so only a non-null player is
      // set to loop and started.
      this.mMediaPlayer = MediaPlayer.create(this, systemDefultRingtoneUri);

      if (ObjectHelper.isNotNull(mMediaPlayer)) {
        this.mMediaPlayer.setLooping(true);
        try {
          this.mMediaPlayer.prepare();
        } catch (IllegalStateException e) {
          e.printStackTrace();
        } catch (IOException e) {
          e.printStackTrace();
        }

        // No ring starts while a call is active.
        if (mTelephonyManager.getCallState() != TelephonyManager.CALL_STATE_OFFHOOK)
          this.mMediaPlayer.start();
      }
    }
  }

  private void startVibrator() {
    LogHelper.d(TAG, LogHelper.getThreadName());
    // Skipped during an active call; otherwise it loops until cancelled by dealWithCallState, the
    // close button or onDestroy.
    if (mTelephonyManager.getCallState() != TelephonyManager.CALL_STATE_OFFHOOK)
      this.mVibrator.vibrate(VIBRATE_PATTERN, 0);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState){
    super.onCreate(savedInstanceState);

    LogHelper.d(TAG, LogHelper.getThreadName());

    requestWindowFeature(Window.FEATURE_NO_TITLE);

    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

    // Lets the alert appear over the keyguard and dismiss it when the alarm screen opens.
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);

    getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);

    setContentView(RResource.getIDByNameFromR(this, "layout", "clock3d_fruits_alarmalert"));

    this.mTelephonyManager = ((TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE));

    // Runs before findViews and startAlarm, so mVibrator and mMediaPlayer are still null and this
    // call only logs the initial state.
    dealWithCallState();
    registerReceiver();
    initTextContent();
    // Must precede startVibrator, which uses mVibrator without a null check.
    findViews();
    setListenners();
    startVibrator();
    startAlarm();
  }

  @Override
  protected void onDestroy() {
    LogHelper.d(TAG, LogHelper.getThreadName());

    // Relies on findViews having set mVibrator during onCreate.
    mVibrator.cancel();

    if ((ObjectHelper.isNotNull(mMediaPlayer))) {
      mMediaPlayer.release();
      mMediaPlayer = null;
    }

    // Pairs with registerReceiver in onCreate; unregistering a receiver that was never registered
    // throws IllegalArgumentException.
    unregisterReceiver(this.mCallStateReceiver);

    super.onDestroy();
  }

  @Override
  protected void onPause() {
    LogHelper.d(TAG, LogHelper.getThreadName());

    super.onPause();
  }

  @Override
  protected void onResume() {
    LogHelper.d(TAG, LogHelper.getThreadName());

    super.onResume();
  }
}
