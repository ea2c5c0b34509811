package com.android.launcher2;

import java.lang.ref.WeakReference;

/**
 * Per-thread value held only weakly. It is rebuilt through initialValue when a thread has none or
 * the old value was collected.
 */
abstract class LocalValue {

    private ThreadLocal weakValue;

    public LocalValue() {
        weakValue = new ThreadLocal();
    }

    public Object get() {
        WeakReference weakreference = (WeakReference) weakValue.get();
        Object obj;
        if (weakreference == null) {
            obj = initialValue();
            weakValue.set(new WeakReference(obj));
        } else {
            obj = weakreference.get();
            if (obj == null) {
                obj = initialValue();
                weakValue.set(new WeakReference(obj));
            }
        }
        return obj;
    }

    abstract Object initialValue();

    /**
     * Only a weak reference is kept, so the value may vanish unless held elsewhere.
     */
    public void set(Object obj) {
        weakValue.set(new WeakReference(obj));
    }
}
