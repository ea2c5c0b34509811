/*
 * Every call builds a new ExternalThemeApplyManager for the given context.
 */
package com.obtatec.change.business.operator;

import android.content.Context;

public class ThemeApplyManagerFactory {
    
    public static IThemeApplyManager getOperator(Context context) {
        return new ExternalThemeApplyManager(context);
    }
}
