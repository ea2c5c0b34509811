/*
 * Describes the host application to a peer: its package name, version name and code, an app key,
 * and a user id, encoded as a Jce struct under tags 0 to 4. Tags 0 to 3 are required in both
 * directions. userId is the one optional field: readFrom reads tag 4 with the required flag off,
 * and writeTo sends it only when it is not null. display, displaySimple and equals cover all five
 * fields in tag order.
 */
package com.tencent.assistant.protocol.jce.SuperAppSDK;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class HostAppInfo extends JceStruct implements Cloneable {
    public String pkgName = "";
    public String versionName = "";
    /**
     * Sent as an int under tag 2; it defaults to 0.
     */
    public int versionCode = 0;
    public String appKey = "";
    public String userId = "";

    public HostAppInfo() {
    }

    /**
     * Assigns the arguments as given. Passing a null userId here means writeTo will leave tag 4
     * out.
     */
    public HostAppInfo(String pkgName, String versionName, int versionCode, String appKey, String userId) {
        this.pkgName = pkgName;
        this.versionName = versionName;
        this.versionCode = versionCode;
        this.appKey = appKey;
        this.userId = userId;
    }

    public String className() {
        return "SuperAppSDK.HostAppInfo";
    }

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
            return null;
        }
    }

    @Override
    public void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.pkgName, "pkgName");
        jceDisplayer.display(this.versionName, "versionName");
        jceDisplayer.display(this.versionCode, "versionCode");
        jceDisplayer.display(this.appKey, "appKey");
        jceDisplayer.display(this.userId, "userId");
    }

    @Override
    public void displaySimple(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        // Passes true for every field except userId, the last one.
        jceDisplayer.displaySimple(this.pkgName, true);
        jceDisplayer.displaySimple(this.versionName, true);
        jceDisplayer.displaySimple(this.versionCode, true);
        jceDisplayer.displaySimple(this.appKey, true);
        jceDisplayer.displaySimple(this.userId, false);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        HostAppInfo hostAppInfo = (HostAppInfo) obj;
        // Returns false for null; otherwise it compares the fields in tag order and stops at the
        // first one that differs. userId is compared last, so two hosts with the same package,
        // version and key but different users are still unequal.
        return JceUtil.equals(this.pkgName, hostAppInfo.pkgName) && JceUtil.equals(this.versionName, hostAppInfo.versionName) && JceUtil.equals(this.versionCode, hostAppInfo.versionCode) && JceUtil.equals(this.appKey, hostAppInfo.appKey) && JceUtil.equals(this.userId, hostAppInfo.userId);
    }

    public String fullClassName() {
        return "com.tencent.assistant.protocol.jce.SuperAppSDK.HostAppInfo";
    }

    public String getAppKey() {
        return this.appKey;
    }

    public String getPkgName() {
        return this.pkgName;
    }

    public String getUserId() {
        return this.userId;
    }

    public int getVersionCode() {
        return this.versionCode;
    }

    public String getVersionName() {
        return this.versionName;
    }

    @Override
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        // Tags 0 to 3 are read as required, so input that lacks any of them fails to decode.
        this.pkgName = jceInputStream.readString(0, true);
        this.versionName = jceInputStream.readString(1, true);
        this.versionCode = jceInputStream.read(this.versionCode, 2, true);
        this.appKey = jceInputStream.readString(3, true);
        // The required flag is false here, so input without tag 4 still decodes.
        this.userId = jceInputStream.readString(4, false);
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.pkgName, 0);
        jceOutputStream.write(this.versionName, 1);
        jceOutputStream.write(this.versionCode, 2);
        jceOutputStream.write(this.appKey, 3);
        // Only userId is guarded. Leaving tag 4 out when it is null is accepted by readFrom,
        // because readFrom reads that tag as optional; the other strings are written without a
        // check.
        if (this.userId != null) {
            jceOutputStream.write(this.userId, 4);
        }
    }
}
