/*
 * Refreshes the launcher after smart-arrange data changes. It arranges if needed, updates the
 * weather helper, and updates view states when the feature helper is missing or not ready.
 */
package com.android.launcher2;

class SmartArrangeRefreshRunnable implements Runnable {
            final SmartArrangeListener parent;

            SmartArrangeRefreshRunnable(SmartArrangeListener parent) {
                this.parent = parent;
            }
            @Override
            public void run(){
                parent.launcher.autoArrangeIfNeeded();
                parent.launcher.updateWeatherHelper();
                // Short-circuit evaluation keeps isReady from being called on a null helper.
                if (parent.launcher.mFeatureHelper == null || !parent.launcher.mFeatureHelper.isReady()) {
                    parent.launcher.updateViewStates();
                }
            }
        }
