/*
 * Holds a category id paired with a raw, untyped List of entries, and reports whether that list is
 * empty or formats both for logs.
 */
package com.obtatec.module.surpriseapp.data;

import java.util.List;

/*
 * 应用中心各区域的信息.
 */
public class AppCategoryList {

    private int categoryId;

    /**
     * Raw List, so the element type is not checked here; it may be null, which isEmpty and
     * toString both tolerate.
     */
    private List list;

    public AppCategoryList() {
    }

    public AppCategoryList(int id, List list) {
        this.categoryId = id;
        this.list = list;
    }

    public int getCategoryId() {
        return this.categoryId;
    }

    public void setList(List list) {
        this.list = list;
    }

    public List getList() {
        return list;
    }

    public void setCategoryId(final int categoryId) {
        this.categoryId = categoryId;
    }

    public boolean isEmpty() {
        // A null list and a zero-size list both count as empty, so callers need no separate null
        // check.
        if (list == null || list.size() == 0) {
            return true;
        }
        return false;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("{");
        builder.append(" id : ").append(categoryId);
        builder.append(" list ");
        if (list != null) {
            builder.append(list.toString());
        }
        builder.append("}");
        return builder.toString();
    }

}
