/*
 * Swings the current page's icons about the Y axis like two shutters while the next page fades and
 * scales in, both driven by the absolute value of degree.
 */
package com.obtatec.effect;

public class Window {

    public static void updateEffect(ViewGroup3D curView, ViewGroup3D nextView, float degree, float width) {
        int columnNum = curView.getCellCountX();
        int curSize = curView.getChildCount();
        for(int i = 0; i < curSize; i++) {
            ViewGroup3D icon = curView.getChildAt(i);
            
            int iconColumnNum = icon.getColumnNum();
            float originPosX;
            // Integer halving: with 5 columns, columns 0 and 1 turn by a negative angle and
            // columns 2 to 4 by a positive one, 45 degrees each at degree -0.5, with different
            // pivots.
            if(iconColumnNum < columnNum/2) {
                originPosX = -icon.getX();
                icon.setCameraDistance(-width/2);
                icon.setOrigin(originPosX, icon.mOriginY);
                icon.setRotationY(-1 * Math.abs(degree) * 90);
            } else {
                originPosX = width - icon.getX();
                icon.setCameraDistance(-width/2);
                icon.setOrigin(originPosX, icon.mOriginY);
                icon.setRotationY(1 * Math.abs(degree) * 90);
            }
            icon.endEffect();
        }
        
        float scale = Math.abs(degree);
        float color = Math.abs(degree);
        nextView.setAlpha(color);
        nextView.setScale(scale, scale);
        nextView.endEffect();
    }
}
