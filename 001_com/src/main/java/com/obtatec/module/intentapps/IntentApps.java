/*
 * Resolves and launches the stock handlers for six kinds of app (dialer, contacts, messaging,
 * browser, camera and gallery), chosen by the int TYPE_* codes. Each kind has a pair of private
 * helpers. A build* method returns an intent that only isIntentAvailable uses, to ask the
 * PackageManager whether any activity can handle it. An open* method builds its own intent and
 * starts it. For contacts, messaging and gallery the two intents of a pair differ, so editing one
 * does not change the other. Every launch goes through mContext, which the constructor takes from
 * the launcher's application state.
 */
package com.obtatec.module.intentapps;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.ContactsContract;

import com.android.launcher2.DebugLog;
import com.android.launcher2.LauncherAppState;

import java.util.Iterator;
import java.util.List;

public class IntentApps {

    private static final String TAG = "IntentApps: ";
    private Context mContext;

    /**
     * Type codes accepted by isIntentAvailable and launchIntentApp. They are instance constants,
     * so callers read them through an IntentApps object, and launchIntentApp does nothing for any
     * code outside 0..5.
     */
    public final int TYPE_DIAL = 0; 
    public final int TYPE_CONTACTS = 1;
    public final int TYPE_MMS = 2;
    public final int TYPE_BROWSER = 3;
    public final int TYPE_CAMERA = 4;
    public final int TYPE_GALLERY = 5;

    public IntentApps(){
        mContext = LauncherAppState.getAppContext();
    }

    private void openGallery() {
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            // NEW_TASK is required when the context given to startActivity is not an Activity;
            // every open* method adds it for the same reason.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        } catch (Exception e) {
            DebugLog.e(TAG, "openGallery e = " + e);
        }
    }

    /**
     * Pick-a-contact intent over the contacts content URI, used only for the availability check;
     * openContacts launches an insert-or-edit intent instead.
     */
    private Intent buildPickContactIntent() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_PICK);
        intent.setData(ContactsContract.Contacts.CONTENT_URI);
        return intent;
    }

    private void openContacts() {
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_INSERT_OR_EDIT);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Each setType call replaces the type set before it, so the intent that is started
            // carries only the raw_contact type.
            intent.setType("vnd.android.cursor.item/person");
            intent.setType("vnd.android.cursor.item/contact");
            intent.setType("vnd.android.cursor.item/raw_contact");
            mContext.startActivity(intent);
        } catch (Exception e) {
            DebugLog.e(TAG, "openContacts e = " + e);
        }
    }

    /**
     * Same call-button action that openDial starts, without the task flag because it is only
     * resolved, never launched.
     */
    private Intent buildDialIntent() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_CALL_BUTTON);
        return intent;
    }

    private void openDial() {
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_CALL_BUTTON);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        } catch (Exception e) {
            DebugLog.e(TAG, "openDial e = " + e);
        }
    }

    /**
     * The availability check uses ACTION_VIEW with the mms-sms type, while openMms starts
     * ACTION_MAIN with that type.
     */
    private Intent buildMmsIntent(){
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setType("vnd.android-dir/mms-sms");
        return intent;
    }

    private void openMms() {
        try {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.setType("vnd.android-dir/mms-sms");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        } catch (Exception e) {
            DebugLog.e(TAG, "openMMS e = " + e);
        }
    }

    /**
     * Matches the intent openBrowser starts; the NEW_TASK flag plays no part in intent resolution.
     */
    private Intent buildBrowserIntent(){
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setData(Uri.parse("http://www.baidu.com/"));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    private void openBrowser() {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setData(Uri.parse("http://www.baidu.com/"));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        } catch (Exception e) {
            DebugLog.e(TAG, "openBrowable e = " + e);
        }
    }

    private Intent buildCameraIntent(){
        // setAction overwrites the ACTION_VIEW passed to the constructor, so the resolved action
        // is image capture, the same one openCamera starts.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setAction("android.media.action.IMAGE_CAPTURE");
        return intent;
    }

    private void openCamera() {
        try {
            Intent intent = new Intent();
            intent.setAction("android.media.action.IMAGE_CAPTURE"); //对应值导入 MediaStore.ACTION_IMAGE_CAPTURE即可
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        } catch (Exception e) {
            DebugLog.e(TAG, "openCamera e = " + e);
        }
    }

    private Intent buildGalleryIntent(){
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setType("image/*");
        return intent;
    }

    /**
     * Returns true when at least one activity resolves the type's intent under MATCH_DEFAULT_ONLY,
     * which limits the query to activities declaring the default category.
     */
    public boolean isIntentAvailable(int type){
        PackageManager packageManager = mContext.getPackageManager();
        Intent intent = null;
        switch (type) {
            case TYPE_DIAL:
                intent = buildDialIntent();
                break;
            case TYPE_CONTACTS:
                intent = buildPickContactIntent();
                break;
            case TYPE_MMS:
                intent = buildMmsIntent();
                break;
            case TYPE_BROWSER:
                intent = buildBrowserIntent();
                break;
            case TYPE_CAMERA:
                intent = buildCameraIntent();
                break;
            case TYPE_GALLERY:
                intent = buildGalleryIntent();
                break;
        }
        List<ResolveInfo> resolveInfos = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (null != resolveInfos && 0 != resolveInfos.size()) {
            // Keeps only entries whose priority and isDefault equal those of the first entry.
            // Entry 0 always matches itself, so three results with priorities 0, 0 and -1 shrink
            // to two and the method still returns true, as it does for any non-empty query result.
            ResolveInfo resolveInfo = resolveInfos.get(0);
            Iterator<ResolveInfo> iterator = resolveInfos.iterator();
            while (iterator.hasNext()) {
                ResolveInfo item = iterator.next();
                if (!(resolveInfo.priority == item.priority
                        && resolveInfo.isDefault == item.isDefault)) {
                    iterator.remove();
                }
            }
            if (null != resolveInfos && 0 != resolveInfos.size()) {
                return true;
            }
            return false;
        }
        return false;
    }

    /**
     * Dispatches a TYPE_* code to its open* method. Unknown codes are ignored, and each open
     * method catches and logs its own launch failure.
     */
    public void launchIntentApp(int type) {
        switch (type) {
            case TYPE_DIAL:
                openDial();
                break;
            case TYPE_CONTACTS:
                openContacts();
                break;
            case TYPE_MMS:
                openMms();
                break;
            case TYPE_BROWSER:
                openBrowser();
                break;
            case TYPE_CAMERA:
                openCamera();
                break;
            case TYPE_GALLERY:
                openGallery();
                break;
        }
    }
}
