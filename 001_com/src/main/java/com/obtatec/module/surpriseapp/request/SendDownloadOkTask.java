package com.obtatec.module.surpriseapp.request;

/**
 * Runnable behind sendDownloadOkAsync that runs the blocking sendDownloadOkInfo with the saved
 * category, app id and op, and reports nothing back.
 */
class SendDownloadOkTask implements Runnable {
    final AdjustableAppStore owner;
    final int categoryId;
    final int appId;
    final int op;

    SendDownloadOkTask(AdjustableAppStore owner, int categoryId, int appId, int op) {
        this.owner = owner;
        this.categoryId = categoryId;
        this.appId = appId;
        this.op = op;
    }

    @Override
    public void run() {
        owner.sendDownloadOkInfo(categoryId, appId, op);
    }
}
