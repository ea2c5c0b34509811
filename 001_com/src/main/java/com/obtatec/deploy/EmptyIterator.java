/*
 * An Iterator that is always exhausted: hasNext is false, next throws NoSuchElementException and
 * remove is unsupported.
 */
package com.obtatec.deploy;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Yields nothing: an element with nothing stored.
 */
public class EmptyIterator implements Iterator {

    public boolean hasNext() {
        return false;
    }

    public Object next() {
        throw new NoSuchElementException();
    }

    public void remove() {
        throw new UnsupportedOperationException();
    }
}
