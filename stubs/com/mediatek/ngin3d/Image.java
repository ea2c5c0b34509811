// Stand-in for the 3D engine's com.mediatek.ngin3d.Image: an actor showing an image named by its asset path.
package com.mediatek.ngin3d;

public class Image extends Actor {
    private String mAsset;

    public static Image createFromAsset(String asset) {
        Image image = new Image();
        image.mAsset = asset;
        return image;
    }

    public void setImageFromAsset(String asset) { mAsset = asset; }
    public String getAsset() { return mAsset; }
}
