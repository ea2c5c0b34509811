package com.android.launcher2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws a 4x4 grid of square dots and paints white those in a column below mCol and a row below
 * mRow, so setCurrentCell(2, 3) lights 2 columns by 3 rows, 6 dots. Dots are mCellSize wide and
 * Padding_Left apart in both directions.
 */
public class WidgetIndicatorView extends View {
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mCol;
    private int mRow;
    public int mCellSize = 4;
    private static final int GRID_SIZE = 4;

    /** Gap between two dots */
    private static final int Padding_Left = 2;
    /** Padding of the dot to top */
    private static final int Padding_TOP = 0;

    public int mLeft = 0;
    public int mTop = 0;
    public int mRight = 0;
    public int mBottom = 0;

    public WidgetIndicatorView(Context context) {
        super(context);
    }

    public WidgetIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);

        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(Color.GRAY);
        // Only this constructor sets the dot size from resources and the gray paint; the other two
        // keep mCellSize at 4.
        mCellSize = context.getResources().getDimensionPixelOffset(R.dimen.widget_preview_dot_size);
    }

    public WidgetIndicatorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setCurrentCell(int col, int row) {
        mRow = row;
        mCol = col;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mLeft = 0;
        for (int col = 0; col < GRID_SIZE; col++) {
            mRight = mLeft + mCellSize;
            mTop = Padding_TOP;
            for (int row = 0; row < GRID_SIZE; row++) {
                // The first row starts one dot size below the top, not at zero. With mCellSize 4,
                // row tops are 4, 10, 16 and 22, and column lefts are 0, 6, 12 and 18.
                mTop += ( mCellSize + (row == 0 ? 0 : Padding_Left));
                mBottom = mTop + mCellSize;
                // Strict comparisons, so setCurrentCell(0, 0) leaves every dot gray.
                if (mRow > row && mCol > col) {
                    mPaint.setColor(Color.WHITE);
                } else {
                    mPaint.setColor(Color.GRAY);
                }
                canvas.drawRect(mLeft, mTop, mRight, mBottom, mPaint);
            }
            mLeft += (mCellSize + Padding_Left);
        }
    }
}
