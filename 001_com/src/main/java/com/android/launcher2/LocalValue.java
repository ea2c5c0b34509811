/*
 * Per-thread value held only through a weak reference: get builds one with initialValue on a
 * thread's first call and again whenever the collector has cleared it, so callers cannot count on
 * getting the same object back.
 */
package com.android.launcher2;

import java.lang.ref.WeakReference;

abstract class LocalValue {

    private ThreadLocal weakValue;

    public LocalValue() {
        weakValue = new ThreadLocal();
    }

    public Object get() {
        WeakReference reference = (WeakReference) weakValue.get();
        Object value;
        if (reference == null) {
            value = initialValue();
            weakValue.set(new WeakReference(value));
        } else {
            value = reference.get();
            if (value == null) {
                value = initialValue();
                weakValue.set(new WeakReference(value));
            }
        }
        return value;
    }

    abstract Object initialValue();

    /**
     * Stores only a weak reference, so a value with no other strong holder may be rebuilt later.
     */
    public void set(Object value) {
        weakValue.set(new WeakReference(value));
    }
}
