/*
 * An eager singleton that implements PackageCodec by handing off to ProtocolUtils.
 */
package com.tencent.assistant.protocol;

import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.protocol.jce.SuperAppSDK.PkgRsp;

public class JcePackageCodec
  implements PackageCodec
{
  private static final JcePackageCodec instance = new JcePackageCodec();

  private JcePackageCodec()
  {
  }

  public static synchronized JcePackageCodec getInstance()
  {
    return instance;
  }

  public PkgRsp parsePkgRsp(byte[] data)
  {
    return ProtocolUtils.parsePkgRsp(data);
  }

  /**
   * A null class loader is passed, so the response class is found with plain Class.forName.
   */
  public JceStruct decode(JceStruct request, byte[] data)
  {
    return ProtocolUtils.decodeResponse(request, data, null);
  }
}
