/*
 * Keeps a static list of name strings, filled once when the class loads, next to a log entry point
 * that takes a tag and a message.
 */
package com.tencent.assistant.protocol;

import java.util.ArrayList;

public class DebugLog
{
  private static ArrayList reservedNames = new ArrayList();

  static
  {
    reservedNames.add("clearTimeOutRequests");
    reservedNames.add("AuthState");
    reservedNames.add("Auth");
    reservedNames.add("BaseModuleEngine");
    reservedNames.add("AppSecurityManager");
    reservedNames.add("AppCertificateState");
    reservedNames.add("NetWorkTask");
    reservedNames.add("Environment");
    reservedNames.add("ProtocolSecurityManager");
    reservedNames.add("ProtocolSecurityPackage");
    reservedNames.add("ProtocolPackage");
    reservedNames.add("Alden");
    reservedNames.add("bobchen");
  }

  /**
   * The body is empty, so a call returns at once and writes nothing.
   */
  public static void log(String tag, String msg)
  {
  }
}
