/*
 * Orders resolved activities by the value LoaderTask.firstInstallTimeOf returns, larger first.
 * Equal values or a null argument compare as 0. Example: values 500 for lhs and 300 for rhs give
 * -1, so the 500 entry comes first.
 */
package com.android.launcher2;

import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.Comparator;

    class ResolveInfoComparator implements Comparator<ResolveInfo> {
        final LoaderTask owner;

        ResolveInfoComparator(LoaderTask loaderTask) {
            owner = loaderTask;
        }

        @Override
        public int compare(ResolveInfo lhs, ResolveInfo rhs) {
            int order = 0;

            if (rhs != null && lhs != null) {
                PackageManager pm = owner.mContext.getPackageManager();

                long lhsTime = LoaderTask.firstInstallTimeOf(owner, pm, lhs);
                long rhsTime = LoaderTask.firstInstallTimeOf(owner, pm, rhs);

                if (lhsTime != rhsTime) {
                    if (lhsTime < rhsTime) {
                        order = 1;
                    } else {
                        order = -1;
                    }
                }
            }

            return order;
        }

    }
