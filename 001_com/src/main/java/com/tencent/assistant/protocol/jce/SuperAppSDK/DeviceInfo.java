/*
 * Holds one device's identifiers, MAC address, screen resolution and build strings as a Jce struct
 * that writeTo encodes and readFrom decodes under tags 0 to 11, in field order. A peer matches
 * each field by its tag, so writeTo and readFrom must keep the same tag for each field. display
 * and displaySimple render the same twelve fields in that order for text output, and equals
 * compares them one by one. Every field is public and also has a plain getter and setter, so
 * instances are mutable holders with no validation.
 */
package com.tencent.assistant.protocol.jce.SuperAppSDK;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class DeviceInfo extends JceStruct implements Cloneable {
    /**
     * String fields start as the empty string rather than null, so an instance built with the
     * no-arg constructor already holds a value for every tag that writeTo sends.
     */
    public String mid = "";
    public String imei1 = "";
    public String imsi1 = "";
    public String imei2 = "";
    public String imsi2 = "";
    public String macAddr = "";
    /**
     * Both resolutions default to 0 and travel as ints under tags 6 and 7.
     */
    public int xResolution = 0;
    public int yResolution = 0;
    public String brand = "";
    public String mode = "";
    public String manufacture = "";
    public String product = "";

    public DeviceInfo() {
    }

    /**
     * Stores each argument exactly as given, with no null check or copy, so a null string passed
     * here reaches writeTo unchanged.
     */
    public DeviceInfo(String mid, String imei1, String imsi1, String imei2, String imsi2, String macAddr, int xResolution, int yResolution, String brand, String mode, String manufacture, String product) {
        this.mid = mid;
        this.imei1 = imei1;
        this.imsi1 = imsi1;
        this.imei2 = imei2;
        this.imsi2 = imsi2;
        this.macAddr = macAddr;
        this.xResolution = xResolution;
        this.yResolution = yResolution;
        this.brand = brand;
        this.mode = mode;
        this.manufacture = manufacture;
        this.product = product;
    }

    public String className() {
        return "SuperAppSDK.DeviceInfo";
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
        jceDisplayer.display(this.mid, "mid");
        jceDisplayer.display(this.imei1, "imei1");
        jceDisplayer.display(this.imsi1, "imsi1");
        jceDisplayer.display(this.imei2, "imei2");
        jceDisplayer.display(this.imsi2, "imsi2");
        jceDisplayer.display(this.macAddr, "macAddr");
        jceDisplayer.display(this.xResolution, "xResolution");
        jceDisplayer.display(this.yResolution, "yResolution");
        jceDisplayer.display(this.brand, "brand");
        jceDisplayer.display(this.mode, "mode");
        jceDisplayer.display(this.manufacture, "manufacture");
        jceDisplayer.display(this.product, "product");
    }

    @Override
    public void displaySimple(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.displaySimple(this.mid, true);
        jceDisplayer.displaySimple(this.imei1, true);
        jceDisplayer.displaySimple(this.imsi1, true);
        jceDisplayer.displaySimple(this.imei2, true);
        jceDisplayer.displaySimple(this.imsi2, true);
        jceDisplayer.displaySimple(this.macAddr, true);
        jceDisplayer.displaySimple(this.xResolution, true);
        jceDisplayer.displaySimple(this.yResolution, true);
        jceDisplayer.displaySimple(this.brand, true);
        jceDisplayer.displaySimple(this.mode, true);
        jceDisplayer.displaySimple(this.manufacture, true);
        jceDisplayer.displaySimple(this.product, false);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        DeviceInfo deviceInfo = (DeviceInfo) obj;
        return JceUtil.equals(this.mid, deviceInfo.mid) && JceUtil.equals(this.imei1, deviceInfo.imei1) && JceUtil.equals(this.imsi1, deviceInfo.imsi1) && JceUtil.equals(this.imei2, deviceInfo.imei2) && JceUtil.equals(this.imsi2, deviceInfo.imsi2) && JceUtil.equals(this.macAddr, deviceInfo.macAddr) && JceUtil.equals(this.xResolution, deviceInfo.xResolution) && JceUtil.equals(this.yResolution, deviceInfo.yResolution) && JceUtil.equals(this.brand, deviceInfo.brand) && JceUtil.equals(this.mode, deviceInfo.mode) && JceUtil.equals(this.manufacture, deviceInfo.manufacture) && JceUtil.equals(this.product, deviceInfo.product);
    }

    public String fullClassName() {
        return "com.tencent.assistant.protocol.jce.SuperAppSDK.DeviceInfo";
    }

    public String getBrand() {
        return this.brand;
    }

    public String getImei1() {
        return this.imei1;
    }

    public String getImei2() {
        return this.imei2;
    }

    public String getImsi1() {
        return this.imsi1;
    }

    public String getImsi2() {
        return this.imsi2;
    }

    public String getMacAddr() {
        return this.macAddr;
    }

    public String getManufacture() {
        return this.manufacture;
    }

    public String getMid() {
        return this.mid;
    }

    public String getMode() {
        return this.mode;
    }

    public String getProduct() {
        return this.product;
    }

    public int getXResolution() {
        return this.xResolution;
    }

    public int getYResolution() {
        return this.yResolution;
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
        this.mid = jceInputStream.readString(0, true);
        this.imei1 = jceInputStream.readString(1, true);
        this.imsi1 = jceInputStream.readString(2, true);
        this.imei2 = jceInputStream.readString(3, true);
        this.imsi2 = jceInputStream.readString(4, true);
        this.macAddr = jceInputStream.readString(5, true);
        this.xResolution = jceInputStream.read(this.xResolution, 6, true);
        this.yResolution = jceInputStream.read(this.yResolution, 7, true);
        this.brand = jceInputStream.readString(8, true);
        this.mode = jceInputStream.readString(9, true);
        this.manufacture = jceInputStream.readString(10, true);
        this.product = jceInputStream.readString(11, true);
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setImei1(String imei1) {
        this.imei1 = imei1;
    }

    public void setImei2(String imei2) {
        this.imei2 = imei2;
    }

    public void setImsi1(String imsi1) {
        this.imsi1 = imsi1;
    }

    public void setImsi2(String imsi2) {
        this.imsi2 = imsi2;
    }

    public void setMacAddr(String macAddr) {
        this.macAddr = macAddr;
    }

    public void setManufacture(String manufacture) {
        this.manufacture = manufacture;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public void setXResolution(int xResolution) {
        this.xResolution = xResolution;
    }

    public void setYResolution(int yResolution) {
        this.yResolution = yResolution;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.mid, 0);
        jceOutputStream.write(this.imei1, 1);
        jceOutputStream.write(this.imsi1, 2);
        jceOutputStream.write(this.imei2, 3);
        jceOutputStream.write(this.imsi2, 4);
        jceOutputStream.write(this.macAddr, 5);
        jceOutputStream.write(this.xResolution, 6);
        jceOutputStream.write(this.yResolution, 7);
        jceOutputStream.write(this.brand, 8);
        jceOutputStream.write(this.mode, 9);
        jceOutputStream.write(this.manufacture, 10);
        jceOutputStream.write(this.product, 11);
    }
}
