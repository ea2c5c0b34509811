/*
 * Small null and empty guards for values, plus a time offset helper.
 */
package com.tencent.assistant.util;

import android.text.TextUtils;

import com.tencent.assistant.protocol.env.Environment2;

/**
 * 数据处理通用工具
 */
public class ValueUtils {

    public static long offsetByUin(long value) {
        // Adds the value from getSvrTimeDiff, so 1000 with a difference of 30 gives 1030.
        return value + Environment2.getInstance().getSvrTimeDiff();
    }

    public static String emptyIfNull(String name) {
        // Null and "" both map to the literal "empty".
        return TextUtils.isEmpty(name) ? "empty" : name;
    }

    public static int unboxOrZero(Integer num) {
        return num == null ? 0 : num;
    }

    public static String userOrDefault(String account) {
        return TextUtils.isEmpty(account) ? "supersdk_nulluser" : account;
    }
}
