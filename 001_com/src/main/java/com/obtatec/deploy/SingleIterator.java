/*
 * An Iterator over exactly one null. The first next sets mDone and returns null; after that,
 * hasNext is false and next throws NoSuchElementException. remove is unsupported.
 */
package com.obtatec.deploy;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Yields one element (null) once: an element that is stored once, in the preferences.
 */
public class SingleIterator implements Iterator {

    private boolean mDone;

    public boolean hasNext() {
        return !mDone;
    }

    public Object next() {
        if (mDone) {
            throw new NoSuchElementException();
        }
        mDone = true;
        return null;
    }

    public void remove() {
        throw new UnsupportedOperationException();
    }
}
