/*
 * Declares an empty package-private class with no members or behaviour.
 */
package com.obtatec.change.business.theme.sync;

class DelegatorStub {

}
