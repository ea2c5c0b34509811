/*
 * Static helpers for the JCE request and response pipeline. They serialize structs to UTF-8 JCE
 * bytes and back, and derive command ids and response classes from request class names. They fill
 * a request head from Environment2 data and wrap CsCommManager encryption and decryption into a
 * CodecResult. Most helpers turn null input or a decode failure into a null return rather than
 * throwing.
 */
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
   * For a class named AbcReq the string "Abc" is passed to CMD.convert, and that constant's value
   * is returned.
   */
  public static int getCmdId(JceStruct request)
  {
    String className = request.getClass().getSimpleName();
    // the command name is the class name without the "Req" suffix
    return CMD.convert(className.substring(0, className.length() - "Req".length())).value();
  }

  private static JceStruct createResponseStruct(JceStruct request, ClassLoader classLoader)
  {
    JceStruct response = null;
    if (request != null)
    {
      // For example, a.b.AbcReq resolves to a.b.AbcRsp. The Rsp class needs an accessible
      // no-argument constructor, and a missing class or a failed instantiation yields null.
      String requestClassName = request.getClass().getName();
      // the response class is named like the request class, with "Rsp" in place of "Req"
      String responseClassName = requestClassName.substring(0, requestClassName.length() - "Req".length()) + "Rsp";
      try
      {
        Class responseClass;
        if (classLoader == null)
          responseClass = Class.forName(responseClassName);
        else
          responseClass = Class.forName(responseClassName, true, classLoader);
        return (JceStruct)responseClass.newInstance();
      }
      catch (ClassNotFoundException e)
      {
        e.printStackTrace();
        response = null;
      }
      catch (IllegalAccessException e)
      {
        e.printStackTrace();
        return null;
      }
      catch (InstantiationException e)
      {
        e.printStackTrace();
        return null;
      }
    }
    return response;
  }

  public static JceStruct decodeResponse(JceStruct request, byte[] data, ClassLoader classLoader)
  {
    // Returns null for a null request or data, when no matching Rsp class exists, or when reading
    // the bytes throws.
    if ((request == null) || (data == null))
      return null;
    JceStruct response = createResponseStruct(request, classLoader);
    if (response == null)
      return null;
    try
    {
      //创建数据流，开始解码
      JceInputStream inputStream = new JceInputStream(data);
      inputStream.setServerEncoding("utf-8");
      response.readFrom(inputStream);
      return response;
    }
    catch (Exception e)
    {
      e.printStackTrace();
      return null;
    }
  }

  /**
   * Returns null if the request or its head is null. netInfo is always set. The device, host app,
   * sdk and rom fields and both timestamps are set only when the environment has header info;
   * svrTimestamp is the current time passed through ValueUtils.offsetByUin.
   */
  public static Request fillHeadInfo(Request request, NetInfo netInfo)
  {
    if (request == null)
      return null;
    if (request.head == null)
      return null;
    ReqHead head = request.head;
    head.netInfo = netInfo;
    EnvHeaderInfo headerInfo = Environment2.getInstance().getHeaderInfo();
    if (headerInfo != null)
    {
      head.deviceInfo = headerInfo.deviceInfo;
      head.hostAppInfo = headerInfo.hostAppInfo;
      head.sdkInfo = headerInfo.sdkInfo;
      head.romInfo = headerInfo.romInfo;
      head.svrTimestamp = ValueUtils.offsetByUin(System.currentTimeMillis());
      head.clientTimestamp = System.currentTimeMillis();
    }
    return request;
  }

  public static CodecResult decryptPackage(PkgRsp pkgRsp)
  {
    if (pkgRsp == null)
      return null;
    CodecResult result = new CodecResult();
    Response response = new Response();
    // The return code comes straight from CsCommManager, and the Response is attached even when
    // that code reports failure, so callers must check returnCode before using it.
    result.returnCode = CsCommManager.getInstance().decryptResponse(pkgRsp, response);
    result.response = response;
    return result;
  }

  public static byte[] encodePackage(PkgReq pkgReq)
  {
    if (pkgReq == null)
      return null;
    return toBytes(pkgReq);
  }

  /**
   * Requires a request with a non-null head, since its requestId is copied into the package head
   * before encryption. The resulting PkgReq is left in the response field, ready for
   * encodePackage.
   */
  public static CodecResult encryptPackage(Request request)
  {
    CodecResult result = new CodecResult();
    PkgReq pkgReq = new PkgReq();
    PkgReqHead pkgReqHead = new PkgReqHead();
    pkgReqHead.requestId = request.head.requestId;
    pkgReq.head = pkgReqHead;
    //对数据包加密
    result.returnCode = CsCommManager.getInstance().encryptRequest(request, pkgReq);
    result.response = pkgReq;
    return result;
  }

  /**
   * True only when the command value derived from the class name equals 2.
   */
  public static boolean isAckCmd(JceStruct request)
  {
    return getCmdId(request) == 2;
  }

  /**
   * A write error is printed and not rethrown, and whatever the stream holds at that point is
   * returned.
   */
  public static byte[] toBytes(JceStruct struct)
  {
    if (struct == null)
      return null;
    JceOutputStream outputStream = new JceOutputStream();
    //utf 8 的编码形式
    outputStream.setServerEncoding("utf-8");
    try
    {
      struct.writeTo(outputStream);
    }
    catch (Throwable t)
    {
      t.printStackTrace();
    }
    return outputStream.toByteArray();
  }

  //获得包，并解析
  public static PkgRsp parsePkgRsp(byte[] data)
  {
    // Input shorter than 4 bytes is rejected before decoding, and a decode error also yields null.
    if ((data == null) || (data.length < 4))
      return null;
    PkgRsp pkgRsp = new PkgRsp();
    try
    {
      JceInputStream inputStream = new JceInputStream(data);
      inputStream.setServerEncoding("utf-8");
      pkgRsp.readFrom(inputStream);
      return pkgRsp;
    }
    catch (Exception e)
    {
      e.printStackTrace();
      return null;
    }
  }
}
