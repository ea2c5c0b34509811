/*
 * Turns per-frame values set by the page effects into the matrix of one ICompatibleView.
 * setPageSView makes a page-level wrapper: it snapshots the page through attach and, when
 * clipping, fills mClipChildren with a ViewItem per single-cell item and a PageTile per cell of a
 * spanned item, then hands that list to an IEffectClipContainer page. An effect asks getChildAt
 * for a fresh wrapper per cell, sets angles, scale, origin and position on it, and calls
 * endEffect, which picks a flat Matrix path or a Camera path. clearTransform undoes the effect and
 * drops the cell list.
 */
package com.obtatec.effect;

import android.graphics.Bitmap;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.View;
import android.view.ViewGroup;

import com.android.launcher2.CellLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Wraps one ICompatibleView for a page transition and turns the rotation, scale, pivot and offset set on
 * it into the view's matrix in endEffect(). A wrapper built by setPageSView is page-level and hands out
 * its children through getChildAt().
 */
public class ViewGroup3D {
    private static final float EPSILON = 0.001F;
    private ICompatibleView mView;
    /**
     * False after attaching null. endEffect and the setters that reach mView check it, so on a
     * wrapper without a view they do nothing.
     */
    private boolean mHasView = false;
    /**
     * True only for page-level wrappers made by setPageSView. It switches setPosition between an
     * offset taken as given and one relative to the view, and it gates getChildAt, getChildCount
     * and clearTransform.
     */
    private boolean mShowChildren = false;
    /**
     * Defaults to true; setRotatePriority flips which rotation order endEffect uses.
     */
    private boolean mRotateXFirst = true;
    /**
     * Last position given to setPosition, or the view's X/Y from attach. Only getX/getY read them;
     * endEffect uses mOffset instead.
     */
    private float mX = 0.0F;
    private float mY = 0.0F;
    /**
     * Snapshot from attach. Effects pass getTranslationY() back into setPosition to keep a page's
     * vertical place.
     */
    private float mTranslationX = 0.0F;
    private float mTranslationY = 0.0F;
    /**
     * attach resets all three angles to 0, so a wrapper reused through setPageSView starts each
     * page unrotated.
     */
    private float mRotationX = 0.0F;
    private float mRotationY = 0.0F;
    private float mRotationZ = 0.0F;
    /**
     * Translation that endEffect applies last; setPosition fills it.
     */
    public PointF mOffset = new PointF();
    /**
     * Pivot for scale and rotation, in the view's own coordinates. attach sets it to the
     * horizontal centre, and effects may override it through setOrigin or directly, as Outbox
     * does.
     */
    public float mOriginX = 0.0F;
    public float mOriginY = 0.0F;
    /**
     * Depth of the rotation pivot along Z; only the 3D path reads it.
     */
    public float mOriginZ = 0.0F;
    public float mScaleX = 1.0F;
    public float mScaleY = 1.0F;
    public float mScaleZ = 1.0F;
    /**
     * endEffect creates this, together with mCameraMatrix, on its first 3D frame and keeps both
     * for reuse.
     */
    public Camera mCamera = null;
    public Matrix mCameraMatrix = null;
    public Matrix mCachedMatrix = null;
    /**
     * Cells of a page-level wrapper. setPageSView refills it, and after clearTransform has set it
     * to null, setPageSView makes a new list.
     */
    public List<ICompatibleView> mClipChildren = new ArrayList<ICompatibleView>();
    /**
     * -8 is the "not set" value: endEffect() compares against it exactly, skips setLocation while it
     * holds, and with no significant X/Y rotation takes the flat 2D path.
     */
    private float mCameraDistance = -8.0F;
    /**
     * Copy of the gridsize passed to setPageSView, read by getCellCountX/Y for pages that are not
     * CellLayouts. It keeps its previous value when null is passed.
     */
    public int[] gridSize;
    /**
     * Raw page view from setPageSView, used for the IEffectClipContainer and CellLayout checks.
     */
    private View mPageView;
    
    /**
     * Snapshots pivot, translation and position from the view. Rotations and offset are reset, but
     * scale, origin Z and camera distance keep their last values. Pivot Y example: height 100,
     * scaleY 0.5, translationY 10 gives 100*0.5/2 - 10 = 15.
     */
    private void attach(ICompatibleView p_view, boolean p_showCHildren) {
        this.mView = p_view;
        if (this.mView != null) {
            this.mHasView = true;
            this.mOriginX = (this.mView.getWidth() / 2.0F);
            this.mTranslationX = this.mView.getTranslationX();
            this.mTranslationY = this.mView.getTranslationY();
            this.mOriginY = (this.mView.getHeight() * this.mView.getScaleY() / 2.0F - this.mTranslationY);
            this.mX = this.mView.getX();
            this.mY = this.mView.getY();
        } else {
            // With no view, origin, translation and position keep the values from the previous
            // attach.
            this.mHasView = false;
        }
        this.mShowChildren = p_showCHildren;
        this.mOffset.set(0.0F, 0.0F);
        this.mRotationX = 0.0F;
        this.mRotationY = 0.0F;
        this.mRotationZ = 0.0F;
    }
    
