/*
 * Item info that also carries a cell span, read from GnUtils when any constructor runs and exposed
 * through getSpanX and getSpanY.
 */
package com.android.launcher2;

public class SpanItemInfo extends ItemInfo {
    MinCell space;
    
    public SpanItemInfo() {
        initMinCell();
    }
    
    public SpanItemInfo(ItemInfo info, boolean isCheck) {
        super(info, isCheck);
        initMinCell();
    }
    
    public SpanItemInfo(ItemInfo info) {
        super(info);
        initMinCell();
    }
    
    /**
     * Every constructor calls this after super, so space is set before either getter can run.
     */
    protected void initMinCell() {
        space = new MinCell();
        space.spanX = GnUtils.getSpanX();
        space.spanY = GnUtils.getSpanY();
    }
    
    public int getSpanX() {
        return space.spanX;
    }

    public int getSpanY() {
        return space.spanY;
    }
    /**
     * Cell span of an item, taken from GnUtils.
     */
    static class MinCell {
        int spanX;
        int spanY;
        public MinCell(){
            super();
        }
    }
  
}
