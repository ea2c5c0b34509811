/*
 * Holds the SuperAppSDK structs and timing data for a request header; each field starts null or
 * zero, and the default environment fills only the device, SDK, host app and ROM info.
 */
package com.tencent.assistant.protocol.env.model;

import com.tencent.assistant.protocol.jce.SuperAppSDK.DeviceInfo;
import com.tencent.assistant.protocol.jce.SuperAppSDK.HostAppInfo;
import com.tencent.assistant.protocol.jce.SuperAppSDK.NetInfo;
import com.tencent.assistant.protocol.jce.SuperAppSDK.ROMInfo;
import com.tencent.assistant.protocol.jce.SuperAppSDK.SDKInfo;

public class EnvHeaderInfo {
	public SDKInfo sdkInfo = null;
	public HostAppInfo hostAppInfo = null;
	public DeviceInfo deviceInfo = null;
	public ROMInfo romInfo = null;
	public NetInfo netInfo = null;
	public long requestTime = 0;
	public long responseTime = 0;
	public int statusCode = 0; // 返回码
}
