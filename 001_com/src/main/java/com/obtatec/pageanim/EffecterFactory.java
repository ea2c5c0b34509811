/*
 * Holds the effect type codes and builds the listener for a type. Every code goes to the same
 * EffecterDelegate, which records the type and hands it to PageTransformer.transform on each
 * frame.
 */
package com.obtatec.pageanim;

/**
 * Creates the effects.
 */
public class EffecterFactory {
    /**
     * In EffecterDelegate, 14–19 and 21–29 count as rotation types, TYPE_30 draws a random type
     * from 1 to 29 on each start2, and TYPE_5 swaps the page add/remove order.
     */
    public static final int TYPE_1 = 1;
    public static final int TYPE_2 = 2;
    public static final int TYPE_3 = 3;
    public static final int TYPE_4 = 4;
    public static final int TYPE_5 = 5;
    public static final int TYPE_6 = 6;
    public static final int TYPE_7 = 7;
    public static final int TYPE_8 = 8;
    public static final int TYPE_9 = 9;
    public static final int TYPE_10 = 10;
    public static final int TYPE_11 = 11;
    public static final int TYPE_12 = 12;
    public static final int TYPE_13 = 13;
    public static final int TYPE_14 = 14;
    public static final int TYPE_15 = 15;
    public static final int TYPE_16 = 16;
    public static final int TYPE_17 = 17;
    public static final int TYPE_18 = 18;
    public static final int TYPE_19 = 19;
    public static final int TYPE_20 = 20;
    public static final int TYPE_21 = 21;
    public static final int TYPE_22 = 22;
    public static final int TYPE_23 = 23;
    public static final int TYPE_24 = 24;
    public static final int TYPE_25 = 25;
    public static final int TYPE_26 = 26;
    public static final int TYPE_27 = 27;
    public static final int TYPE_28 = 28;
    public static final int TYPE_29 = 29;
    public static final int TYPE_30 = 30;
    public static final int TYPE_31 = 31;
    public static final int TYPE_32 = 32;

    /**
     * There is no range check: any int yields an EffecterDelegate.
     */
    public static PageListener createEffecter(int type) {
        return new EffecterDelegate(type);
    }
}
