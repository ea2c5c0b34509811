/*
 * Supplies the default protocol environment that Environment2 loads reflectively and delegates to
 * for the network type, HTTP client, network info and request header data. Network facts come from
 * NetworkDetector and device and app facts from SuperAppInfo. The single HTTP client is created on
 * the first request and then reused.
 */
package com.tencent.assistant.protocol.a.b;

import com.tencent.assistant.AppContext;
import com.tencent.assistant.SuperAppInfo;
import com.tencent.assistant.network2.NetworkDetector;
import com.tencent.assistant.network2.NetworkState;
import com.tencent.assistant.protocol.HttpClientUtils;
import com.tencent.assistant.protocol.env.ProtocolEnvironment;
import com.tencent.assistant.protocol.env.model.EnvHeaderInfo;
import com.tencent.assistant.protocol.env.model.EnvNetInfo;
import com.tencent.assistant.protocol.jce.SuperAppSDK.NetInfo;
import com.tencent.assistant.protocol.jce.SuperAppSDK.RspHead;
import com.tencent.assistant.util.SdkLog;
import com.tencent.assistant.util.ValueUtils;

import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Default protocol environment; loaded by class name from Environment2.
 */
public class b extends ProtocolEnvironment {
	/**
	 * Created lazily under this object's lock in getHttpClient and then shared by every later
	 * caller.
	 */
	private DefaultHttpClient httpClient;

	@Override
	public int getNetworkType() {
		// The checks run in order, so Wi-Fi wins over the carrier checks;
		// Environment2.getTimeoutMillis maps 1 to 15 s, 2 to 30 s, and 3 or -1 to 45 s.
		if (NetworkDetector.isWifi())
			return 1;
		else if (NetworkDetector.isTelecomNet())
			return 2;
		else if (NetworkDetector.isCmOrUniNet())
			return 3;

		return -1;
	}

	@Override
	public synchronized DefaultHttpClient getHttpClient() {
		if( this.httpClient == null ) {
			this.httpClient = HttpClientUtils.createHttpClient();
		}
		
		return this.httpClient;
	}

	@Override
	public EnvNetInfo getNetInfo() {
		NetworkState state = NetworkDetector.getNetworkState();

		NetInfo netInfo = new NetInfo();
		netInfo.netType = ValueUtils.unboxOrZero(state.networkType.getValue());
		netInfo.wifiBssid = ValueUtils.emptyIfNull(state.bssid);
		netInfo.wifiSsid = ValueUtils.emptyIfNull(state.ssid);
		
		EnvNetInfo envNetInfo = new EnvNetInfo();
		envNetInfo.netInfo = netInfo;
		{
			// The server address is logged under the APILOG tag each time net info is built.
			String addr = AppContext.getInstance().getServerAddress();
			envNetInfo.serverAddress = addr;
			SdkLog.logInfo("APILOG", ">>getProtocolNetInfo getServerAdress = "+ addr);
		}
		{
			String addr = null;
			envNetInfo.clientAddress = ValueUtils.emptyIfNull(addr);
		}

		return envNetInfo;
	}

	@Override
	public EnvHeaderInfo getHeaderInfo() {
		// Fills only the device, SDK, host app and ROM fields; netInfo, the two times and
		// statusCode keep their null or zero defaults.
		EnvHeaderInfo envHeaderInfo = new EnvHeaderInfo();
		envHeaderInfo.deviceInfo = SuperAppInfo.buildDeviceInfo();
		envHeaderInfo.sdkInfo = SuperAppInfo.buildSdkInfo();
		envHeaderInfo.hostAppInfo = SuperAppInfo.buildHostAppInfo();
		envHeaderInfo.romInfo = SuperAppInfo.buildRomInfo();
		return envHeaderInfo;
	}

	@Override
	public void onRspHeadUpdate(RspHead rspHead) {
		// do nothing
	}

	@Override
	public String getServerTag() {
		return "";
	}
}
