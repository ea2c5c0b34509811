/*
 * Carries an initialization request made of certificate bytes, a random number, a list of
 * AuthFileItem structs, a list of integer scene ids, a signature string, and an ST byte array,
 * under tags 0 to 5. Four static prototypes, built once at class load, give readFrom the type of
 * each byte array and the element type of each list. writeTo emits the same tags in the same order
 * that readFrom reads them, and all six tags are required on decode.
 */
package com.tencent.assistant.protocol.jce.SuperAppSDK;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class InitializeReq extends JceStruct implements Cloneable {
    // Type prototypes used when decoding the matching fields
    static byte[] cacheCertData;
    static ArrayList cacheKeyFileList;
    static ArrayList cacheSceneIds;
    static byte[] cacheST;
    /**
     * Byte-array and list fields default to null, while signature defaults to the empty string.
     */
    public byte[] certData = null;
    public int randNum = 0;
    public ArrayList keyFileList = null;
    public ArrayList sceneIds = null;
    public String signature = "";
    public byte[] ST = null;

    static {
        // Each one-byte array marks a field as a byte array for the decoder. The list holding one
        // AuthFileItem makes keyFileList decode as AuthFileItem structs, and the list holding a
        // boxed 0 makes sceneIds decode as Integers.
        cacheCertData = new byte[1];
        cacheCertData[0] = 0;
        cacheKeyFileList = new ArrayList();
        AuthFileItem authFileItem = new AuthFileItem();
        cacheKeyFileList.add(authFileItem);
        cacheSceneIds = new ArrayList();
        cacheSceneIds.add(0);
        cacheST = new byte[1];
        cacheST[0] = 0;
    }

    public InitializeReq() {
    }

    /**
     * Stores the arrays and lists by reference, so later changes to their contents by the caller
     * show up in this request.
     */
    public InitializeReq(byte[] certData, int randNum, ArrayList keyFileList, ArrayList sceneIds, String signature, byte[] st) {
        this.certData = certData;
        this.randNum = randNum;
        this.keyFileList = keyFileList;
        this.sceneIds = sceneIds;
        this.signature = signature;
        this.ST = st;
    }

    public String className() {
        return "SuperAppSDK.InitializeReq";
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
        // Writes the six fields in tag order, each with its name as the label.
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.certData, "certData");
        jceDisplayer.display(this.randNum, "randNum");
        jceDisplayer.display(this.keyFileList, "keyFileList");
        jceDisplayer.display(this.sceneIds, "sceneIds");
        jceDisplayer.display(this.signature, "signature");
        jceDisplayer.display(this.ST, "ST");
    }

    @Override
    public void displaySimple(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.displaySimple(this.certData, true);
        jceDisplayer.displaySimple(this.randNum, true);
        jceDisplayer.displaySimple(this.keyFileList, true);
        jceDisplayer.displaySimple(this.sceneIds, true);
        jceDisplayer.displaySimple(this.signature, true);
        jceDisplayer.displaySimple(this.ST, false);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        InitializeReq initializeReq = (InitializeReq) obj;
        // Returns false for null; otherwise it compares all six fields with JceUtil.equals in tag
        // order and stops at the first mismatch.
        return JceUtil.equals(this.certData, initializeReq.certData) && JceUtil.equals(this.randNum, initializeReq.randNum) && JceUtil.equals(this.keyFileList, initializeReq.keyFileList) && JceUtil.equals(this.sceneIds, initializeReq.sceneIds) && JceUtil.equals(this.signature, initializeReq.signature) && JceUtil.equals(this.ST, initializeReq.ST);
    }

    public String fullClassName() {
        return "com.tencent.assistant.protocol.jce.SuperAppSDK.InitializeReq";
    }

    public byte[] getCertData() {
        return this.certData;
    }

    public ArrayList getKeyFileList() {
        return this.keyFileList;
    }

    public int getRandNum() {
        return this.randNum;
    }

    public byte[] getST() {
        return this.ST;
    }

    public ArrayList getSceneIds() {
        return this.sceneIds;
    }

    public String getSignature() {
        return this.signature;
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
        // All six reads pass true for the required flag, so input that lacks any of tags 0 to 5
        // fails to decode. Each prototype decides what type the stream builds for its field.
        this.certData = jceInputStream.read(cacheCertData, 0, true);
        this.randNum = jceInputStream.read(this.randNum, 1, true);
        this.keyFileList = (ArrayList) jceInputStream.read(cacheKeyFileList, 2, true);
        this.sceneIds = (ArrayList) jceInputStream.read(cacheSceneIds, 3, true);
        this.signature = jceInputStream.readString(4, true);
        this.ST = jceInputStream.read(cacheST, 5, true);
    }

    public void setCertData(byte[] certData) {
        this.certData = certData;
    }

    public void setKeyFileList(ArrayList keyFileList) {
        this.keyFileList = keyFileList;
    }

    public void setRandNum(int randNum) {
        this.randNum = randNum;
    }

    public void setST(byte[] st) {
        this.ST = st;
    }

    public void setSceneIds(ArrayList sceneIds) {
        this.sceneIds = sceneIds;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        // Writes tags 0 to 5 in ascending order. These tags must stay equal to the ones readFrom
        // uses for the same fields.
        jceOutputStream.write(this.certData, 0);
        jceOutputStream.write(this.randNum, 1);
        jceOutputStream.write(this.keyFileList, 2);
        jceOutputStream.write(this.sceneIds, 3);
        jceOutputStream.write(this.signature, 4);
        jceOutputStream.write(this.ST, 5);
    }
}
