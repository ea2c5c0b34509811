/*
 * Runnable that, unless AuthManager reports certification succeeded, has the manager drain its
 * pending requests with code -874.
 */
package com.tencent.assistant.protocol.scu;

class ConnectCheckTask implements Runnable {
	final RequestSecurityManager listener;
	
	ConnectCheckTask(RequestSecurityManager listener)
	{
		this.listener = listener;
	}
	@Override
	public void run() {
		if(!AuthManager.getInstance().isCertSuccess())
		{
			this.listener.drainPending(-874);
		}
	}

}
