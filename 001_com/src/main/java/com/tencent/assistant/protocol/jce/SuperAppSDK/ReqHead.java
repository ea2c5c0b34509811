/*
 * Carries the header sent with each request: five nested structs describing the SDK, host app,
 * device, ROM and network, followed by client and server timestamps and a request id. writeTo
 * encodes them at tags 0 to 7 in that order and readFrom decodes the same tags, using static
 * template instances to tell the Jce reader which struct type belongs at tags 0 to 4. Request
 * embeds this header at its own tag 0, so changing a tag here changes every encoded request.
 */
package com.tencent.assistant.protocol.jce.SuperAppSDK;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class ReqHead extends JceStruct
        implements Cloneable
{

    public long clientTimestamp;
    public DeviceInfo deviceInfo;
    public HostAppInfo hostAppInfo;
    public NetInfo netInfo;
    public int requestId;
    public ROMInfo romInfo;
    public SDKInfo sdkInfo;
    public long svrTimestamp;
    /**
     * Template instances shared by every ReqHead; readFrom passes them to the reader to name the
     * struct type expected at each nested tag, and they are created in the static block at the end
     * of the class.
     */
    static SDKInfo sdkInfoTemplate;
    static HostAppInfo hostAppInfoTemplate;
    static DeviceInfo deviceInfoTemplate;
    static ROMInfo romInfoTemplate;
    static NetInfo netInfoTemplate;
    /**
     * Leaves all five nested structs null and the numbers zero; the structs stay null until the
     * setters or readFrom assign them.
     */
    public ReqHead()
    {
        sdkInfo = null;
        hostAppInfo = null;
        deviceInfo = null;
        romInfo = null;
        netInfo = null;
        clientTimestamp = 0L;
        svrTimestamp = 0L;
        requestId = 0;
    }

    /**
     * Arguments follow tag order: the two longs are the client then server timestamp, and the
     * final int becomes requestId; defaults are assigned first and then replaced.
     */
    public ReqHead(SDKInfo sdkinfo, HostAppInfo hostappinfo, DeviceInfo deviceinfo, ROMInfo rominfo, NetInfo netinfo, long clientTime, long serverTime, int i)
    {
        sdkInfo = null;
        hostAppInfo = null;
        deviceInfo = null;
        romInfo = null;
        netInfo = null;
        clientTimestamp = 0L;
        svrTimestamp = 0L;
        requestId = 0;
        sdkInfo = sdkinfo;
        hostAppInfo = hostappinfo;
        deviceInfo = deviceinfo;
        romInfo = rominfo;
        netInfo = netinfo;
        clientTimestamp = clientTime;
        svrTimestamp = serverTime;
        requestId = i;
    }

    public String className()
    {
        return "SuperAppSDK.ReqHead";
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
        jcedisplayer.display(sdkInfo, "sdkInfo");
        jcedisplayer.display(hostAppInfo, "hostAppInfo");
        jcedisplayer.display(deviceInfo, "deviceInfo");
        jcedisplayer.display(romInfo, "romInfo");
        jcedisplayer.display(netInfo, "netInfo");
        jcedisplayer.display(clientTimestamp, "clientTimestamp");
        jcedisplayer.display(svrTimestamp, "svrTimestamp");
        jcedisplayer.display(requestId, "requestId");
    }

    /**
     * Same field order as display but without names; only requestId, the last field, passes false
     * for the separator flag.
     */
    public void displaySimple(StringBuilder stringbuilder, int i)
    {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
        jcedisplayer.displaySimple(sdkInfo, true);
        jcedisplayer.displaySimple(hostAppInfo, true);
        jcedisplayer.displaySimple(deviceInfo, true);
        jcedisplayer.displaySimple(romInfo, true);
        jcedisplayer.displaySimple(netInfo, true);
        jcedisplayer.displaySimple(clientTimestamp, true);
        jcedisplayer.displaySimple(svrTimestamp, true);
        jcedisplayer.displaySimple(requestId, false);
    }

    /**
     * Nested structs are compared through JceUtil.equals, so equality depends on each nested
     * type's own equals; a null argument gives false.
     */
    public boolean equals(Object obj)
    {
        boolean flag = false;
        if(obj != null)
        {
            ReqHead reqhead = (ReqHead)obj;
            if(JceUtil.equals(sdkInfo, reqhead.sdkInfo) && JceUtil.equals(hostAppInfo, reqhead.hostAppInfo) && JceUtil.equals(deviceInfo, reqhead.deviceInfo) && JceUtil.equals(romInfo, reqhead.romInfo) && JceUtil.equals(netInfo, reqhead.netInfo) && JceUtil.equals(clientTimestamp, reqhead.clientTimestamp) && JceUtil.equals(svrTimestamp, reqhead.svrTimestamp) && JceUtil.equals(requestId, reqhead.requestId))
                flag = true;
        }
        return flag;
    }

    public String fullClassName()
    {
        return "com.tencent.assistant.protocol.jce.SuperAppSDK.ReqHead";
    }

    public long getClientTimestamp()
    {
        return clientTimestamp;
    }

    public DeviceInfo getDeviceInfo()
    {
        return deviceInfo;
    }

    public HostAppInfo getHostAppInfo()
    {
        return hostAppInfo;
    }

    public NetInfo getNetInfo()
    {
        return netInfo;
    }

    public int getRequestId()
    {
        return requestId;
    }

    public ROMInfo getRomInfo()
    {
        return romInfo;
    }

    public SDKInfo getSdkInfo()
    {
        return sdkInfo;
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
     * Each nested read returns an Object that is cast to the field's type; tags 5 to 7 pass the
     * current field value as the default of the matching primitive read, and every tag is marked
     * required.
     */
    public void readFrom(JceInputStream jceinputstream)
    {
        sdkInfo = (SDKInfo)jceinputstream.read(sdkInfoTemplate, 0, true);
        hostAppInfo = (HostAppInfo)jceinputstream.read(hostAppInfoTemplate, 1, true);
        deviceInfo = (DeviceInfo)jceinputstream.read(deviceInfoTemplate, 2, true);
        romInfo = (ROMInfo)jceinputstream.read(romInfoTemplate, 3, true);
        netInfo = (NetInfo)jceinputstream.read(netInfoTemplate, 4, true);
        clientTimestamp = jceinputstream.read(clientTimestamp, 5, true);
        svrTimestamp = jceinputstream.read(svrTimestamp, 6, true);
        requestId = jceinputstream.read(requestId, 7, true);
    }

    public void setClientTimestamp(long clientTimestamp)
    {
        this.clientTimestamp = clientTimestamp;
    }

    public void setDeviceInfo(DeviceInfo deviceInfo)
    {
        this.deviceInfo = deviceInfo;
    }

    public void setHostAppInfo(HostAppInfo hostAppInfo)
    {
        this.hostAppInfo = hostAppInfo;
    }

    public void setNetInfo(NetInfo netInfo)
    {
        this.netInfo = netInfo;
    }

    public void setRequestId(int requestId)
    {
        this.requestId = requestId;
    }

    public void setRomInfo(ROMInfo romInfo)
    {
        this.romInfo = romInfo;
    }

    public void setSdkInfo(SDKInfo sdkInfo)
    {
        this.sdkInfo = sdkInfo;
    }

    public void setSvrTimestamp(long svrTimestamp)
    {
        this.svrTimestamp = svrTimestamp;
    }

    /**
     * Writes tags 0 to 7 in the same order readFrom reads them; the nested structs are written as
     * whole sub-structures at their tags.
     */
    public void writeTo(JceOutputStream jceoutputstream)
    {
        jceoutputstream.write(sdkInfo, 0);
        jceoutputstream.write(hostAppInfo, 1);
        jceoutputstream.write(deviceInfo, 2);
        jceoutputstream.write(romInfo, 3);
        jceoutputstream.write(netInfo, 4);
        jceoutputstream.write(clientTimestamp, 5);
        jceoutputstream.write(svrTimestamp, 6);
        jceoutputstream.write(requestId, 7);
    }

    /**
     * Runs when the class is initialized, so the templates exist before any readFrom call can use
     * them.
     */
    static 
    {
        sdkInfoTemplate = new SDKInfo();
        hostAppInfoTemplate = new HostAppInfo();
        deviceInfoTemplate = new DeviceInfo();
        romInfoTemplate = new ROMInfo();
        netInfoTemplate = new NetInfo();
    }
}
