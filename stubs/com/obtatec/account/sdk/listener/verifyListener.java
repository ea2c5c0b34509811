/* Stand-in for the account SDK's listener type (com.obtatec.account.sdk.listener), from its callers. */
package com.obtatec.account.sdk.listener;

public interface verifyListener {
    void onSucess(Object result);
    void onCancel(Exception exception);
}
