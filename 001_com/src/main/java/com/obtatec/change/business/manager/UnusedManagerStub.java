/*
 * Declares an empty package-private class with no members.
 */
package com.obtatec.change.business.manager;

class UnusedManagerStub {
}
