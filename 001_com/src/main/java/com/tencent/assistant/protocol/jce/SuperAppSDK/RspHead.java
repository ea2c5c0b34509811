/*
 * Holds the response header: an int result, a server timestamp, a ticket-state int and a request
 * id, encoded by writeTo at Jce tags 0 to 3 and decoded by readFrom from the same tags. Response
 * embeds it at its tag 0. RETCODE.convert(int) maps the ints 0 to -6 to named constants, so a ret
 * in that range can be turned into one, while any other value makes convert return null when
 * assertions are off.
 */
package com.tencent.assistant.protocol.jce.SuperAppSDK;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class RspHead extends JceStruct
        implements Cloneable
{

    public int csTicketState;
    public int requestId;
    public int ret;
    public long svrTimestamp;

    /**
     * All four fields start at zero, which is the same int as RETCODE's _RC_SUCC.
     */
    public RspHead()
    {
        ret = 0;
        svrTimestamp = 0L;
        csTicketState = 0;
        requestId = 0;
    }

    /**
     * Arguments map in order to ret, svrTimestamp, csTicketState and requestId, overwriting the
     * zero defaults; for example RspHead(-3, 0L, 1, 7) yields ret -3 and requestId 7.
     */
    public RspHead(int i, long l, int j, int k)
    {
        ret = 0;
        svrTimestamp = 0L;
        csTicketState = 0;
        requestId = 0;
        ret = i;
        svrTimestamp = l;
        csTicketState = j;
        requestId = k;
    }

    public String className()
    {
        return "SuperAppSDK.RspHead";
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
        jcedisplayer.display(ret, "ret");
        jcedisplayer.display(svrTimestamp, "svrTimestamp");
        jcedisplayer.display(csTicketState, "csTicketState");
        jcedisplayer.display(requestId, "requestId");
    }

    /**
     * Only requestId, the last field, passes false for the separator flag.
     */
    public void displaySimple(StringBuilder stringbuilder, int i)
    {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
        jcedisplayer.displaySimple(ret, true);
        jcedisplayer.displaySimple(svrTimestamp, true);
        jcedisplayer.displaySimple(csTicketState, true);
        jcedisplayer.displaySimple(requestId, false);
    }

    /**
     * Compares all four fields through JceUtil.equals; a null argument gives false.
     */
    public boolean equals(Object obj)
    {
        boolean flag = false;
        if(obj != null)
        {
            RspHead rsphead = (RspHead)obj;
            if(JceUtil.equals(ret, rsphead.ret) && JceUtil.equals(svrTimestamp, rsphead.svrTimestamp) && JceUtil.equals(csTicketState, rsphead.csTicketState) && JceUtil.equals(requestId, rsphead.requestId))
                flag = true;
        }
        return flag;
    }

    public String fullClassName()
    {
        return "com.tencent.assistant.protocol.jce.SuperAppSDK.RspHead";
    }

    public int getCsTicketState()
    {
        return csTicketState;
    }

    public int getRequestId()
    {
        return requestId;
    }

    public int getRet()
    {
        return ret;
    }

    public long getSvrTimestamp()
    {
        return svrTimestamp;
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
     * Each read passes the field's current value as the default of the matching int or long read
     * and marks the tag required; tag 1 is read as a long.
     */
    public void readFrom(JceInputStream jceinputstream)
    {
        ret = jceinputstream.read(ret, 0, true);
        svrTimestamp = jceinputstream.read(svrTimestamp, 1, true);
        csTicketState = jceinputstream.read(csTicketState, 2, true);
        requestId = jceinputstream.read(requestId, 3, true);
    }

    public void setCsTicketState(int csTicketState)
    {
        this.csTicketState = csTicketState;
    }

    public void setRequestId(int requestId)
    {
        this.requestId = requestId;
    }

    public void setRet(int ret)
    {
        this.ret = ret;
    }

    public void setSvrTimestamp(long svrTimestamp)
    {
        this.svrTimestamp = svrTimestamp;
    }

    /**
     * Writes the same tags readFrom reads, so a tag number changed on one side must be changed on
     * the other as well.
     */
    public void writeTo(JceOutputStream jceoutputstream)
    {
        jceoutputstream.write(ret, 0);
        jceoutputstream.write(svrTimestamp, 1);
        jceoutputstream.write(csTicketState, 2);
        jceoutputstream.write(requestId, 3);
    }

    static int reserved;

    static 
    {
        reserved = 0;
    }
}
