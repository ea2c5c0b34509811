package com.android.launcher2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.obtatec.effect.EffecterFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class WorkspaceEffectTest {

    @Test
    public void scrollingPagesRunsTheChosenEffectUntilThePageSettles() {
        SettingParamSet.setSwitchEffectType(EffecterFactory.EFFECT_VERTICAL);
        Workspace workspace = new Workspace(RuntimeEnvironment.getApplication(), null);
        for (int i = 0; i < 3; i++) {
            workspace.addView(new CellLayout(RuntimeEnvironment.getApplication()));
        }
        workspace.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        workspace.layout(0, 0, 480, 800);

        workspace.snapToPage(1);
        workspace.scrollTo(240, 0);

        assertTrue(workspace.isEffectDrawing());
        // half way to the next page the vertical effect shows both pages half faded
        assertEquals(0.5f, workspace.getPageAt(1).getAlpha(), 0.01f);
        assertEquals(0.5f, workspace.getPageAt(0).getAlpha(), 0.01f);

        workspace.mScroller.abortAnimation();
        workspace.computeScroll();
        assertEquals(1, workspace.getCurrentPage());
        assertFalse(workspace.isEffectDrawing());
        assertEquals(1f, workspace.getPageAt(1).getAlpha(), 0.01f);
    }
}
