package com.android.launcher2;

/**
 * NONE means no qualifying swipe; POINTER_DOWN is a two-finger swipe down.
 */
enum GestureAction$GestureUpOrDownSate {
	NONE,
	DOWN,
	UP,
	POINTER_DOWN
}
