/*
 * Runs a theme search screen that switches between recommendation, suggestion and result views by
 * setting their visibility. Typing non-empty text shows the suggestion list and asks Delegator for
 * tips. The tips come back later through MessageCenter to update(), which keeps them only when
 * their first entry matches the latest query text. A search starts from the search button, the
 * Enter or Search key, or a tapped suggestion. It hands the keyword to ThemeSearchLayout with the
 * argument 1 and shows the loading view. Back first clears the text, then returns to
 * recommendations, then leaves the activity.
 */
package com.obtatec.change.ui;

import lorrotia.widget.AmigoSearchView;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.obtatec.change.R;
import com.obtatec.change.business.manager.YouJuManager;
import com.obtatec.change.common.ChangeColorBaseActivity;
import com.obtatec.change.delegator.Delegator;
import com.obtatec.change.framework.INotifyInterface;
import com.obtatec.change.framework.MessageCenter;
import com.obtatec.change.framework.MessageConstants;
import com.obtatec.change.framework.util.ChameleonUtil;
import com.obtatec.change.ui.view.SearchSuggestionAdapter;
import com.obtatec.change.ui.view.ThemeSearchLayout;

import java.util.List;
import java.util.Observable;

/**
 * Search screen with three states (recommendations, live suggestions, results) switched by view
 * visibility; suggestion tips arrive through MessageCenter.
 */
