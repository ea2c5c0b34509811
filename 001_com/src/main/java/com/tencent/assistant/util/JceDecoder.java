/*
 * Reads a Jce struct of the given class from bytes, returning null for null input or for any
 * failure.
 */
package com.tencent.assistant.util;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceStruct;

/**
 * 从二进制中解析出JceStruct的工具类
 */
public class JceDecoder {

    public static JceStruct decode(byte[] raw, Class type) {
        if (raw == null) {
            return null;
        } else {
            JceStruct data = null;
            try {
                JceInputStream jis = new JceInputStream(raw);
                jis.setServerEncoding("utf-8");
                // type needs an accessible no-argument constructor and must be a JceStruct
                // subclass; otherwise the error is caught and null is returned.
                data = (JceStruct) type.newInstance();
                data.readFrom(jis);
            } catch (Throwable e) {
                data = null;
            }
            return data;
        } 
    }
}
