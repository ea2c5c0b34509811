// Stand-in for the 3D engine's com.mediatek.ngin3d.android.StageTextureView: a TextureView that
// renders a Stage with GL. There is no renderer here, so it draws nothing; it calls the renderer's
// surface callbacks when the view gets its size, so the subclasses learn the size as with GL.
package com.mediatek.ngin3d.android;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.opengl.GLSurfaceView;
import android.view.TextureView;

import com.mediatek.ngin3d.Stage;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class StageTextureView extends TextureView implements GLSurfaceView.Renderer {
    protected Stage mStage;
    private boolean mSurfaceCreated;

    public StageTextureView(Context context) {
        this(context, null, true);
    }

    public StageTextureView(Context context, Stage stage, boolean useTextureView) {
        super(context);
        mStage = stage == null ? new Stage() : stage;
    }

    public Stage getStage() { return mStage; }
    public void pauseRendering() { }
    public void resumeRendering() { }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (!mSurfaceCreated) {
            mSurfaceCreated = true;
            // The GL and config arguments are null here, unlike GLSurfaceView, which passes its GL
            // object and chosen config, so an override must not use them.
            onSurfaceCreated(null, null);
        }
        onSurfaceChanged(null, w, h);
    }

    public void onSurfaceCreated(GL10 gl, EGLConfig config) { }
    public void onSurfaceChanged(GL10 gl, int width, int height) { }
    public void onDrawFrame(GL10 gl) { }

    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) { }
}
