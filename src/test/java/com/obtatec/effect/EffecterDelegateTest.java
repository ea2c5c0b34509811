/*
 * Tests page-transition effecters from EffecterFactory against Host, a minimal IEffectView with
 * three laid-out pages and page 1 current. The effecter reads pages through getPage and reports
 * the two views it leaves unclipped through the two setters, which Host keeps for inspection. The
 * vertical test starts an effect, sets it to half a scroll and checks the page matrices and alpha,
 * then checks that end undoes them. The last test checks which effect types ask for clipping.
 */
package com.obtatec.effect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Matrix;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EffecterDelegateTest {

    /** Three 480x800 pages, the middle one current, the way the workspace hosts an effect. */
    static class Host implements IEffectView {
        /**
         * Each page is laid out at 480x800 so the effect sees a real height; half of 800 gives the
         * 400-pixel translations asserted below.
         */
        View[] pages = new View[3];
        Effecter effecter;
        ICompatibleView first;
        ICompatibleView second;

        Host() {
            for (int i = 0; i < pages.length; i++) {
                pages[i] = new FrameLayout(RuntimeEnvironment.getApplication());
                pages[i].layout(0, 0, 480, 800);
            }
        }

        public PageParams getPageParams() { return null; }
        public int getCurPageIndex() { return 1; }
        public int getPageNum() { return pages.length; }
        /**
         * Out-of-range indices yield null, so an effect asking for a neighbour beyond either end
         * gets null instead of an exception.
         */
        public View getPage(int index) { return index >= 0 && index < pages.length ? pages[index] : null; }
        public void setEffecter(Effecter effect) { effecter = effect; }
        public Effecter getEffecter() { return effecter; }
        public void setPageLoop(boolean isLoop) { }
        /**
         * Reports drawing only while an effecter is set and it is between its ends, as isFraction
         * says.
         */
        public boolean isEffectDrawing() { return effecter != null && effecter.isFraction(); }
        /**
         * Kept so the test can read back the view and matrix the effecter hands over for unclipped
         * drawing.
         */
        public void setFirstNotClipViewInfo(ICompatibleView view) { first = view; }
        public void setSecondNotClipViewInfo(ICompatibleView view) { second = view; }
    }

    @Test
    public void uprightMovesThePagesUpAtHalfScrollAndEndRestoresThem() {
        Host host = new Host();
        Effecter effecter = EffecterFactory.creator(EffecterFactory.EFFECT_VERTICAL);
        effecter.setIEffectView(host);
        effecter.start(false);
        // At factor -0.5 the expected result is half the 800-pixel height: the first unclipped
        // view, page 1, is moved by -400, the second by +400, and page 2 is half transparent.
        effecter.setFactor(-0.5f, 0);

        assertTrue(effecter.isFraction());
        assertEquals(host.pages[1], host.first.getNotClipView());
        float[] values = new float[9];
        host.first.getMatrix().getValues(values);
        assertEquals(-400f, values[Matrix.MTRANS_Y], 0.01f);
        host.second.getMatrix().getValues(values);
        assertEquals(400f, values[Matrix.MTRANS_Y], 0.01f);
        assertEquals(0.5f, host.pages[2].getAlpha(), 0.01f);

        // After end the first matrix must be identity again and page 2 fully opaque, so nothing of
        // the transition stays on the pages.
        effecter.end();
        assertTrue(effecter.isEnd());
        assertTrue(host.first.getMatrix().isIdentity());
        assertEquals(1f, host.pages[2].getAlpha(), 0.01f);
    }

    @Test
    public void onlyGridEffectsCutPagesIntoCells() {
        assertTrue(EffecterFactory.creator(EffecterFactory.EFFECT_CYLINDER).isNeedClip());
        assertFalse(EffecterFactory.creator(EffecterFactory.EFFECT_BOX).isNeedClip());
    }
}
