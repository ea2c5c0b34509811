/*
 * Holds one shared SmartPickImg, created when this class initializes.
 */
package com.obtatec.change.framework.util;

class SmartPickImgHolder {
    static SmartPickImg smartPickImg = new SmartPickImg();

    private SmartPickImgHolder() {

    }
}
