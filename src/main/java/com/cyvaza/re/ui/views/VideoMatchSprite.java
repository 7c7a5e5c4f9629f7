/*
 * Animates one image sprite inside a VideoMatchingView with two ObjectAnimators, one on
 * translationY and one on alpha. initPosition must run after the parent is laid out: it reads the
 * parent's size and derives the free and collision offsets that later animations use.
 * setAnimateStatus picks the entry animation (loop, slide back or fade in). Each step except flash
 * cancels started animators first. Slide back and fade in attach listener objects that receive the
 * end of each animation. The two end listeners are set from outside and held in package-visible
 * fields.
 */
package com.cyvaza.re.ui.views;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.Log;
import android.widget.ImageView;

/**
 * 视频匹配Sprite对象
 */
public class VideoMatchSprite extends ImageView {

    /** 父容器宽度 */
    public int parentWidth = 0;
    /** 父容器高度 */
    public int parentHeight = 0;
    /** 父容器高度 的一半 */
    public int parentHalfHeight = 0;
    /** sprite 宽度 */
    public int spriteWidth = 0;
    /** sprite 高度 */
    public int spriteHeight = 0;
    /** sprite 起始X坐标 */
    public int startX = 0;
    /** sprite 起始Y坐标 */
    public int startY = 0;
    /** sprite 碰撞X位置 */
    public int collisionX = 0;
    /** sprite 碰撞Y位置 */
    public int collisionY = 0;
    /** sprite 自由X位置 */
    public int freeX = 0;
    /** sprite 自由Y位置 */
    public int freeY = 0;

    /**
     * Package-visible; only the two setters below assign these.
     */
    AnimationEndListener animationEndListener;
    AnimationEndListener animationFlashEndListener;

    /** 属性动画Y */
    private ObjectAnimator translationAnimator;
    /** 属性动画ALPHA */
    private ObjectAnimator alphaAnimator;


    /**
     * Type code from the constructor; VideoMatchingView passes 1 for the bottom sprite and 0 for
     * the top one.
     */
    int spriteType;

    /**
     * 开始上下循环动画
     */
    private void startLoop() {
        // Cancelling first keeps an old translation animator from writing translationY alongside
        // the new one.
        cancelAnimators();

        if (getAlpha() != 1) {
            setAlpha(1.0f);
        }

        // Goes from the laid-out position to freeY and back in each 2 s cycle, repeating forever;
        // a null interpolator makes the motion linear. Example: freeY 300 px means 300 px per
        // second in each direction.
        translationAnimator = ObjectAnimator.ofFloat(this, "translationY", 0, freeY, 0);
        translationAnimator.setInterpolator(null);
        translationAnimator.setRepeatCount(ValueAnimator.INFINITE);
        translationAnimator.setDuration(2000);
        translationAnimator.start();

    }

    /**
     * 滑回原位
     */
    private void slideBack() {
        cancelAnimators();

        // getY is the layout top plus translationY, so comparing it with startY, the expected
        // layout top, tests whether any offset remains.
        if (getY() != startY) {
            // Duration scales with distance, so half the parent height takes 500 ms. Example: a
            // 300 px offset with parentHalfHeight 600 gives 250 ms. With parentHalfHeight 0 the
            // float division gives Infinity, which the int cast turns into Integer.MAX_VALUE.
            int time = (int) (Math.abs(getY() - (float) startY) / (float) parentHalfHeight * 500f);
            // A single target value animates from the current translationY back to 0, the laid-out
            // position.
            translationAnimator = ObjectAnimator.ofFloat(this, "translationY", 0);
            translationAnimator.setInterpolator(null);
            translationAnimator.setDuration(time);
            translationAnimator.addListener(new SlideBackListener(this));
            translationAnimator.start();
        } else {
            // Already in place, so it goes straight to the collision step.
            moveToCollision();
        }

    }

    /**
     * 移动到撞击点
     */
    final void moveToCollision() {
        cancelAnimators();


        // After a 500 ms delay, moves for 500 ms to collisionY. With the offsets from
        // initPosition, each sprite ends a tenth of its height past the middle line, so the pair
        // overlap by a fifth of their height.
        translationAnimator = ObjectAnimator.ofFloat(this, "translationY", collisionY);
        translationAnimator.setInterpolator(null);
        translationAnimator.setDuration(500);
        translationAnimator.setStartDelay(500);
        translationAnimator.addListener(new CollisionListener(this));
        translationAnimator.start();

    }

    /**
     * 闪烁效果
     */
    final void flash() {
        // Runs 1→0→1 five times (one run plus four repeats) at 500 ms each, 2.5 s in all; unlike
        // the other steps it does not cancel running animators first.
        alphaAnimator = ObjectAnimator.ofFloat(this, "alpha", 1, 0, 1);
        alphaAnimator.setInterpolator(null);
        alphaAnimator.setRepeatCount(4);
        alphaAnimator.setDuration(500);
        alphaAnimator.start();
        // Added after start(), the listener still receives the end, which comes on a later frame.
        alphaAnimator.addListener(new FlashEndListener(this));

    }

