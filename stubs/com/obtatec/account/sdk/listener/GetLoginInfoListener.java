/* Stand-in for the account SDK's listener type (com.obtatec.account.sdk.listener), from its callers. */
package com.obtatec.account.sdk.listener;

import com.obtatec.account.sdk.vo.LoginInfo;

public interface GetLoginInfoListener {
    void onPhoneLogin(LoginInfo loginInfo);
    void onSinaWeiBoLogin(LoginInfo loginInfo);
    void onQQLogin(LoginInfo loginInfo);
    void onEmailLogin(LoginInfo loginInfo);
    void onUnKownLogin(LoginInfo loginInfo);
    void onError(Exception exception);
    void onUnLogin();
}
