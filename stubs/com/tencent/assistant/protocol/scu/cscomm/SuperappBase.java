// Stand-in for the native library superapp_base (libsuperapp_base.so) behind CsCommManager, which
// can't be had: no auth ticket (an empty ST) and no encryption; a package body is the plain JCE bytes of the
// Request or Response.
package com.tencent.assistant.protocol.scu.cscomm;

import android.content.Context;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.tencent.assistant.protocol.jce.SuperAppSDK.PkgReq;
import com.tencent.assistant.protocol.jce.SuperAppSDK.PkgRsp;
import com.tencent.assistant.protocol.jce.SuperAppSDK.Request;
import com.tencent.assistant.protocol.jce.SuperAppSDK.Response;

final class SuperappBase {

    static int startAuthComm(Context context, String appKey, String appMode) {
        return 0;
    }

    static int encryptRequest(Request request, PkgReq pkgReq) {
        JceOutputStream out = new JceOutputStream();
        out.setServerEncoding("utf-8");
        request.writeTo(out);
        pkgReq.body = out.toByteArray();
        pkgReq.head.ST = new byte[0];
        return 0;
    }

    /** -1 when the body isn't a Response. */
    static int decryptResponse(PkgRsp pkgRsp, Response response) {
        try {
            JceInputStream in = new JceInputStream(pkgRsp.body);
            in.setServerEncoding("utf-8");
            response.readFrom(in);
            return 0;
        } catch (RuntimeException e) {
            return -1;
        }
    }
}
