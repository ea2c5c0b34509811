/*
 * JCE struct that groups string records under one report type, with writeTo and readFrom using the
 * same two tags.
 */
package com.tencent.assistant.protocol.jce.SuperAppSDK;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

/**
 * The records of one report type: type 0, records 1 (a list of strings).
 */
public final class StatItem extends JceStruct implements Cloneable {
    /**
     * Shared decode template: the single empty string added below tells the decoder that the list
     * holds strings.
     */
    static ArrayList<String> cache_records = new ArrayList();
    public int type = 0;
    /**
     * Null until it is set; writeTo sends whatever list is held.
     */
    public ArrayList<String> records = null;

    static {
        cache_records.add("");
    }

    public StatItem() {
    }

    public StatItem(int type, ArrayList<String> records) {
        this.type = type;
        this.records = records;
    }

    public int getType() {
        return this.type;
    }

    public void writeTo(JceOutputStream out) {
        out.write(this.type, 0);
        out.write(this.records, 1);
    }

    public void readFrom(JceInputStream in) {
        this.type = in.read(this.type, 0, true);
        // The raw ArrayList from the decoder is cast unchecked to the string list, and tag 1 is
        // required.
        this.records = (ArrayList) in.read(cache_records, 1, true);
    }

    public void display(StringBuilder sb, int i) {
        JceDisplayer d = new JceDisplayer(sb, i);
        d.display(this.type, "type");
        d.display(this.records, "records");
    }
}
