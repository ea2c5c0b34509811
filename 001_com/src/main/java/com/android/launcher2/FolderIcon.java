/*
 * Draws a folder as a child view: the background image and label from the layout, plus up to nine
 * preview bitmaps and an unread badge painted in dispatchDraw. create() inflates the view, builds
 * its Folder and registers the icon as a listener of the FolderInfo, so item and title changes
 * call back here to redraw. Dropped items sit in pendingItems, which keeps them out of the preview
 * until a delayed runnable takes them out again. The drop-hover path runs through isDropAllowed
 * and animateDrawModel, which changes drawModel and the animation range.
 */
package com.android.launcher2;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.launcher2.missmessage.MissMessageManager;

import java.util.ArrayList;

/**
 * A folder on the desktop or in the dock: the folder background with small previews of its first
 * items, and the folder's title below. It listens to its FolderInfo to redraw.
 */
public class FolderIcon extends FrameLayout implements FolderListener {
    /** Previews drawn in the icon, in a 3x3 grid. */
    private static final int NUM_PREVIEW_ITEMS = 9;
    /**
     * With NUM_PREVIEW_ITEMS this gives three rows of three, and dispatchDraw uses it both for the
     * cell size and for the column/row split of an index.
     */
    private static final int PREVIEW_COLUMNS = 3;

    /** When set, the next FolderIconPreview works the shared sizes out again. */
    static boolean sSaveFlag = true;
    static final Object sPositionLock = new Object();
    static int sTopPadding;
    static int sContentWidth = -1;
    static int sContentHeight = -1;

    /**
     * showDropPreview sets LONG_ANIMATE_SART. hideDropPreview moves to LONG_ANIMATE_END only from
     * that state.
     */
    enum DrawModel { NORMAL, LONG_ANIMATE_SART, LONG_ANIMATE_END }

    DrawModel drawModel = DrawModel.NORMAL;
    /** Vertical shift of the previews during the long-press animation, up to animRange. */
    float animOffset;
    float animRange;
    boolean isHovering;
    PreviewPosition hoverPosition = new PreviewPosition(0, 0, 1f, 0);
    /** Items on their way into the folder: not drawn until they land. */
    final ArrayList<ShortcutInfo> pendingItems = new ArrayList<ShortcutInfo>();

    ImageView iconImage;
    private TextView mLabel;
    private Folder mFolder;
    private FolderInfo mInfo;
    private Launcher mLauncher;
    private IconCache mIconCache;
    private final Rect mTmpRect = new Rect();
    private final Paint mBadgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** Unread messages of all the folder's apps, shown as a badge. */
    private int mBadgeCount;

