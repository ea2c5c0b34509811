/*
 * Callbacks a query reports to: start, no data, a result map, or an error message.
 */
package com.obtatec.smartarrange;

import java.util.Map;

public interface SmartArrangeCallBack {
    public void onStart();

    public void onNoData();

    public void onResult(final Map map);

    public void onError(final String msg);
}
