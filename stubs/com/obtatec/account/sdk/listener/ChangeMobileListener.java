/* Stand-in for the account SDK's listener type (com.obtatec.account.sdk.listener), from its callers. */
package com.obtatec.account.sdk.listener;

public interface ChangeMobileListener {
    void onChange(String newPhoneNumber);
}
