// Stand-in for the vendor upgrade SDK (com.obtatec.appupgrade.jar.IManager): a running job.
package com.obtatec.appupgrade.jar;

public interface IManager {
    void cancel();
}
