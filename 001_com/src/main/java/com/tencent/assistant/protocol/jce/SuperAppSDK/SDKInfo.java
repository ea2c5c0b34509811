/*
 * JCE struct that serializes the SDK descriptor field by field, each field under a fixed tag.
 * writeTo, readFrom and display walk the same six fields in the same order, so a new field has to
 * be added to all three.
 */
package com.tencent.assistant.protocol.jce.SuperAppSDK;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * The SDK's own descriptor in ReqHead: name 0, versionCode 1, versionName 2, builderNum 3,
 * channel 4, subChannel 5.
 */
public final class SDKInfo extends JceStruct implements Cloneable {
    /**
     * A freshly built instance sends these defaults: empty strings and a version code of 0.
     */
    public String name = "";
    public int versionCode = 0;
    public String versionName = "";
    public String builderNum = "";
    public String channel = "";
    public String subChannel = "";

    public SDKInfo() {
    }

    public void writeTo(JceOutputStream out) {
        out.write(this.name, 0);
        out.write(this.versionCode, 1);
        out.write(this.versionName, 2);
        out.write(this.builderNum, 3);
        out.write(this.channel, 4);
        out.write(this.subChannel, 5);
    }

    /**
     * All six tags are read as required (the true argument), so a stream missing any of tags 0 to
     * 5 fails to decode instead of keeping a default.
     */
    public void readFrom(JceInputStream in) {
        this.name = in.readString(0, true);
        // The current value is passed only as the type template for reading an int.
        this.versionCode = in.read(this.versionCode, 1, true);
        this.versionName = in.readString(2, true);
        this.builderNum = in.readString(3, true);
        this.channel = in.readString(4, true);
        this.subChannel = in.readString(5, true);
    }

    /**
     * Writes the fields to debug text in declaration order, with i as the indentation level handed
     * to JceDisplayer.
     */
    public void display(StringBuilder sb, int i) {
        JceDisplayer d = new JceDisplayer(sb, i);
        d.display(this.name, "name");
        d.display(this.versionCode, "versionCode");
        d.display(this.versionName, "versionName");
        d.display(this.builderNum, "builderNum");
        d.display(this.channel, "channel");
        d.display(this.subChannel, "subChannel");
    }
}
