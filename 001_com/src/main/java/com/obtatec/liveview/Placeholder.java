/*
 * An empty package-private class that declares no fields or methods.
 */
package com.obtatec.liveview;

class Placeholder {

}
