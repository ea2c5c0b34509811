// Stand-in for the TAF JCE serialisation library (com.qq.taf.jce): prints a struct's fields,
// one "name: value" line each (display) or values joined by '|' (displaySimple).
package com.qq.taf.jce;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

/**
 * Has overloads only for int, long, byte[], String, JceStruct, Collection and Map; the library
 * also takes boolean, byte, char, short, float, double and arrays.
 */
public class JceDisplayer {
    private final StringBuilder mSb;
    private final int mLevel;

    public JceDisplayer(StringBuilder sb, int level) {
        mSb = sb;
        mLevel = level;
    }

    private JceDisplayer value(Object o, String name) {
        for (int i = 0; i < mLevel; i++) {
            mSb.append('\t');
        }
        if (name != null) {
            mSb.append(name).append(": ");
        }
        if (o instanceof JceStruct) {
            mSb.append("{\n");
            ((JceStruct) o).display(mSb, mLevel + 1);
            mSb.append('}');
        } else {
            simple(o);
        }
        mSb.append('\n');
        return this;
    }

    private void simple(Object o) {
        if (o instanceof byte[]) {
            for (byte b : (byte[]) o) {
                mSb.append(String.format("%02X", b & 0xFF));
            }
        } else if (o instanceof JceStruct) {
            mSb.append('{');
            ((JceStruct) o).displaySimple(mSb, mLevel + 1);
            mSb.append('}');
        } else if (o instanceof Collection) {
            mSb.append('[');
            for (Iterator it = ((Collection) o).iterator(); it.hasNext();) {
                simple(it.next());
                mSb.append(it.hasNext() ? "," : "");
            }
            mSb.append(']');
        } else if (o instanceof Map) {
            mSb.append('{');
            for (Iterator it = ((Map) o).entrySet().iterator(); it.hasNext();) {
                Map.Entry e = (Map.Entry) it.next();
                simple(e.getKey());
                mSb.append(':');
                simple(e.getValue());
                mSb.append(it.hasNext() ? "," : "");
            }
            mSb.append('}');
        } else {
            mSb.append(o);
        }
    }

    private JceDisplayer simple(Object o, boolean sep) {
        simple(o);
        if (sep) {
            mSb.append('|');
        }
        return this;
    }

    public JceDisplayer display(int v, String name) { return value(v, name); }
    public JceDisplayer display(long v, String name) { return value(v, name); }
    public JceDisplayer display(byte[] v, String name) { return value(v, name); }
    public JceDisplayer display(String v, String name) { return value(v, name); }
    public JceDisplayer display(JceStruct v, String name) { return value(v, name); }
    public JceDisplayer display(Collection v, String name) { return value(v, name); }
    public JceDisplayer display(Map v, String name) { return value(v, name); }

    public JceDisplayer displaySimple(int v, boolean sep) { return simple(v, sep); }
    public JceDisplayer displaySimple(long v, boolean sep) { return simple(v, sep); }
    public JceDisplayer displaySimple(byte[] v, boolean sep) { return simple(v, sep); }
    public JceDisplayer displaySimple(String v, boolean sep) { return simple(v, sep); }
    public JceDisplayer displaySimple(JceStruct v, boolean sep) { return simple(v, sep); }
    public JceDisplayer displaySimple(Collection v, boolean sep) { return simple(v, sep); }
    public JceDisplayer displaySimple(Map v, boolean sep) { return simple(v, sep); }
}
