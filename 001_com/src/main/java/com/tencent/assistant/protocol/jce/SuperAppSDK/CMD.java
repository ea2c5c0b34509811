/*
 * Models protocol command codes as fixed constants, each with a name and a wire value, and
 * converts a value or a name back to its constant by scanning a ten-slot table.
 */
package com.tencent.assistant.protocol.jce.SuperAppSDK;

import java.io.Serializable;

public final class CMD
    implements Serializable
{

    /**
     * Declared before the constants so the array exists when each constructor stores itself in it;
     * each constant's first argument is its slot, and slots 0 to 9 are all used.
     */
    private static CMD __values[] = new CMD[10];
    public static final int _Auth = 0;
    public static final int _CheckPkgSignature = 5;
    public static final int _GetAppList = 7;
    public static final int _GetPkgSignature = 4;
    public static final int _GetPush = 8;
    public static final int _GetReward = 3;
    public static final int _GetSetting = 6;
    public static final int _Initialize = 2;
    public static final int _InvokeApi = 10000;
    public static final int _StatReport = 1;
    public static final CMD Auth = new CMD(0, 0, "Auth");
    public static final CMD CheckPkgSignature = new CMD(5, 5, "CheckPkgSignature");
    public static final CMD GetAppList = new CMD(7, 7, "GetAppList");
    public static final CMD GetPkgSignature = new CMD(4, 4, "GetPkgSignature");
    public static final CMD GetPush = new CMD(8, 8, "GetPush");
    public static final CMD GetReward = new CMD(3, 3, "GetReward");
    public static final CMD GetSetting = new CMD(6, 6, "GetSetting");
    public static final CMD Initialize = new CMD(2, 2, "Initialize");
    /**
     * Sits in slot 9 but has wire value 10000, so convert(10000) finds it and convert(9) does not.
     */
    public static final CMD InvokeApi = new CMD(9, 10000, "InvokeApi");
    public static final CMD StatReport = new CMD(1, 1, "StatReport");
    private String __T;
    private int __value;

    private CMD(int i, int j, String s)
    {
        __T = new String();
        __T = s;
        __value = j;
        __values[i] = this;
    }

    /**
     * Compares against value(), not the slot: convert(7) yields GetAppList, while an unknown value
     * fails the assertion when assertions are on and otherwise returns null.
     */
    public static CMD convert(int i)
    {
        for(int j = 0; j < __values.length; j++)
            if(__values[j].value() == i)
                return __values[j];

        assert false;
        return null;
    }

    public static CMD convert(String s)
    {
        for(int i = 0; i < __values.length; i++)
            if(__values[i].toString().equals(s))
                return __values[i];

        assert false;
        return null;
    }

    @Override
    public String toString()
    {
        return __T;
    }

    public int value()
    {
        return __value;
    }


}
