/*
 * Ball transition: the current page's icons gather at the page centre while turning onto a sphere,
 * the sphere turns half a revolution to bring the next page's icons to the front, then those icons
 * spread back to where they were. degree between 0 and -0.125 is the gather phase and -0.125 to
 * -0.875 the turn; every other value, including -0.875 and below, takes the spread phase. Each
 * icon's resting position is the PointF from getTag. Its place on the sphere comes from its column
 * and row. The next page's icons are offset 180 degrees so they start on the far side.
 */
package com.obtatec.effect;

import android.graphics.PointF;

public class Ball {
    private static final int CAMERA_DISTANCE = -20;

    /**
     * Moves from the tag position toward the centre as ratio goes 0 to 1, and scales the rotation
     * by ratio. Example: old x 100, width 720, originX 40 gives centre x 320; ratio 0.5 gives x
     * 210.
     */
    private static void buildBall(ViewGroup3D icon,float rotationY, float rotationX , float ratio, float width,float colora, float height) {
        PointF oldPos = icon.getTag();
        icon.setPosition(oldPos.x + ( width/2 - oldPos.x - icon.mOriginX ) * ratio ,
                oldPos.y + ( height/2 - oldPos.y - icon.mOriginY )*ratio );
        icon.setAlpha(colora);
        icon.setCameraDistance(CAMERA_DISTANCE);
        icon.setRotationAngle(rotationY*ratio,rotationX*ratio,0);
    }
  
    /**
     * The reverse of buildBall: ratio 0 puts the icon at the centre with full rotation, and ratio
     * 1 returns it to its tag position with none.
     */
    private static void destroyBall(ViewGroup3D icon,float rotationY, float rotationX , float ratio, float width,float colora,float height) {
        PointF oldPos = icon.getTag();
        icon.setPosition(width/2 - icon.mOriginX + ( oldPos.x - ( width/2 - icon.mOriginX ) ) * ratio ,
                height/2 - icon.mOriginY + ( oldPos.y - ( height/2 - icon.mOriginY ) ) * ratio );
        icon.setAlpha(colora);
        icon.setCameraDistance(CAMERA_DISTANCE);
        icon.setRotationAngle((1-ratio)*rotationY,(1-ratio)*rotationX,0);
    }
    
    /**
     * Front-facing icons (cosine product above 0) are opaque. Back-facing ones take
     * (temp+1)*0.7+0.3, between 0.3 and 1.
     */
    private static void rotateBall(ViewGroup3D icon, float degree,float rotationY, float rotationX, float desRotationX, float width,float height) {
        float temp = MathUtils.cosDeg(rotationX) * MathUtils.cosDeg(rotationY);
        float alpha;
        if( temp >0){
            alpha = 1;
        }else{
            float desTemp = MathUtils.cosDeg(desRotationX) * MathUtils.cosDeg(rotationY);
            float desA = (desTemp + 1)*0.7f + 0.3f;
            // Near each end of the turn, back-facing alpha ramps linearly instead. At -0.125 it is
            // 0, and at -0.21875 it reaches desA, the mid-phase value at that boundary, so alpha
            // has no jump. The end ramp runs from desA at -0.78125 down to 0 at -0.875.
            if(degree>-0.21875){
                alpha = (degree+0.125f)*desA/(-0.09375f);
            }else if(degree<-0.78125f){
                alpha = (degree+0.875f)*desA/0.09375f;
            }else{
                alpha = (temp + 1)*0.7f + 0.3f;
            }
        }
        icon.setAlpha(alpha);
        icon.setPosition(width/2 - icon.mOriginX, height/2 - icon.mOriginY);
        icon.setCameraDistance(CAMERA_DISTANCE);
        icon.setRotationAngle(rotationY,rotationX,0);
    }
  
