package com.obtatec.change.ui.view;

/**
 * 主题界面用来获取主题类型的抽象层，方便List界面打开主题详情页时上报统计信息。
 * 
 */
public interface ThemeTypeProvider {
    /**
     * 获取主题类型。
     * @return 主题类型。
     */
    String getType();
    
    /**
     * 每日部分需要指出标题栏是否可见。
     * @return 标题栏是否可见。
     */
    boolean isTitleVisible();
    
}
