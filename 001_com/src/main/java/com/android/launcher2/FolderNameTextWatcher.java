/*
 * Watches the folder name editor. It caps the name length and rejects invalid XML characters by
 * restoring the text seen before the edit.
 */
package com.android.launcher2;

import android.text.Editable;
import android.text.TextWatcher;

class FolderNameTextWatcher implements TextWatcher {
    final Folder folder;

    FolderNameTextWatcher(Folder folder) {
        this.folder = folder;
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int before, int count) {
        // Snapshot of the text and edit start taken before each change and used for the rollback
        // below.
        this.folder.bannerText = s.toString();
        this.folder.lastItemCount = start;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        int len = s.length();
        if (start < len) {
            // Past six characters, the excess is cut from the end of the inserted span: typing 3
            // characters at the end of a 5-character name gives length 8, so indices 6 to 8 are
            // cut and one new character is kept.
            if (len > 6) {
                int trimLen = len - 6;
                StringBuilder editable = new StringBuilder(s);
                editable.delete((start + count) - trimLen, start + count);
                this.folder.nameEditor.setText(editable.toString());
            }
            // Only the first inserted character is checked. If it is invalid, a toast is shown and
            // the text and cursor are reset to the snapshot.
            if (this.folder.isInvalidXmlChar(s.charAt(start))) {
                GnUtils.showToast(this.folder.getContext(), R.string.invalid_banner_prompt);
                start = this.folder.lastItemCount;
                this.folder.nameEditor.setText(this.folder.bannerText);
                this.folder.nameEditor.setSelection(start);
            }
        }
    }
}
