/*
 * Breaks text into runs of characters of the same class and gives each Han character its own token
 * with an upper-case reading. get makes one pass and closes the current run whenever the class
 * changes. hanziToPinyinString joins the tokens' targets. One transliterator per instance is
 * shared through the lazily made singleton.
 */
package com.android.launcher2.settings;

import android.icu.text.Transliterator;

import java.util.ArrayList;

/**
 * Splits text into tokens and gives each Chinese character its pinyin (upper case, no tones),
 * through ICU's Han-Latin transliterator. Runs of other characters stay as they are; blanks
 * separate tokens and are dropped.
 */
public class HanziToPinyin {

    public static class Token {
        public static final int LATIN = 1;
        public static final int PINYIN = 2;
        public static final int UNKNOWN = 3;

        public int mType;
        public String mSource;
        public String mTarget;

        Token(int type, String source, String target) {
            mType = type;
            mSource = source;
            mTarget = target;
        }
    }

    private static HanziToPinyin sInstance;
    /**
     * Converts Han to Latin, then to plain ASCII, then to upper case; get applies it to one
     * character at a time.
     */
    private final Transliterator mHanToLatin =
            Transliterator.getInstance("Han-Latin/Names; Latin-ASCII; Any-Upper");

    /**
     * Synchronized so two threads cannot each build an instance and its transliterator.
     */
    public static synchronized HanziToPinyin getInstance() {
        if (sInstance == null) {
            sInstance = new HanziToPinyin();
        }
        return sInstance;
    }

    public ArrayList<Token> get(String input) {
        ArrayList<Token> tokens = new ArrayList<Token>();
        if (input == null) {
            return tokens;
        }
        StringBuilder run = new StringBuilder();
        int runType = Token.LATIN;
        for (int i = 0; i < input.length(); i++) {
            char c = input.charAt(i);
            // The value 0 marks blanks, which end the current run but are never added. Any other
            // non-Han character below 256 counts as LATIN, and everything else as UNKNOWN.
            int type = Character.isWhitespace(c) ? 0
                    : Character.UnicodeScript.of(c) == Character.UnicodeScript.HAN ? Token.PINYIN
                    : c < 256 ? Token.LATIN : Token.UNKNOWN;
            // A change of class flushes the run; for example, "ab张" gives the token "ab" before
            // 张's own token.
            if (run.length() > 0 && type != runType) {
                tokens.add(new Token(runType, run.toString(), run.toString()));
                run.setLength(0);
            }
            if (type == Token.PINYIN) {
                String s = String.valueOf(c);
                // Each Han character becomes its own token; for runs, the source and the target
                // are the same text.
                tokens.add(new Token(type, s, mHanToLatin.transliterate(s).trim()));
            } else if (type != 0) {
                run.append(c);
                runType = type;
            }
        }
        if (run.length() > 0) {
            tokens.add(new Token(runType, run.toString(), run.toString()));
        }
        return tokens;
    }

    // The targets joined with commas, e.g. "ZHANG,SAN"; null for null text.
    public String hanziToPinyinString(String input) {
        if (input == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (Token token : get(input)) {
            if (sb.length() > 0) {
                sb.append(',');
            }
            sb.append(token.mTarget);
        }
        return sb.toString();
    }
}
