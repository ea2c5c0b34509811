package com.tencent.assistant.protocol.a.b;

import com.tencent.assistant.protocol.env.CmdFilter;
import com.tencent.assistant.protocol.env.ProviderBase;

/**
 * Default provider; loaded by class name from Environment2.
 */
public class c extends ProviderBase {

	@Override
	public CmdFilter getContextProvider() {
		// Returns a new DefaultCmdFilter on every call; nothing is cached.
		return new DefaultCmdFilter();
	}

}
