/*
 * Declares the network-facing operations that Environment2 delegates to: the network type code,
 * HTTP client, network and header info, the response-header hook and the server tag.
 */
package com.tencent.assistant.protocol.env;

import com.tencent.assistant.protocol.env.model.EnvHeaderInfo;
import com.tencent.assistant.protocol.env.model.EnvNetInfo;
import com.tencent.assistant.protocol.jce.SuperAppSDK.RspHead;

import org.apache.http.impl.client.DefaultHttpClient;

/**
 * 协议环境依赖
 * 
 */
public abstract class ProtocolEnvironment {
	public abstract int getNetworkType();

	public abstract DefaultHttpClient getHttpClient();
	
	public abstract EnvNetInfo getNetInfo();
	
	public abstract EnvHeaderInfo getHeaderInfo();
	
	public abstract void onRspHeadUpdate(RspHead rspHead);
	
	public abstract String getServerTag();
}
