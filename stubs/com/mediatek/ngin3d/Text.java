// Stand-in for the 3D engine's com.mediatek.ngin3d.Text: an actor showing a line of text.
package com.mediatek.ngin3d;

public class Text extends Actor {
    private String mText = "";
    private float mTextSize = 32f;
    private Color mColor = new Color(255, 255, 255);
    private boolean mSingleLine;

    public Text() { }
    public Text(String text) { mText = text; }

    public void setText(String text) { mText = text; }
    public String getText() { return mText; }
    public void setTextSize(float size) { mTextSize = size; }
    public float getTextSize() { return mTextSize; }
    public void setColor(Color color) { mColor = color; }
    public void setSingleLine(boolean singleLine) { mSingleLine = singleLine; }
}
