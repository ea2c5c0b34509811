/*
 * Contract for deciding, by numeric command id, which commands are exempt.
 */
package com.tencent.assistant.protocol.env;

/**
 * Says which commands may go out again without waiting for a new auth ticket (RequestFilter).
 */
public interface CmdFilter {
	boolean accept(int cmdId);
}
