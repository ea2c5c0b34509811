/*
 * A mutable bean whose name is written by setName and read by getCategoryName; id defaults to 0
 * and name to null.
 */
package com.obtatec.smartarrange;

/**
 * One category of the classification: its id and its display name.
 */
public class CategoryInfo {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCategoryName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
