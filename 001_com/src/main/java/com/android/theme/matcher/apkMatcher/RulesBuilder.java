/*
 * Builds the ordered list of IMatcher rules for a ROM type. When romType equals the lowercase
 * literal, the list holds the core matcher, then the type matcher (only when isV3Launcher is set),
 * then the exact matcher. Any other ROM type gets core, special, exact, action and keyword
 * matchers, in that order.
 */
package com.android.theme.matcher.apkMatcher;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class RulesBuilder {
	
	private Context context;
	public RulesBuilder(Context context) {
		this.context = context;
	}
	
	public List<IMatcher> build(String romType, boolean isV3Launcher) {
		List<IMatcher> matcherRules = new ArrayList<IMatcher>();
		// The comparison is exact and case-sensitive, and MatcherUtils.getRomType supplies a
		// lowercased brand to match it.
		if ("gionee".equals(romType)) {
			matcherRules.add(new CoreAppMatcher());
			if (isV3Launcher) {
				matcherRules.add(new TypeMatcher(context));
			}
			matcherRules.add(new ExactlyMatcher());
		} else {
			matcherRules.add(new CoreAppMatcher());
			matcherRules.add(new SpecialMatcher(romType));
			matcherRules.add(new ExactlyMatcher());
			matcherRules.add(new ActionMatcher());
			matcherRules.add(new KeywordMatcher());
		}
		
		return matcherRules;
	}

}
