/*
 * Builds and sends one subject request for its owning ThemeSubjectRequestEntity, reading the
 * subject id and URL builder from that owner and writing the final URL into the owner's shared
 * request before starting the GET.
 */
package com.obtatec.change.business.theme.request;

import com.obtatec.change.framework.network.BiDataWrapper;
import com.obtatec.change.framework.util.LogUtil2;

class SubjectRequestTask implements Runnable{
    final ThemeSubjectRequestEntity owner;
    SubjectRequestTask(ThemeSubjectRequestEntity owner){
        this.owner = owner;
    }
    @Override
    public void run() {
        BiDataWrapper biDataWrapper = new BiDataWrapper(BiDataWrapper.BIRequestType.theme_subject,
                BiDataWrapper.BIRequestProduct.theme, BiDataWrapper.BIRequestAction.browse, BiDataWrapper.BIRequestPage.list);
        // mSubjectId is set as the wrapper's type detail, while mSubjectIdText is what the URL
        // builder turns into parameters.
        biDataWrapper.setTypeDetail(owner.mSubjectId);
        String urlParams = owner.urlBuilder.getIdWithBiUrl(owner.mSubjectIdText, biDataWrapper);
        // The URL has to be on owner.httpRequest before httpTask.execGet() below runs.
        owner.httpRequest.mUrl = BaseRequestEntity.BASE_URL + "/subjectserver" + urlParams;
        LogUtil2.logDebug(ThemeSubjectRequestEntity.TAG, "sendRequest url=" + owner.httpRequest.mUrl);
        owner.httpTask.execGet();
    }
}
