/*
 * Callback pair signalling the start and end of a data update.
 */
package com.obtatec.smartarrange;

public interface SmartArrangeUpdateDataCallBack
{
    public void startUpdateData();
    
    public void finishUpdateData();
}
