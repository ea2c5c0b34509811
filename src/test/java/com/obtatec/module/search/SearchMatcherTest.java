/*
 * Turns the title "QQ音乐" into the upper-case pinyin key "QQYINYUE". The typed initials "qqyy" must
 * match the key, and "qqx" must not. The query goes through parseQuery and the match through
 * matchesText against the key.
 */
package com.obtatec.module.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

// App search keys Chinese titles by pinyin, so typed initials find them.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SearchMatcherTest {

    @Test
    public void pinyinKeyMatchesTypedInitials() {
        String key = SearchMatcher.toPinyin("QQ音乐");
        assertEquals("QQYINYUE", key);
        // q, q, YIN and YUE start with Q, Q, Y and Y, so "qqyy" matches as initials.
        assertTrue(SearchMatcher.matchesText(SearchMatcher.parseQuery("qqyy"), key));
        // No part of the key starts with X, so "qqx" fails on its third letter.
        assertFalse(SearchMatcher.matchesText(SearchMatcher.parseQuery("qqx"), key));
    }
}