    /**
     * Same bound as EPSILON: values within ±0.001 count as zero, so near-zero X/Y rotations take
     * the cheaper flat path.
     */
    private static boolean isSignificant(float f) {
        return (f < -0.001F) || (f > 0.001F);
    }
    
    /**
     * Copies the values set since the last call into the view's matrix; call it after the setters.
     * Resets the view's own matrix first, so each call replaces the previous frame's transform
     * instead of adding to it.
     */
    public void endEffect() {
        if (this.mHasView) { 
        	// The matrix belongs to the ICompatibleView, which is drawn with whatever endEffect
        	// leaves in it; a null matrix skips the frame.
        	Matrix matrix = this.mView.getMatrix(); 
        	if (matrix != null) {
        		matrix.reset();
        		// The pre* calls act on points first: scale, then Z rotation about the pivot, then
        		// the offset translation.
        		if ((!isSignificant(this.mRotationX)) && (!isSignificant(this.mRotationY)) && (this.mCameraDistance == -8.0F)) {
        			// setTranslate comes right after reset, so it sets the matrix rather than
        			// combining with it. With scale 0.5 about pivot (100,50), no rotation and
        			// offset (20,0), the point (200,50) is scaled to (150,50) and then moved to
        			// (170,50).
        			matrix.setTranslate(this.mOffset.x, this.mOffset.y);
        			matrix.preRotate(this.mRotationZ, this.mOriginX, this.mOriginY);
        			matrix.preScale(this.mScaleX, this.mScaleY, this.mOriginX, this.mOriginY);
        		} else {
        			// The camera is created on first 3D use and reused on later frames.
        			if (this.mCamera == null) {
        				this.mCamera = new Camera();
        				this.mCameraMatrix = new Matrix();
        			}
        			// This save() is paired with the restore() below so that each call starts from
        			// the same camera state.
        			this.mCamera.save();
        			// The scale goes into the view's matrix before the camera matrix is
        			// post-concatenated below, so points are scaled about the pivot first and
        			// projected after.
        			matrix.preScale(this.mScaleX, this.mScaleY, this.mOriginX, this.mOriginY);
        			if (this.mCameraDistance != -8.0F) {
        				// Only a distance other than the -8 default moves the camera; Outbox sets
        				// -16.
        				this.mCamera.setLocation(0.0F, 0.0F, this.mCameraDistance);
        			}
        			// Opposite Z translations around the rotation make it turn about a point moved
        			// by mOriginZ along Z rather than in the view plane.
        			this.mCamera.translate(0.0F, 0.0F, -this.mOriginZ);
        			// X and Z angles are negated and Y is not; with mRotateXFirst the X rotation
        			// is applied by a separate rotateX() after the Y/Z rotate().
        			if (this.mRotateXFirst) {
        				this.mCamera.rotate(0.0F, this.mRotationY, -this.mRotationZ);
        				this.mCamera.rotateX(-this.mRotationX);
        			} else {
        				this.mCamera.rotate(-this.mRotationX, this.mRotationY, -this.mRotationZ);
        			}
        			this.mCamera.translate(0.0F, 0.0F, this.mOriginZ);
        			this.mCamera.getMatrix(this.mCameraMatrix);
        			// The camera works about its origin, so the pivot is moved there and back,
        			// plus the offset. For pivot (50,40) and offset (10,0), a point is shifted by
        			// (-50,-40), projected, then shifted by (60,40).
        			this.mCameraMatrix.preTranslate(-this.mOriginX, -this.mOriginY);
        			this.mCameraMatrix.postTranslate(this.mOriginX + this.mOffset.x, this.mOriginY + this.mOffset.y);
        			matrix.postConcat(this.mCameraMatrix);
        			this.mCamera.restore();
        		}
        	}
        }
    }
    
