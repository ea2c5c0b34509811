/*
 * Holds a versioned list of categories as a plain mutable holder; the list starts empty, is a raw
 * type with unchecked elements, and setCategories may replace it with any list, even null.
 */
package com.obtatec.smartarrange;

import java.util.ArrayList;
import java.util.List;

public class CategoryDefaultData {
    private List categories = new ArrayList();

    private int version;

    public List getCategories() {
        return categories;
    }

    public int getVersion() {
        return version;
    }

    public void setCategories(final List categories) {
        this.categories = categories;
    }

    public void setVersion(final int version) {
        this.version = version;
    }

    @Override
    public String toString() {
        return "SmartArrangeCategoryData [v=" + version + ", g=" + categories + "]";
    }

}
