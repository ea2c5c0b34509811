package com.android.launcher2;

public class LauncherAppState2 {
}
