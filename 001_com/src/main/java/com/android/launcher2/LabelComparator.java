/*
 * Sorts widget providers and resolved activities by their labels, using a collator for the default
 * locale. Each object's label is looked up once and cached, because a sort calls compare many
 * times for the same object. Widgets use their label field, and every other object is treated as a
 * ResolveInfo.
 */
package com.android.launcher2;

import android.appwidget.AppWidgetProviderInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.text.Collator;
import java.util.Comparator;
import java.util.HashMap;

public class LabelComparator implements Comparator{
	private Collator collator;  
    private PackageManager mPackageManager; 
    /**
     * Maps each compared object to its label. It grows with every distinct object and lives as
     * long as this comparator, so reusing one comparator across sorts keeps old entries.
     */
    private HashMap labelCache; 
    LabelComparator(PackageManager packageManager){
      this.mPackageManager=packageManager;
      labelCache= new HashMap();
      // The locale is fixed when the comparator is built; a later locale change does not affect
      // this instance.
      collator = Collator.getInstance();  
    }
	
	@Override
	public final int compare(Object lhs, Object rhs){
		//this method will be called very often,so we use cache to avoid using loadLabel() too much times

	    String label1;
	    if (this.labelCache.containsKey(lhs)) {
            label1 = (String) this.labelCache.get(lhs);
        } else {
			if (lhs instanceof AppWidgetProviderInfo) {
				final AppWidgetProviderInfo widget = (AppWidgetProviderInfo)lhs;
				label1 = widget.label;
			} else {
				// Any object that is not an AppWidgetProviderInfo must be a ResolveInfo, or this
				// cast throws ClassCastException.
				final ResolveInfo resolveInfo = (ResolveInfo)lhs;
				CharSequence label = resolveInfo.loadLabel(this.mPackageManager);  
				label1 = label.toString();
			}
			// Cache hits depend on the object's equals and hashCode, so loadLabel runs at most
			// once per distinct key.
			this.labelCache.put(lhs, label1);
		}
        
	    String label2;
	    if (this.labelCache.containsKey(rhs)) {
            label2 = (String) this.labelCache.get(rhs);
        } else {
			if (rhs instanceof AppWidgetProviderInfo) {
				final AppWidgetProviderInfo widget = (AppWidgetProviderInfo)rhs;
				label2 = widget.label;
			} else {
				final ResolveInfo resolveInfo = (ResolveInfo)rhs;
				CharSequence label = resolveInfo.loadLabel(this.mPackageManager);  
				label2 = label.toString();
			}
			this.labelCache.put(rhs, label2);
		}
        
        return collator.compare(label1, label2);
        
	}
}
