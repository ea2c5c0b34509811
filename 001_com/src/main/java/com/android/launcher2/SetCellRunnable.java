/*
 * Clears the children of one cell layout through the launcher, using the stored cell index, when
 * run.
 */
package com.android.launcher2;

class SetCellRunnable implements Runnable {
        final Launcher launcher;
        final CellLayout layout;
        final int cellIndex;

        SetCellRunnable(Launcher launcher, CellLayout layout, int cellIndex) {
            this.launcher = launcher;
            this.layout = layout;
            this.cellIndex = cellIndex;
        }
        @Override
        public void run() {
            launcher.clearLayoutChildren(layout, cellIndex);
        }
    }
