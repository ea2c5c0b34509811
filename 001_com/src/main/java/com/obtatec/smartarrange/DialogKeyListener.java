/*
 * Key listener for the prompt that returns false for every key, so each key event, back included,
 * keeps its default dialog handling.
 */
package com.obtatec.smartarrange;

import android.content.DialogInterface;
import android.view.KeyEvent;

class DialogKeyListener implements DialogInterface.OnKeyListener  {
    final  PreviewAnimationHelper helper;

    DialogKeyListener(PreviewAnimationHelper helper) {
      this.helper = helper;
    }

    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
      return false;
    }
}
