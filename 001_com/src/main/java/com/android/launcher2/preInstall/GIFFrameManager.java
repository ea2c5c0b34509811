/*
 * Loops over a list of decoded bitmaps as an animation and exposes one current frame at a time;
 * subclasses must assign mFrames before any other call, because this constructor leaves it null.
 */
package com.android.launcher2.preInstall;

import android.graphics.Bitmap;

import java.util.Vector;

public class GIFFrameManager
{

    protected Vector<Bitmap> mFrames;
    protected int mIndex = 0;
    
    public GIFFrameManager(){
        
    }
    
    public void addImage(Bitmap image){
        mFrames.addElement(image);
    }
    public int size(){
        return mFrames.size();
    }
    public Bitmap getImage(){
        return size() == 0 ? null : mFrames.elementAt(mIndex);
    }
    
    /**
     * With three frames the index runs 0, 1, 2 and then wraps back to 0.
     */
    public void nextFrame(){
        if(mIndex + 1 < size() ){
            mIndex++;
        }else{
            mIndex = 0;
        }
    }
    public void recycleBitmap() {
        
        for(int i = 0; i < size(); i++){
            mFrames.elementAt(i).recycle();
        }
        mFrames.clear();
    }
}
