/*
 * Sorts items by title with a collator for the default locale, without sort keys or upper-casing;
 * compare casts both arguments to ItemInfo.
 */
package com.android.launcher2;

import java.text.Collator;
import java.util.Comparator;

/**
 * The class is used to sort the list of applications.
 * 
 */
public class TitleCollatorComparator implements Comparator{

   private Collator collator;

   TitleCollatorComparator(){  
       collator = Collator.getInstance();  
   } 


   public final int compareTitles(ItemInfo lhs, ItemInfo rhs) {
       CharSequence s1 = lhs.title;
       CharSequence s2 = rhs.title;
       // Collator.compare(Object, Object) casts both arguments to String, so a title that is not a
       // String throws ClassCastException.
       return collator.compare(s1, s2);
   }

   public final int compare(Object o1 ,Object o2){
	   final ItemInfo lhs=(ItemInfo)o1;
	   final ItemInfo rhs=(ItemInfo)o2;
	   
	   return compareTitles(lhs, rhs);
   }

}
