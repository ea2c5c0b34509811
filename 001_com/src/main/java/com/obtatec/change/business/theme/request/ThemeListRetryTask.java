/*
 * Runnable that calls the list entity's sendRequest, letting startLoading run it on the shared
 * executor.
 */
package com.obtatec.change.business.theme.request;

class ThemeListRetryTask implements Runnable {
	
	final ThemeListRequestEntity entity;
	
	ThemeListRetryTask(ThemeListRequestEntity entity) {
		this.entity = entity;
	}

	@Override
	public void run() {
		entity.sendRequest();
	}
	
}
