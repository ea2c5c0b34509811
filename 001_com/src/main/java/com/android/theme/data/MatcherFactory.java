/*
 * Builds the ordered list of AppMatcher instances for a device brand, passing the stored Context
 * only to DefaultAppMatcher.
 */
package com.android.theme.data;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class MatcherFactory {
	private Context mContext;

	public MatcherFactory(Context context) {
		mContext = context;
	}

        public List createMatchers(String brand, boolean isGiIcon) {
                List matchers = new ArrayList();

                // This is an exact, case-sensitive comparison with a fixed literal, so a null or
                // differently cased brand takes the else branch, which adds a brand-specific
                // TableMatcher. DefaultAppMatcher is added only when isGiIcon is true.
                if("gionee".equals(brand)) {
                        matchers.add(new BaseMatcher());
                        if (isGiIcon) {
                            matchers.add(new DefaultAppMatcher(mContext));
                        }
                        matchers.add(new LauncherMatcher());
                } else {
                        matchers.add(new BaseMatcher());
                        matchers.add(new TableMatcher(brand));
                        matchers.add(new LauncherMatcher());
                        matchers.add(new GalleryMatcher());
                        matchers.add(new ContactsMatcher());
                }

                return matchers;
        }

}
