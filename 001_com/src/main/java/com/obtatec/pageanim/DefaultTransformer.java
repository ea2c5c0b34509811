/*
 * Slides two pages side by side: the first sits at pos times width, the second one width to its
 * right, and each keeps its own y.
 */
package com.obtatec.pageanim;

/**
 * 默认
 */
public class DefaultTransformer
{
    public static void slide(PageItem2 v1, PageItem2 v2, float pos, float width)
    {
        v1.setPosition(pos * width, v1.getTranslationY());
        v2.setPosition((pos + 1) * width, v2.getTranslationY());
        v1.apply();
        v2.apply();
    }
}
