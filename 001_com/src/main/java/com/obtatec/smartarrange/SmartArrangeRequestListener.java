/*
 * Bridges the data-update check back to the preview callback: it posts message code 3 at start and
 * 4 at finish to the callback's handler, and after finishing it starts the load.
 */
package com.obtatec.smartarrange;

class SmartArrangeRequestListener implements AppsUpdateListener  {
      final  PreviewAnimationHelper helper;
      SmartArrangeRequestListener(PreviewAnimationHelper helper) {
       this.helper = helper;
      }

      @Override
    public void onUpdateStart() {
    	  helper.callback.getHandler().sendEmptyMessage(3);        
      }

      @Override
    public void onUpdateFinish() {
    	  helper.callback.getHandler().sendEmptyMessage(4);
    	  helper.callback.startLoad();
      }
}
