/*
 * Deferred action that finishes the owning sort detail layout with result code 2.
 */
package com.obtatec.change.ui.view;

class DelayedLoadRunnable implements Runnable{
    final ThemeSortDetailLayout layout;
    
    DelayedLoadRunnable(ThemeSortDetailLayout owner){
        layout = owner;
    }
    
    @Override
    public void run() {
        layout.finishWithResult(2);
    }
}
