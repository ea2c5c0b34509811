package com.android.launcher2;

import java.text.Collator;
import java.util.Comparator;

class AppNameComparator implements Comparator {
  final Collator collator;
  final AppsCustomizeIndex owner;

  AppNameComparator(AppsCustomizeIndex index, Collator collator) {
    this.owner = index;
    this.collator = collator;
  }

  public int compare(Object first, Object second) {
    return this.compare(((String) first), ((String) second));
  }

  /**
   * Names that start with a letter sort before those that don't. When both or neither start with a
   * letter, the collator decides.
   */
  public final int compare(String start, String end) {
	  return GnUtils.startsWithLetter(start) && !GnUtils.startsWithLetter(end) ? -1 : (GnUtils.startsWithLetter(start) || !GnUtils.startsWithLetter(end) ? this.collator.compare(start, end) : 1);
  }
}
