package com.android.launcher2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * An app or shortcut icon: the icon on top, the title below, and a red badge with the unread count
 * at the top right of the icon.
 */
public class BubbleTextView extends TextView {
    /** Top padding shared by all icons, so an icon flying between pages lines up with the rest. */
    protected static int sTopPadding;

    protected ShortcutInfo mItemInfo;
    protected Bitmap mIconBitmap;
    protected int mIconWidth;
    protected int mIconHeight;
    protected int mUnreadCount;
    protected boolean mCanDelete;
    protected boolean mDrawShadow = true;
    private boolean mIconHidden;
    private final Paint mBadgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BubbleTextView(Context context) {
        this(context, null);
    }

    public BubbleTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BubbleTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mIconWidth = mIconHeight = context.getResources().getDimensionPixelSize(R.dimen.app_icon_size);
        mBadgePaint.setTextAlign(Paint.Align.CENTER);
    }

    public void applyFromShortcut(ShortcutInfo info, IconCache iconCache) {
        mUnreadCount = com.android.launcher2.missmessage.MissMessageManager.getUnreadCount(info.componentName);
        applyFromBitmap(info, info.getIcon(iconCache));
    }

    /** Same as applyFromShortcut; edit-mode icons override it to draw themselves differently. */
    public void applyFromShortcutEditMode(ShortcutInfo info, IconCache iconCache) {
        applyFromShortcut(info, iconCache);
    }

    public void applyFromBitmap(ShortcutInfo info, Bitmap icon) {
        mItemInfo = info;
        if (icon != null) {
            mIconBitmap = scaleBitmap(icon, mIconWidth, mIconHeight);
        }
        applyIcon();
        setText(info.title);
        setTag(info);
    }

    /** Shows the item's current title again, e.g. after a rename. */
    public void applyTitle() {
        if (mItemInfo != null) setText(mItemInfo.title);
    }

    public void applyTopPadding() {
        setPadding(getPaddingLeft(), sTopPadding, getPaddingRight(), getPaddingBottom());
    }

    public void setGlobalTopPadding(int padding) {
        sTopPadding = padding;
    }

    /**
     * Lays the icon out for where it now lives: a 1x1 item on the desktop or in the dock
     * (-101) gets the shared top padding.
     */
    public void updateWorkspaceAttributes(long container, int spanX, int spanY) {
        if ((container == LauncherSettings.Favorites.CONTAINER_DESKTOP || container == -101L) && spanX == 1 && spanY == 1) {
            applyTopPadding();
        }
        applyIcon();
    }

    public void setItemLocation(long container, int screen, int cellX) {
        if (mItemInfo != null) {
            mItemInfo.container = container;
            mItemInfo.screen = screen;
            mItemInfo.cellX = cellX;
        }
    }

    /** Hides the icon but keeps its space and the title; the letter index uses it. */
    public void setIconHidden(boolean hidden) {
        if (mIconHidden != hidden) {
            mIconHidden = hidden;
            applyIcon();
        }
    }

    public void setSelectedState(boolean selected) {
        setIconHidden(selected);
    }

    public void setUnreadCount(int count) {
        if (mUnreadCount != count) {
            mUnreadCount = count;
            invalidate();
        }
    }

    public void setDeleteEnable(boolean enable) {
        mCanDelete = enable;
        invalidate();
    }

    protected void applyIcon() {
        if (mIconBitmap == null) return;
        BitmapDrawable icon = new BitmapDrawable(getResources(), mIconBitmap);
        icon.setBounds(0, 0, mIconWidth, mIconHeight);
        icon.setAlpha(mIconHidden ? 0 : 255);
        setCompoundDrawables(null, icon, null, null);
    }

    protected static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        if (bitmap == null || width <= 0 || height <= 0
                || (bitmap.getWidth() == width && bitmap.getHeight() == height)) {
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    @Override
    public void draw(Canvas canvas) {
        if (mDrawShadow) {
            setShadowLayer(2f, 0f, 1f, 0x99000000);
        } else {
            setShadowLayer(0f, 0f, 0f, Color.TRANSPARENT);
        }
        super.draw(canvas);
        if (mUnreadCount > 0 && !mIconHidden) {
            float radius = mIconWidth / 6f;
            float cx = (getWidth() + mIconWidth) / 2f - radius;
            float cy = getPaddingTop() + radius;
            mBadgePaint.setColor(Color.RED);
            canvas.drawCircle(cx + getScrollX(), cy + getScrollY(), radius, mBadgePaint);
            mBadgePaint.setColor(Color.WHITE);
            mBadgePaint.setTextSize(radius * 1.2f);
            String text = mUnreadCount > 99 ? "99+" : String.valueOf(mUnreadCount);
            canvas.drawText(text, cx + getScrollX(), cy + getScrollY() + radius * 0.4f, mBadgePaint);
        }
    }
}
