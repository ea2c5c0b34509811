package com.obtatec.liveview;

/**
 * One <tag> entry from the live app list XML.
 */
public class LiveAppEntry {
    // the property of application in xml
    public String packageName;
    public String className;
    public String value;
}
