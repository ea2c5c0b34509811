// Stand-in for the vendor upgrade SDK's com.obtatec.update.UpdateConfig (no registry serves it).
package com.obtatec.update;

public class UpdateConfig {
    /** Version check address: the system property upgrade.server points it at a local server. */
    public static String CHECK_URL = System.getProperty("upgrade.server", "http://localhost:8091") + "/check";
}
