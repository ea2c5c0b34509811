/*
 * Pairs an integer id with a raw List of entries for one area and reports whether that list has
 * any items.
 */
package com.obtatec.module.surpriseapp.data;

import java.util.List;

public class AppListGroup {

    private int mId;
    /**
     * Raw List whose element type is not checked; the constructor and setList keep the reference
     * they are given.
     */
    private List mList;

    /**
     * 构造实例
     */
    public AppListGroup(int id, List list) {
        this.mId = id;
        this.mList = list;
    }

    /**
     * 设置数据列表
     */
    public void setList(List list) {
        this.mList = list;
    }

    /**
     * 获取标识列表的ID
     */
    public int getId() {
        return mId;
    }

    /**
     * 获取当前区域对应的列表
     */
    public List getList() {
        return mList;
    }

    /**
     * 数据列表是否为空
     */
    public boolean isEmpty() {
        // Requires mList to be non-null, as toString does too; an empty list returns true.
        return mList.size() == 0;
    }

    public void setId(int id) {
        this.mId = id;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("SurpriseAppListInfo : ");
        builder.append("{ id ").append(mId);
        builder.append(" list ").append(mList.toString());
        builder.append(" }");
        return builder.toString();
    }
}
