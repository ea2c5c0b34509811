/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.obtatec.change.business.account;

class AccountPlaceholder {

}
