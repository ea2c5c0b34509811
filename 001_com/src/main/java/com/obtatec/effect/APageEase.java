package com.obtatec.effect;

/**
 * Dispatches page-switch 3D effects by effect number and holds the shared scroll direction some of
 * them need.
 */
public class APageEase {

    private static boolean sToLeftScroll = false;
    
    /**
     * Static, so one direction applies to every effect until set again.
     */
    public static void setScrolldirection(boolean toLeftScroll){
        sToLeftScroll = toLeftScroll;
    }
    
    public static void updateEffect(ViewGroup3D curView, ViewGroup3D desView, float degree, float degreeY, int effect) {
        float width;
        // Effect 12 moves vertically, so it uses height rather than scaled width as the span.
        if(effect!=12){
            width = curView.getWidth()*curView.getScaleX();
            if(width == 0){
                // The fallback width uses the destination view's width but still scales by
                // curView's scale.
                width = desView.getWidth()* curView.getScaleX();
                if(width==0){
                    // No span on either view means nothing can be laid out; the frame is skipped.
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
        // Switching to the same page always uses the default effect.
        if(desView == curView){
            effect = 1;
        }
        switch (effect) {
        case 1:
            Default.updateEffect(curView, desView, degree, width);
            break;
        case 2:
            Fan.updateEffect(curView, desView, degree);
            break;
        case 3:            
            Jump.updateEffect(curView, desView, degree, width);;
            break;
        case 4:
            ElectricFan.updateEffect(curView, desView, degree, width);
            break;
        case 5:
            FadeIn.updateEffect(curView, desView, degree,width);
            break;
        case 6: 
            Wave.updateEffect(curView, desView, degree, width);
            break;
        case 7:
            Bigfan.updateEffect(curView, desView, degree, sToLeftScroll);
            break;
        case 8:
            Outbox.updateEffect(curView, desView, degree, width);
            break;
        case 9: 
            Inbox.updateEffect(curView, desView, degree, width);            
            break;
        case 10:
            Flip.updateEffect(curView, desView, degree, sToLeftScroll);
            break;
        case 11:
            GS3.updateEffect(curView, desView, degree, width);
            break;
        case 12:
            Upright.updateEffect(curView, desView, degree, width);
            break;
        case 13:
            Press.updateEffect(curView, desView, degree, width);
            break;
        case 14:
            Cylinder.updateEffect(curView, desView, degree, degreeY, width);
            break;
        case 15:
            Window.updateEffect(curView, desView, degree, width);
            break;
        case 16:
            Blind.updateEffect(curView, desView, degree, width);
            break;
        case 17:
        	Tornado.updateEffect(curView, desView, degree, width);
            break;
        case 18:
            Ball.updateEffect(curView, desView, degree, width);
            break;
        case 19:
            Binaries.updateEffect(curView, desView, degree, width);
            break;
        case 20:
           Melt.updateEffect(curView, desView, degree);
            break;
        case 21:
            Roll.updateEffect(curView, desView, degree, sToLeftScroll);
            break;
        case 22:
            Rotate.updateEffect(curView, desView, degree);
            break;
        case 23:
            Wheel.updateEffect(curView, desView, degree, width);
            break;
        case 24:
            Erase.updateEffect(curView, desView, degree);
            break;
        case 25:
            Wind.updateEffect(curView, desView, degree, width);
            break;
        case 26:
            Hump.updateEffect(curView, desView, degree, width, sToLeftScroll);
            break;
        case 27:
            Cross.updateEffect(curView, desView, degree, width);
            break;
        case 28:
            Ceraunite.updateEffect(curView, desView, degree, width, sToLeftScroll);
            break;
        case 29:
            Snake.updateEffect(curView, desView, degree, width);
            // There is no case 30; it falls to default like any unknown number.
            break;
        case 31:
            DefaultExt.updateEffect(curView, desView, degree, width, sToLeftScroll);
            break;
        case 32:
            Edof.updateEffect(curView, desView, degree, width);
            break;
        default:
            Default.updateEffect(curView, desView, degree, width);
            break;
        }
    }

}
