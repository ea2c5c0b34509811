/*
 * Compile-time switch turning the lock-screen module on; it is fixed to true.
 */
package com.obtatec.module.lockscreen;

public class LockConfig {

    /**
     * 是否使用模块
     */
    public final static boolean ENABLED = true;
}
