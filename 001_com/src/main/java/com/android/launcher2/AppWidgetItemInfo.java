package com.android.launcher2;

public class AppWidgetItemInfo extends ItemInfo {
    CellSpan span;

    public AppWidgetItemInfo() {
        initSpan();
    }

    public AppWidgetItemInfo(ItemInfo info) {
    	super(info);
    	initSpan();
    }
    
    public AppWidgetItemInfo(ItemInfo info, boolean isShortcut) {
    	super(info, isShortcut);
    	initSpan();
    }

    public int getSpanX() {
        return span.spanX;
    }

    public int getSpanY() {
        return span.spanY;
    }
    
    /**
     * Every constructor calls this, so span is never null; both axes default to the GnUtils cell
     * counts.
     */
    protected void initSpan() {
		span = new CellSpan();
		span.spanX = GnUtils.getCellCountX();
		span.spanY = GnUtils.getCellCountY();
	}
}
