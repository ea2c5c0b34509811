/*
 * JCE request body with a single list field, which readFrom decodes element by element as
 * StatItem.
 */
package com.tencent.assistant.protocol.jce.SuperAppSDK;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

/**
 * Command StatReport: the StatItems to report at tag 0.
 */
public final class StatReportReq extends JceStruct implements Cloneable {
    /**
     * Holding one empty StatItem makes the decoder build each element of the list as a StatItem.
     */
    static ArrayList cache_data = new ArrayList();
    /**
     * A raw list, so callers must put StatItem objects in it for the encoding to match what
     * readFrom expects.
     */
    public ArrayList data = null;

    static {
        cache_data.add(new StatItem());
    }

    public StatReportReq() {
    }

    public void writeTo(JceOutputStream out) {
        out.write(this.data, 0);
    }

    public void readFrom(JceInputStream in) {
        this.data = (ArrayList) in.read(cache_data, 0, true);
    }

    public void display(StringBuilder sb, int i) {
        new JceDisplayer(sb, i).display(this.data, "data");
    }
}
