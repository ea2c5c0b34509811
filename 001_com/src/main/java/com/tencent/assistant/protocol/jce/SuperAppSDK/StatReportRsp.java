/*
 * Single-field JCE response that holds the server's result code.
 */
package com.tencent.assistant.protocol.jce.SuperAppSDK;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * Answer to StatReportReq, made by name from the request's class (ProtocolUtils): ret at tag 0.
 */
public final class StatReportRsp extends JceStruct implements Cloneable {
    public int ret = 0;

    public StatReportRsp() {
    }

    public void writeTo(JceOutputStream out) {
        out.write(this.ret, 0);
    }

    public void readFrom(JceInputStream in) {
        // Tag 0 is required, so a reply that lacks it fails to decode rather than keeping the
        // default 0.
        this.ret = in.read(this.ret, 0, true);
    }

    public void display(StringBuilder sb, int i) {
        new JceDisplayer(sb, i).display(this.ret, "ret");
    }
}
