/*
 * Converts between lists of request structs and one transport Request, and maps a transport
 * Response back onto PackItem results, one per request. buildRequest keys each struct's serialized
 * bytes by its command id. buildResponses wraps the original structs with a shared error code. If
 * the response map is empty it marks them -841; otherwise it decodes each struct against the
 * response bytes. All methods are static and keep no state.
 */
package com.tencent.assistant.protocol.scu;

import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.protocol.JcePackageCodec;
import com.tencent.assistant.protocol.PackageCodec;
import com.tencent.assistant.protocol.ProtocolUtils;
import com.tencent.assistant.protocol.jce.SuperAppSDK.ReqHead;
import com.tencent.assistant.protocol.jce.SuperAppSDK.Request;
import com.tencent.assistant.protocol.jce.SuperAppSDK.Response;
import com.tencent.assistant.util.SdkLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class RequestCodec {
	public RequestCodec() {
	}

	public static int getCmdId(JceStruct request) {
		return ProtocolUtils.getCmdId(request);
	}

	/**
	 * Returns null for a null or empty list. A null response leaves every item with the passed
	 * errorCode and no response.
	 */
	public static List buildResponses(int errorCode, List requests,
			Response response, PackageCodec codec) {
		if (requests == null || requests.size() == 0) {
			return null;
		}
		List result = wrapRequests(errorCode, requests);
		if (response != null) {
			if (response.mpRsp == null || response.mpRsp.isEmpty()) {
				for (PackItem item : (List<PackItem>) result) {
					// Only items that have not already failed get -841, so an incoming nonzero
					// errorCode is kept.
					if (item.errorCode == 0)
						item.errorCode = -841;
				}
			} else {
				result = matchResponses(result, response.mpRsp, codec);
			}
		}
		return result;
	}

	private static List matchResponses(List requests, Map responses,
			PackageCodec codec) {
		if (requests != null && requests.size() != 0 && responses != null
				&& !responses.isEmpty()) {
			if ((codec == null))
				codec = JcePackageCodec.getInstance();
			for (int i = 0; i < requests.size(); i++) {
				PackItem packItem = (PackItem) requests.get(i);
				JceStruct request = packItem.request;
				if (request == null) {
					continue;
				}
				// Response entries are tried in map order until the codec decodes one for this
				// request; the first non-null decode wins.
				for (Iterator iterator = responses.keySet().iterator(); iterator
						.hasNext();) {
					Integer cmdId = (Integer) iterator.next();
					byte responseBytes[] = (byte[]) responses.get(cmdId);
					SdkLog.logDebug("superapp_common", "response.size = "
							+ responseBytes.length);
					JceStruct resp = codec.decode(request, responseBytes);
					// -841 is set inside the loop only when the last entry also fails to decode.
					if (resp == null && packItem.errorCode == 0
							&& !iterator.hasNext())
						packItem.errorCode = -841;
					packItem.response = resp;
					if (null != packItem.response)
						break;
				}

				// Covers a request whose loop ended without a decode; a nonzero code set earlier
				// is left alone.
				if (packItem.response == null && packItem.errorCode == 0)
					packItem.errorCode = -841;
			}
		}
		return requests;
	}

	public static Request buildRequest(int transportCmd, List requests) {
		Request request = null;
		if (requests == null || requests.size() == 0)
			return request;
		Map reqMap = new HashMap();
		for (int i = 0; i < requests.size(); i++) {
			JceStruct req = (JceStruct) requests.get(i);
			int cmdId = getCmdId(req);
			byte reqBytes[] = ProtocolUtils.toBytes(req);
			// Two structs with the same command id share one key, so the later struct's bytes
			// replace the earlier one's.
			reqMap.put(cmdId, reqBytes);
		}

		request = new Request();
		request.head = new ReqHead();
		request.mpReq = reqMap;
		return request;
	}

	private static List wrapRequests(int errorCode, List reqs) {
		List wraps = new ArrayList();
		if (reqs == null || reqs.size() == 0)
			return wraps;
		for (int i = 0; i < reqs.size(); i++) {
			PackItem packItem = new PackItem();
			packItem.request = (JceStruct) reqs.get(i);
			packItem.errorCode = errorCode;
			wraps.add(packItem);
		}

		return wraps;
	}
}
