/*
 * Runnable that animates the given frame into place around its widget's cell bounds.
 */
package com.android.launcher2;

class ResizeFrameRunnable implements Runnable {
	final PagedLayout frame;
	ResizeFrameRunnable (PagedLayout frame) {
		this.frame = frame;
	}
	@Override
	public void run() {
		frame.snapToCell(true);
	}
}
