/*
 * Resolves a resource id by type and name; Resources.getIdentifier returns 0 when nothing matches.
 */
package com.obtatec.amisystem.helper;

import android.content.Context;

/**
 * Looks up a resource id of the context's package by type and name.
 */
public class RResource {

    public static int getIDByNameFromR(Context context, String type, String name) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
