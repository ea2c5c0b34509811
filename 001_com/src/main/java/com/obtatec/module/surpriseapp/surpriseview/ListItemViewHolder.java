/*
 * Holds the views of one list row, so the adapter looks them up once per inflated row and reuses
 * them through the row's tag.
 */
package com.obtatec.module.surpriseapp.surpriseview;

import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

public class ListItemViewHolder {
    public TextView titleView;     // 显示名称

    public TextView descriptionView;     // 描述

    public ImageView mIconView;      // 显示响应的图标

    public ImageView screenshotView1;

    public ImageView screenshotView2;

    public TextView sizeView;       // 显示应用大小

    public ListItemDownloadButton downloadButton;  // 下载按钮

    public RatingBar ratingBar;     //显示星级评分
}
