/*
 * Draws one frame of a page transition between the current and destination pages. It first finds
 * the span the effect works over, then hands the frame to the effect class chosen by the effect
 * number. Scroll direction sits in a static flag set by setScrolldirection and goes only to the
 * effects that take it. Because that flag is shared by all callers, it must be set before
 * updateEffect is called for a scroll. If neither view has a size, the frame is skipped. If both
 * arguments are the same view, the classic effect is used.
 */
package com.obtatec.effect;

public class APageEase {

    /**
     * Static, so one direction applies to every page and effect until set again.
     */
    private static boolean sToLeftScroll = false;
    
    public static void setScrolldirection(boolean toLeftScroll){
        sToLeftScroll = toLeftScroll;
    }
    
    /**
     * degree and degreeY are passed through unchanged; only the cylinder effect receives degreeY.
     */
    public static void updateEffect(ViewGroup3D curView, ViewGroup3D desView, float degree, float degreeY, int effect) {
        float width;
        // The vertical effect uses height rather than scaled width as the span.
        if(effect!=EffecterFactory.EFFECT_VERTICAL){
            // The fallback uses the destination's width but still the current view's scale.
            // Example: current width 0, destination width 720, scale 0.9 gives 648.
            width = curView.getWidth()*curView.getScaleX();
            if(width == 0){
                width = desView.getWidth()* curView.getScaleX();
                if(width==0){
                    // Returning here leaves both views untouched for this frame.
                    return;
                }
            }
        }else{
            width = curView.getHeight();
            if(width == 0){
                width = desView.getHeight();
                if(width==0){
                    return;
                }
            }
        }
        // With a single view there is no second page to animate, so any chosen effect falls back
        // to classic.
        if(desView == curView){
            effect = EffecterFactory.EFFECT_CLASSIC;
        }
        switch (effect) {
        case EffecterFactory.EFFECT_CLASSIC:
            Default.updateEffect(curView, desView, degree, width);
            break;
        case EffecterFactory.EFFECT_WINDMILL:
            Fan.updateEffect(curView, desView, degree);
            break;
        case EffecterFactory.EFFECT_BOUNCE:            
            Jump.updateEffect(curView, desView, degree, width);;
            break;
        case EffecterFactory.EFFECT_FAN:
            ElectricFan.updateEffect(curView, desView, degree, width);
            break;
        case EffecterFactory.EFFECT_CASCADING:
            FadeIn.updateEffect(curView, desView, degree,width);
            break;
        case EffecterFactory.EFFECT_WAVE: 
            Wave.updateEffect(curView, desView, degree, width);
            break;
        case EffecterFactory.EFFECT_CROSS_FLIP:
            // This effect and several others below take the direction flag in place of the span.
            Bigfan.updateEffect(curView, desView, degree, sToLeftScroll);
            break;
        case EffecterFactory.EFFECT_CUBE:
            Outbox.updateEffect(curView, desView, degree, width);
            break;
        case EffecterFactory.EFFECT_BOX: 
            Inbox.updateEffect(curView, desView, degree, width);            
            break;
        case EffecterFactory.EFFECT_FLIP:
            Flip.updateEffect(curView, desView, degree, sToLeftScroll);
            break;
        case EffecterFactory.EFFECT_SLANT:
            GS3.updateEffect(curView, desView, degree, width);
            break;
        case EffecterFactory.EFFECT_VERTICAL:
            Upright.updateEffect(curView, desView, degree, width);
            break;
        case EffecterFactory.EFFECT_PRESS:
            Press.updateEffect(curView, desView, degree, width);
            break;
        case EffecterFactory.EFFECT_CYLINDER:
            Cylinder.updateEffect(curView, desView, degree, degreeY, width);
            break;
        case EffecterFactory.EFFECT_WINDOW:
            Window.updateEffect(curView, desView, degree, width);
            break;
        case EffecterFactory.EFFECT_SHUTTER:
            Blind.updateEffect(curView, desView, degree, width);
            break;
        case EffecterFactory.EFFECT_TORNADO:
        	Tornado.updateEffect(curView, desView, degree, width);
            break;
        case EffecterFactory.EFFECT_BALL:
            Ball.updateEffect(curView, desView, degree, width);
            break;
        case EffecterFactory.EFFECT_GEMINI:
            Binaries.updateEffect(curView, desView, degree, width);
            break;
        case EffecterFactory.EFFECT_MELT:
           Melt.updateEffect(curView, desView, degree);
            break;
        case EffecterFactory.EFFECT_ROLL:
            Roll.updateEffect(curView, desView, degree, sToLeftScroll);
            break;
        case EffecterFactory.EFFECT_ROTATE:
            Rotate.updateEffect(curView, desView, degree);
            break;
        case EffecterFactory.EFFECT_WHEEL:
            Wheel.updateEffect(curView, desView, degree, width);
            break;
        case EffecterFactory.EFFECT_ERASE:
            Erase.updateEffect(curView, desView, degree);
            break;
        case EffecterFactory.EFFECT_STORM:
            Wind.updateEffect(curView, desView, degree, width);
            break;
        case EffecterFactory.EFFECT_CONVEX:
            Hump.updateEffect(curView, desView, degree, width, sToLeftScroll);
            break;
        case EffecterFactory.EFFECT_CROSS:
            Cross.updateEffect(curView, desView, degree, width);
            break;
        case EffecterFactory.EFFECT_AEROLITE:
            Ceraunite.updateEffect(curView, desView, degree, width, sToLeftScroll);
            break;
        case EffecterFactory.EFFECT_SNAKE:
            Snake.updateEffect(curView, desView, degree, width);
            // There is no case for EFFECT_RANDOM; it falls to default like any unknown number.
            break;
        case EffecterFactory.EFFECT_CLASSIC_EXT:
            DefaultExt.updateEffect(curView, desView, degree, width, sToLeftScroll);
            break;
        case EffecterFactory.EFFECT_EDOF:
            Edof.updateEffect(curView, desView, degree, width);
            break;
        // Unknown numbers get the same classic effect and span as EFFECT_CLASSIC.
        default:
            Default.updateEffect(curView, desView, degree, width);
            break;
        }
    }

}
