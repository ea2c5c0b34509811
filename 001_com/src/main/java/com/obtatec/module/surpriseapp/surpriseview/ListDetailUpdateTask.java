/*
 * Runs on the list view's handler and passes the category list received by
 * ListDetailUpdateListener to updateList.
 */
package com.obtatec.module.surpriseapp.surpriseview;

import com.obtatec.module.surpriseapp.data.AppCategoryList;

class ListDetailUpdateTask implements Runnable {
    final AppCategoryList list;
    final ListDetailUpdateListener parent;

    ListDetailUpdateTask(final ListDetailUpdateListener parent, final AppCategoryList list) {
        super();
        this.parent = parent;
        this.list = list;
    }

    @Override
    public void run() {
        parent.listView.updateList(list);
    }

}
