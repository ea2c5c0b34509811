/*
 * Smooths a stream of deltas with a moving average of the current value and the last four inputs,
 * which are kept newest first in mPreDeltaxS. While warming up it divides by the number of inputs
 * seen, and after that by five. A sign reversal between two consecutive nonzero inputs clears the
 * history.
 */
package com.android.launcher2;

public class SmootherEffect {
    private float[] mPreDeltaxS ={0,0,0,0};
    private boolean mSmoothStart = true;
    private float mPreDeltax = 0;
    private int mCount = 0;
    
    public float smoother(float deltax){
        float sigPreDeltax = Math.signum(mPreDeltax);
        float sigCurDeltax = Math.signum(deltax);
        
        float smoothDeltax;
        if(mSmoothStart){
            // Warm-up average, e.g. history [3,0,0,0] with count 1 and delta 5 gives (3+5)/2 = 4.
            smoothDeltax = (sum(mPreDeltaxS)+deltax)/(mCount+1);
        }else{
            // A zero on either side never counts as a reversal.
            if(sigPreDeltax != sigCurDeltax && sigCurDeltax != 0 && sigPreDeltax != 0){
                clearSmootherData();
            }else{
                mSmoothStart = false;
            }
            // Right after a clear the history is all zero, so this returns deltax/5.
            smoothDeltax = (sum(mPreDeltaxS)+deltax)/(mPreDeltaxS.length+1);
        }
        
        // Shifts right, dropping the oldest value; the newest is then stored at index 0.
        update(mPreDeltaxS);
        mCount++;
        if(mCount > mPreDeltaxS.length && mSmoothStart){
            mSmoothStart = false;
        }
        mPreDeltaxS[0] = deltax;
        mPreDeltax = deltax;
        
        return smoothDeltax;
    }
    public void clearSmootherData(){
        int size = mPreDeltaxS.length;
        for(int i = 0;i < size;i++){
            mPreDeltaxS[i] = 0;
        }
        mSmoothStart = true;
        mCount = 0;
    }
    public void clearSignData(){
        mPreDeltax = 0;
    }
    
    private float sum(float[] number){
        float sumTotal = 0;
        for(float f : number){
            sumTotal += f;
        }
        return sumTotal;
    }
    
    private void update(float[] number){
        int size = number.length;
        for(int i = size-2; i >= 0; i--){
            number[i+1] = number[i];
        }
    }
    
}
