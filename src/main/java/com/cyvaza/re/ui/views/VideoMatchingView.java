/*
 * Hosts two VideoMatchSprite views, one pinned to the top edge and one to the bottom, and drives
 * them as a pair. The sprites are built in initSprites, which this class calls only from
 * onFinishInflate; each constructor registers a global layout listener given this view.
 * positionSprites needs a finished layout because each sprite reads the parent's size in
 * initPosition. reset, slideBack and fadeIn then send the same status code to both sprites.
 */
package com.cyvaza.re.ui.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.cyvaza.re.R;

/**
 * 视频匹配动画视图
 */

public class VideoMatchingView extends FrameLayout {

    /** 底部Sprite */
    public VideoMatchSprite bottomSprite;
    /** 顶部Sprite */
    public VideoMatchSprite topSprite;

    /** 单边Sprite大小, 单位（dp） */
    private int spriteSizeDp = 120;
    /** 单边Sprite大小, 单位（px） */
    private int spriteSize = 0;

    public VideoMatchingView(Context context) {
        super(context);
        registerLayoutListener();
    }

    public VideoMatchingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        registerLayoutListener();
    }

    public VideoMatchingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        registerLayoutListener();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public VideoMatchingView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        registerLayoutListener();
    }

    /**
     * 初始化Sprite成员
     */
    private void initSprites() {

        // Example: 120 dp at density 2.0 gives 240 px, and at 1.5 gives 180 px.
        spriteSize = dpToPx(getContext(), spriteSizeDp);

        // 底部Sprite
        bottomSprite = new VideoMatchSprite(getContext(), 1);
        // 顶部Sprite
        topSprite = new VideoMatchSprite(getContext(), 0);

        // 缩放模式设置
        bottomSprite.setScaleType(ImageView.ScaleType.FIT_XY);
        // FIT_XY stretches each image to fill its square, ignoring the image's aspect ratio.
        topSprite.setScaleType(ImageView.ScaleType.FIT_XY);

        // 图片资源设置
        bottomSprite.setImageResource(R.drawable.match_up_img);
        topSprite.setImageResource(R.drawable.match_down_img);

        // 对象布局设置
        FrameLayout.LayoutParams bottomSpriteLayout = new FrameLayout.LayoutParams(spriteSize, spriteSize, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        // Both sprites are square and centred horizontally; the gravity puts one at the bottom
        // edge and one at the top.
        FrameLayout.LayoutParams topSpriteLayout = new FrameLayout.LayoutParams(spriteSize, spriteSize, Gravity.CENTER_HORIZONTAL | Gravity.TOP);
        bottomSprite.setLayoutParams(bottomSpriteLayout);
        topSprite.setLayoutParams(topSpriteLayout);

        // 添加到容器
        addView(bottomSprite);
        // Added after bottomSprite, so topSprite draws over it where the two overlap.
        addView(topSprite);
    }

    /**
     * 按当前布局尺寸初始化Sprite位置并开始循环动画
     */
    private void positionSprites() {
        // Start positions match the layout gravity: x centres the sprite, the bottom sprite's y is
        // height minus size and the top one's is 0. Example: a 1080×1600 view with 240 px sprites
        // gives x 420 and a bottom y of 1360.
        bottomSprite.initPosition((getWidth() - spriteSize) / 2, getHeight() - spriteSize, spriteSize, spriteSize);
        topSprite.initPosition((getWidth() - spriteSize) / 2, 0, spriteSize, spriteSize);

        // Status 0 starts the endless up-and-down loop on both sprites.
        bottomSprite.setAnimateStatus(0);
        topSprite.setAnimateStatus(0);
    }

    public int dpToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel.
        return (int) (dpValue * scale + 0.5f);
    }

    /** 注册全局布局监听 */
    public void registerLayoutListener() {
        // Runs from every constructor; this class never removes the listener.
        getViewTreeObserver().addOnGlobalLayoutListener(new GlobalLayoutListener(this));
    }

    public void reset() {
        // Re-reads the current size and restarts the loop on both sprites, so the sprites from
        // onFinishInflate must already exist.
        positionSprites();
    }

    public void slideBack() {
        // Status 1 slides each sprite back to its start and then on to the collision step.
        bottomSprite.setAnimateStatus(1);
        topSprite.setAnimateStatus(1);
    }

    public void fadeIn() {
        // Status 2 fades each sprite back to full opacity and then resets its position.
        bottomSprite.setAnimateStatus(2);
        topSprite.setAnimateStatus(2);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initSprites();
    }

    public void setAnimationEndListener(AnimationEndListener l) {
        // Only the bottom sprite gets the listener; called before the sprites exist, it is dropped
        // rather than kept for later.
        if (bottomSprite != null) {
            bottomSprite.setAnimationEndListener(l);
        }
    }

    public void setAnimationFlashEndListener(AnimationEndListener l) {
        // Same rule as above: the flash-end listener goes only to the bottom sprite.
        if (bottomSprite != null) {
            bottomSprite.setAnimationFlashEndListener(l);
        }
    }
}
