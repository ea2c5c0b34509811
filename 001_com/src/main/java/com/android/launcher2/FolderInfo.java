package com.android.launcher2;

import android.content.ContentValues;
import android.graphics.Bitmap;

import java.util.ArrayList;

public class FolderInfo extends AppWidgetItemInfo {
    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_SMART = 1;

	/**
	 * The no-argument form always sets itemType to 2; the int constructor takes the type from the
	 * caller.
	 */
	public FolderInfo() {
		itemType = 2;
	}
	
    public boolean mOpened;
    
    public boolean mAllowAdd = true;
    
    public boolean mHasCustomIcon = false;

    public int type = TYPE_NORMAL;

	/**
     * The apps and shortcuts 
     */
    public ArrayList contents = new ArrayList();

    public ArrayList mListeners = new ArrayList();

    public Bitmap mIcon;

    private Folder mFolder;
    
    public boolean mDirty = false;
    
    //选择状态
    public boolean mSelected = false;
    
    public int categoryId = -1;

    /** True once the folder has written its items' cells to the database. */
    public boolean positionsSaved;
    /** The sum of its items' unread counts, set when the folder rebuilds its content. */
    public int unreadCount;

    /** A smart-arrange folder shown in the preview, not yet in the database. */
    public boolean isPreview;
    // Item types 34 and 50 are shared folders.
    public boolean sharedFolder;
    // False when the folder already has the id it is saved under.
    public boolean needsNewId = true;

    FolderInfo(int itemType) {
    	this.itemType = itemType;
    }
    
    /**
     * Used to create a unique instance of this model
     */
    FolderInfo(FolderInfo source) {
    	super(source);
    	// Copies the title as a String; a null source title throws NullPointerException here.
    	title = source.title.toString();
    	mAllowAdd = source.mAllowAdd;
        mOpened = source.mOpened;  
    	// Each item gets a new ShortcutInfo instead of sharing the source's; listeners are not
    	// carried over, so the copy starts with none.
    	for (ShortcutInfo item: (ArrayList<ShortcutInfo>) source.contents) {
    		contents.add(new ShortcutInfo(item));
    	}
    }

    /**
     * Add an app or shortcut
     */
    public void addItem(ShortcutInfo item) {
    	// Every added item is forced to a 1x1 span before it is stored or reported to listeners.
    	this.setDefaultSpan(item);
    	
        contents.add(item);
        for (int i = 0; i < mListeners.size(); i++) {
        	FolderListener fl = (FolderListener)mListeners.get(i);
        	fl.onItemAdded(item);
        }
        // Listeners get one onItemAdded per item, then a single onItemsChanged.
        notifyItemsChanged();
    }
    
    public void setDefaultSpan(ItemInfo item){
    	item.spanX = 1;
    	item.spanY = 1;
    }

    /**
     * Remove an app or shortcut. Does not change the DB.
     */
    public void removeItem(ShortcutInfo item) {
        // Listeners are notified even when the item was not in the folder.
        contents.remove(item);
        for (int i = 0; i < mListeners.size(); i++) {
        	FolderListener fl = (FolderListener)mListeners.get(i);
            fl.onItemRemoved(item);
        }
        notifyItemsChanged();
    }

    // Applies the same status value to every contained shortcut
    void setContentsStatus(int status) {
        for (ShortcutInfo item: (ArrayList<ShortcutInfo>) contents) {
            item.launchStatus = status;
        }
    }

    public int getCount() {
        return contents.size();
    }

    boolean isEmpty() {
    	return contents == null || contents.size() == 0;
    }

    public void setTitle(CharSequence title) {
        this.title = title;
        for (int i = 0; i < mListeners.size(); i++) {
        	FolderListener fl = (FolderListener)mListeners.get(i);
            fl.onTitleChanged(title);
        }
    }
    
    public void setIcon(Bitmap b) {
        mIcon = b;
    }
    
    public void setHasCustomIcon(boolean hasCustomIcon){
    	mHasCustomIcon = hasCustomIcon;
    }
    public boolean hasCustomIcon(){
    	return mHasCustomIcon;
    }
    
    /**
     * Reading a null icon also clears the custom-icon flag, so the flag never stays set without a
     * bitmap.
     */
    public Bitmap getIcon() {
    	if(mIcon == null){
			setHasCustomIcon(false);
		}
        return mIcon;
    }

    @Override
    void unbind() {
        super.unbind();
        // Listeners are dropped after the base unbind, so none receive further updates.
        mListeners.clear();
    }

    /**
     * Keeps at most one listener per kind and folder info: a matching older Folder or FolderIcon
     * is removed and the new one is appended last.
     */
    void addListener(FolderListener listener) {
        FolderListener l = findListener(listener);
        if (l != null) {
            mListeners.remove(l);
        }
        mListeners.add(listener);
    }

    void removeListener(FolderListener listener) {
        if (mListeners.contains(listener)) {
            mListeners.remove(listener);
        }
    }

    /**
     * Find the listener of the same kind as {@code l} that is bound to the same folder info.
     */
    private FolderListener findListener(FolderListener l) {
        for (FolderListener listener: (ArrayList<FolderListener>) mListeners) {
        	if ((listener instanceof Folder) && (l instanceof Folder)) {
                if (((Folder)listener).folderInfo == ((Folder)l).folderInfo) {
                    return listener;
                }
            } else if (listener instanceof FolderIcon && l instanceof FolderIcon) {
                if (((FolderIcon)listener).getFolderInfo() == ((FolderIcon)l).getFolderInfo()) {
                    return listener;
                }
            }
        }
        return null;
    }

    @Override
    void writeToValues(ContentValues values) {
        super.writeToValues(values);
        // A null title throws here, since toString is called unconditionally.
        values.put("title", title.toString());
        values.put("category_id", categoryId);
    }

    public void setFolder(Folder folder) {
    	mFolder = folder;
    }
    
    public Folder getFolder(){
    	return mFolder;
    }
    
    void notifyItemsChanged() {
        for (int i = 0; i < mListeners.size(); i++) {
        	FolderListener fl = (FolderListener)mListeners.get(i);
        	fl.onItemsChanged();
        }
    }
    
    /**
     * Returns the grid cell the next item would take, 4 per row. With 5 items it gives {1, 1}. A
     * null argument gets a fresh array; the -1 values are always overwritten.
     */
    public int[] findNextVacantCell(int[] stackVisibleLocation){
    	if(stackVisibleLocation == null){
    		stackVisibleLocation = new int[2];
    	}
    	
        stackVisibleLocation[0] = -1;
        stackVisibleLocation[1] = -1;
    	int num = contents.size();
        int xCount = 4;
        selectAPointForAddFolder:{
        	stackVisibleLocation[0]=num%xCount;
        	stackVisibleLocation[1]=num/xCount;
        }
    	return stackVisibleLocation;
    }
}
