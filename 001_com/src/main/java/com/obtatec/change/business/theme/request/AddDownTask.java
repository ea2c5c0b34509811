/*
 * Runs on the shared executor, building the add-down URL from the entity's theme id and issuing a
 * GET through the entity's request task.
 */
package com.obtatec.change.business.theme.request;

import com.obtatec.change.framework.util.LogUtil2;

class AddDownTask implements Runnable {
	
	final ThemeAddDownRequestEntity entity;
	
	AddDownTask(ThemeAddDownRequestEntity entity) {
		this.entity = entity;
	}

	@Override
	public void run() {
		String param = entity.urlBuilder.getIdQuery(entity.themeId);
		String url = BaseRequestEntity.BASE_URL
				+ BaseRequestEntity.ADD_DOWN_PATH + param;
		LogUtil2.logDebug("ThemeAddDownRequestEntity", "sendRequest url=" + url);
		// Set before execGet, on the RequestParams that the entity's httpTask was built with.
		entity.httpRequest.mUrl = url;

		entity.httpTask.execGet();
	}
}
