/*
 * Callback that receives the requests TimeoutQueue has just removed as expired.
 */
package com.tencent.assistant.protocol.scu;

import java.util.List;

public interface TimeoutListener {
	public void onTimeout(List expiredReqs);
}
