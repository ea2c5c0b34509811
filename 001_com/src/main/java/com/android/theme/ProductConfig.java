/*
 * Holds a compile-time product flag that is fixed at false.
 */
package com.android.theme;

/**
 * 产品中心，添加判断,是否为SystemProject
 * */
public class ProductConfig {

    public static final boolean IS_AMI_SYSTEM = false;
}
