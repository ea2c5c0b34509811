/*
 * Carries an int netType and two strings, wifiSsid and wifiBssid, as a JCE struct under tags 0, 1
 * and 2. The constructor, writeTo, readFrom, display and displaySimple all walk the fields in that
 * tag order, which is not the order the two strings are declared in. readFrom treats all three
 * tags as required, and equals compares all three fields through JceUtil.
 */
package com.tencent.assistant.protocol.jce.SuperAppSDK;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class NetInfo extends JceStruct implements Cloneable {
    public int netType = 0;
    /**
     * Declared before wifiSsid, but it is tag 2 and wifiSsid tag 1; the tags, not this declaration
     * order, define the wire layout.
     */
    public String wifiBssid = "";
    public String wifiSsid = "";

    /**
     * Arguments follow tag order, ssid before bssid; both are Strings, so the compiler cannot
     * catch a swap at a call site.
     */
    public NetInfo(int netType, String wifiSsid, String wifiBssid) {
        this.netType = netType;
        this.wifiSsid = wifiSsid;
        this.wifiBssid = wifiBssid;
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.netType, 0);
        jceOutputStream.write(this.wifiSsid, 1);
        // Tags 0 to 2 must match readFrom and the peer's definition.
        jceOutputStream.write(this.wifiBssid, 2);
    }

    public void display(StringBuilder stringBuilder, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, i);
        jceDisplayer.display(this.netType, "netType");
        jceDisplayer.display(this.wifiSsid, "wifiSsid");
        jceDisplayer.display(this.wifiBssid, "wifiBssid");
    }

    public void displaySimple(StringBuilder stringBuilder, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, i);
        jceDisplayer.displaySimple(this.netType, true);
        jceDisplayer.displaySimple(this.wifiSsid, true);
        // Only wifiBssid, the last field, passes false, so no separator follows it.
        jceDisplayer.displaySimple(this.wifiBssid, false);
    }

    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        // The argument is cast without a type check, so it must be a NetInfo or null.
        NetInfo netInfo = (NetInfo) obj;
        return JceUtil.equals(this.netType, netInfo.netType) && JceUtil.equals(this.wifiSsid, netInfo.wifiSsid) && JceUtil.equals(this.wifiBssid, netInfo.wifiBssid);
    }

    public int hashCode() {
        try {
            // Every instance hashes to 0 after printing a stack trace, consistent with equals.
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public String fullClassName() {
        return "com.tencent.assistant.protocol.jce.SuperAppSDK.NetInfo";
    }

    public String className() {
        return "SuperAppSDK.NetInfo";
    }

    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
            return null;
        }
    }

    public int getNetType() {
        return this.netType;
    }

    public void setNetType(int netType) {
        this.netType = netType;
    }

    public String getWifiSsid() {
        return this.wifiSsid;
    }

    public void setWifiSsid(String wifiSsid) {
        this.wifiSsid = wifiSsid;
    }

    public String getWifiBssid() {
        return this.wifiBssid;
    }

    public void setWifiBssid(String wifiBssid) {
        this.wifiBssid = wifiBssid;
    }

    public NetInfo() {
    }

    public void readFrom(JceInputStream jceInputStream) {
        this.netType = jceInputStream.read(this.netType, 0, true);
        // Strings are read in tag order, 1 then 2, matching writeTo; netType's old value is only
        // the int type hint.
        this.wifiSsid = jceInputStream.readString(1, true);
        this.wifiBssid = jceInputStream.readString(2, true);
    }
}
