// Stand-in for the vendor upgrade SDK (com.obtatec.appupgrade.jar.IVersionInfo): the version found by a check.
package com.obtatec.appupgrade.jar;

public interface IVersionInfo {
    String getNewVersionNum();

    String getReleaseNote();

    String getReleaseNoteForHtml();
}
