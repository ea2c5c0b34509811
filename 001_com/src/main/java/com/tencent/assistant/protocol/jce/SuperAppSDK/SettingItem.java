/*
 * JCE struct that pairs a setting type with its configuration bytes, which are left undecoded
 * until the type is known.
 */
package com.tencent.assistant.protocol.jce.SuperAppSDK;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * One setting in GetSettingRsp: type 0 and, at tag 1, its configuration (a JCE-encoded struct;
 * type 1 carries a TimerConfig).
 */
public final class SettingItem extends JceStruct implements Cloneable {
    /**
     * Template telling readFrom to decode tag 1 as a byte array; its single byte is only a type
     * marker.
     */
    static byte[] cache_configuration = new byte[1];
    public int type = 0;
    /**
     * Null until it is set or read; the raw bytes are held as they are.
     */
    public byte[] configuration = null;

    public SettingItem() {
    }

    public SettingItem(int type, byte[] configuration) {
        this.type = type;
        this.configuration = configuration;
    }

    public void writeTo(JceOutputStream out) {
        out.write(this.type, 0);
        out.write(this.configuration, 1);
    }

    public void readFrom(JceInputStream in) {
        this.type = in.read(this.type, 0, true);
        // The tag is required, so a missing configuration makes the read fail instead of leaving
        // null.
        this.configuration = in.read(cache_configuration, 1, true);
    }

    public void display(StringBuilder sb, int i) {
        JceDisplayer d = new JceDisplayer(sb, i);
        d.display(this.type, "type");
        d.display(this.configuration, "configuration");
    }
}
