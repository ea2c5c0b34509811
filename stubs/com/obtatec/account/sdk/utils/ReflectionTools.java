/* Stand-in for the account SDK's reflection helper (com.obtatec.account.sdk.utils), from its caller. */
package com.obtatec.account.sdk.utils;

public class ReflectionTools {
    /** Invokes the static method of the named class and returns its result. */
    public static Object getMethod(String className, String methodName, Class[] types, Object[] args)
            throws Exception {
        return Class.forName(className).getMethod(methodName, types).invoke(null, args);
    }
}
