/*
 * Wraps one response as an RspHead at tag 0 and a map at tag 1, mirroring the layout of Request.
 * writeTo and readFrom use the same two tags. On reading, headTemplate names the header's struct
 * type and mpRspDefault, a sample map from an Integer key to a one-byte array, gives the reader
 * the key and value types of the otherwise untyped Map.
 */
package com.tencent.assistant.protocol.jce.SuperAppSDK;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.HashMap;
import java.util.Map;

public final class Response extends JceStruct
        implements Cloneable
{

    public RspHead head;
    public Map mpRsp;
    static RspHead headTemplate;
    /**
     * Shared by every instance and filled in the static block at the end of the class, which runs
     * before any readFrom.
     */
    static Map mpRspDefault;

    public Response()
    {
        head = null;
        mpRsp = null;
    }

    /**
     * Keeps references to the given head and map without copying them.
     */
    public Response(RspHead rsphead, Map map)
    {
        head = null;
        mpRsp = null;
        head = rsphead;
        mpRsp = map;
    }

    public String className()
    {
        return "SuperAppSDK.Response";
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
        jcedisplayer.display(mpRsp, "mpRsp");
    }

    /**
     * The map, written last, passes false for the separator flag.
     */
    public void displaySimple(StringBuilder stringbuilder, int i)
    {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
        jcedisplayer.displaySimple(head, true);
        jcedisplayer.displaySimple(mpRsp, false);
    }

    /**
     * Equal when both head and map match through JceUtil.equals; a null argument gives false.
     */
    public boolean equals(Object obj)
    {
        boolean flag = false;
        if(obj != null)
        {
            Response response = (Response)obj;
            if(JceUtil.equals(head, response.head) && JceUtil.equals(mpRsp, response.mpRsp))
                flag = true;
        }
        return flag;
    }

    public String fullClassName()
    {
        return "com.tencent.assistant.protocol.jce.SuperAppSDK.Response";
    }

    public RspHead getHead()
    {
        return head;
    }

    public Map getMpRsp()
    {
        return mpRsp;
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
     * Both tags are required; the results are cast to RspHead and Map, after which the header's
     * fields are reachable through getHead().
     */
    public void readFrom(JceInputStream jceinputstream)
    {
        head = (RspHead)jceinputstream.read(headTemplate, 0, true);
        mpRsp = (Map)jceinputstream.read(mpRspDefault, 1, true);
    }

    public void setHead(RspHead head)
    {
        this.head = head;
    }

    public void setMpRsp(Map mpRsp)
    {
        this.mpRsp = mpRsp;
    }

    /**
     * Tag order here must match readFrom, head first and map second.
     */
    public void writeTo(JceOutputStream jceoutputstream)
    {
        jceoutputstream.write(head, 0);
        jceoutputstream.write(mpRsp, 1);
    }

    static 
    {
        headTemplate = new RspHead();
        mpRspDefault = new HashMap();
        // Sample entry so the reader knows the map's key and value types
        byte defaultValue[] = new byte[1];
        defaultValue[0] = 0;
        mpRspDefault.put(Integer.valueOf(0), defaultValue);
    }
}
