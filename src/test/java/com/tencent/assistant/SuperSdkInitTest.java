package com.tencent.assistant;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.tencent.assistant.protocol.ProtocolUtils;
import com.tencent.assistant.protocol.jce.SuperAppSDK.CMD;
import com.tencent.assistant.protocol.jce.SuperAppSDK.InitializeRsp;
import com.tencent.assistant.protocol.jce.SuperAppSDK.PkgReq;
import com.tencent.assistant.protocol.jce.SuperAppSDK.PkgRsp;
import com.tencent.assistant.protocol.jce.SuperAppSDK.PkgRspHead;
import com.tencent.assistant.protocol.jce.SuperAppSDK.Request;
import com.tencent.assistant.protocol.jce.SuperAppSDK.Response;
import com.tencent.assistant.protocol.jce.SuperAppSDK.RspHead;
import com.tencent.assistant.supersdk.APIInitCallback;
import com.tencent.assistant.supersdk.APISDK;
import com.tencent.assistant.util.JceDecoder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.HashMap;

/** initSDK sends the Initialize command to a stand-in app-store server on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SuperSdkInitTest {
    private final int[] result = {Integer.MIN_VALUE};
    private volatile int seenCmd = -1;

    @Test
    public void initSdkTalksToLocalServer() throws Exception {
        final ServerSocket server = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"));
        server.setSoTimeout(10000);
        ServerUrls.defaultServerUrl = "http://127.0.0.1:" + server.getLocalPort();
        Thread t = new Thread() {
            public void run() {
                try {
                    Socket s = server.accept();
                    answer(s);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        t.start();
        try {
            APISDK.getInstance().initSDK(RuntimeEnvironment.getApplication(), "key", "mode", new APIInitCallback() {
                public void onInitFinished(int code) {
                    result[0] = code;
                }
            });
            long end = System.currentTimeMillis() + 15000;
            while (result[0] == Integer.MIN_VALUE && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
        } finally {
            server.close();
        }
        assertEquals(CMD._Initialize, seenCmd);
        assertEquals(0, result[0]);
    }

    private void answer(Socket s) throws Exception {
        DataInputStream in = new DataInputStream(s.getInputStream());
        int length = 0;
        String line;
        while (!(line = readLine(in)).isEmpty()) {
            if (line.toLowerCase().startsWith("content-length:")) {
                length = Integer.parseInt(line.substring(15).trim());
            }
        }
        byte[] body = new byte[length];
        in.readFully(body);
        PkgReq pkg = (PkgReq) JceDecoder.decode(body, PkgReq.class);
        Request request = (Request) JceDecoder.decode(pkg.body, Request.class);
        seenCmd = ((Integer) request.mpReq.keySet().iterator().next()).intValue();

        HashMap<Integer, String> urls = new HashMap<Integer, String>();
        urls.put(1, "http://127.0.0.1/");
        HashMap<Integer, byte[]> rsps = new HashMap<Integer, byte[]>();
        rsps.put(seenCmd, ProtocolUtils.toBytes(new InitializeRsp(0, urls, new byte[]{1}, new byte[]{2}, 7)));
        RspHead head = new RspHead();
        head.requestId = pkg.head.requestId;
        head.svrTimestamp = System.currentTimeMillis();
        byte[] out = ProtocolUtils.toBytes(new PkgRsp(new PkgRspHead(pkg.head.requestId),
                ProtocolUtils.toBytes(new Response(head, rsps))));
        OutputStream os = s.getOutputStream();
        os.write(("HTTP/1.1 200 OK\r\nContent-Length: " + out.length + "\r\nConnection: close\r\n\r\n").getBytes("US-ASCII"));
        os.write(out);
        os.flush();
        s.close();
    }

    private static String readLine(DataInputStream in) throws Exception {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) != -1 && c != '\n') {
            if (c != '\r') {
                b.write(c);
            }
        }
        return b.toString("US-ASCII");
    }
}
