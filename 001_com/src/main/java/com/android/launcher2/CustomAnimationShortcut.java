/*
 * Shows a shortcut icon that cycles through several images in a ViewFlipper: the shortcut's own
 * icon first, then one icon per package name listed on the shortcut. create stores the
 * ShortcutInfo in a static field before inflating the layout, and onFinishInflate reads that field
 * to build the flipper children and pick one of three in/out animation pairs from the low 24 bits
 * of its effect type. Because the field is static, each inflation uses whichever shortcut was
 * passed to the latest create call. flipToNext then posts a single reused FlipRunnable after a
 * random delay of 2000 to 5999 ms.
 */
package com.android.launcher2;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import com.peldanex.interpolator.InterpolatorManager;

import java.util.ArrayList;

public class CustomAnimationShortcut extends LinearLayout {

    public static final int DEFAULT_COUNT = 6;
    public final static int COLOR_BLACK = 0xFF000000;
    public final static int COLOR_WHITE = 0xFFFFFF;

    // 快捷方式信息
    private static ShortcutInfo shortcutData;
    
    // 切换间隔的界限[2-6]s
    private static final int MIN_FLIP_INTERVAL = 2000;
    private static final int MAX_FLIP_INTERVAL = 6000;
    
    private static final String TAG = "CustomAnimationShortcut";

    ViewFlipper flipper;
    /**
     * Index of the child that flipToNext picks to follow the one now displayed.
     */
    int nextChild = 0;

    private int childCount = DEFAULT_COUNT;
    /**
     * Number of package names on the shortcut before any default is added, so it stays 0 when the
     * default package is used.
     */
    private int shortcutCount = 0;
    private ArrayList packageNames = new ArrayList();
    private Context mContext;
    
    private FlipRunnable flipRunnable;
    private Interpolator interpolator;

    public static final int STATE_FIRST = 0;
    public static final int STATE_SECOND = 1;
    public static final int STATE_THIRD = 2;
    public static final int STATE_FOURTH = 3;

    public CustomAnimationShortcut(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        interpolator = InterpolatorManager.getInstance().getInterpolator(
                "C3-InOutCustom2");
    }

    static CustomAnimationShortcut create(Launcher launcher, ViewGroup parent,
            ShortcutInfo shortcutInfo) {
        if (shortcutInfo == null) {
            return null;
        }

        // Stored before inflating, because inflation runs onFinishInflate, which reads this field
        // to build the views.
        shortcutData = shortcutInfo;

        CustomAnimationShortcut folderIcon = (CustomAnimationShortcut) LayoutInflater
                .from(launcher).inflate(R.layout.custom_animation_translate, parent, false);
        if (folderIcon != null) {
            folderIcon.setTag(shortcutInfo);
            folderIcon.setOnClickListener(launcher);
        }

        return folderIcon;
    }

    /**
     * 设置切换动画和切换间隔
     */
    private void flip(int inAnimation, int outAnimation, int animationTime) {
        if (flipper != null) {
            setFlipAnimation(inAnimation, true);
            setFlipAnimation(outAnimation, false);
            flipper.setFlipInterval(animationTime);
            flipper.setAddStatesFromChildren(true);
        }
    }

    /**
     * 准备每个特效的view
     */
    private void buildViews() {
        // The clone is a separate list, so adding the default package below leaves shortcutData's
        // own list unchanged.
        packageNames = (ArrayList) shortcutData.packageNames.clone();
        shortcutCount = packageNames.size();
        
        // 当出现已安装应用没有时，采用默认的应用
        if (shortcutCount == 0) {
            packageNames.add(shortcutData.defaultPackageName);                        
        }
        // One child per package plus child 0 for the shortcut's own icon; for example, 3 packages
        // give 4 children, and an empty list gives 2 (own icon plus the default package).
        childCount = packageNames.size() + 1;
       
        flipper = (ViewFlipper) findViewById(R.id.flipper);
        for (int i = 0; i < childCount; i++) {
            ImageView imageView = new ImageView(mContext);
            LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            imageView.setLayoutParams(layoutParams);
            
            // Each child i above 0 shows the icon for package i - 1, so the packages follow the
            // shortcut icon in list order.
            Bitmap bitmap  = (i == 0 ? shortcutData.mIcon
                    : GnUtils.loadIconBitmap(shortcutData,
                            (String) packageNames.get(i - 1)));

            imageView.setBackgroundDrawable(new IconDrawable(bitmap));
            flipper.addView(imageView, i);
        }

    }

    /**
     * 效果1
     */
    private void applyFlipStyleOne() {
        flip(R.anim.custom_small_to_big, R.anim.custom_big_to_small,
                randomFlipInterval());
    }

    /**
     * 效果2
     */
    private void applyFlipStyleTwo() {
        flip(R.anim.custom_push_up_in, R.anim.custom_push_up_out,
                randomFlipInterval());
    }

    /**
     * 效果3
     */
    private void applyFlipStyleThree() {
        flip(R.anim.custom_alpha_in, R.anim.custom_alpha_out,
                randomFlipInterval());
    }

    /**
     * 产生随机的动画切换间隔时间
     */
    private int randomFlipInterval() {
        // Math.random is in [0, 1), so the result runs from 2000 to 5999 ms; for example, 0.5
        // gives 2000 + 2000 = 4000.
        int flipInterval = MIN_FLIP_INTERVAL
                + (int) Math.floor(Math.random()
                        * (MAX_FLIP_INTERVAL - MIN_FLIP_INTERVAL));

        return flipInterval;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        buildViews();

        // 只取低24位
        final int type = (shortcutData.effectType & 0x00FFFFFF);
        // The mask drops the top byte, so 0x01000002 gives 2 and selects style two; any result
        // other than 1, 2 or 3 sets no animation.
        switch (type) {
        case 0x00000001:
            applyFlipStyleOne();
            break;
        case 0x00000002:
            applyFlipStyleTwo();
            break;
        case 0x00000003:
            applyFlipStyleThree();
            break;
        }
    }

    /***
     * 设置切换动画效果
     */
    private void setFlipAnimation(int id, boolean isInflate) {

        Animation a = AnimationUtils.loadAnimation(mContext, id);
        // Every loaded animation shares the one interpolator fetched in the constructor.
        a.setInterpolator(interpolator);
        // true sets the entering animation and false the leaving one.
        if (isInflate) {
            flipper.setInAnimation(a);
        } else {
            flipper.setOutAnimation(a);
        }
    }

    /**
     * Does nothing if there is no flipper or the flipper is auto-flipping; otherwise it only
     * computes nextChild and posts the runnable, without changing the displayed child itself.
     */
    public void flipToNext() {
        // 运行状态中不通知
        if (flipper == null || flipper.isFlipping()) {
            return;
        }
        
        // Shadows the field of the same name and holds the flipper's live child count.
        int childCount = flipper.getChildCount();
        int current = flipper.getDisplayedChild();
        // Wraps around: with 4 children, 0 goes to 1, 1 to 2, 2 to 3, and 3 back to 0.
        if (current == STATE_FIRST) {
            nextChild = STATE_SECOND;
        } else if (current < childCount - 1) {
            nextChild = current + 1;
        } else {
            nextChild = STATE_FIRST;
        }
        
        // One runnable is created lazily and reused for every later post.
        if (flipRunnable == null) {
            flipRunnable = new FlipRunnable(this);
        }

        flipper.postDelayed(flipRunnable, randomFlipInterval());
    }

    public void stopFlip() {
        if (null != flipper) {
            flipper.stopFlipping();
        }
    }

}
