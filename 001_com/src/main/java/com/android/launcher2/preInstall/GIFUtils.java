/*
 * Decodes the wave and bubble GIF raw resources into two static frame lists that live as long as
 * the class is loaded, and hands them out by reference to the frame managers. Each create method
 * fills its list only when that list is empty, so repeat calls reuse the frames already decoded,
 * while a list emptied by recycleBitmap is rebuilt on the next call. createImage reads the whole
 * resource into a byte array through fileConnect and then walks it frame by frame with a
 * GIFEncoder.
 */
package com.android.launcher2.preInstall;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.renrilin.launcher.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

public class GIFUtils
{
    private static Vector<Bitmap> sWaveFrames = new Vector<Bitmap>(1);
    private static Vector<Bitmap> sBubbleFrames = new Vector<Bitmap>(1);
    public static Vector<Bitmap> getWaveFramesBitmap(){
        return sWaveFrames;
    }    
    
    public static Vector<Bitmap> getBubbleFramesBitmap(){
        return sBubbleFrames;
    }
    
    public static void createWaveFramesBitmap(Context context){
        if(sWaveFrames.size() > 0 ){
            return;
        }else{
            createImage(sWaveFrames, context, R.drawable.wave_gif);
        }
    }    
    
    public static void createBubbleFramesBitmap(Context context){
        if(sBubbleFrames.size() > 0 ){
            return;
        }else{
            createImage(sBubbleFrames, context, R.drawable.bubble_gif);
        }
    }
    private static void createImage(Vector<Bitmap> list, Context context, int sourceId)
    {
        try{
            // Loading the whole stream into memory lets GIFEncoder work from a byte array;
            // fileConnect returns null if reading fails.
            final byte[] array = fileConnect(context.getResources().openRawResource(sourceId));
            GIFEncoder gifdecoder = new GIFEncoder(array);
            
            // decodeImage returns the current frame and nextFrame advances; null frames are
            // skipped, and a decode exception ends the loop while keeping the frames added so far.
            while(gifdecoder.moreFrames()){
                try{
                    Bitmap image = gifdecoder.decodeImage();
                    if(image != null){
                        list.add(image);
                    }
                }catch (Exception e) {
                    e.printStackTrace();
                    break;
                }
                gifdecoder.nextFrame();
            }
            gifdecoder.clear();
        }catch (Exception e) {
            // Failures here are only logged, so the list may be left empty; if it stays empty, the
            // next create call tries again.
            e.printStackTrace();
        }
    }

    private static byte[] fileConnect(InputStream input)
    {
        ByteArrayOutputStream output = new ByteArrayOutputStream();

        try
        {
            int in;
            while ((in = input.read()) != -1)
            {
                output.write(in);
            }

            byte[] result = output.toByteArray();
            output.close();
            input.close();

            return result;
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        return null;
    }

    private static Bitmap resizeBitmap(Bitmap bitmap, int width, int height)
    {
        // Draws the source unscaled at the top-left of a new ARGB_4444 bitmap, so a larger source
        // is cropped; the source is recycled afterwards and must not be used by the caller.
        Bitmap newBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
        Canvas cas = new Canvas();
        cas.setBitmap(newBitmap);
        cas.drawBitmap(bitmap, 0, 0, new Paint());
        // Detaches the canvas before the source bitmap is recycled.
        cas.setBitmap(null);
        bitmap.recycle();
        return newBitmap;
    }
}
