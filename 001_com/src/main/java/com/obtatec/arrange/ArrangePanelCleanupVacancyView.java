/*
 * Shows two text buttons that tidy the launcher's current workspace layout, each button served by
 * its own listener class. The listeners are built in field initialisers with this view and read
 * the package-private mLauncher only when tapped. bindLauncher must therefore run before either
 * button is pressed.
 */
package com.obtatec.arrange;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.launcher2.DragController;
import com.android.launcher2.Launcher;

public class ArrangePanelCleanupVacancyView extends LinearLayout {
    private static final String TAG = "ArrangePanelCleanupVacancyView";

    private TextView topButton, bottomButton;

    Launcher mLauncher;
    private DragController dragController;

    public ArrangePanelCleanupVacancyView(Context context) {
        super(context);
    }

    public ArrangePanelCleanupVacancyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ArrangePanelCleanupVacancyView(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
    }

    private View.OnClickListener topClickListener
     = new CleanupTopClickListener(this);
    
    private View.OnClickListener bottomClickListener
    = new CleanupBottomClickListener(this);

    /**
     * Called from onFinishInflate once the buttons exist. The two listener fields are already set
     * here, because field initialisers run during construction.
     */
    private void initViews() {
        topButton = (TextView) findViewById(R.id.gn_arrange_cleanup_vacancy_tv_top);
        bottomButton = (TextView) findViewById(R.id.gn_arrange_cleanup_vacancy_tv_bottom);
        topButton.setOnClickListener(topClickListener);
        bottomButton.setOnClickListener(bottomClickListener);
    }

    public void bindLauncher(Launcher launcher, DragController dragController) {
        mLauncher = launcher;
        this.dragController = dragController;
    }

    /**
     * Has nothing to reset, but ArrangePanelView still calls it when the whole panel is hidden.
     */
    public void resetPanel() {
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }
}
