package com.android.launcher2;

public interface DragSource {
}
