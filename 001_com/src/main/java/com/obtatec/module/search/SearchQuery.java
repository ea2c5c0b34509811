/*
 * Result of parseQuery: raw text, compiled pattern, blank flag and substring-match flag.
 */
package com.obtatec.module.search;

import java.util.regex.Pattern;

public class SearchQuery {
  public String text;
  public Pattern pattern;
  public boolean empty;
  public boolean wildcard;
}
