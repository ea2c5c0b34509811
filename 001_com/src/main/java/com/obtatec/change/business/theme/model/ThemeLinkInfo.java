/*
 * Holds a name with a url and has no other behaviour.
 */
package com.obtatec.change.business.theme.model;

public class ThemeLinkInfo {
    public String name;
    public String url;
}