    public static void updateEffect(final ViewGroup3D curView, ViewGroup3D nextView, final float degree, float width) {
        int curCountX = curView.getCellCountX();
        int curCountY = curView.getCellCountY();
        // Column step in degrees: 4 columns give 45, so column angles run 67.5, 22.5, -22.5,
        // -67.5.
        float rotationY = 180/(float)curCountX;
        float height = curView.getHeight();
        // Depth given to every icon's origin on both pages; a 760-wide page gives 400.
        float distance = width/1.9f;
        if(height==0){
            height = nextView.getHeight();
        }
        // Row angles spread from -rotationB to +rotationB. With 4 rows rotationB is 45, giving
        // -45, -15, 15 and 45.
        float rotationB = 90 - 180/(float)(curCountY);
        curView.setDrawOrder(true);
        nextView.setDrawOrder(false);
      if ( degree <= 0 && degree > -0.125f ){
            // ratio goes from 0 at degree 0 to 1 at -0.125; -0.0625 gives 0.5. The current page
            // stays opaque while the next page stays hidden at alpha 0.
            float ratio = degree * (-8);
            for(int i =0;i<curView.getChildCount();++i){
                ViewGroup3D icon = curView.getChildAt(i);
                int iconColumnNum = icon.getColumnNum();
                int iconRowNum = icon.getRowNum();
                float rotationX = 67.5f-rotationY*iconColumnNum;
                float rotationXB = -rotationB + 2*rotationB/(curCountY-1)*iconRowNum; 
                icon.setOriginZ(-distance);
                buildBall(icon, rotationXB,-rotationX,ratio,width,1f,height);
                icon.endEffect();
            }
            for(int i=0;i<nextView.getChildCount();++i){
                ViewGroup3D icon = nextView.getChildAt(i);
                int iconColumnNum = icon.getColumnNum();
                int iconRowNum = icon.getRowNum();
                // The extra -180 places the next page's icons on the back of the sphere.
                float rotationX = (float)(67.5-rotationY*iconColumnNum-180);
                float rotationXB = -rotationB + 2*rotationB/(curCountY-1)*iconRowNum; 
                icon.setOriginZ(-distance);
                buildBall(icon,  rotationXB,-rotationX,ratio,width,0f,height);
                icon.endEffect();
            }
        } else if ( degree <= -0.125f && degree > -0.875f ){
            // ratio goes from 0 at -0.125 to 1 at -0.875; -0.5 gives 0.5, turning each icon a
            // further 90 degrees.
            float ratio = (-degree-0.125f)*8/6;
            float desDegree = 0;
            float desRatio = 0;
            float desRotationX = 0;
            for(int i =0;i<curView.getChildCount();++i){
                ViewGroup3D icon = curView.getChildAt(i);
                int iconColumnNum = icon.getColumnNum();
                int iconRowNum = icon.getRowNum();
                // At ratio 1 this angle is 360 degrees from the one the spread phase starts with,
                // so the icon's orientation does not jump at -0.875.
                float rotationX = (float)(67.5-rotationY*iconColumnNum) + 180*ratio;
                float rotationXB = -rotationB + 2*rotationB/(curCountY-1)*iconRowNum; 
                icon.setOriginZ(-distance);
                // Back-facing icons need the angle they will have at the nearer ramp boundary,
                // which rotateBall uses for desA. In the middle span desDegree keeps its last
                // value, and rotateBall does not read it there.
                if(MathUtils.cosDeg(rotationX)*MathUtils.cosDeg(rotationXB)<0){
                    if(degree>-0.21875f){
                        desDegree = -0.21875f;
                    }else if(degree<-0.78125f){
                        desDegree = -0.78125f;
                    } 
                    desRatio = (-desDegree -0.125f)*8/6;
                    desRotationX = (float)(67.5-rotationY*iconColumnNum) + 180*desRatio;
                }
                rotateBall(icon, degree,rotationXB, -rotationX,-desRotationX, width,height);
                icon.endEffect();
            }
            for(int i=0;i<nextView.getChildCount();++i){
                ViewGroup3D icon = nextView.getChildAt(i);
                int iconColumnNum = icon.getColumnNum();
                int iconRowNum = icon.getRowNum();
                // After the full turn this angle equals the one the spread phase gives the next
                // page, so its icons end facing front.
                float rotationX = (float)(67.5-rotationY*iconColumnNum-180+180*ratio);
                float rotationXB = -rotationB + 2*rotationB/(curCountY-1)*iconRowNum; 
                icon.setOriginZ(-distance);
                if(MathUtils.cosDeg(rotationX)*MathUtils.cosDeg(rotationXB)<0){
                    if(degree>-0.21875f){
                        desDegree = -0.21875f;
                    }else if(degree<-0.78125f){
                        desDegree = -0.78125f;
                    } 
                    desRatio = (-desDegree -0.125f)*8/6;
                    desRotationX = (float)(67.5-rotationY*iconColumnNum-180+180*desRatio);
                }
                rotateBall(icon,degree,rotationXB,-rotationX,-desRotationX,width,height);
                icon.endEffect();
            }
        } else {
            // ratio goes from 0 at -0.875 to 1 at -1. The current page is hidden and the next page
            // opaque while it spreads out.
            float ratio = degree * (-8) - 7;
            for(int i=0;i<curView.getChildCount();++i){
                ViewGroup3D icon = curView.getChildAt(i);
                int iconColumnNum = icon.getColumnNum();
                int iconRowNum = icon.getRowNum();
                float rotationX = (float)(67.5-rotationY*iconColumnNum)-180;
                float rotationXB = -rotationB + 2*rotationB/(curCountY-1)*iconRowNum; 
                icon.setOriginZ(-distance);
                destroyBall(icon, rotationXB,-rotationX,ratio,width,0f,height);
                icon.endEffect();
            }
            for(int i =0;i<nextView.getChildCount();++i){
                ViewGroup3D icon = nextView.getChildAt(i);
                int iconColumnNum = icon.getColumnNum();
                int iconRowNum = icon.getRowNum();
                float rotationX = (float)(67.5-rotationY*iconColumnNum);
                float rotationXB = -rotationB + 2*rotationB/(curCountY-1)*iconRowNum; 
                icon.setOriginZ(-distance);
                destroyBall(icon,rotationXB , -rotationX,ratio,width,1f,height);
                icon.endEffect();
            }
        }

    }
}
