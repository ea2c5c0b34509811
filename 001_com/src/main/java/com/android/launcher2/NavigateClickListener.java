/*
 * Click listener that acts only when the navigate view has a launcher: it starts the launcher's
 * search activity with argument 13 and records a main-menu search click statistic; otherwise
 * clicks do nothing.
 */
package com.android.launcher2;

import android.view.View;

import com.obtatec.module.statistics.StatisticsUtil;

class NavigateClickListener
    implements View.OnClickListener
{

    NavigateClickListener(AppsCustomizeNavigate appscustomizenavigate)
    {
        navigate = appscustomizenavigate;
    }

    public void onClick(View view)
    {
        if(navigate.mLauncher != null) {
            navigate.mLauncher.startAmigoSearchActivity(13);
            StatisticsUtil.recordMainMenuSearchClick(navigate.getContext());
        }
    }
    final AppsCustomizeNavigate navigate;
}
