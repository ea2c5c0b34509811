/*
 * Writes protocol structs with ProtocolUtils.toBytes, reads them back with JceDecoder.decode and
 * checks every field. The values pick edge cases: a negative ret, a map key above 65535 paired
 * with an empty value, and a 300-byte array. They also include 1 << 20, a record holding
 * Long.MAX_VALUE, a long non-ASCII string and a type of 129, just past the signed-byte range.
 */
package com.tencent.assistant;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.tencent.assistant.protocol.ProtocolUtils;
import com.tencent.assistant.protocol.jce.SuperAppSDK.InitializeRsp;
import com.tencent.assistant.protocol.jce.SuperAppSDK.StatItem;
import com.tencent.assistant.protocol.jce.SuperAppSDK.StatReportReq;
import com.tencent.assistant.util.JceDecoder;

import org.junit.Test;

import java.util.ArrayList;
import java.util.HashMap;

/** The protocol's structs through the JCE stand-in: what is written reads back the same. */
public class JceStructTest {

    @Test
    public void structsRoundTrip() {
        HashMap<Integer, String> urls = new HashMap<Integer, String>();
        urls.put(1, "http://127.0.0.1/list");
        urls.put(70000, "");
        InitializeRsp rsp = new InitializeRsp(-3, urls, new byte[]{1, -2, 3}, new byte[300], 1 << 20);
        InitializeRsp back = (InitializeRsp) JceDecoder.decode(ProtocolUtils.toBytes(rsp), InitializeRsp.class);
        assertEquals(-3, back.ret);
        assertEquals(urls, back.mpUrls);
        assertArrayEquals(rsp.ST, back.ST);
        assertArrayEquals(rsp.skey, back.skey);
        assertEquals(1 << 20, back.randNum);

        ArrayList<String> records = new ArrayList<String>();
        records.add("a|" + Long.MAX_VALUE);
        // new char[400] is all '\0', and replacing each one gives 400 copies of U+4E2D, a
        // non-ASCII string well over 255 characters.
        records.add(new String(new char[400]).replace('\0', '\u4e2d'));
        StatReportReq req = new StatReportReq();
        req.data = new ArrayList();
        req.data.add(new StatItem(129, records));
        StatReportReq req2 = (StatReportReq) JceDecoder.decode(ProtocolUtils.toBytes(req), StatReportReq.class);
        StatItem item = (StatItem) req2.data.get(0);
        assertEquals(129, item.type);
        assertEquals(records, item.records);
    }

    @Test
    public void missingRequiredFieldFailsDecode() {
        StatItem item = new StatItem(5, null);
        // A StatItem with null records must decode to null: decode reports the missing required
        // field by its return value, not by throwing.
        assertNull(JceDecoder.decode(ProtocolUtils.toBytes(item), StatItem.class));
    }
}
