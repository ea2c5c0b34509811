/*
 * Holds the single DataManager, created when this class first initialises.
 */
package com.obtatec.change.facade;

class FacadeHolder {

    static DataManager instance = new DataManager();

    private FacadeHolder() {
    }
}
