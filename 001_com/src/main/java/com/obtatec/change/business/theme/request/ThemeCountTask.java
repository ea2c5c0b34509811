/*
 * Runs on the shared executor. It builds the counts URL from the theme id and the entity's
 * BiDataWrapper, sets it on the entity's RequestParams, and issues the GET whose callback reaches
 * the entity.
 */
package com.obtatec.change.business.theme.request;

import com.obtatec.change.framework.util.LogUtil2;

class ThemeCountTask implements Runnable {
	
	final ThemeCountRequestEntity entity; 
	
	ThemeCountTask(ThemeCountRequestEntity entity) {
		this.entity = entity;
	}

	@Override
	public void run() {
		String param = entity.urlBuilder.getIdWithBiUrl(entity.themeId, entity.wrapper);
		String url = BaseRequestEntity.BASE_URL
				+ BaseRequestEntity.COUNTS_PATH + param;
		LogUtil2.logDebug(ThemeCountRequestEntity.TAG, "sendRequest url=" + url);
		entity.httpRequest.mUrl = url;

		entity.httpTask.execGet();
	}
	
}
