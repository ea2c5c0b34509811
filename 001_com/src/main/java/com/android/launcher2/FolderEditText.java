/*
 * An EditText that holds a Folder. It catches the back key before the input method sees it, so the
 * folder can end the title edit itself.
 */
package com.android.launcher2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

/**
 * The folder's title field. Back while editing ends the edit and keeps the folder open.
 */
public class FolderEditText extends EditText {
    private Folder mFolder;

    public FolderEditText(Context context) {
        super(context);
    }

    public FolderEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFolder(Folder folder) {
        mFolder = folder;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Only the key-up of back is caught, and only after setFolder has run; the key-down and
        // all other keys go on to the default handling.
        if (mFolder != null && keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            mFolder.hideKeyboardAndCommit();
            // Returning true consumes the event, so the input method never handles it.
            return true;
        }
        return super.onKeyPreIme(keyCode, event);
    }
}
