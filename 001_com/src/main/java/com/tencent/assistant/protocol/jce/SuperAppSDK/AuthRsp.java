/*
 * Defines the JCE response struct for authentication: a result code, ST bytes, skey bytes and a
 * random number. writeTo and readFrom keep these at tags 0 to 3 in that order, with one-byte
 * static arrays serving as type prototypes for the two byte fields.
 */
package com.tencent.assistant.protocol.jce.SuperAppSDK;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class AuthRsp extends JceStruct implements Cloneable
{

    /**
     * Prototype for reading a byte-array field; it and DEFAULT_SKEY each get a single zero byte in
     * the static block below.
     */
    static byte DEFAULT_ST[] = (new byte[1]);
    static byte DEFAULT_SKEY[];
    public int ret;
    public byte ST[];
    /**
     * Declared before skey but encoded after it, at tag 3.
     */
    public int randNum;
    public byte skey[];

    static 
    {
        ((byte[])DEFAULT_ST)[0] = 0;
        DEFAULT_SKEY = (new byte[1]);
        ((byte[])DEFAULT_SKEY)[0] = 0;
    }

    public AuthRsp()
    {
        ret = 0;
        ST = null;
        skey = null;
        randNum = 0;
    }

    /**
     * Arguments are ret, ST, skey and randNum, matching tags 0 to 3 rather than the order the
     * fields are declared in.
     */
    public AuthRsp(int i, byte stBytes[], byte skeyBytes[], int j)
    {
        ret = 0;
        ST = null;
        skey = null;
        randNum = 0;
        ret = i;
        ST = stBytes;
        skey = skeyBytes;
        randNum = j;
    }

    public String className()
    {
        return "SuperAppSDK.AuthRsp";
    }

    @Override
    public Object clone()
    {
        Object obj = null;
        try
        {
            // AuthRsp implements Cloneable, so this does not throw; the copy shares the ST and
            // skey arrays.
            obj = (Object)super.clone();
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
        jcedisplayer.display(ret, "ret");
        jcedisplayer.display(ST, "ST");
        jcedisplayer.display(skey, "skey");
        jcedisplayer.display(randNum, "randNum");
    }

    @Override
    public void displaySimple(StringBuilder stringbuilder, int i)
    {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
        // The separator flag is true for each field except the last, randNum.
        jcedisplayer.displaySimple(ret, true);
        jcedisplayer.displaySimple(ST, true);
        jcedisplayer.displaySimple(skey, true);
        jcedisplayer.displaySimple(randNum, false);
    }

    @Override
    public boolean equals(Object obj)
    {
        // Null gives false; otherwise ret, ST, skey and randNum must all match.
        if(obj == null)
            return false;
        AuthRsp authrsp = (AuthRsp)obj;
        return JceUtil.equals(ret, authrsp.ret) && JceUtil.equals(ST, authrsp.ST) && JceUtil.equals(skey, authrsp.skey) && JceUtil.equals(randNum, authrsp.randNum);
    }

    public String fullClassName()
    {
        return "com.tencent.assistant.protocol.jce.SuperAppSDK.AuthRsp";
    }

    public int getRandNum()
    {
        return randNum;
    }

    public int getRet()
    {
        return ret;
    }

    public byte[] getST()
    {
        return ST;
    }

    public byte[] getSkey()
    {
        return skey;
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
        // Each field is required; the current ret and randNum act as the int type prototypes.
        ret = jceinputstream.read(ret, 0, true);
        ST = (byte[])jceinputstream.read(DEFAULT_ST, 1, true);
        skey = (byte[])jceinputstream.read(DEFAULT_SKEY, 2, true);
        randNum = jceinputstream.read(randNum, 3, true);
    }

    public void setRandNum(int randNum)
    {
        this.randNum = randNum;
    }

    public void setRet(int ret)
    {
        this.ret = ret;
    }

    public void setST(byte bytes[])
    {
        ST = bytes;
    }

    public void setSkey(byte bytes[])
    {
        skey = bytes;
    }

    @Override
    public void writeTo(JceOutputStream jceoutputstream)
    {
        // Must use the same tags as readFrom so encoded responses decode back into the same
        // fields.
        jceoutputstream.write(ret, 0);
        jceoutputstream.write(ST, 1);
        jceoutputstream.write(skey, 2);
        jceoutputstream.write(randNum, 3);
    }
}
