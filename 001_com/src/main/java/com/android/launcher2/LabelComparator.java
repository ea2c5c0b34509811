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
    private HashMap labelCache; 
    LabelComparator(PackageManager packageManager){
      this.mPackageManager=packageManager;
      labelCache= new HashMap();
      collator = Collator.getInstance();  
    }
	
	/**
	 * Labels are cached per object for the comparator's lifetime, so each ResolveInfo loads its
	 * label once; a widget label is used directly. Any other type fails the ResolveInfo cast.
	 */
	@Override
	public final int compare(Object arg0, Object arg1){
		//this method will be called very often,so we use cache to avoid using loadLabel() too much times

	    String label1;
	    if (this.labelCache.containsKey(arg0)) {
            label1 = (String) this.labelCache.get(arg0);
        } else {
			if (arg0 instanceof AppWidgetProviderInfo) {
				final AppWidgetProviderInfo widget = (AppWidgetProviderInfo)arg0;
				label1 = widget.label;
			} else {
				final ResolveInfo resolveInfo = (ResolveInfo)arg0;
				CharSequence label = resolveInfo.loadLabel(this.mPackageManager);  
				label1 = label.toString();
			}
			this.labelCache.put(arg0, label1);
		}
        
	    String label2;
	    if (this.labelCache.containsKey(arg1)) {
            label2 = (String) this.labelCache.get(arg1);
        } else {
			if (arg1 instanceof AppWidgetProviderInfo) {
				final AppWidgetProviderInfo widget = (AppWidgetProviderInfo)arg1;
				label2 = widget.label;
			} else {
				final ResolveInfo resolveInfo = (ResolveInfo)arg1;
				CharSequence label = resolveInfo.loadLabel(this.mPackageManager);  
				label2 = label.toString();
			}
			this.labelCache.put(arg1, label2);
		}
        
        return collator.compare(label1, label2);
        
	}
}
