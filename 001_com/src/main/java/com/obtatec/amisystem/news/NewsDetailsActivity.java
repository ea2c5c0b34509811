/*
 * Full-screen article screen that reads a URL and title from the "data" bundle of its starting
 * intent, hands them to the NewsDetailsView in its layout and reports the opening to the news
 * statistics. Pause and resume are forwarded to the shared StatsManager, and resume also reapplies
 * the launcher theme.
 */
package com.obtatec.amisystem.news;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.android.launcher2.ActivityThemeHelper;
import com.obtatec.module.stats.NewsStats;
import com.obtatec.module.stats.StatsManager;

public class NewsDetailsActivity extends Activity {
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.news_details);  
        
        Intent intent = getIntent();
        // Callers must put a Bundle under "data" that holds "url" and "title" strings;
        // NewsListActivity and NewsView both build it that way.
        Bundle bundle = intent.getBundleExtra("data");
        String url = (String) bundle.get("url");
        String title = (String) bundle.get("title");

        ((NewsDetailsView) findViewById(R.id.news_detail_view)).loadArticle(url, title);
        NewsStats.onDetailsOpened(this);
    };
    
    @Override
    public void onBackPressed() {
        // Back always brings the news list to the front, reusing an existing one if present,
        // and then finishes this screen.
        Intent intent = new Intent(this, NewsListActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }
    
    @Override
    protected void onPause() {
    	super.onPause();
    	StatsManager.getInstance().onPause(this);
    }
    
    @Override
    protected void onResume() {
    	super.onResume();
    	new ActivityThemeHelper(false).applyStyle(this);
    	StatsManager.getInstance().onResume(this);
    }
}
