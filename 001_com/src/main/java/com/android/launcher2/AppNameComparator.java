/*
 * Compares name strings so that names for which GnUtils.startsWithLetter holds come before all
 * others; when both or neither qualify, the supplied Collator decides.
 */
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

  public final int compare(String first, String second) {
	  // A qualifying first name gives -1 against a non-qualifying second name, and the reverse
	  // order gives 1.
	  return GnUtils.startsWithLetter(first) && !GnUtils.startsWithLetter(second) ? -1 : (GnUtils.startsWithLetter(first) || !GnUtils.startsWithLetter(second) ? this.collator.compare(first, second) : 1);
  }
}