    /**
     * Only page-level wrappers restore their view and children. The list is then dropped, so
     * getChildCount() returns 0 and getChildAt() returns null until setPageSView runs again.
     */
    public void clearTransform() {
        if ((this.mHasView) && (this.mShowChildren)) {
        	if (this.mView != null) {
        		this.mView.setAlpha(1.0F);
        		this.mView.setVisibility(View.VISIBLE);
        		// On a ViewItem this clears its matrix and restores full alpha and visibility;
        		// other ICompatibleView types supply their own reset.
        		this.mView.resetAndrecyle(); 
        	}
        	if (this.mClipChildren != null) {
        		Iterator<ICompatibleView> iterator = this.mClipChildren.iterator();
        		while (iterator.hasNext()) {
        			iterator.next().resetAndrecyle(); 
        		} 
        		this.mClipChildren.clear(); 
        		this.mClipChildren = null; 
        	}
        }
    }
    
    public ICompatibleView getICompatibleView() {
        return this.mView;
    }
    
    /**
     * For a cell wrapper this is the grid column set on the ViewItem or PageTile by setPageSView;
     * it is 0 without a view.
     */
    public int getColumnNum() {
        return this.mHasView ? this.mView.getColumnNum() : 0;
    }
    
    public int getRowNum() {
        return this.mHasView ? this.mView.getRowNum() : 0;
    }
    
    /**
     * The resting position: the view's own X/Y, not mX/mY, and needs an attached view.
     */
    public PointF getTag() {
        return new PointF(this.mView.getX(), this.mView.getY());
    }
    
    /**
     * Children are gathered only when clipChildren is set and view is non-null. A non-null
     * children list is used as given rather than copied. Otherwise every child view must carry
     * CellLayout.LayoutParams.
     */
    public void setPageSView(List<ICompatibleView> children, View view, boolean clipChildren, int[] gridsize,
            boolean fulltiling) {
    	// Stored before attach, so setDrawOrder and getCellCountX/Y see the new page even when
    	// view is null.
    	mPageView = view;
    	// Attaching with showChildren true makes this a page-level wrapper. A new ViewItem is
    	// built on each call, so each page gets its own matrix.
    	attach(view != null ? new ViewItem(view) : null, true); 
    	if (gridsize!=null) {
    		// Cloned, so later changes to the caller's array do not alter the grid.
    		this.gridSize = gridsize.clone();
    	}
    	// Without clipChildren, the list from an earlier call is left as it was.
    	if ((clipChildren) && (view != null)) {
    		if (this.mClipChildren == null) {
    			this.mClipChildren = new ArrayList<ICompatibleView>(); 
    		} else {
    			this.mClipChildren.clear(); 
    		} 
    		if ((view instanceof ViewGroup)) { 
    			ViewGroup viewGroup = (ViewGroup)view; 
    			// An empty ViewGroup leaves mChildren empty and setPages is not called.
    			if (viewGroup.getChildCount() >= 1) {
    				if (children!=null) {
    					// The given list replaces the field, so clearTransform will later reset,
    					// clear and drop the caller's list itself.
    					this.mClipChildren = children;
    				} else {
    	    				int childCount = viewGroup.getChildCount();
    	    				android.util.Log.d("viewgroup3d", "childCount = " + childCount);
    	    				for (int i=0; i<childCount; i++) {
    	    					View v = viewGroup.getChildAt(i);
    	    					CellLayout.LayoutParams lp = ((CellLayout.LayoutParams)v.getLayoutParams());
    	    					// A single-cell item is wrapped whole and tagged with its own
    	    					// cell.
    	    					if ((lp.spanX == 1) && (lp.spanY == 1)) {
    	    						ViewItem viewItem = new ViewItem(v);
    	    						viewItem.mColumnNum = lp.cellX;
    	    						viewItem.mRowNum = lp.cellY;
    	    						this.mClipChildren.add(viewItem);
    	    					} else {
    	    						// items spanning several cells are split into one tile per cell
    	    						BitmapHolder<Bitmap> bitmap = BitmapHolder.HOLDER_MAP.get(v.hashCode());
    	    						if (bitmap==null) {
    	    							bitmap = new BitmapHolder<Bitmap>(v);
    	    							BitmapHolder.HOLDER_MAP.put(v.hashCode(), bitmap);
    	    						}
    	    						
    	    						// Integer division drops the remainder. Width 250 with span 2
    	    						// gives tiles of 125, while width 251 leaves the last pixel
    	    						// uncovered.
    	    						int cellHeight = v.getHeight() / lp.spanY;
    	    						int cellWidth = v.getWidth() / lp.spanX;
    	    						// Full tiling cuts a 2x2 item at (100,200) of size 250x240
    	    						// into four 125x120 tiles. Tile x 1, y 1 gets bounds
    	    						// (225,320)-(350,440) at column cellX+1, row cellY+1.
    	    						if (fulltiling) {
    	        							for (int y=0; y<lp.spanY; y++) {
    	        								for (int x=0; x<lp.spanX; x++) {
    	        									PageTile tile = new PageTile(bitmap);
    	        									// Every tile keeps the whole view's top-left as its
    	        									// origin, while its bounds pick out its own part.
    	        									tile.mOriginX = (int)v.getX();
    	        									tile.mOriginY = (int)v.getY();
    	        									tile.mColumnNum = lp.cellX+x;
    	        									tile.mRowNum = lp.cellY+y;
    	        									int left = (int)v.getX() + x * cellWidth;
    	        									int top  = (int)v.getY() + y * cellHeight;
    	        									tile.mBounds.set(left, top, left + cellWidth, top + cellHeight);
        											this.mClipChildren.add(tile);
    	        								}
    	        							}
    	    						} else {
    	    							// Without full tiling there is one tile per spanned
    	    							// column, each the full view height, all in row cellY.
    	    							for (int i1=0; i1<lp.spanX; i1++) {
    	    								PageTile tile = new PageTile(bitmap);
    	    								tile.mOriginX = (int)v.getX();
    	    								tile.mOriginY = (int)v.getY();
    	    								tile.mColumnNum = lp.cellX+i1;
    	    								tile.mRowNum = lp.cellY;
    	    								int left = (int)v.getX() + i1 * cellWidth;
    	    								int top  = (int)v.getY();
    	    								tile.mBounds.set(left, top, left + cellWidth, top + v.getHeight());
    	    			            		this.mClipChildren.add(tile);
    	    							}
    	    						}
    	    					} 
    	    				}
    				}
    				android.util.Log.d("viewgroup3d", "total mClipChildren = " + this.mClipChildren.size());
    	    		// Only an IEffectClipContainer page receives the list, and it is passed as the
    	    		// same reference.
    	    		if ((viewGroup instanceof IEffectClipContainer)) { 
    	    			((IEffectClipContainer)viewGroup).setEffectDisplaylist(this.mClipChildren); 
    	    		} 
    			}
    		}
    	}
    }
    
