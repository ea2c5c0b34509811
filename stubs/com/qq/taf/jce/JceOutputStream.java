// Stand-in for the TAF JCE serialisation library (com.qq.taf.jce): writes tagged fields.
// Each field is a head byte (tag << 4 | type; tags from 15 up put 0xF0 | type and the tag in a
// second byte) followed by the value. Ints take the smallest width that holds them, strings and
// byte arrays carry their length, lists and maps carry their size as an int field at tag 0, list
// elements go at tag 0, map keys at tag 0 and values at tag 1, structs sit between STRUCT_BEGIN
// and STRUCT_END. A null value is left out.
package com.qq.taf.jce;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

public class JceOutputStream {
    /**
     * Type codes differ from the library's (FLOAT 4, DOUBLE 5, STRING1 6, STRING4 7, MAP 8, LIST
     * 9, STRUCT_BEGIN 10, STRUCT_END 11, ZERO_TAG 12, SIMPLE_LIST 13), so output round-trips only
     * with this stub's reader.
     */
    static final int BYTE = 0, SHORT = 1, INT = 2, LONG = 3, STRING1 = 4, STRING4 = 5, MAP = 6,
            LIST = 7, STRUCT_BEGIN = 8, STRUCT_END = 9, ZERO = 10, BYTES = 11;

    private final ByteArrayOutputStream mOut = new ByteArrayOutputStream();
    private String mEncoding = "UTF-8";

    public void setServerEncoding(String encoding) {
        mEncoding = encoding;
    }

    public byte[] toByteArray() {
        return mOut.toByteArray();
    }

    private void writeHead(int type, int tag) {
        if (tag < 15) {
            mOut.write(tag << 4 | type);
        } else {
            mOut.write(0xF0 | type);
            mOut.write(tag);
        }
    }

    private void writeRaw(long v, int bytes) {
        for (int shift = (bytes - 1) * 8; shift >= 0; shift -= 8) {
            mOut.write((int) (v >> shift));
        }
    }

    public void write(long v, int tag) {
        if (v == 0) {
            writeHead(ZERO, tag);
        } else if (v == (byte) v) {
            writeHead(BYTE, tag);
            writeRaw(v, 1);
        } else if (v == (short) v) {
            writeHead(SHORT, tag);
            writeRaw(v, 2);
        } else if (v == (int) v) {
            writeHead(INT, tag);
            writeRaw(v, 4);
        } else {
            writeHead(LONG, tag);
            writeRaw(v, 8);
        }
    }

    public void write(int v, int tag) {
        write((long) v, tag);
    }

    public void write(String s, int tag) {
        if (s == null) {
            return;
        }
        byte[] b;
        try {
            b = s.getBytes(mEncoding);
        } catch (UnsupportedEncodingException e) {
            b = s.getBytes();
        }
        if (b.length < 256) {
            writeHead(STRING1, tag);
            writeRaw(b.length, 1);
        } else {
            writeHead(STRING4, tag);
            writeRaw(b.length, 4);
        }
        mOut.write(b, 0, b.length);
    }

    public void write(byte[] b, int tag) {
        if (b == null) {
            return;
        }
        // The library writes byte arrays as SIMPLE_LIST with an inner BYTE head; BYTES is this
        // stub's own type.
        writeHead(BYTES, tag);
        write(b.length, 0);
        mOut.write(b, 0, b.length);
    }

    public void write(JceStruct s, int tag) {
        if (s == null) {
            return;
        }
        writeHead(STRUCT_BEGIN, tag);
        s.writeTo(this);
        writeHead(STRUCT_END, 0);
    }

    public void write(Collection c, int tag) {
        if (c == null) {
            return;
        }
        writeHead(LIST, tag);
        write(c.size(), 0);
        for (Iterator it = c.iterator(); it.hasNext();) {
            write(it.next(), 0);
        }
    }

    public void write(Map m, int tag) {
        if (m == null) {
            return;
        }
        writeHead(MAP, tag);
        write(m.size(), 0);
        for (Iterator it = m.entrySet().iterator(); it.hasNext();) {
            Map.Entry e = (Map.Entry) it.next();
            write(e.getKey(), 0);
            write(e.getValue(), 1);
        }
    }

    /** An element of a list or map, by its runtime type. */
    public void write(Object o, int tag) {
        // A Float or Double loses its fraction here, unlike the library's FLOAT and DOUBLE fields.
        if (o instanceof Number) {
            write(((Number) o).longValue(), tag);
        } else if (o instanceof String) {
            write((String) o, tag);
        } else if (o instanceof byte[]) {
            write((byte[]) o, tag);
        } else if (o instanceof JceStruct) {
            write((JceStruct) o, tag);
        } else if (o instanceof Collection) {
            write((Collection) o, tag);
        } else if (o instanceof Map) {
            write((Map) o, tag);
        } else if (o != null) {
            throw new IllegalArgumentException("write object error: unsupport type " + o.getClass());
        }
    }
}
