/* Stand-in for the account SDK's listener type (com.obtatec.account.sdk.listener), from its callers. */
package com.obtatec.account.sdk.listener;

public interface GioneeTokenListener {
    void onComplete(String token, String uid, String mobile, String ul);
    void onUnlogin();
    void onError(Exception exception);
}
