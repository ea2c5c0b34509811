/*
 * Defines the JCE request struct for authentication, carrying certificate bytes, a random number,
 * a list of AuthFileItem entries, a signature string and ST bytes. writeTo and readFrom encode
 * these fields at tags 0 to 4 in one fixed order, and readFrom relies on static prototype values
 * to learn the element types of the list and arrays. The other methods give display output,
 * shallow cloning and field-by-field equality.
 */
package com.tencent.assistant.protocol.jce.SuperAppSDK;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class AuthReq extends JceStruct implements Cloneable
{

    /**
     * Static prototypes passed to JceInputStream.read so it knows each field's type; they are set
     * up once in the static block.
     */
    static byte DEFAULT_CERT_DATA[];
    static ArrayList DEFAULT_KEY_FILE_LIST;
    static byte DEFAULT_ST[];
    public byte certData[];
    public ArrayList keyFileList;
    public int randNum;
    public byte ST[];
    public String signature;

    public AuthReq()
    {
        // Only signature gets a non-null default; the two arrays and the list stay null until they
        // are set or read.
        certData = null;
        randNum = 0;
        keyFileList = null;
        signature = "";
        ST = null;
    }

    /**
     * Parameters follow the tag order: certData 0, randNum 1, keyFileList 2, signature 3, ST 4.
     */
    public AuthReq(byte certBytes[], int i, ArrayList arraylist, String s, byte stBytes[])
    {
        certData = null;
        randNum = 0;
        keyFileList = null;
        signature = "";
        ST = null;
        certData = certBytes;
        randNum = i;
        keyFileList = arraylist;
        signature = s;
        ST = stBytes;
    }

    public String className()
    {
        return "SuperAppSDK.AuthReq";
    }

    @Override
    public Object clone()
    {
        Object obj = null;
        try
        {
            // AuthReq implements Cloneable, so super.clone() does not throw; the copy shares its
            // arrays and list with the original.
            obj = super.clone();
        }
        catch(CloneNotSupportedException clonenotsupportedexception)
        {
            assert false;
        }
        return obj;
    }

    @Override
    public void display(StringBuilder stringbuilder, int i)
    {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
        jcedisplayer.display(certData, "certData");
        jcedisplayer.display(randNum, "randNum");
        jcedisplayer.display(keyFileList, "keyFileList");
        jcedisplayer.display(signature, "signature");
        jcedisplayer.display(ST, "ST");
    }

    @Override
    public void displaySimple(StringBuilder stringbuilder, int i)
    {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
        // Each field except the last, ST, passes true as JceDisplayer's separator flag.
        jcedisplayer.displaySimple(certData, true);
        jcedisplayer.displaySimple(randNum, true);
        jcedisplayer.displaySimple(keyFileList, true);
        jcedisplayer.displaySimple(signature, true);
        jcedisplayer.displaySimple(ST, false);
    }

    @Override
    public boolean equals(Object obj)
    {
        // Null gives false; otherwise all five fields must match through JceUtil.equals.
        if(obj == null)
            return false;
        AuthReq authreq = (AuthReq)obj;
        return JceUtil.equals(certData, authreq.certData) && JceUtil.equals(randNum, authreq.randNum) && JceUtil.equals(keyFileList, authreq.keyFileList) && JceUtil.equals(signature, authreq.signature) && JceUtil.equals(ST, authreq.ST);
    }

    public String fullClassName()
    {
        return "com.tencent.assistant.protocol.jce.SuperAppSDK.AuthReq";
    }

    public byte[] getCertData()
    {
        return certData;
    }

    public ArrayList getKeyFileList()
    {
        return keyFileList;
    }

    public int getRandNum()
    {
        return randNum;
    }

    public byte[] getST()
    {
        return ST;
    }

    public String getSignature()
    {
        return signature;
    }

    @Override
    public int hashCode()
    {
        // Returns 0 for every instance after printing the trace of an exception it creates itself.
        Exception exc;
        try
        {
            throw new Exception("Need define key first!");
        }
        catch(Exception exception)
        {
            exc = exception;
        }
        exc.printStackTrace();
        return 0;
    }

    @Override
    public void readFrom(JceInputStream jceinputstream)
    {
        certData = jceinputstream.read(DEFAULT_CERT_DATA, 0, true);
        // The current value of randNum serves as the type prototype for the int read.
        randNum = jceinputstream.read(randNum, 1, true);
        // The cast is needed because read returns the prototype's general type; every tag here is
        // required.
        keyFileList = (ArrayList)jceinputstream.read(DEFAULT_KEY_FILE_LIST, 2, true);
        signature = jceinputstream.readString(3, true);
        ST = jceinputstream.read(DEFAULT_ST, 4, true);
    }

    public void setCertData(byte bytes[])
    {
        certData = bytes;
    }

    public void setKeyFileList(ArrayList keyFileList)
    {
        this.keyFileList = keyFileList;
    }

    public void setRandNum(int randNum)
    {
        this.randNum = randNum;
    }

    public void setST(byte bytes[])
    {
        ST = bytes;
    }

    public void setSignature(String signature)
    {
        this.signature = signature;
    }

    @Override
    public void writeTo(JceOutputStream jceoutputstream)
    {
        // The tag order here must match readFrom, or data written by one side will not decode on
        // the other.
        jceoutputstream.write(certData, 0);
        jceoutputstream.write(randNum, 1);
        jceoutputstream.write(keyFileList, 2);
        jceoutputstream.write(signature, 3);
        jceoutputstream.write(ST, 4);
    }

    static 
    {
        // One-byte arrays mark the two byte-array fields, and a list holding a single empty
        // AuthFileItem tells the reader to decode list elements as AuthFileItem.
        DEFAULT_CERT_DATA = (new byte[1]);
        DEFAULT_CERT_DATA[0] = 0;
        DEFAULT_KEY_FILE_LIST = new ArrayList();
        AuthFileItem authfileitem = new AuthFileItem();
        DEFAULT_KEY_FILE_LIST.add(authfileitem);
        DEFAULT_ST = (new byte[1]);
        DEFAULT_ST[0] = 0;
    }
}
