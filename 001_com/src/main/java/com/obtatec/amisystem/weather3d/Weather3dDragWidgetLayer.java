/*
 * Drag widget layer whose initData override fills the inherited plugin field with a WeatherView
 * built from the context and this layer.
 */
package com.obtatec.amisystem.weather3d;

import android.content.Context;
import android.util.AttributeSet;

import com.obtatec.amisystem.plugin3d.DragWidgetLayer;

public class Weather3dDragWidgetLayer extends DragWidgetLayer{  
    public Weather3dDragWidgetLayer(Context context) {
        super(context);
    }  
    public Weather3dDragWidgetLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    @Override
    protected void initData(Context context){
    	 mIGioneePlugin3D = new WeatherView(context, this);
    }
}
