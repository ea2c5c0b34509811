/*
 * Defines a JCE-serializable record holding one file name, used as the element type of AuthReq's
 * key file list. It encodes and decodes the name at tag 0 and supports display, clone and
 * name-based equality.
 */
package com.tencent.assistant.protocol.jce.SuperAppSDK;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class AuthFileItem extends JceStruct implements Cloneable
{

    public String fileName;

    /**
     * Starts with an empty name rather than null.
     */
    public AuthFileItem()
    {
        fileName = "";
    }

    public AuthFileItem(String s)
    {
        fileName = "";
        fileName = s;
    }

    public String className()
    {
        return "SuperAppSDK.AuthFileItem";
    }

    @Override
    public Object clone()
    {
        Object obj = null;
        try
        {
            obj = super.clone();
        }
        catch(CloneNotSupportedException clonenotsupportedexception)
        {
            // The class implements Cloneable, so super.clone() does not throw; the copy is shallow
            // and shares the name string.
            assert false;
        }
        return obj;
    }

    @Override
    public void display(StringBuilder stringbuilder, int i)
    {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
        jcedisplayer.display(fileName, "fileName");
    }

    @Override
    public void displaySimple(StringBuilder stringbuilder, int i)
    {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
        jcedisplayer.displaySimple(fileName, false);
    }

    @Override
    public boolean equals(Object obj)
    {
        // Null gives false; otherwise the names are compared through JceUtil.equals.
        if(obj == null)
            return false;
        else
            return JceUtil.equals(fileName, ((AuthFileItem)obj).fileName);
    }

    public String fullClassName()
    {
        return "com.tencent.assistant.protocol.jce.SuperAppSDK.AuthFileItem";
    }

    public String getFileName()
    {
        return fileName;
    }

    @Override
    public int hashCode()
    {
        // Returns 0 for every instance, which stays consistent with equals, after printing the
        // trace of an exception it creates and catches itself.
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
        // The true flag makes tag 0 required, and readFrom and writeTo must keep the same tag.
        fileName = jceinputstream.readString(0, true);
    }

    public void setFileName(String fileName)
    {
        this.fileName = fileName;
    }

    @Override
    public void writeTo(JceOutputStream jceoutputstream)
    {
        jceoutputstream.write(fileName, 0);
    }
}
