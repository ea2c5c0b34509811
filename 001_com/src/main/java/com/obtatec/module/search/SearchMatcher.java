/*
 * Turns typed text into a case-insensitive regex and tests app entries against it. parseQuery
 * marks blank input as empty. Otherwise compilePattern tokenizes the text with HanziToPinyin. If
 * any token is of PINYIN type, the query is flagged wildcard and matched as a plain substring of
 * the label. If not, every character becomes a step in a lazy-gap regex that must match the whole
 * pinyin key. The escape table is static state: init fills it, also at class load, and clear drops
 * it, so init must run again after clear.
 */
package com.obtatec.module.search;

import com.android.launcher2.settings.HanziToPinyin;
import com.android.launcher2.settings.HanziToPinyin.Token;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class SearchMatcher {
  /**
   * Escape table keyed by single characters; clear sets it to null and init rebuilds it.
   */
  private static HashMap sPinyinEscapes;

  static {
    // Fills the table when the class is first used, so queries work before any explicit init.
    init();
  }
  
  public static Pattern compilePattern(String pattern, SearchQuery result) {
    HashMap map = sPinyinEscapes;
    StringBuilder temp = new StringBuilder();
    // The leading .*? and the one after each character let the characters sit anywhere in the key,
    // as long as they keep their order.
    temp.append(".*?");
    HanziToPinyin converter = HanziToPinyin.getInstance();
    ArrayList tokens = converter.get(pattern);
    Iterator iterator = tokens.iterator();
    
    while (iterator.hasNext()) {
      HanziToPinyin.Token reading = (HanziToPinyin.Token) iterator.next();
      // PINYIN tokens are appended unescaped and switch the query to title substring matching.
      if (reading.mType == HanziToPinyin.Token.PINYIN) {
        result.wildcard = true;
        temp.append(reading.mTarget + ".*?");
      } else {
        // Escape regex metacharacters one character at a time
        String text = reading.mTarget;
        int i = text.length();
        int j = 0;
        // Example: a non-pinyin token qq yields .*?q.*?q.*?, which matches the whole key qqmusic;
        // a dot is added as an escaped dot and so only matches itself.
        while (j < i) {
          String chinese = Character.toString(text.charAt(j));
          String comp = (String) map.get(chinese);
          if (comp == null) {
            comp = chinese;
          }
          temp.append(comp + ".*?");
          j++;
        }
      }
    }
    
    String patternstr = temp.toString();
    Pattern patternresult;
    try {
      // CASE_INSENSITIVE lets query and key differ in letter case. A pattern that still fails to
      // compile gives null, and every match then fails.
      patternresult = Pattern.compile(patternstr, Pattern.CASE_INSENSITIVE);
    } catch (PatternSyntaxException e) {
      patternresult = null;
    }
    return patternresult;
  }
  
  public static boolean matchesTarget(SearchQuery query, SearchTarget target) {
    boolean flag = false;
    // Even the substring path needs a non-null pattern, so a query whose regex failed to compile
    // matches nothing.
    if (!query.empty && query.pattern != null && target.title != null) {
      if (query.wildcard) {
        // All whitespace is removed from the raw query. The rest must then appear as an exact,
        // case-sensitive substring of the label; the key is not consulted.
        String text = query.text.replaceAll("\\s*","");
        if (target.title.indexOf(text) != -1) {
          flag = true;
        }
      } else {
        // Otherwise the regex must match the whole pinyin key.
        flag = matchesText(query, target.key);
      }
    }
    return flag;
  }
  
  public static boolean matchesText(SearchQuery query, String target) {
    boolean result = false;
    if (!query.empty && query.pattern != null) {
      // matches() requires the entire target, which the lazy wildcards at both ends allow.
      result = query.pattern.matcher(target).matches();
    }
    return result;
  }
  
  public static void clear() {
    sPinyinEscapes = null;
  }
  
  public static void init() {
    sPinyinEscapes = new HashMap();
    HashMap hashmap = sPinyinEscapes;
    hashmap.put(".", "\\.");
    hashmap.put("*", "\\*");
    hashmap.put("^", "\\^");
    hashmap.put("$", "\\$");
    hashmap.put("]", "\\]");
    hashmap.put("[", "\\[");
    hashmap.put("(", "\\(");
    hashmap.put(")", "\\)");
    hashmap.put("}", "\\}");
    hashmap.put("{", "\\{");
    hashmap.put("|", "\\|");
    hashmap.put("\\", "\\\\");
    hashmap.put("+", "\\+");
  }
  
  public static String toPinyin(String title) {
    String result;
    if (title == null) {
      result = "";
    } else {
      // Token targets are joined with no separators between them.
      ArrayList tokens = HanziToPinyin.getInstance().get(title);
      StringBuilder build = new StringBuilder();
      Iterator iterator = tokens.iterator();
      while (iterator.hasNext()) {
        HanziToPinyin.Token token = (HanziToPinyin.Token) iterator.next();
        build.append(token.mTarget);
      }
      result = build.toString();
    }
    return result;
  }
  
  public static SearchQuery parseQuery(String query) {
    SearchQuery result = new SearchQuery();
    result.text = query;
    if (query != null) { 
      // Blank input, such as an empty string or only spaces and line breaks, is marked empty and
      // gets no pattern. A null query gets neither flag nor pattern. Both cases match nothing.
      if (query.replaceAll("\\s*|[\n\r]*", "").equals("")) {
      	result.empty = true;
      } else {
        result.pattern = compilePattern(query, result);
      }
    }
    return result;
  }
}
