/*
 * Resolves a public method by class name and exact parameter types, then invokes it on the given
 * object, or on no object for static methods.
 */
package com.obtatec.amisystem.helper;

import java.lang.reflect.Method;

/**
 * Calls a method by name on a class named by its full name, for classes the plugins may not link
 * against.
 */
public class ReflectionHelper {

    public static Object getMethodReturnObject(String className, Object obj, String methodName)
            throws Exception {
        return getMethodReturnObject(className, obj, methodName, new Class[0], new Object[0]);
    }

    public static Object getMethodReturnObject(String className, Object obj, String methodName,
            Class[] parameterTypes, Object[] args) throws Exception {
        // getMethod finds public methods only, inherited ones included. Lookup failures, call
        // failures and exceptions thrown by the method all reach the caller.
        Method method = Class.forName(className).getMethod(methodName, parameterTypes);
        return method.invoke(obj, args);
    }

    public static Object getStaticMethodReturnObject(String className, String methodName)
            throws Exception {
        return getMethodReturnObject(className, null, methodName);
    }
}
