/* Stand-in for the account SDK's listener type (com.obtatec.account.sdk.listener), from its callers. */
package com.obtatec.account.sdk.listener;

public interface BaiduPCSListener {
    void onComplete(String accessToken, String refreshToken, String expiresIn, String scope);
    void onUnlogin();
    void onError(Exception exception);
}
