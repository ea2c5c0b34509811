/* Stand-in for the account SDK's account value type (com.obtatec.account.sdk.vo): a login of this kind. */
package com.obtatec.account.sdk.vo;

public class Email extends LoginInfo {
}
