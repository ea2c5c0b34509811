/*
 * Frame layout whose colour hooks return 0 and false, so changeColor does nothing unless a
 * subclass overrides isNeedChangeColor.
 */
package com.obtatec.change.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MiniTabColorLayout extends FrameLayout
{

	public MiniTabColorLayout(Context context)
	{
		super(context);
	}

	public MiniTabColorLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public MiniTabColorLayout(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	public int getSelectedColor()
	{
		return 0;
	}

	public int getUnselectedColor()
	{
		return 0;
	}

	public boolean isNeedChangeColor()
	{
		return false;
	}

	/**
	 * Re-applies the tab colour, only while the colours are to be changed.
	 */
	public void changeColor()
	{
		if (isNeedChangeColor()) {
			// When enabled, the background is set to the unselected colour; getSelectedColor is
			// not used here.
			setBackgroundColor(getUnselectedColor());
		}
	}

}