    /**
     * The page paints its cells in reverse order when reverse is set; only a page that is an
     * IEffectClipContainer can.
     */
    public void setDrawOrder(boolean reverse) {
        if (this.mPageView instanceof IEffectClipContainer) 
            ((IEffectClipContainer)this.mPageView).setDrawOrder(reverse); 
    }

    public void setRotationZ(float z) {
        this.mRotationZ = z;
    }

    public void setOriginZ(float z) {
        this.mOriginZ = z;
    }
    
    public void setScaleZ(float z) {
        this.mScaleZ = z;
    }

    public void setRotatePriority(boolean rotateXFirst) {
        this.mRotateXFirst = rotateXFirst;
    }
    
    public void setRotationAngle(float x, float y, float z) {
        this.mRotationX = x;
        this.mRotationY = y;
        this.mRotationZ = z;
    }
    
    public int getChildCount() {
        // Always 0 for child wrappers, since getChildAt() attaches them with showChildren false.
        return ((this.mHasView) && (this.mShowChildren) && (this.mClipChildren != null)) ? this.mClipChildren.size() : 0;
    }
    
    public float getHeight() {
        return this.mHasView ? this.mView.getHeight() : 0.0F;
    }
    
    /**
     * Scale, size and alpha are read live from the view. getTranslationX/Y and getX/Y return the
     * attach snapshot or the last setPosition instead.
     */
    public float getScaleX() {
        return this.mHasView ? this.mView.getScaleX() : 0.0F;
    }

    public float getScaleY() {
        return this.mHasView ?  this.mView.getScaleY() : 0.0F;
    }
    
    public float getTranslationX() {
        return this.mTranslationX; 
    }
    
    public float getTranslationY() {
        return this.mTranslationY; 
    }
    
    public float getWidth() {
        return this.mHasView ? this.mView.getWidth() : 0.0F;
    }
    
    public float getX() {
        return this.mX; 
    }
    
    public float getY() {
        return this.mY;
    }
    
    /**
     * Each call builds a fresh wrapper, so state set on it only takes effect through endEffect() on
     * that same wrapper. Returns null for an out-of-range index, for a dropped list, or when this
     * is not a page-level wrapper.
     */
    public ViewGroup3D getChildAt(int index) {
        ViewGroup3D child = null;
        if ((this.mHasView) && (this.mShowChildren)) {
        	child = new ViewGroup3D(); 
        	if ((this.mClipChildren == null) || (index < 0) || (index >= this.mClipChildren.size())) {
            	child = null;
            } else {
            	// Attaching with showChildren false makes the child use relative offsets in
            	// setPosition and gives it no children of its own.
            	child.attach(this.mClipChildren.get(index), false);
            }
        }  
        return child;
    }
    
