/*
 * Decodes a response body into the struct paired with a request, and parses the outer PkgRsp
 * envelope.
 */
package com.tencent.assistant.protocol;

import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.protocol.jce.SuperAppSDK.PkgRsp;

public abstract interface PackageCodec
{
  public abstract JceStruct decode(JceStruct request, byte[] data);

  public abstract PkgRsp parsePkgRsp(byte[] data);
}