    /**
     * 淡入
     */
    private void fadeIn() {
        cancelAnimators();

        // Animates only when partly transparent; a fully opaque sprite goes straight to
        // resetPosition.
        if (getAlpha() != 1) {
            // Duration is proportional to the remaining alpha: alpha 0.4 gives 300 ms.
            int time = (int) (500 * (1 - getAlpha()) / 1);
            // A single target value fades from the current alpha up to 1.
            alphaAnimator = ObjectAnimator.ofFloat(this, "alpha", 1);
            alphaAnimator.setInterpolator(null);
            alphaAnimator.setDuration(time);
            alphaAnimator.addListener(new FadeInListener(this));
            alphaAnimator.start();
        } else {
            resetPosition();
        }

    }

    /**
     * 重置到最终原位
     */
    final void resetPosition() {
        cancelAnimators();

        // Returns translationY to 0 over 800 ms whatever the current offset, so it takes the full
        // 800 ms even from 0.
        translationAnimator = ObjectAnimator.ofFloat(this, "translationY", 0);
        translationAnimator.setInterpolator(null);
        translationAnimator.setDuration(800);
        translationAnimator.addListener(new ResetPositionListener(this));
        translationAnimator.start();

    }

    /**
     * 淡出
     */
    final void fadeOut() {
        cancelAnimators();

        // Fades from the current alpha to 0 over 500 ms after a 200 ms delay; isStarted is true
        // during that delay, so a later cancelAnimators stops it there too.
        alphaAnimator = ObjectAnimator.ofFloat(this, "alpha", 0);
        alphaAnimator.setInterpolator(null);
        alphaAnimator.setDuration(500);
        alphaAnimator.addListener(new FadeOutListener(this));
        alphaAnimator.setStartDelay(200);
        alphaAnimator.start();

    }

    /**
     * Only started animators (running or in their start delay) are cancelled. Cancelling also
     * calls onAnimationEnd on their listeners.
     */
    private void cancelAnimators() {

        // Both animators are checked, so starting a translation step also stops a running fade.
        if (translationAnimator != null && translationAnimator.isStarted()) {
            translationAnimator.cancel();
        }
        if (alphaAnimator != null && alphaAnimator.isStarted()) {
            alphaAnimator.cancel();
        }

    }

    /**
     * 初始化sprite对象
     *
     * @param startx Sprite布局的X位置
     * @param starty Sprite布局的Y位置
     * @param w      Sprite宽度
     * @param h      Sprite高度
     */
    public void initPosition(int startx, int starty, int w, int h) {
        // Casts the parent to VideoMatchingView, so any other parent type throws
        // ClassCastException; called before layout, the parent sizes read as 0.
        parentWidth = ((VideoMatchingView) getParent()).getWidth();
        parentHeight = ((VideoMatchingView) getParent()).getHeight();
        // Integer division: a parent height of 1001 gives 500.
        parentHalfHeight = parentHeight / 2;
        spriteWidth = w;
        spriteHeight = h;
        startX = startx;
        startY = starty;
        collisionX = startX;
        freeX = startX;

        // A sprite starting below the middle gets negative, upward offsets; one above gets
        // positive, downward ones. Example: parentHeight 1200, spriteHeight 300, startY 900 give
        // collisionY -(600 - 270) = -330 and freeY -(600 - 300) = -300.
        if (startY > parentHalfHeight) {
            collisionY = -(parentHalfHeight - spriteHeight * 9 / 10);
            freeY = -(parentHalfHeight - spriteHeight);
        } else if (startY < parentHalfHeight) {
            collisionY = parentHalfHeight - spriteHeight * 9 / 10;
            freeY = parentHalfHeight - spriteHeight;
        }

        // Builds a multi-line dump of every derived value, logged at info level under the tag ANM.
        String a1 = "PARENT_WIDTH = " + parentWidth + "\n";
        String a2 = "PARENT_HEIGHT = " + parentHeight + "\n";
        String a3 = "PARENT_HALF_HEIGHT = " + parentHalfHeight + "\n";
        String a4 = "WIDTH = " + spriteWidth + "\n";
        String a5 = "HEIGHT = " + spriteHeight + "\n";
        String a6 = "START_X = " + startX + "\n";
        String a7 = "START_Y = " + startY + "\n";
        String a8 = "FREE_X = " + freeX + "\n";
        String a9 = "FREE_Y = " + freeY + "\n";
        String a10 = "COLLISION_X = " + collisionX + "\n";
        String a11 = "COLLISION_Y = " + collisionY + "\n";
        String str = "----------------------------\n"
                + a1 + a2 + a3 + a4 + a5 + a6 + a7
                + a8 + a9 + a10 + a11;
        Log.i("ANM", str);

    }

    /**
     * 外部设置Sprite动画状态改变
     * 0 循环
     * 1 归位
     * 2 渐入
     *
     * @param c 动画状态
     */
    public void setAnimateStatus(int c) {

        // Values other than 0, 1 and 2 are ignored.
        switch (c) {
            case 0:
                startLoop();
                break;
            case 1:
                slideBack();
                break;
            case 2:
                fadeIn();
                break;
        }

    }

    public void setAnimationEndListener(AnimationEndListener l) {
        this.animationEndListener = l;
    }

    public void setAnimationFlashEndListener(AnimationEndListener l) {
        this.animationFlashEndListener = l;
    }

    /**
     * Sizes and offsets stay 0 until initPosition runs.
     */
    public VideoMatchSprite(Context context, int type) {
        super(context);

        spriteType = type;

    }

}
