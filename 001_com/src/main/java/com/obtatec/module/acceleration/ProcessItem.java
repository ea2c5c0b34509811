/*
 * Holds one process entry's fields for display and selection, and orders entries by processName
 * ascending, then by memorySize descending.
 */
package com.obtatec.module.acceleration;

import android.graphics.drawable.Drawable;

public class ProcessItem implements Comparable{
    public String appName;
    public String category;
    public Drawable icon;
    public String label;
    public long memorySize;
    public int pid;
    public String processName;
    public int uid;
    public boolean checked = true;
    public boolean system;
    public String packageName;
    public ProcessItem() {
    }

    /**
     * Stores the given name as processName; packageName stays null.
     */
    public ProcessItem(String packageName, int pid, int uid) {
        processName = packageName;
        this.pid = pid;
        this.uid = uid;
    }

    /**
     * Equal names fall back to size: 300 against 200 gives -1, so the larger entry sorts first.
     */
    public int compareWith(ProcessItem another) {
        int out;
        if (processName.compareTo(another.processName) == 0)
            if (memorySize < another.memorySize)
                out = 1;
            else
            if (memorySize == another.memorySize)
                out = 0;
            else
                out = -1;
        else
            out = processName.compareTo(another.processName);
        return out;
    }
    
    public int compareTo(Object o) {  
        return compareWith((ProcessItem)o);  
    }

}
