/*
 * Holds IDs for two interpolator resources, 0x7F0B0000 and 0x7F0B0001.
 */
package com.obtatec.change;

public final class R$interpolator {
    public static final int decelerate_quart = 2131427328;
    public static final int decelerate_quint = 2131427329;

    public R$interpolator()
    {
    }
}
