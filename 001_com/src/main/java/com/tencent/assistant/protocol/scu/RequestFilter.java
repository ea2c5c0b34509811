/*
 * Decides whether a batch is sent. The answer is true as soon as the context provider's filter
 * accepts the command id of any struct in the list. A null list or a null filter always gives
 * false.
 */
package com.tencent.assistant.protocol.scu;

import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.protocol.env.CmdFilter;
import com.tencent.assistant.protocol.env.Environment2;

import java.util.Iterator;
import java.util.List;

public class RequestFilter {
	CmdFilter ticketFilter;

	public RequestFilter() {
		ticketFilter = Environment2.getInstance().getContextProvider();
	}

	public boolean shouldSend(List reqs) {
		if (reqs == null)
			return false;
		if (ticketFilter != null) {
			Iterator iterator = reqs.iterator();
			while (iterator.hasNext()) {
				JceStruct req = (JceStruct) iterator.next();
				if (ticketFilter.accept(RequestCodec.getCmdId(req))) {
					return true;
				}
			}
		}
		return false;
	}

}
