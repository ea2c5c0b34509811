package com.obtatec.pageanim;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.android.launcher2.CellLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Wraps one PageItem for a page transition and turns the rotation, scale, pivot and offset set on
 * it into the view's matrix in apply(). A wrapper built by bindView is page-level and hands out
 * its children through getChild().
 */
public class PageItem2 {
    private static final float EPSILON = 0.001F;
    /**
     * Shared by every instance: getPosition() returns this same object, so read its fields before
     * the next getPosition() call on any item.
     */
    private static final PointF sTempPoint = new PointF();
    private PageItem mView;
    private boolean mHasView = false;
    private boolean mShowChildren = false;
    private boolean mRotateXFirst = true;
    private float mX = 0.0F;
    private float mY = 0.0F;
    private float mTranslationX = 0.0F;
    private float mTranslationY = 0.0F;
    private float mRotationX = 0.0F;
    private float mRotationY = 0.0F;
    private float mRotationZ = 0.0F;
    public PointF mOffset = new PointF();
    public float mPivotX = 0.0F;
    public float mPivotY = 0.0F;
    public float mTranslationZ = 0.0F;
    public float mScaleX = 1.0F;
    public float mScaleY = 1.0F;
    public float mScaleZ = 1.0F;
    public Camera mCamera = null;
    public Matrix mCameraMatrix = null;
    public Matrix mCachedMatrix = null;
    public List mChildren = new ArrayList(); 
    /**
     * -8 is the "not set" value: apply() compares against it exactly, skips setLocation while it
     * holds, and with no significant X/Y rotation takes the flat 2D path.
     */
    private float mCameraDistance = -8.0F;
    public int[] gridSize;
    
