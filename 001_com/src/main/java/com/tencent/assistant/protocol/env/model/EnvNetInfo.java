/*
 * Holds the client and server addresses together with the JCE network info.
 */
package com.tencent.assistant.protocol.env.model;

import com.tencent.assistant.protocol.jce.SuperAppSDK.NetInfo;

public class EnvNetInfo {
	public String clientAddress;
	public String serverAddress;
	public NetInfo netInfo;
}
