/*
 * An ImageView for the folder's heart, whose prepareAnimat does nothing and whose getHeartAnimator
 * returns null, so callers must handle having no animator.
 */
package com.obtatec.module.surpriseapp;

import android.animation.AnimatorSet;
import android.content.Context;
import android.widget.ImageView;

import com.android.launcher2.Folder;

public class SurpriseHeart extends ImageView{

    public static final int ANIMAT_DURATION = 1200;
    
    public SurpriseHeart(Context context) {
        super(context);
    }

    public void prepareAnimat(Folder folder){
        
    }
    
    public AnimatorSet getHeartAnimator() {
        return null;
    }
}
