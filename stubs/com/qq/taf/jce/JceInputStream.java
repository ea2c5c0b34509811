// Stand-in for the TAF JCE serialisation library (com.qq.taf.jce): reads the tagged fields that
// JceOutputStream writes. A read looks for its tag from the current place on, skipping lower
// tags; a missing required tag throws, a missing optional one gives back the value passed in.
// Lists and maps take their element types from the template's sample element or entry.
package com.qq.taf.jce;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Fails with plain RuntimeException where the library throws JceDecodeException, and knows no
 * FLOAT, DOUBLE or SIMPLE_LIST fields.
 */
public class JceInputStream {
    private final byte[] mBuf;
    private int mPos;
    private String mEncoding = "UTF-8";
    private int mType;

    public JceInputStream(byte[] buf) {
        mBuf = buf;
    }

    public void setServerEncoding(String encoding) {
        mEncoding = encoding;
    }

    private int u8() {
        if (mPos >= mBuf.length) {
            throw new RuntimeException("buffer underflow at " + mPos);
        }
        return mBuf[mPos++] & 0xFF;
    }

    private long raw(int bytes) {
        long v = (byte) u8();
        for (int i = 1; i < bytes; i++) {
            v = v << 8 | u8();
        }
        return v;
    }

    /** Moves to the field with this tag and leaves its type in mType; false if it isn't there. */
    private boolean skipToTag(int tag, boolean required) {
        while (mPos < mBuf.length) {
            int start = mPos;
            int head = u8();
            int type = head & 0x0F;
            int t = head >> 4;
            if (t == 15) {
                t = u8();
            }
            if (type == JceOutputStream.STRUCT_END || t > tag) {
                mPos = start;
                break;
            }
            if (t == tag) {
                mType = type;
                return true;
            }
            skipField(type);
        }
        if (required) {
            throw new RuntimeException("require field not exist, tag: " + tag);
        }
        return false;
    }

    private void skipField(int type) {
        switch (type) {
            case JceOutputStream.BYTE: mPos += 1; break;
            case JceOutputStream.SHORT: mPos += 2; break;
            case JceOutputStream.INT: mPos += 4; break;
            case JceOutputStream.LONG: mPos += 8; break;
            case JceOutputStream.STRING1: mPos += u8(); break;
            case JceOutputStream.STRING4: mPos += (int) raw(4); break;
            case JceOutputStream.BYTES: mPos += read(0, 0, true); break;
            case JceOutputStream.LIST:
            case JceOutputStream.MAP: {
                int n = read(0, 0, true) * (type == JceOutputStream.MAP ? 2 : 1);
                for (int i = 0; i < n; i++) {
                    skipNext();
                }
                break;
            }
            case JceOutputStream.STRUCT_BEGIN: skipToStructEnd(); break;
            case JceOutputStream.ZERO: break;
            default: throw new RuntimeException("invalid type " + type);
        }
    }

    private void skipNext() {
        int head = u8();
        if (head >> 4 == 15) {
            u8();
        }
        skipField(head & 0x0F);
    }

    private void skipToStructEnd() {
        while (true) {
            int head = u8();
            if (head >> 4 == 15) {
                u8();
            }
            if ((head & 0x0F) == JceOutputStream.STRUCT_END) {
                return;
            }
            skipField(head & 0x0F);
        }
    }

    public long read(long v, int tag, boolean required) {
        if (!skipToTag(tag, required)) {
            return v;
        }
        switch (mType) {
            case JceOutputStream.ZERO: return 0;
            case JceOutputStream.BYTE: return raw(1);
            case JceOutputStream.SHORT: return raw(2);
            case JceOutputStream.INT: return raw(4);
            case JceOutputStream.LONG: return raw(8);
            default: throw new RuntimeException("type mismatch at tag " + tag + ": " + mType);
        }
    }

    /**
     * Casts a LONG field down to int, where the library's int read rejects LONG as a type
     * mismatch.
     */
    public int read(int v, int tag, boolean required) {
        return (int) read((long) v, tag, required);
    }

    public String readString(int tag, boolean required) {
        if (!skipToTag(tag, required)) {
            return null;
        }
        int len;
        if (mType == JceOutputStream.STRING1) {
            len = u8();
        } else if (mType == JceOutputStream.STRING4) {
            // No bounds check on this length, unlike the library, which rejects a negative or
            // oversized STRING4 length.
            len = (int) raw(4);
        } else {
            throw new RuntimeException("type mismatch at tag " + tag + ": " + mType);
        }
        mPos += len;
        try {
            return new String(mBuf, mPos - len, len, mEncoding);
        } catch (UnsupportedEncodingException e) {
            return new String(mBuf, mPos - len, len);
        }
    }

    public byte[] read(byte[] v, int tag, boolean required) {
        if (!skipToTag(tag, required)) {
            return v;
        }
        // Only this stub's BYTES type is accepted; the library reads byte arrays from SIMPLE_LIST
        // fields.
        if (mType != JceOutputStream.BYTES) {
            throw new RuntimeException("type mismatch at tag " + tag + ": " + mType);
        }
        int len = read(0, 0, true);
        byte[] b = new byte[len];
        System.arraycopy(mBuf, mPos, b, 0, len);
        mPos += len;
        return b;
    }

    public JceStruct read(JceStruct template, int tag, boolean required) {
        if (!skipToTag(tag, required)) {
            return template;
        }
        if (mType != JceOutputStream.STRUCT_BEGIN) {
            throw new RuntimeException("type mismatch at tag " + tag + ": " + mType);
        }
        JceStruct s;
        try {
            s = template.getClass().newInstance();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        s.readFrom(this);
        skipToStructEnd();
        return s;
    }

    /** A list or a map (typed by the template's sample), or an element of one. */
    public Object read(Object template, int tag, boolean required) {
        // Every Number template other than Long gives back an Integer, where the library reads and
        // returns the template's own type, such as Short or Double.
        if (template instanceof Number) {
            long v = read(((Number) template).longValue(), tag, required);
            return template instanceof Long ? (Object) Long.valueOf(v) : (Object) Integer.valueOf((int) v);
        } else if (template instanceof String) {
            return readString(tag, required);
        } else if (template instanceof byte[]) {
            return read((byte[]) template, tag, required);
        } else if (template instanceof JceStruct) {
            return read((JceStruct) template, tag, required);
        } else if (template instanceof List) {
            if (!skipToTag(tag, required)) {
                return template;
            }
            if (mType != JceOutputStream.LIST) {
                throw new RuntimeException("type mismatch at tag " + tag + ": " + mType);
            }
            Object sample = ((List) template).isEmpty() ? null : ((List) template).get(0);
            int n = read(0, 0, true);
            ArrayList list = new ArrayList(n);
            for (int i = 0; i < n; i++) {
                list.add(read(sample, 0, true));
            }
            return list;
        } else if (template instanceof Map) {
            if (!skipToTag(tag, required)) {
                return template;
            }
            if (mType != JceOutputStream.MAP) {
                throw new RuntimeException("type mismatch at tag " + tag + ": " + mType);
            }
            Iterator it = ((Map) template).entrySet().iterator();
            Map.Entry sample = it.hasNext() ? (Map.Entry) it.next() : null;
            int n = read(0, 0, true);
            HashMap map = new HashMap();
            for (int i = 0; i < n; i++) {
                Object k = read(sample == null ? null : sample.getKey(), 0, true);
                map.put(k, read(sample == null ? null : sample.getValue(), 1, true));
            }
            return map;
        }
        throw new RuntimeException("read object error: no template for tag " + tag);
    }
}
