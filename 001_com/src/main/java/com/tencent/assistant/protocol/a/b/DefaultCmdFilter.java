/*
 * Ticket-exemption policy that lets exactly two command ids through.
 */
package com.tencent.assistant.protocol.a.b;

import com.tencent.assistant.protocol.env.CmdFilter;
import com.tencent.assistant.protocol.jce.SuperAppSDK.CMD;

/**
 * The auth and initialize commands are what fetch a ticket, so only they skip the wait for one.
 */
class DefaultCmdFilter implements CmdFilter {

	@Override
	public boolean accept(int cmdId) {
		// Every other command id returns false and has to wait, including ids the enum does not
		// know.
		return cmdId == CMD._Auth || cmdId == CMD._Initialize;
	}
}
