/*
 * Receives query outcomes for PreviewGuideController. It turns a result map of category name to
 * package names into a map of category name to the matching AppViewEntry objects and hands that to
 * onArrangeDataLoaded. A null or empty map, or no data, shows a no-result message. Errors are
 * logged and an empty message is sent.
 */
package com.obtatec.smartarrange;

import com.android.launcher2.DebugLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

class SmartArrangeResultHandler implements SmartArrangeCallBack {
      final  PreviewGuideController manager;
      SmartArrangeResultHandler(PreviewGuideController manager) {
         this.manager = manager;
       }

      public void onStart() {
      }

      public void onNoData() {
          manager.callback.showMessage(R.string.smart_arrange_no_result);
      }

      @SuppressWarnings({"unchecked", "rawtypes" })
      public void onResult(final Map map) {
          HashMap result = new HashMap();
          if (map != null && !map.isEmpty()) {
              // Holds the controller's lock so arrangeApps cannot swap appInfos while it is being
              // matched.
              synchronized (manager.mLock) {
                  Iterator iterator = map.entrySet().iterator();
                  while (iterator.hasNext()) {
                      List appsForCategory = new ArrayList();
                      Map.Entry entry = (Map.Entry) iterator.next();
                      String categoryName = (String) entry.getKey();
                      List appNames = (List) entry.getValue();
                      // For each entry, the inner loop stops at the first equal name, so an entry
                      // is added once per category even if its name repeats; entries keep appInfos
                      // order. Example: appInfos [a,b,c] with names [c,a] gives [a,c].
                      for (AppViewEntry appViewEntry : (ArrayList<AppViewEntry>) manager.appInfos) {
                          String appName = appViewEntry.packageName;
                          Iterator iterator1 = appNames.iterator();
                          while (iterator1.hasNext()) {
                              String name = (String) iterator1.next();
                              if (appName.equals(name)) {
                                  appsForCategory.add(appViewEntry);
                                  break;
                              }

                          }
                      }

                      result.put(categoryName, appsForCategory);
                  }

                  manager.callback.onArrangeDataLoaded(result);
              }
          } else {
              manager.callback.showMessage(R.string.smart_arrange_no_result);
          }
      }

      public void onError(final String msg) {

           DebugLog.d("SmartArrangeManager", msg);
           manager.callback.sendMessageToHandler("");
    }
}
