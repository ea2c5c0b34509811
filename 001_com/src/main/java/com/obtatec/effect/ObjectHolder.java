/*
 * Subclasses must set mRef inside produceT(); otherwise get() returns null and calls produceT()
 * again on every call.
 */
package com.obtatec.effect;

/**
 * Holds one object that is made on first use by produceT(); mRecycleRunnable frees it.
 */
public abstract class ObjectHolder<T> {
	protected T mRef;
	protected Runnable mRecycleRunnable;

	public abstract void produceT();

	public T get() {
		if (mRef == null) {
			produceT();
		}
		return mRef;
	}
}
