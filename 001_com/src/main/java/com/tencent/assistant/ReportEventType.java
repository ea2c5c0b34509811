/*
 * Enumerates report event kinds: show, hit, download and install outcomes, API invocation.
 */
package com.tencent.assistant;

public enum ReportEventType {
   TYPE_SHOW,
   TYPE_HIT,
   TYPE_DOWNLOADSTART,
   TYPE_DOWNLOADSUCC,
   TYPE_INSTALLSUCC,
   TYPE_DOWNLOADFAIL,
   TYPE_INSTALLFAIL,
   TYPE_APIINVOKE
}
