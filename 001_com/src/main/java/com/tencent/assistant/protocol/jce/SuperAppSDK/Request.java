/*
 * Wraps one request as a ReqHead at tag 0 and a map at tag 1 for Jce encoding. The map is untyped
 * in Java, and readFrom gets its key and value types from mpReqDefault, a sample map with one
 * Integer key and one byte array value, just as headTemplate supplies the header's struct type.
 * Response mirrors this layout with a response header.
 */
package com.tencent.assistant.protocol.jce.SuperAppSDK;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.HashMap;
import java.util.Map;

public final class Request extends JceStruct
        implements Cloneable
{

    public ReqHead head;
    public Map mpReq;
    static ReqHead headTemplate;
    /**
     * Built once in the static block at the end and shared by all instances.
     */
    static Map mpReqDefault;

    public Request()
    {
        head = null;
        mpReq = null;
    }

    /**
     * Stores the given head and map as they are, without copying, so later changes to the caller's
     * map show up in this request.
     */
    public Request(ReqHead reqhead, Map map)
    {
        head = null;
        mpReq = null;
        head = reqhead;
        mpReq = map;
    }

    public String className()
    {
        return "SuperAppSDK.Request";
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
        jcedisplayer.display(head, "head");
        jcedisplayer.display(mpReq, "mpReq");
    }

    /**
     * Only the map, written last, gets false for the separator flag.
     */
    public void displaySimple(StringBuilder stringbuilder, int i)
    {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
        jcedisplayer.displaySimple(head, true);
        jcedisplayer.displaySimple(mpReq, false);
    }

    public boolean equals(Object obj)
    {
        boolean flag = false;
        if(obj != null)
        {
            Request request = (Request)obj;
            if(JceUtil.equals(head, request.head) && JceUtil.equals(mpReq, request.mpReq))
                flag = true;
        }
        return flag;
    }

    public String fullClassName()
    {
        return "com.tencent.assistant.protocol.jce.SuperAppSDK.Request";
    }

    public ReqHead getHead()
    {
        return head;
    }

    public Map getMpReq()
    {
        return mpReq;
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
     * Both tags are required; the returned Objects are cast to ReqHead and Map, with the sample
     * map serving as the reader's type guide for tag 1.
     */
    public void readFrom(JceInputStream jceinputstream)
    {
        head = (ReqHead)jceinputstream.read(headTemplate, 0, true);
        mpReq = (Map)jceinputstream.read(mpReqDefault, 1, true);
    }

    public void setHead(ReqHead head)
    {
        this.head = head;
    }

    public void setMpReq(Map mpReq)
    {
        this.mpReq = mpReq;
    }

    /**
     * Writes head then mpReq at tags 0 and 1, matching readFrom.
     */
    public void writeTo(JceOutputStream jceoutputstream)
    {
        jceoutputstream.write(head, 0);
        jceoutputstream.write(mpReq, 1);
    }

    static 
    {
        headTemplate = new ReqHead();
        mpReqDefault = new HashMap();
        // Sample entry so the reader knows the map's key and value types
        byte defaultValue[] = new byte[1];
        defaultValue[0] = 0;
        mpReqDefault.put(Integer.valueOf(0), defaultValue);
    }
}
