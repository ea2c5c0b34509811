/*
 * Drives a page-swipe transition in which the icons of two pages gather onto a wheel whose radius
 * is one third of the page width, then turn around its centre. The single static method expects
 * degree to run from 0 down to -1. It slides both pages sideways and splits that range into three
 * equal phases. First, icons move from the position kept in each icon's tag to the top of the
 * wheel while their rotation grows. Next, the wheel turns back 90 degrees. Last, icons ease from
 * the wheel back to their tags.
 */
package com.obtatec.effect;

import android.graphics.PointF;

public class Wheel {

    public static void updateEffect(ViewGroup3D curView, ViewGroup3D nextView, float degree, float width) {
        // The wheel's vertical centre is height/2; when curView reports height 0, nextView's
        // height is used instead.
        float height = curView.getHeight();
        // Wheel radius, e.g. 240 px for a 720 px page.
        float r = width/3;
        float addAngle = 90;
        float curLineAddAngle = 0;
        if (height == 0) {
            height = nextView.getHeight();
        }

        float radio;
        PointF pos;
        PointF oldPos;
        float rotationAngle;
        
        // Both pages slide together: at degree -0.5 with width 720, curView sits at x -360 and
        // nextView at x 360.
        curView.setPosition(degree * width, 0);
        int curSize = curView.getChildCount();
        
        nextView.setPosition((1 + degree) * width, 0);
        int nextSize = nextView.getChildCount();
 
        // Phase one covers degree in (-1/3, 0], where radio runs from 0 to 1 (degree -0.1 gives
        // 0.3). The tests check only lower bounds, so a positive degree reaches the middle branch,
        // and degree exactly -1/3 gives that branch radio 0.
        if(degree <= 0 &&  degree > -1/3.f) {
            radio = degree * -3;
            for(int i = 0; i < curSize; i++) {
                ViewGroup3D icon = curView.getChildAt(i);
                int iconColumnNum = icon.getColumnNum();
                float iconWidth = icon.getWidth();
                float iconHeight = icon.getHeight();
                // The target centres the icon horizontally and puts its centre r above the page
                // middle, at the top of the wheel, so at radio 1 all icons of a page share one
                // spot.
                pos = new PointF(width/2-iconWidth/2, height/2-r-iconHeight/2);    
                
                oldPos = icon.getTag();
                icon.setPosition(oldPos.x + (pos.x-oldPos.x)*radio, oldPos.y + (pos.y-oldPos.y)*radio);
                // Slots are spread evenly round the circle and offset by addAngle: with 8 icons, i
                // 3 gives (135 + 90) % 360 = 225, which passes 180 and, for a column-0 icon,
                // brings in the -360 shift to give -135.
                rotationAngle = (360f*i/curSize + addAngle)%360;
                // curLineAddAngle is never reset inside the loop, so once set, every later icon of
                // this page is also shifted by -360.
                if (rotationAngle > 180 && iconColumnNum == 0) {
                    curLineAddAngle = -360;
                }
                rotationAngle += curLineAddAngle;
                
                // The pivot drops by r*radio, reaching the wheel centre at radio 1 so the stacked
                // icons fan out round the circle; at radio 0 the icon turns 0 degrees about its
                // own centre.
                icon.setOrigin(icon.getWidth()/2, icon.getHeight()/2 + r*radio);
                icon.setRotationZ(rotationAngle * radio);
                icon.endEffect();
            }    

            // Cleared so the current page's shift does not carry into the next page; this loop
            // finds a row start by i modulo the page's cell count in X rather than by the icon's
            // column number.
            curLineAddAngle = 0;
            for(int i = 0; i < nextSize; i++) {
                ViewGroup3D icon = nextView.getChildAt(i);
                float iconWidth = icon.getWidth();
                float iconHeight = icon.getHeight();
                pos = new PointF(width/2-iconWidth/2, height/2-r-iconHeight/2);    
                oldPos = icon.getTag();
                icon.setPosition(oldPos.x + (pos.x-oldPos.x)*radio, oldPos.y + (pos.y-oldPos.y)*radio);
                // Integer arithmetic truncates here: with 7 icons, i 1 gives 360/7 = 51. The next
                // page's slots carry no addAngle offset.
                rotationAngle = ((360*i/nextSize)%360);
                if (rotationAngle > 180 && i%nextView.getCellCountX() == 0) {
                    curLineAddAngle = -360;
                }
                rotationAngle += curLineAddAngle;
                
                icon.setOrigin(icon.getWidth()/2, icon.getHeight()/2 + r*radio);
                icon.setRotationZ(rotationAngle * radio);
                icon.endEffect();
            }   
        } else if(degree > -2/3.f){
            radio = -3 * (degree + 1/3.f);
            for(int i = 0; i < curSize; i++) {
                ViewGroup3D icon = curView.getChildAt(i);
                int iconColumnNum = icon.getColumnNum();
                float iconWidth = icon.getWidth();
                float iconHeight = icon.getHeight();
                pos = new PointF(width/2-iconWidth/2, height/2-r-iconHeight/2);    
                
                oldPos = icon.getTag();
                icon.setPosition(pos.x, pos.y);
                // Integer division again. curLineAddAngle is not cleared before this loop or
                // before the next page's loop, so a shift set here also applies to the next page's
                // icons.
                rotationAngle = (360*i/curSize)%360;
                if (rotationAngle > 180 && iconColumnNum == 0) {
                    curLineAddAngle = -360;
                }
                rotationAngle += curLineAddAngle;
                
                icon.setOrigin(icon.getWidth()/2, icon.getHeight()/2 + r);
                // The current page begins this phase at addAngle plus its slot angle, which
                // matches phase one's end at radio 1, and loses 90 degrees as radio reaches 1.
                icon.setRotationZ(addAngle + rotationAngle - addAngle * radio);
                icon.endEffect();
            }    

            for(int i = 0; i < nextSize; i++) {
                ViewGroup3D icon = nextView.getChildAt(i);
                int iconColumnNum = icon.getColumnNum();
                float iconWidth = icon.getWidth();
                float iconHeight = icon.getHeight();
                pos = new PointF(width/2-iconWidth/2, height/2-r-iconHeight/2);    
                
                oldPos = icon.getTag();
                icon.setPosition(pos.x, pos.y);
                rotationAngle = (360*i/nextSize) % 360;
                if (rotationAngle > 180 && iconColumnNum == 0) {
                    curLineAddAngle = -360;
                }
                rotationAngle += curLineAddAngle;
                
                icon.setOrigin(icon.getWidth()/2, icon.getHeight()/2 + r);
                // The next page begins at its bare slot angle, where phase one left it, and ends
                // 90 degrees behind.
                icon.setRotationZ(rotationAngle - addAngle * radio);
                icon.endEffect();
            }
        } else {

            // Phase three covers degree at or below -2/3: radio falls from 1 at -2/3 to 0 at -1,
            // so icons return to their tags and the pivot rises back to their centres.
            radio = (1 + degree) * 3;
            for(int i = 0; i < curSize; i++) {
                ViewGroup3D icon = curView.getChildAt(i);
                int iconColumnNum = icon.getColumnNum();
                float iconWidth = icon.getWidth();
                float iconHeight = icon.getHeight();
                pos = new PointF(width/2-iconWidth/2, height/2-r-iconHeight/2);    
                
                oldPos = icon.getTag();
                icon.setPosition(oldPos.x + (pos.x-oldPos.x)*radio, oldPos.y + (pos.y-oldPos.y)*radio);
                // Float division here, and slots are offset by 180 degrees. The result is negated
                // and scaled by radio, so at degree -1 every rotation is 0.
                rotationAngle = 2*addAngle + (float)(360*i)/curSize;
                rotationAngle = rotationAngle % 360;
                
                if (rotationAngle > 180 && iconColumnNum == 0) {
                    curLineAddAngle = -360;
                }
                rotationAngle += curLineAddAngle;
                icon.setOrigin(icon.getWidth()/2, icon.getHeight()/2 + r*radio);
                icon.setRotationZ(-rotationAngle * radio);
                icon.endEffect();
            }    

            curLineAddAngle = 0;
            for(int i = 0; i < nextSize; i++) {
                ViewGroup3D icon = nextView.getChildAt(i);
                int iconColumnNum = icon.getColumnNum();
                float iconWidth = icon.getWidth();
                float iconHeight = icon.getHeight();
                pos = new PointF(width/2-iconWidth/2, height/2-r-iconHeight/2);    
                
                oldPos = icon.getTag();
                icon.setPosition(oldPos.x + (pos.x-oldPos.x)*radio, oldPos.y + (pos.y-oldPos.y)*radio);
                // The next page uses a 90-degree offset, negated like the current page's; with 4
                // icons, i 1 gives 180, which does not pass 180 and so leaves the shift untouched.
                rotationAngle = ((float)(i*360)/nextSize + addAngle);
                rotationAngle = rotationAngle % 360;
                if (rotationAngle > 180 && iconColumnNum == 0) {
                    curLineAddAngle = -360;
                }
                rotationAngle += curLineAddAngle;
                
                icon.setOrigin(icon.getWidth()/2, icon.getHeight()/2 + r*radio);
                icon.setRotationZ(-rotationAngle * radio);
                icon.endEffect();
            }
        }
        // Each page gets endEffect after its icons, following the setter-then-endEffect order used
        // for every icon above.
        curView.endEffect();
        nextView.endEffect();
    }   
}
