/* Stand-in for the account SDK's listener type (com.obtatec.account.sdk.listener), from its callers. */
package com.obtatec.account.sdk.listener;

public interface SinaWeiboListener {
    void onComplete(String accessToken, String uid);
    void onUnlogin();
    void onUnbind();
    void onUnrefresh();
    void onError(Exception exception);
}