    /**
     * Snapshots pivot, translation and position from the view. Rotations and offset are reset, but
     * scale, translationZ and camera distance keep their last values. Pivot Y example: height 100,
     * scaleY 0.5, translationY 10 gives 100*0.5/2 - 10 = 15.
     */
    private void attach(PageItem p_view, boolean p_showCHildren) {
        this.mView = p_view;
        if (this.mView != null) {
            this.mHasView = true;
            this.mPivotX = (this.mView.getWidth() / 2.0F);
            this.mTranslationX = this.mView.getTranslationX();
            this.mTranslationY = this.mView.getTranslationY();
            this.mPivotY = (this.mView.getHeight() * this.mView.getScaleY() / 2.0F - this.mTranslationY);
            this.mX = this.mView.getX();
            this.mY = this.mView.getY();
        } else {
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
     * Resets the view's own matrix first, so each call replaces the previous frame's transform
     * instead of adding to it.
     */
    public void apply() {
        if (this.mHasView) { 
        	Matrix localMatrix = this.mView.getMatrix(); 
        	if (localMatrix != null) {
        		localMatrix.reset();
        		// The pre* calls act on points first: scale, then Z rotation about the pivot, then
        		// the offset translation.
        		if ((!isSignificant(this.mRotationX)) && (!isSignificant(this.mRotationY)) && (this.mCameraDistance == -8.0F)) {
        			localMatrix.setTranslate(this.mOffset.x, this.mOffset.y);
        			localMatrix.preRotate(this.mRotationZ, this.mPivotX, this.mPivotY);
        			localMatrix.preScale(this.mScaleX, this.mScaleY, this.mPivotX, this.mPivotY);
        		} else {
        			// The camera is created on first 3D use and reused on later frames.
        			if (this.mCamera == null) {
        				this.mCamera = new Camera();
        				this.mCameraMatrix = new Matrix();
        			}
        			// This save() is paired with the restore() below so that each call starts from
        			// the same camera state.
        			this.mCamera.save();
        			localMatrix.preScale(this.mScaleX, this.mScaleY, this.mPivotX, this.mPivotY);
        			if (this.mCameraDistance != -8.0F) {
        				this.mCamera.setLocation(0.0F, 0.0F, this.mCameraDistance);
        			}
        			// Opposite Z translations around the rotation make it turn about a point moved
        			// by mTranslationZ along Z rather than in the view plane.
        			this.mCamera.translate(0.0F, 0.0F, -this.mTranslationZ);
        			// X and Z angles are negated and Y is not; with mRotateXFirst the X rotation
        			// is applied by a separate rotateX() after the Y/Z rotate().
        			if (this.mRotateXFirst) {
        				this.mCamera.rotate(0.0F, this.mRotationY, -this.mRotationZ);
        				this.mCamera.rotateX(-this.mRotationX);
        			} else {
        				this.mCamera.rotate(-this.mRotationX, this.mRotationY, -this.mRotationZ);
        			}
        			this.mCamera.translate(0.0F, 0.0F, this.mTranslationZ);
        			this.mCamera.getMatrix(this.mCameraMatrix);
        			// The camera works about its origin, so the pivot is moved there and back,
        			// plus the offset. For pivot (50,40) and offset (10,0), a point is shifted by
        			// (-50,-40), projected, then shifted by (60,40).
        			this.mCameraMatrix.preTranslate(-this.mPivotX, -this.mPivotY);
        			this.mCameraMatrix.postTranslate(this.mPivotX + this.mOffset.x, this.mPivotY + this.mOffset.y);
        			localMatrix.postConcat(this.mCameraMatrix);
        			this.mCamera.restore();
        		}
        	}
        }
    }
    
    /**
     * Only page-level wrappers restore their view and children. The list is then dropped, so
     * getChildCount() returns 0 and getChild() returns null until bindView runs again.
     */
    public void detach() {
        if ((this.mHasView) && (this.mShowChildren)) {
        	if (this.mView != null) {
        		this.mView.setAlpha(1.0F);
        		this.mView.setVisibility(0);
        		this.mView.reset(); 
        	}
        	if (this.mChildren != null) {
        		Iterator localIterator = this.mChildren.iterator();
        		while (localIterator.hasNext()) {
        			PageItem localView = (PageItem)localIterator.next();
        			localView.reset(); 
        		} 
        		this.mChildren.clear(); 
        		this.mChildren = null; 
        	}
        }
    }
    
    public PageItem getView() {
        return this.mView;
    }
    
    public int getColumn() {
        return this.mHasView ? this.mView.getRowIndex() : 0;
    }
    
    public int getRow() {
        return this.mHasView ? this.mView.getColumnIndex() : 0;
    }
    
    /**
     * Reads the view's live X/Y, not mX/mY, and needs an attached view.
     */
    public PointF getPosition() {
        sTempPoint.x = this.mView.getX(); 
        sTempPoint.y = this.mView.getY(); 
        return sTempPoint;
    }
    
    /**
     * Children are gathered only when clipChildren is set and view is non-null. A non-null
     * children list is used as given rather than copied. Otherwise every child view must carry
     * CellLayout.LayoutParams.
     */
    public void bindView(List children, View view, boolean clipChildren, int[] gridsize, boolean fulltiling)  {
    	attach(new ViewPageItem(view), true); 
    	if (gridsize!=null) {
    		this.gridSize = gridsize.clone();
    	}
    	if ((clipChildren) && (view != null)) {
    		if (this.mChildren == null) {
    			this.mChildren = new ArrayList(); 
    		} else {
    			this.mChildren.clear(); 
    		} 
    		if ((view instanceof ViewGroup)) { 
    			ViewGroup viewGroup = (ViewGroup)view; 
    			// An empty ViewGroup leaves mChildren empty and setPages is not called.
    			if (viewGroup.getChildCount() >= 1) {
    				if (children!=null) {
    					this.mChildren = children;
    				} else {
    	    				int childCount = viewGroup.getChildCount();
    	    				android.util.Log.d("viewgroup3d", "childCount = " + childCount);
    	    				for (int i=0; i<childCount; i++) {
    	    					View v = viewGroup.getChildAt(i);
    	    					CellLayout.LayoutParams lp = ((CellLayout.LayoutParams)v.getLayoutParams());
    	    					if ((lp.spanX == 1) && (lp.spanY == 1)) {
    	    						ViewPageItem viewItem = new ViewPageItem(v);
    	    						viewItem.mColumnIndex = lp.cellX;
    	    						viewItem.mRowIndex = lp.cellY;
    	    						this.mChildren.add(viewItem);
    	    					} else {
    	    						// items spanning several cells are split into one tile per cell
    	    						BitmapHolder bitmap = (BitmapHolder)BitmapHolder.bitmapCache.get(v.hashCode());
    	    						if (bitmap==null) {
    	    							bitmap = new BitmapHolder(v);
    	    							BitmapHolder.bitmapCache.put(v.hashCode(), bitmap);
    	    						}
    	    						
    	    						// Integer division drops the remainder. Width 250 with span 2
    	    						// gives tiles of 125, while width 251 leaves the last pixel
    	    						// uncovered.
    	    						int cellHeight = v.getHeight() / lp.spanY;
    	    						int cellWidth = v.getWidth() / lp.spanX;
    	    						if (fulltiling) {
    	        							for (int y=0; y<lp.spanY; y++) {
    	        								for (int x=0; x<lp.spanX; x++) {
    	        									PageTile tile = new PageTile(bitmap);
    	        									tile.mOriginX = (int)v.getX();
    	        									tile.mOriginY = (int)v.getY();
    	        									tile.mColumnIndex = lp.cellX+x;
    	        									tile.mRowIndex = lp.cellY+y;
    	        									int left = (int)v.getX() + x * cellWidth;
    	        									int top  = (int)v.getY() + y * cellHeight;
    	        									tile.mBounds.set(left, top, left + cellWidth, top + cellHeight);
        											this.mChildren.add(tile);
    	        								}
    	        							}
    	    						} else {
    	    							// Without full tiling there is one tile per spanned
    	    							// column, each the full view height, all in row cellY.
    	    							for (int i1=0; i1<lp.spanX; i1++) {
    	    								PageTile tile = new PageTile(bitmap);
    	    								tile.mOriginX = (int)v.getX();
    	    								tile.mOriginY = (int)v.getY();
    	    								tile.mColumnIndex = lp.cellX+i1;
    	    								tile.mRowIndex = lp.cellY;
    	    								int left = (int)v.getX() + i1 * cellWidth;
    	    								int top  = (int)v.getY();
    	    								tile.mBounds.set(left, top, left + cellWidth, top + v.getHeight());
    	    			            		this.mChildren.add(tile);
    	    							}
    	    						}
    	    					} 
    	    				}
    				}
    				android.util.Log.d("viewgroup3d", "total mClipChildren = " + this.mChildren.size());
    	    		if ((viewGroup instanceof PageCallback)) { 
    	    			((PageCallback)viewGroup).setPages(this.mChildren); 
    	    		} 
    			}
    		}
    	}
    }
    
    /**
     * Needs the wrapped view to be a ViewGroup that implements PageCallback; otherwise the cast
     * throws.
     */
    public void setChildrenClipping(boolean enable) {
        if (this.mView.getView() != null) 
            ((PageCallback)((ViewGroup)this.mView.getView())).setTouchEnabled(enable); 
    }

    public void setRotationZ(float z) {
        this.mRotationZ = z;
    }

    public void setTranslationZ(float z) {
        this.mTranslationZ = z;
    }
    
    public void setScaleZ(float z) {
        this.mScaleZ = z;
    }

    protected void setRotateXFirst(boolean paramBoolean) {
        this.mRotateXFirst = paramBoolean;
    }
    
    public void setRotation(float x, float y, float z) {
        this.mRotationX = x;
        this.mRotationY = y;
        this.mRotationZ = z;
    }
    
    public int getChildCount() {
        // Always 0 for child wrappers, since getChild() attaches them with showChildren false.
        return ((this.mHasView) && (this.mShowChildren) && (this.mChildren != null)) ? this.mChildren.size() : 0;
    }
    
    public float getHeight() {
        return this.mHasView ? this.mView.getHeight() : 0.0F;
    }
    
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
     * Each call builds a fresh wrapper, so state set on it only takes effect through apply() on
     * that same wrapper. Returns null for an out-of-range index, for a dropped list, or when this
     * is not a page-level wrapper.
     */
    public PageItem2 getChild(int index) {
        PageItem2 child = null;
        if ((this.mHasView) && (this.mShowChildren)) {
        	child = new PageItem2(); 
        	if ((this.mChildren == null) || (index < 0) || (index >= this.mChildren.size())) {
            	child = null;
            } else {
            	child.attach((PageItem)this.mChildren.get(index), false);
            }
        }  
        return child;
    }
    
    public void setAlpha(float a) {
        if (this.mHasView) {
            this.mView.setAlpha(a);
        }
    }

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
     * gridSize[0] holds rows and gridSize[1] holds columns. Both need bindView with a non-null
     * gridsize.
     */
    public int getRows() {
    	return this.gridSize[0];
    }
    
    public int getColumns() {
    	return this.gridSize[1];
    }    

    public void setPivot(float pivotX, float pivotY) {
    	this.mPivotX = pivotX;
    	this.mPivotY = pivotY;
    }
}
