/*
 * Holds what one pending request needs when its reply arrives: type, delivery mode and data.
 */
package com.tencent.assistant.superapp;

import java.util.List;

class RequestContext {
    public int type;
    public boolean needsCallback;
    public List dataList;
    final RequestEngine engine;
    
    RequestContext(RequestEngine engine) {
        this.engine = engine;
    }
}
