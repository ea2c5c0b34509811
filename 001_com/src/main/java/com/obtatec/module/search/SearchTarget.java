package com.obtatec.module.search;

/**
 * One index entry as the matcher sees it: its label and pinyin key.
 */
public class SearchTarget {
  public String title;
  public String key;
}
