/*
 * Holds a system ROM description made of three strings and one int flag, and converts it to and
 * from the Jce tagged binary form. writeTo and readFrom use the same tags, 0 to 3 in field order,
 * so a value written by one is read back by the other. display, displaySimple and equals walk the
 * fields in that same order, and the display methods only render text without changing any field.
 */
package com.tencent.assistant.protocol.jce.SuperAppSDK;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class ROMInfo extends JceStruct
        implements Cloneable
{

    public int rootFlag;
    public String sysId;
    public String sysVersionCode;
    public String sysVersionName;

    /**
     * Starts with empty strings and a zero flag, so a fresh instance has no null fields.
     */
    public ROMInfo()
    {
        sysId=new String();
        sysVersionName=new String();
        sysVersionCode=new String();
        rootFlag=0;
    }

    /**
     * Assigns the defaults first and then overwrites them with the arguments, so a null argument
     * leaves that field null.
     */
    public ROMInfo(String id, String versionName, String versionCode, int flag)
    {
        sysId=new String();
        sysVersionName=new String();
        sysVersionCode=new String();
        rootFlag=0;
        sysId = id;
        sysVersionName = versionName;
        sysVersionCode = versionCode;
        rootFlag = flag;
    }

    /**
     * Short struct name; fullClassName below gives the package-qualified form.
     */
    public String className()
    {
        return "SuperAppSDK.ROMInfo";
    }

    public Object clone()
    {
        Object obj = null;
        try
        {
            obj = super.clone();
        }
        catch(CloneNotSupportedException clonenotsupportedexception)
        {
            assert false;
        }
        return obj;
    }

    public void display(StringBuilder stringbuilder, int i)
    {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
        jcedisplayer.display(sysId, "sysId");
        jcedisplayer.display(sysVersionName, "sysVersionName");
        jcedisplayer.display(sysVersionCode, "sysVersionCode");
        jcedisplayer.display(rootFlag, "rootFlag");
    }

    /**
     * Writes the bare values; the separator flag is true for every field but rootFlag, the last
     * one.
     */
    public void displaySimple(StringBuilder stringbuilder, int i)
    {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
        jcedisplayer.displaySimple(sysId, true);
        jcedisplayer.displaySimple(sysVersionName, true);
        jcedisplayer.displaySimple(sysVersionCode, true);
        jcedisplayer.displaySimple(rootFlag, false);
    }

    /**
     * Counts two instances equal only when all four fields match through JceUtil.equals; a null
     * argument gives false.
     */
    public boolean equals(Object obj)
    {
        boolean flag = false;
        if(obj != null)
        {
            ROMInfo rominfo = (ROMInfo)obj;
            if(JceUtil.equals(sysId, rominfo.sysId) && JceUtil.equals(sysVersionName, rominfo.sysVersionName) && JceUtil.equals(sysVersionCode, rominfo.sysVersionCode) && JceUtil.equals(rootFlag, rominfo.rootFlag))
                flag = true;
        }
        return flag;
    }

    public String fullClassName()
    {
        return "com.tencent.assistant.protocol.jce.SuperAppSDK.ROMInfo";
    }

    public int getRootFlag()
    {
        return rootFlag;
    }

    public String getSysId()
    {
        return sysId;
    }

    public String getSysVersionCode()
    {
        return sysVersionCode;
    }

    public String getSysVersionName()
    {
        return sysVersionName;
    }

    public int hashCode()
    {
        try
        {
            throw new Exception("Need define key first!");
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
        return 0;
    }

    /**
     * Reads tags 0 to 3 in the order writeTo writes them, each marked required; the current
     * rootFlag is passed as the default value of the int read.
     */
    public void readFrom(JceInputStream jceinputstream)
    {
        sysId = jceinputstream.readString(0, true);
        sysVersionName = jceinputstream.readString(1, true);
        sysVersionCode = jceinputstream.readString(2, true);
        rootFlag = jceinputstream.read(rootFlag, 3, true);
    }

    public void setRootFlag(int rootFlag)
    {
        this.rootFlag = rootFlag;
    }

    public void setSysId(String sysId)
    {
        this.sysId = sysId;
    }

    public void setSysVersionCode(String sysVersionCode)
    {
        this.sysVersionCode = sysVersionCode;
    }

    public void setSysVersionName(String sysVersionName)
    {
        this.sysVersionName = sysVersionName;
    }

    /**
     * Tag numbers here must stay in step with readFrom; changing one without the other makes
     * decoding put data in the wrong field.
     */
    public void writeTo(JceOutputStream jceoutputstream)
    {
        jceoutputstream.write(sysId, 0);
        jceoutputstream.write(sysVersionName, 1);
        jceoutputstream.write(sysVersionCode, 2);
        jceoutputstream.write(rootFlag, 3);
    }
}
