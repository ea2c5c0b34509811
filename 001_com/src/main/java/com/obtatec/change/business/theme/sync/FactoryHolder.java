/*
 * Holds the one DelegatorFactory, created when this holder class first loads.
 */
package com.obtatec.change.business.theme.sync;

@SuppressWarnings("unused")
class FactoryHolder {
    static DelegatorFactory factory = new DelegatorFactory();
    private FactoryHolder() {
    }
}
