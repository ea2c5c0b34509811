package com.tencent.assistant.server;

import com.qq.taf.jce.JceStruct;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.tencent.assistant.protocol.ProtocolUtils;
import com.tencent.assistant.protocol.jce.SuperAppSDK.AuthRsp;
import com.tencent.assistant.protocol.jce.SuperAppSDK.CMD;
import com.tencent.assistant.protocol.jce.SuperAppSDK.GetSettingRsp;
import com.tencent.assistant.protocol.jce.SuperAppSDK.InitializeRsp;
import com.tencent.assistant.protocol.jce.SuperAppSDK.InvokeApiReq;
import com.tencent.assistant.protocol.jce.SuperAppSDK.InvokeApiRsp;
import com.tencent.assistant.protocol.jce.SuperAppSDK.PkgReq;
import com.tencent.assistant.protocol.jce.SuperAppSDK.PkgRsp;
import com.tencent.assistant.protocol.jce.SuperAppSDK.PkgRspHead;
import com.tencent.assistant.protocol.jce.SuperAppSDK.Request;
import com.tencent.assistant.protocol.jce.SuperAppSDK.Response;
import com.tencent.assistant.protocol.jce.SuperAppSDK.RspHead;
import com.tencent.assistant.protocol.jce.SuperAppSDK.StatItem;
import com.tencent.assistant.protocol.jce.SuperAppSDK.StatReportReq;
import com.tencent.assistant.protocol.jce.SuperAppSDK.StatReportRsp;
import com.tencent.assistant.util.JceDecoder;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app-store server (which cannot be had), on 127.0.0.1. Point the SDK at it with
 * the system property appstore.server=http://127.0.0.1:PORT (read once, by ServerUrls) or by setting
 * ServerUrls.defaultServerUrl. It speaks the SDK's protocol: a PkgReq holding a Request, answered by a
 * PkgRsp holding a Response, all JCE, not encrypted (as the superapp_base stand-in does):
 * - Auth and Initialize: ret 0 with a ticket (Initialize also with this server's URL);
 * - GetSetting: ret 0, no settings;
 * - StatReport: ret 0; each record is kept as "type|record" (getReports);
 * - InvokeApi: ret 0 with the JSON given by answer(cmd, json) for its command, or ret -1.
 */
public class LocalAppStoreServer implements HttpHandler {
    private final HttpServer mServer;
    private final Map<Integer, String> mAnswers = new HashMap<Integer, String>();
    private final List<String> mReports = new ArrayList<String>();

    public LocalAppStoreServer() throws IOException {
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        mServer.createContext("/", this);
        mServer.start();
    }

    public String getUrl() {
        return "http://127.0.0.1:" + mServer.getAddress().getPort();
    }

    public void stop() {
        mServer.stop(0);
    }

    public synchronized void answer(int cmd, String json) {
        mAnswers.put(cmd, json);
    }

    public synchronized List<String> getReports() {
        return new ArrayList<String>(mReports);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        InputStream in = exchange.getRequestBody();
        byte[] body = in.readAllBytes();
        in.close();
        PkgReq pkg = (PkgReq) JceDecoder.decode(body, PkgReq.class);
        Request request = pkg == null ? null : (Request) JceDecoder.decode(pkg.body, Request.class);
        if (request == null) {
            exchange.sendResponseHeaders(400, -1);
            exchange.close();
            return;
        }
        HashMap<Integer, byte[]> rsps = new HashMap<Integer, byte[]>();
        for (Iterator it = request.mpReq.entrySet().iterator(); it.hasNext();) {
            Map.Entry e = (Map.Entry) it.next();
            int cmd = ((Integer) e.getKey()).intValue();
            rsps.put(cmd, ProtocolUtils.toBytes(answer(cmd, (byte[]) e.getValue())));
        }
        RspHead head = new RspHead();
        head.requestId = pkg.head.requestId;
        head.svrTimestamp = System.currentTimeMillis();
        byte[] out = ProtocolUtils.toBytes(new PkgRsp(new PkgRspHead(pkg.head.requestId),
                ProtocolUtils.toBytes(new Response(head, rsps))));
        exchange.sendResponseHeaders(200, out.length);
        OutputStream os = exchange.getResponseBody();
        os.write(out);
        os.close();
        exchange.close();
    }

    private synchronized JceStruct answer(int cmd, byte[] req) {
        switch (cmd) {
        case CMD._Auth:
            return new AuthRsp(0, new byte[] {1}, new byte[] {2}, 7);
        case CMD._Initialize:
            HashMap<Integer, String> urls = new HashMap<Integer, String>();
            urls.put(1, getUrl());
            return new InitializeRsp(0, urls, new byte[] {1}, new byte[] {2}, 7);
        case CMD._GetSetting:
            return new GetSettingRsp(0, new ArrayList());
        case CMD._StatReport:
            StatReportReq stat = (StatReportReq) JceDecoder.decode(req, StatReportReq.class);
            for (Object o : stat.data) {
                StatItem item = (StatItem) o;
                for (Object record : item.records) {
                    mReports.add(item.type + "|" + record);
                }
            }
            return new StatReportRsp();
        default:
            InvokeApiReq invoke = (InvokeApiReq) JceDecoder.decode(req, InvokeApiReq.class);
            String json = mAnswers.get(invoke.cmd);
            return new InvokeApiRsp(json == null ? -1 : 0, json == null ? "" : json);
        }
    }
}
