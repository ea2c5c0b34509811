package com.obtatec.smartarrange;

import java.util.ArrayList;
import java.util.List;

/**
 * Plain data holder for one app: id, package name, one category name and a raw list of categories.
 */
public class AppItem {
    private int id;
    private String packageName;
    private String categoryName;
    /**
     * Starts as an empty list; setCategories replaces the reference held, so a null passed in
     * makes getCategories return null.
     */
    private List<String> categories = new ArrayList<String>();

    /**
     * <p>getCategories.</p>
     *
     * @return a {@link java.util.List} object.
     */
    public List<String> getCategories() {
        return categories;
    }

    /**
     * <p>Setter for the field <code>categories</code>.</p>
     *
     * @param categories a {@link java.util.List} object.
     */
    public void setCategories(List categories) {
        this.categories = categories;
    }

    /**
     * <p>Setter for the field <code>categoryName</code>.</p>
     *
     * @param categoryName a {@link java.lang.String} object.
     */
    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    /**
     * <p>Getter for the field <code>categoryName</code>.</p>
     *
     * @return a {@link java.lang.String} object.
     */
    public String getCategoryName() {
        return categoryName;
    }

    /**
     * <p>Getter for the field <code>id</code>.</p>
     *
     * @return a int.
     */
    public int getId() {
        return id;
    }

    /**
     * <p>Getter for the field <code>packageName</code>.</p>
     *
     * @return a {@link java.lang.String} object.
     */
    public String getPackageName() {
        return packageName;
    }

    /**
     * <p>Setter for the field <code>id</code>.</p>
     *
     * @param id a int.
     */
    public void setId(int id) {
        this.id = id;
    }

    /**
     * <p>Setter for the field <code>packageName</code>.</p>
     *
     * @param packageName a {@link java.lang.String} object.
     */
    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    /** {@inheritDoc} */
    @Override
    public String toString() {
        // Prints the list through its own toString, so output grows with the number of categories.
        return "SmartArrangeAppItem [id=" + id + ", packageName=" + packageName
                + ", categoryName=" + categoryName + ", categories=" + categories + "]";
    }
}
