/*
 * Mutable record for one batch while it is queued. Its priority and sendTime set its order in
 * TimeoutQueue, and results starts as an empty list.
 */
package com.tencent.assistant.protocol.scu;

import com.tencent.assistant.protocol.PackageCodec;

import java.util.ArrayList;
import java.util.List;

public class PendingRequest
{
	public List items;
	public AuthResponseListener callback;
	public int priority = 0;
	public PackageCodec decoder;
	public long sendTime = 0;
	public  int commandId = 0;
	public boolean sent = false;
	public List results = new ArrayList();
	public PendingRequest()
	{
	}
}
