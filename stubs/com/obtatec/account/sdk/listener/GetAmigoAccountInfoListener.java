/* Stand-in for the account SDK's listener type (com.obtatec.account.sdk.listener), from its callers. */
package com.obtatec.account.sdk.listener;

import com.obtatec.account.sdk.vo.LoginInfo;

public interface GetAmigoAccountInfoListener {
    void onComplete(LoginInfo loginInfo);
    void onCancel(Exception exception);
}
