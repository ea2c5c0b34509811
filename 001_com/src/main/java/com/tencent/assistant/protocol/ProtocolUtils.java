package com.tencent.assistant.protocol;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.protocol.env.Environment2;
import com.tencent.assistant.protocol.env.model.EnvHeaderInfo;
import com.tencent.assistant.protocol.jce.SuperAppSDK.CMD;
import com.tencent.assistant.protocol.jce.SuperAppSDK.NetInfo;
import com.tencent.assistant.protocol.jce.SuperAppSDK.PkgReq;
import com.tencent.assistant.protocol.jce.SuperAppSDK.PkgReqHead;
import com.tencent.assistant.protocol.jce.SuperAppSDK.PkgRsp;
import com.tencent.assistant.protocol.jce.SuperAppSDK.ReqHead;
import com.tencent.assistant.protocol.jce.SuperAppSDK.Request;
import com.tencent.assistant.protocol.jce.SuperAppSDK.Response;
import com.tencent.assistant.protocol.scu.cscomm.CsCommManager;
import com.tencent.assistant.util.ValueUtils;

public class ProtocolUtils
{
  /**
   * Assumes the simple name ends in "Req", e.g. FooReq gives "Foo"; otherwise the last three
   * characters are still dropped.
   */
  public static int getCmdId(JceStruct paramJceStruct)
  {
    String str = paramJceStruct.getClass().getSimpleName();
    // the command name is the class name without the "Req" suffix
    return CMD.convert(str.substring(0, str.length() - "Req".length())).value();
  }

  /**
   * Finds the response class by reflection, so it needs a public no-argument constructor. A lookup
   * or instantiation failure yields null.
   */
  private static JceStruct createResponseStruct(JceStruct paramJceStruct, ClassLoader paramClassLoader)
  {
    JceStruct localJceStruct = null;
    if (paramJceStruct != null)
    {
      String str = paramJceStruct.getClass().getName();
      // the response class is named like the request class, with "Rsp" in place of "Req"
      String localObject = str.substring(0, str.length() - "Req".length()) + "Rsp";
      try
      {
        Class localClass;
        // A null loader uses Class.forName with the caller's own loader.
        if (paramClassLoader == null)
          localClass = Class.forName(localObject);
        else
          localClass = Class.forName(localObject, true, paramClassLoader);
        return (JceStruct)localClass.newInstance();
      }
      catch (ClassNotFoundException localClassNotFoundException)
      {
        localClassNotFoundException.printStackTrace();
        localJceStruct = null;
      }
      catch (IllegalAccessException localIllegalAccessException)
      {
        localIllegalAccessException.printStackTrace();
        return null;
      }
      catch (InstantiationException localInstantiationException)
      {
        localInstantiationException.printStackTrace();
        return null;
      }
    }
    return localJceStruct;
  }

  /**
   * Null input, an unknown response class, or unparsable bytes all give null.
   */
  public static JceStruct decodeResponse(JceStruct paramJceStruct, byte[] paramArrayOfByte, ClassLoader paramClassLoader)
  {
    if ((paramJceStruct == null) || (paramArrayOfByte == null))
      return null;
    JceStruct localJceStruct2 = createResponseStruct(paramJceStruct, paramClassLoader);
    if (localJceStruct2 == null)
      return null;
    try
    {
      //创建数据流，开始解码
      JceInputStream localJceInputStream = new JceInputStream(paramArrayOfByte);
      localJceInputStream.setServerEncoding("utf-8");
      localJceStruct2.readFrom(localJceInputStream);
      return localJceStruct2;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
      return null;
    }
  }

  /**
   * Mutates and returns the same request; gives null when the request or its head is null. netInfo
   * is always set, while device, app and timestamp fields are set only when header info exists.
   */
  public static Request fillHeadInfo(Request paramRequest, NetInfo paramNetInfo)
  {
    if (paramRequest == null)
      return null;
    if (paramRequest.head == null)
      return null;
    ReqHead localReqHead = paramRequest.head;
    localReqHead.netInfo = paramNetInfo;
    EnvHeaderInfo localEnvHeaderInfo = Environment2.getInstance().getHeaderInfo();
    if (localEnvHeaderInfo != null)
    {
      localReqHead.deviceInfo = localEnvHeaderInfo.deviceInfo;
      localReqHead.hostAppInfo = localEnvHeaderInfo.hostAppInfo;
      localReqHead.sdkInfo = localEnvHeaderInfo.sdkInfo;
      localReqHead.romInfo = localEnvHeaderInfo.romInfo;
      localReqHead.svrTimestamp = ValueUtils.offsetByUin(System.currentTimeMillis());
      localReqHead.clientTimestamp = System.currentTimeMillis();
    }
    return paramRequest;
  }

  /**
   * Null input gives null; otherwise returns a result carrying CsCommManager's return code and the
   * Response it filled.
   */
  public static CodecResult decryptPackage(PkgRsp paramPkgRsp)
  {
    if (paramPkgRsp == null)
      return null;
    CodecResult localCodecResult = new CodecResult();
    Response localResponse = new Response();
    localCodecResult.returnCode = CsCommManager.getInstance().decryptResponse(paramPkgRsp, localResponse);
    localCodecResult.response = localResponse;
    return localCodecResult;
  }

  public static byte[] encodePackage(PkgReq paramPkgReq)
  {
    if (paramPkgReq == null)
      return null;
    return toBytes(paramPkgReq);
  }

  /**
   * The request and its head must be non-null. The request id is copied into the package head
   * before encryption.
   */
  public static CodecResult encryptPackage(Request paramRequest)
  {
    CodecResult localCodecResult = new CodecResult();
    PkgReq localPkgReq = new PkgReq();
    PkgReqHead localPkgReqHead = new PkgReqHead();
    localPkgReqHead.requestId = paramRequest.head.requestId;
    localPkgReq.head = localPkgReqHead;
    //对数据包加密
    localCodecResult.returnCode = CsCommManager.getInstance().encryptRequest(paramRequest, localPkgReq);
    localCodecResult.response = localPkgReq;
    return localCodecResult;
  }

  public static boolean isAckCmd(JceStruct paramJceStruct)
  {
    return getCmdId(paramJceStruct) == 2;
  }

  /**
   * Write errors are only logged, and the bytes written up to the failure are still returned.
   */
  public static byte[] toBytes(JceStruct paramJceStruct)
  {
    if (paramJceStruct == null)
      return null;
    JceOutputStream localJceOutputStream = new JceOutputStream();
    //utf 8 的编码形式
    localJceOutputStream.setServerEncoding("utf-8");
    try
    {
      paramJceStruct.writeTo(localJceOutputStream);
    }
    catch (Throwable localThrowable)
    {
      localThrowable.printStackTrace();
    }
    return localJceOutputStream.toByteArray();
  }

  //获得包，并解析
  public static PkgRsp parsePkgRsp(byte[] paramArrayOfByte)
  {
    // Input under 4 bytes is rejected without parsing; parse failures also give null.
    if ((paramArrayOfByte == null) || (paramArrayOfByte.length < 4))
      return null;
    PkgRsp localPkgRsp = new PkgRsp();
    try
    {
      JceInputStream localJceInputStream = new JceInputStream(paramArrayOfByte);
      localJceInputStream.setServerEncoding("utf-8");
      localPkgRsp.readFrom(localJceInputStream);
      return localPkgRsp;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
      return null;
    }
  }
}
