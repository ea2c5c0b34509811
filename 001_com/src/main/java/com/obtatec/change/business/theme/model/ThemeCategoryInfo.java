/*
 * Category record with id, name, code and image url; toString logs only the id and the name.
 */
package com.obtatec.change.business.theme.model;

public class ThemeCategoryInfo {
    public String classId;
    public String mClassName;
    public String classCode;
    public String imgUrl;

    @Override
    public String toString() {
        return " mClassID=" + classId + " mClassName=" + mClassName;
    }


}