public class ThemeSearchActivity extends ChangeColorBaseActivity implements INotifyInterface {
    private static final String TAG = "change-ThemeSearchActivity";
    private static final String KEYWORD_VISIBLE = "keyword_visible";
    private ListView mRecommendListView;
    private View mRecommendLayout;
    private ListView mSearchListView;
    private View mLoading;
    private View mBackButton;
    private View mSearchButton;
    private ThemeSearchLayout mThemeSearchLayout;
    private AmigoSearchView mAmigoSearchView;
    private ListView mSuggestListView;
    private SearchSuggestionAdapter mSuggestAdapter;
    private View mSearchQueryLayout;
    private View mSearchRootLayout;
    /**
     * Holds the last text seen by onQueryTextChange. update() compares incoming tips against it,
     * so replies for an earlier query are dropped. It starts empty, so no tip list can match
     * before the user types.
     */
    private String mCurrentQueryText = "";
    private AdapterView.OnItemClickListener mSuggestItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
            // Runs the same steps as search(), but with the tapped suggestion's keyword instead of
            // the text in the search box.
            String keyword = mSuggestAdapter.getKeyword(pos);
            mThemeSearchLayout.searchTheme(keyword, 1);
            mLoading.setVisibility(View.VISIBLE);
            mSearchQueryLayout.setVisibility(View.GONE);
            mSuggestListView.setVisibility(View.GONE);
            mAmigoSearchView.clearFocus();
        }
    };
    private View.OnClickListener mSearchOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            search();
        }
    };

    private View.OnClickListener mBackOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Mirrors onBackPressed. While the query layout is showing, one press clears non-empty
            // text and the next returns to recommendations. In every other state the activity
            // finishes.
            if (mSearchQueryLayout.getVisibility() == View.VISIBLE) {
                if (mAmigoSearchView.getQuery().length() > 0) {
                    mAmigoSearchView.setQuery("", false);
                } else {
                    showSearchRecommend();
                }
            } else {
                finish();
            }

        }
    };
    private AmigoSearchView.OnQueryTextListener mOnQueryTextListener = new AmigoSearchView.OnQueryTextListener() {

        @Override
        public boolean onQueryTextSubmit(String query) {
            // Submit does nothing here; searching is started by dispatchKeyEvent, the search
            // button or a suggestion click.
            return false;
        }

        @Override
        public boolean onQueryTextChange(String queryText) {
            boolean ret = true;
            mCurrentQueryText = queryText;
            Log.d(TAG, "isTextRequesting=" + mThemeSearchLayout.isTextRequesting());
            // While isTextRequesting() is true, the text is still stored in mCurrentQueryText, but
            // no views change, no tip request is sent and true is returned.
            if (!mThemeSearchLayout.isTextRequesting()) {
                Log.d(TAG, "queryText.length()=" + queryText.length());
                // Example: typing "ab" hides the recommend, root and query layouts, shows the
                // suggestion list and requests tips for "ab". Deleting back to "" restores
                // recommendations and empties the adapter.
                if (queryText.length() > 0) {
                    mRecommendLayout.setVisibility(View.GONE);
                    mSearchRootLayout.setVisibility(View.GONE);
                    mSearchQueryLayout.setVisibility(View.GONE);
                    mSuggestListView.setVisibility(View.VISIBLE);
                    Delegator.getInstance().getThemeSearchTip(queryText);
                    Log.d(TAG, "getThemeSearchTip queryText=" + queryText);
                    ret = false;
                } else {
                    showSearchRecommend();
                }
            }
            return ret;
        }
    };

    /**
     * Callbacks that ThemeSearchLayout uses to set or unfocus this activity's search box and to
     * hide the pre-search views.
     */
    private ThemeSearchLayout.IInputWindow mInputWindow = new ThemeSearchLayout.IInputWindow() {

        @Override
        public void hideInputWindow() {
            mAmigoSearchView.clearFocus();
        }

        @Override
        public void setInputText(String query) {
            Log.d(TAG, "setInputText query=" + query);
            mAmigoSearchView.setQuery(query, false);
        }

        @Override
        public void hideRecommend() {
            mRecommendLayout.setVisibility(View.GONE);
            mSearchRootLayout.setVisibility(View.GONE);
            mSuggestListView.setVisibility(View.GONE);
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.theme_search);

        mBackButton = findViewById(R.id.back);
        mBackButton.setOnClickListener(mBackOnClickListener);

        mSearchButton = findViewById(R.id.search_button);
        mSearchButton.setOnClickListener(mSearchOnClickListener);

        mRecommendLayout = findViewById(R.id.pull_recommend_layout);
        mSearchRootLayout = findViewById(R.id.theme_search_root_layout);
        mAmigoSearchView = (AmigoSearchView) findViewById(R.id.search_edit_text);
        mAmigoSearchView.setOnQueryTextListener(mOnQueryTextListener);
        mSuggestListView = (ListView) findViewById(R.id.suggest_list);
        mSuggestAdapter = new SearchSuggestionAdapter(this);
        mSuggestListView.setAdapter(mSuggestAdapter);
        mSuggestListView.setOnItemClickListener(mSuggestItemClickListener);
        mLoading = findViewById(R.id.loading);
        mThemeSearchLayout = (ThemeSearchLayout) findViewById(R.id.search_main);

        // Restores the visibility value saved in onSaveInstanceState, so the keyword area matches
        // its state before the activity was recreated.
        if (savedInstanceState != null) {
            int visible = savedInstanceState.getInt(KEYWORD_VISIBLE);
            Log.d(TAG, "visible=" + visible);
            mThemeSearchLayout.setKeywordVisible(visible);
        }
        mThemeSearchLayout.setInputWindow(mInputWindow);
        mSearchQueryLayout = findViewById(R.id.pull_search_layout);
        mRecommendListView = (ListView) findViewById(R.id.theme_recommend);
        mSearchListView = (ListView) findViewById(R.id.theme_search);
        // Tips can reach update() from this point until deleteObserver() runs in onDestroy.
        addObserver();
        initChangeColorViews();
    }

    /**
     * Does nothing on empty text. Otherwise it searches with the argument 1, shows loading, hides
     * the suggestion list and query layout, and takes focus off the search box.
     */
    private void search() {
        String queryString = mAmigoSearchView.getQuery().toString();
        if (queryString != null && !queryString.equals("")) {
            mThemeSearchLayout.searchTheme(queryString, 1);
            mLoading.setVisibility(View.VISIBLE);
            mSuggestListView.setVisibility(View.GONE);
            mSearchQueryLayout.setVisibility(View.GONE);
            mAmigoSearchView.clearFocus();
        }

    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        Log.d(TAG, "event.getAction=" + event.getAction());
        Log.d(TAG, "event.getKeyCode=" + event.getKeyCode());

        // Acts only on key release, so a single press of Enter or Search starts one search. The
        // event is still passed to super afterwards for normal handling.
        if (event.getAction() == KeyEvent.ACTION_UP) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER || event.getKeyCode() == KeyEvent.KEYCODE_SEARCH) {
                search();
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Resets to the pre-search state. Passing null to updateData empties the suggestion adapter,
     * and ThemeSearchLayout is told to hide its no-theme layout.
     */
    private void showSearchRecommend() {
        mRecommendLayout.setVisibility(View.VISIBLE);
        mSearchRootLayout.setVisibility(View.VISIBLE);
        mSuggestAdapter.updateData(null);
        mSuggestListView.setVisibility(View.GONE);
        mSearchQueryLayout.setVisibility(View.GONE);
        mThemeSearchLayout.hideNoThemeLayout();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Stores the root layout's visibility constant (VISIBLE, INVISIBLE or GONE) under
        // KEYWORD_VISIBLE for onCreate to pass back to ThemeSearchLayout.
        int visible = mSearchRootLayout.getVisibility();
        outState.putInt(KEYWORD_VISIBLE, visible);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onBackPressed() {
        if (mSearchQueryLayout.getVisibility() == View.VISIBLE) {
            if (mAmigoSearchView.getQuery().length() > 0) {
                mAmigoSearchView.setQuery("", false);
            } else {
                showSearchRecommend();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only lists that exist and are currently visible are redrawn; refreshListView skips the
        // others.
        refreshListView(mRecommendListView);
        refreshListView(mSearchListView);
        ChameleonUtil.setStatusBarColor(getWindow());
        YouJuManager.onResume(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Calls ThemeSearchLayout's color methods each time the activity comes back from being
        // stopped.
        mThemeSearchLayout.changeColor();
        mThemeSearchLayout.changeTextColor();
    }

    @Override
    protected void onDestroy() {
        // Unregistered before teardown so MessageCenter stops delivering tips to a destroyed
        // activity.
        deleteObserver();
        super.onDestroy();
    }

    private void refreshListView(ListView listview) {
        // A null or hidden list is left alone; invalidateViews redraws the rows the list already
        // holds.
        if (listview != null && listview.getVisibility() == View.VISIBLE) {
            listview.invalidateViews();
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void update(Observable observable, Object data) {
        // Expects data to be a Message whose obj, when set, is a List<String> with the query at
        // index 0 and tips after it.
        Message msg = (Message) data;
        if (msg.obj != null) {
            // first entry is the query text the tips belong to
            List<String> tips = (List<String>) msg.obj;
            if (tips.size() >= 1) {
                // Example: with ["ab","abc","abd"] and current text "ab", the adapter shows
                // ["abc","abd"]. If the text is now "abx", nothing changes. A list of just ["ab"]
                // gives an empty sublist.
                if (mCurrentQueryText.equals(tips.get(0))) {
                    // subList returns a view backed by tips rather than a copy, so the adapter
                    // shares storage with the message's list.
                    List<String> sublist = tips.subList(1, tips.size());
                    mSuggestAdapter.updateData(sublist);
                    Log.d(TAG, "update sublist=" + sublist);
                }
            }
        }

    }

    @Override
    public void addObserver() {
        MessageCenter mm = MessageCenter.getInstance();
        // message id of the theme search tips
        mm.addObserver(MessageConstants.MSG_THEME_SEARCH_TIP, this);
    }

    @Override
    public void deleteObserver() {
        MessageCenter mm = MessageCenter.getInstance();
        // Must use the same message id as addObserver, or this activity stays registered after it
        // is destroyed.
        mm.removeObserver(MessageConstants.MSG_THEME_SEARCH_TIP, this);
    }

}
