/*
 * Declares Action, a one-method callback that receives an ActionParam.
 */
package com.android.launcher2;

public class TouchAction {
    public interface Action{
        void execute(ActionParam param);
    }
}
