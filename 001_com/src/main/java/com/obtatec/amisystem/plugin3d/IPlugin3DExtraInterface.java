/*
 * Callbacks for changing a 3D clock view from an Intent and for attaching to or detaching from a
 * window, each given a Context.
 */
package com.obtatec.amisystem.plugin3d;

import android.content.Context;
import android.content.Intent;

public interface IPlugin3DExtraInterface {
    public void changeClock3dView(Intent intent);
    public void onAttachedToWindow(Context context);
    public void onDetachedFromWindow(Context context);
}
