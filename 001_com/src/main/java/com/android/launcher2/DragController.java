package com.android.launcher2;

public class DragController {
    public DragController(Launcher launcher) {
    }
}