    public void setAlpha(float a) {
        // Alpha goes straight to the view rather than into the matrix, so it takes effect without
        // endEffect.
        if (this.mHasView) {
            this.mView.setAlpha(a);
        }
    }

    /**
     * Any value other than -8 forces endEffect's 3D path even with no X/Y rotation; setting -8
     * again returns to the flat path.
     */
    public void setCameraDistance(float distance) {
        this.mCameraDistance = distance;
    }
    
    /**
     * For a page the position is used directly as the offset. For a child it is absolute, and the
     * offset is measured from the view's own X/Y: a view at X 100 with setPosition(130, y) gives
     * offset.x 30.
     */
    public void setPosition(float x, float y) {
        if (this.mHasView) {
            if (this.mShowChildren) {
                this.mX = x;
                this.mY = y;
                this.mOffset.set(x, y);
            } else {
                this.mX = x;
                this.mY = y;
                this.mOffset.set(x - this.mView.getX(), y - this.mView.getY());
            }
        }
    }
    
    public void setRotationX(float x) {
        this.mRotationX = x;
    }
    
    public void setRotationY(float y) {
        this.mRotationY = y;
    }
    
    /**
     * Scale is taken about mOriginX/Y when endEffect runs, so setOrigin may be called before or
     * after this.
     */
    public void setScale(float scaleX, float scaleY) {
        this.mScaleX = scaleX;
        this.mScaleY = scaleY;
    }
    
    public void setVisible(boolean visibale) {
        if (this.mHasView) { 
        	if (visibale) {
        		this.mView.setVisibility(View.VISIBLE);
        	} else {
        		this.mView.setVisibility(View.INVISIBLE);
        	}
        }
    }

    /**
     * A CellLayout page gives its own grid; otherwise gridSize[0] holds columns and gridSize[1]
     * rows, which need setPageSView with a non-null gridsize.
     */
    public int getCellCountX() {
    	return mPageView instanceof CellLayout ? ((CellLayout) mPageView).getCountX() : this.gridSize[0];
    }
    
    public int getCellCountY() {
    	return mPageView instanceof CellLayout ? ((CellLayout) mPageView).getCountY() : this.gridSize[1];
    }    

    /**
     * Pivot in the view's own coordinates, read at endEffect; GS3 passes (width/2, height) for the
     * bottom centre.
     */
    public void setOrigin(float pivotX, float pivotY) {
    	this.mOriginX = pivotX;
    	this.mOriginY = pivotY;
    }

    /**
     * A whole view as an ICompatibleView: the effect writes its own matrix, which the host applies
     * when it draws the view.
     */
    static class ViewItem implements ICompatibleView {
        private final View mItemView;
        /**
         * Owned by the item and handed out by getMatrix(), so endEffect edits it in place.
         */
        private final Matrix mMatrix = new Matrix();
        /**
         * Grid cell set by setPageSView; it stays 0 for the page-level item.
         */
        int mColumnNum;
        int mRowNum;

        ViewItem(View v) {
            mItemView = v;
        }

        public float getTranslationX() { return mItemView.getTranslationX(); }
        public float getTranslationY() { return mItemView.getTranslationY(); }
        public float getScaleX() { return mItemView.getScaleX(); }
        public float getScaleY() { return mItemView.getScaleY(); }
        public float getAlpha() { return mItemView.getAlpha(); }
        public int getRowNum() { return mRowNum; }
        public int getColumnNum() { return mColumnNum; }
        public float getX() { return mItemView.getX(); }
        public float getY() { return mItemView.getY(); }
        public int getWidth() { return mItemView.getWidth(); }
        public int getHeight() { return mItemView.getHeight(); }
        public void setAlpha(float alpha) { mItemView.setAlpha(alpha); }
        public Matrix getMatrix() { return mMatrix; }
        public boolean isValid() { return true; }
        public void setVisibility(int visibility) { mItemView.setVisibility(visibility); }
        public View getNotClipView() { return mItemView; }

        /**
         * Undoes everything an effect can change on the item: its matrix, alpha and visibility.
         */
        public void resetAndrecyle() {
            mMatrix.reset();
            mItemView.setAlpha(1.0F);
            mItemView.setVisibility(View.VISIBLE);
        }
    }
}