    public FolderIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Clears the ViewGroup default that marks this view as drawing nothing of its own.
        setWillNotDraw(false);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // create() uses iconImage and mLabel right after inflation, so the layout must hold both
        // ids or create fails.
        iconImage = (ImageView) findViewById(R.id.preview_background);
        mLabel = (TextView) findViewById(R.id.folder_icon_name);
    }

    /**
     * Call order matters: fields are set before the view draws, and mIconCache must be non-null or
     * dispatchDraw draws no previews. The Folder is linked both ways (folder to icon and info,
     * info to folder) before the icon registers as a listener.
     */
    public static FolderIcon create(int resId, Launcher launcher, ViewGroup group, FolderInfo folderInfo,
            IconCache iconCache) {
        FolderIcon icon = (FolderIcon) LayoutInflater.from(launcher).inflate(resId, group, false);
        icon.mLauncher = launcher;
        icon.mIconCache = iconCache;
        icon.mInfo = folderInfo;
        icon.setTag(folderInfo);
        icon.setOnClickListener(launcher);
        icon.iconImage.setImageDrawable(loadFolderBackground(launcher));
        icon.mLabel.setText(folderInfo.title);

        Folder folder = Folder.inflateFolder(launcher);
        folder.setDragController(launcher.getDragController());
        folder.setFolderIcon(icon);
        folder.setFolderInfo(folderInfo);
        folderInfo.setFolder(folder);
        icon.mFolder = folder;
        // From here on, FolderInfo changes reach onItemAdded, onItemRemoved, onItemsChanged and
        // onTitleChanged.
        folderInfo.mListeners.add(icon);
        return icon;
    }

    static Drawable loadFolderBackground(Launcher launcher) {
        return launcher.getResources().getDrawable(R.drawable.gn_launcher_folder_bg);
    }

    static void setSaving(boolean save) {
        sSaveFlag = save;
    }

    public Folder getFolder() {
        return mFolder;
    }

    public FolderInfo getFolderInfo() {
        return mInfo;
    }

    public TextView getLabel() {
        return mLabel;
    }

    /**
     * Uses the background drawable's intrinsic width when there is one, else the ImageView's
     * laid-out width, which is 0 before layout.
     */
    public int getIconWidth() {
        return iconImage.getDrawable() != null ? iconImage.getDrawable().getIntrinsicWidth()
                : iconImage.getWidth();
    }

    public void setTextVisible(boolean visible) {
        mLabel.setVisibility(visible ? VISIBLE : INVISIBLE);
    }

    /** Accepts apps and shortcuts while the folder has room. */
    public boolean isDropAllowed(Object dragInfo) {
        // Only ShortcutInfo passes. Its item type must be an application or item type 1, and the
        // folder must hold fewer items than folder_max_items. A folder one short of that limit
        // takes one more item, and a full one refuses.
        if (!(dragInfo instanceof ShortcutInfo)) return false;
        ItemInfo item = (ItemInfo) dragInfo;
        return (item.itemType == LauncherSettings.Favorites.ITEM_TYPE_APPLICATION || item.itemType == 1)
                && mInfo.contents.size() < getResources().getInteger(R.integer.folder_max_items);
    }

    /** Lifts the previews while an item hovers over the folder. */
    public void showDropPreview(ItemInfo dragInfo) {
        // A refused item leaves drawModel unchanged, so the hideDropPreview that follows does
        // nothing either.
        if (!isDropAllowed(dragInfo)) return;
        animateDrawModel(DrawModel.LONG_ANIMATE_SART);
    }

    public void hideDropPreview(ItemInfo dragInfo) {
        // A hide with no matching show, or a second hide, finds a state other than
        // LONG_ANIMATE_SART and leaves the icon alone.
        if (drawModel == DrawModel.LONG_ANIMATE_SART) {
            animateDrawModel(DrawModel.LONG_ANIMATE_END);
        }
    }

    /**
     * The state changes at once and animRange is read from folder_preview_padding. A new 200 ms
     * animator from 0 to 1 then sends each frame to a FolderIconDrawUpdater bound to this icon.
     */
    private void animateDrawModel(DrawModel model) {
        drawModel = model;
        animRange = getResources().getDimensionPixelSize(R.dimen.folder_preview_padding);
        ValueAnimator anim = ValueAnimator.ofFloat(0f, 1f);
        anim.setDuration(200);
        anim.addUpdateListener(new FolderIconDrawUpdater(this));
        anim.start();
    }

    /**
     * Two items become this folder's first content: both wait outside the preview until the
     * dragged view has landed, then onDrop runs.
     */
    public void onDropSwap(ShortcutInfo target, ShortcutInfo dragged, DragView dragView,
            Runnable onDrop) {
        pendingItems.add(target);
        pendingItems.add(dragged);
        // Redraws at once, so dispatchDraw already leaves both items out.
        invalidate();
        postDelayed(new FolderIconRemoveRunnable(this, target), 300);
        postDelayed(new FolderIconRemoveRunnable(this, dragged), 300);
        // onDrop is queued last with the same 300 ms delay, so it runs after the two removal
        // runnables posted before it.
        if (onDrop != null) postDelayed(onDrop, 300);
    }

    /**
     * A drag of one of this folder's items has ended. An item coming back waits outside the
     * preview until its drag view has landed; either way postDrop runs after.
     */
    public void onDrop(ItemInfo item, DragView dragView, Runnable postDrop, boolean intoFolder) {
        // An item is held out of the preview only when it goes into the folder, is a ShortcutInfo
        // and has a drag view; otherwise it shows at the next draw.
        if (intoFolder && item instanceof ShortcutInfo && dragView != null) {
            pendingItems.add((ShortcutInfo) item);
            postDelayed(new FolderIconRemoveRunnable(this, (ShortcutInfo) item), 300);
        }
        updateBadgeCounts();
        // postDrop is posted with no delay, so it can run before the 300 ms hold on the item ends.
        if (postDrop != null) post(postDrop);
    }

    /**
     * Adds up the unread counts of every content item that has a component; for example, apps with
     * 3 and 2 unread give 5. Every content entry is cast to ShortcutInfo. The view redraws only
     * when the total differs from the last one.
     */
    public void updateBadgeCounts() {
        int count = 0;
        for (Object o : mInfo.contents) {
            ShortcutInfo item = (ShortcutInfo) o;
            if (item.componentName != null) {
                count += MissMessageManager.getUnreadCount(item.componentName);
            }
        }
        if (count != mBadgeCount) {
            mBadgeCount = count;
            invalidate();
        }
    }

    /** The item has landed: draw it in the preview again. */
    public void removeItem(ShortcutInfo item) {
        // Removes one equal entry; an item not in the list changes nothing except the redraw.
        pendingItems.remove(item);
        invalidate();
    }

    /** Reloads the icons of the folder's items and redraws the previews. */
    public void refreshPreviews(int screen, IconCache iconCache) {
        mIconCache = iconCache;
        // getIcon is called for its effect of loading each item's bitmap through the new cache;
        // the returned bitmap is dropped here.
        for (Object o : mInfo.contents) {
            ((ShortcutInfo) o).getIcon(iconCache);
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children draw first, so the previews and badge are painted over the background and
        // label.
        super.dispatchDraw(canvas);
        // Draws nothing extra until create() has set the info and the icon cache.
        if (mInfo == null || iconImage == null || mIconCache == null) return;
        int size = Math.min(iconImage.getWidth(), iconImage.getHeight());
        // The square of side size is split into cells with a gap of a quarter cell. For size 120:
        // cell = 30 and gap = 7, and three cells plus three gaps fill 111 of the 120 pixels,
        // starting one gap in from the left and top of the centred square.
        int cell = size / (PREVIEW_COLUMNS + 1);
        int gap = cell / (PREVIEW_COLUMNS + 1);
        int left = iconImage.getLeft() + (iconImage.getWidth() - size) / 2 + gap;
        // animOffset moves every preview down by the same amount during the hover animation.
        int top = iconImage.getTop() + gap + (int) animOffset;
        int index = 0;
        for (Object o : mInfo.contents) {
            if (index >= NUM_PREVIEW_ITEMS) break;
            ShortcutInfo item = (ShortcutInfo) o;
            // A pending item is skipped without using a slot, so the next item moves into its
            // cell. An item whose bitmap is null still uses its slot, leaving an empty cell.
            if (pendingItems.contains(item)) continue;
            Bitmap b = item.getIcon(mIconCache);
            if (b != null) {
                // Index 4 with cell 30 and gap 7 lands in column 1 and row 1, at left + 37 and top
                // + 37.
                int x = left + (index % PREVIEW_COLUMNS) * (cell + gap);
                int y = top + (index / PREVIEW_COLUMNS) * (cell + gap);
                mTmpRect.set(x, y, x + cell, y + cell);
                canvas.drawBitmap(b, null, mTmpRect, null);
            }
            index++;
        }
        if (mBadgeCount > 0) {
            // For size 120 the radius is 20, so the circle touches the top and right edges of the
            // background and the text is 24 pixels high.
            float radius = size / 6f;
            float cx = iconImage.getRight() - radius;
            float cy = iconImage.getTop() + radius;
            mBadgePaint.setColor(Color.RED);
            canvas.drawCircle(cx, cy, radius, mBadgePaint);
            mBadgePaint.setColor(Color.WHITE);
            mBadgePaint.setTextAlign(Paint.Align.CENTER);
            mBadgePaint.setTextSize(radius * 1.2f);
            // The baseline sits 0.4 radius below the centre so the digits look centred. Counts
            // above 99 show as "99+".
            canvas.drawText(mBadgeCount > 99 ? "99+" : String.valueOf(mBadgeCount), cx,
                    cy + radius * 0.4f, mBadgePaint);
        }
    }

    @Override
    public void onItemAdded(ShortcutInfo item) {
        invalidate();
        // Adding or removing an item also requests a layout, while onItemsChanged only redraws.
        requestLayout();
    }

    @Override
    public void onItemRemoved(ShortcutInfo item) {
        invalidate();
        requestLayout();
    }

    @Override
    public void onItemsChanged() {
        invalidate();
    }

    @Override
    public void onTitleChanged(CharSequence title) {
        mLabel.setText(title.toString());
    }
}
