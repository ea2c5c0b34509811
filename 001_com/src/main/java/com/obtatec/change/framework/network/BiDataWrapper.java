/*
 * Carries BI tagging values for a request and renders them as a query fragment through toString,
 * which the URL builders append after the common params. Every field except typeDetail is fixed at
 * construction; setTypeDetail may be called any time before the string is built.
 */
package com.obtatec.change.framework.network;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class BiDataWrapper {

    private BIRequestType requestType = BIRequestType.type_none;
    private BIRequestProduct requestProduct = BIRequestProduct.none;
    private BIRequestAction requestAction = BIRequestAction.none;
    private BIRequestPage requestPage = BIRequestPage.none;
    private String typeDetail = null;

    public BiDataWrapper(BIRequestType requestType, BIRequestProduct requestProduct, BIRequestAction requestAction,
            BIRequestPage requestPage) {
        this.requestType = requestType;
        this.requestProduct = requestProduct;
        this.requestAction = requestAction;
        this.requestPage = requestPage;
    }

    /**
     * Only the two category types and the two subject types carry a detail, and only when one has
     * been set.
     */
    private boolean hasTypeDetail() {
        return (requestType == BIRequestType.theme_category || requestType == BIRequestType.theme_subject || requestType == BIRequestType.wp_subject || requestType == BIRequestType.wp_category)
                && typeDetail != null;
    }

    public void setTypeDetail(String typeDetail) {
        this.typeDetail = typeDetail;
    }

    /**
     * Enum constants are written by name, so renaming one changes the value sent. Example:
     * wp_category, wallperper, browse and list with detail "a b" give
     * "&bi_type=wp_category&bi_type_detail=a+b&bi_product=wallperper&bi_action=browse&bi_page=list".
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("&").append("bi_type").append("=").append(requestType);
        if (hasTypeDetail()) {
            String encodedTypeDetail = null;
            try {
                encodedTypeDetail = URLEncoder.encode(typeDetail, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                // UTF-8 is a charset every Java platform must support, so this fallback to the raw
                // text is not expected to run.
                encodedTypeDetail = typeDetail;
            }
            builder.append("&").append("bi_type_detail").append("=").append(encodedTypeDetail);
        }
        builder.append("&").append("bi_product").append("=").append(requestProduct).append("&").append("bi_action")
                .append("=").append(requestAction).append("&").append("bi_page").append("=").append(requestPage);
        return builder.toString();
    }

    public enum BIRequestAction {
        browse, download, none;
    }

    public enum BIRequestPage {
        list, detail, none;
    }

    public enum BIRequestProduct {
        theme, wallperper, livewallperper, none;
    }

    public enum BIRequestType {
        theme_new, theme_super, theme_hot, theme_category, theme_subject, wp_super, wp_hot, wp_category, wp_subject, wp_live, type_none;
    }

}
