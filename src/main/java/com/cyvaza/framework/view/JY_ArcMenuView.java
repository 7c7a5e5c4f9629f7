/*
 * ViewGroup that treats child 0 as the menu button, placed in the corner chosen by position, and
 * every later child as a menu item spread over a quarter circle of radius around that corner.
 * Clicking the button calls toggleMenu, which animates each item out of or back into the corner
 * and flips status between CLOSE and OPEN. Item offsets are computed with the same formula in
 * layoutItems and toggleMenu, so the two must stay in step.
 */
package com.cyvaza.framework.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

import com.cyvaza.framework.R;

public class JY_ArcMenuView extends ViewGroup implements View.OnClickListener {

    private static final int POSITION_LEFT_TOP_INDEX = 0;
    private static final int POSITION_LEFT_BOTTOM_INDEX = 1;
    private static final int POSITION_RIGHT_TOP_INDEX = 2;
    private static final int POSITION_RIGHT_BOTTOM_INDEX = 3;
    private Position position = Position.RIGHT_BOTTOM;
    private int radius;
    private boolean rotate;
    Status status = Status.CLOSE;
    private View centerView;
    OnMenuItemClickListener menuItemClickListener;

    public JY_ArcMenuView(Context context) {
        this(context, null);
    }

    /**
     * required 必需 ：必填  optional 可选  no ：不填
     *
     * @param context
     * @param attrs
     */
    public JY_ArcMenuView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * optional    position  item 圆心的位置
     * optional    radius    圆弧半径
     * optional    rotate    item 在出现和消失时候是否旋转
     *
     * @param context
     * @param attrs
     * @param i
     */
    public JY_ArcMenuView(Context context, AttributeSet attrs, int i) {
        super(context, attrs, i);

        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.JY_ArcMenuView, i, 0);
        // Attribute values 0 to 3 map to the four corners; any other value leaves the default
        // RIGHT_BOTTOM.
        int pos = typedArray.getInt(R.styleable.JY_ArcMenuView_position, POSITION_RIGHT_BOTTOM_INDEX);
        switch (pos) {

            case POSITION_LEFT_TOP_INDEX:
                position = Position.LEFT_TOP;
                break;
            case POSITION_LEFT_BOTTOM_INDEX:
                position = Position.LEFT_BOTTOM;
                break;
            case POSITION_RIGHT_TOP_INDEX:
                position = Position.RIGHT_TOP;
                break;
            case POSITION_RIGHT_BOTTOM_INDEX:
                position = Position.RIGHT_BOTTOM;
                break;

        }
        // The default radius is 150 dp converted to pixels, and an XML dimension is truncated to
        // whole pixels.
        radius = (int) typedArray.getDimension(R.styleable.JY_ArcMenuView_radius, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 150, getResources()
                .getDisplayMetrics()));
        rotate = typedArray.getBoolean(R.styleable.JY_ArcMenuView_rotate, false);
        typedArray.recycle();

    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Positions are recomputed only when the bounds change, and each such pass also resets
        // every item to INVISIBLE.
        if (changed) {
            layoutCenterView();
            layoutItems();
        }
    }

    /**
     * 设置菜单Item项的位置
     */
    private void layoutItems() {

        int count = getChildCount();

        for (int i = 0; i < count - 1; i++) {
            View child = getChildAt(i + 1);
            int cWidth = child.getMeasuredWidth();
            int cHeight = child.getMeasuredHeight();

            //如果菜单的位置在底部，则使用cHeight，这样就能保持item的排列顺序是对的。
            int cl = 0;
            int ct = 0;
            // angle 每个item 之间的夹角
            double angle = Math.PI / 2 / (count - 2) * i;
            // Item i sits at an angle of i times 90 degrees divided by (item count minus 1). With
            // three items (count 4), the angles are 0, 45 and 90 degrees, giving (cl, ct) of (0,
            // R), (0.707R, 0.707R) and (R, 0) from the corner.
            cl = (int) (radius * Math.sin(angle));
            ct = (int) (radius * Math.cos(angle));

            //假设3个item ct的值为 R,0.707R,0
            if (position == Position.LEFT_BOTTOM || position == Position.RIGHT_BOTTOM) {
                // For bottom corners, the offset is subtracted from the bottom edge so the items
                // arc upward; item 0 always lies straight above or below the button at distance
                // radius.
                ct = getMeasuredHeight() - cHeight - ct;
            }

            if (position == Position.RIGHT_TOP || position == Position.RIGHT_BOTTOM) {
                // Right corners mirror cl the same way, measuring it in from the right edge.
                cl = getMeasuredWidth() - cWidth - cl;
            }
            // 布置child在layout中的位置
            child.layout(cl, ct, cl + cWidth, ct + cHeight);
            // Items start hidden after layout; toggleMenu makes them visible when it animates
            // them.
            child.setVisibility(INVISIBLE);
        }

    }

    /**
     * 设置菜单主项按钮的位置
     */
    private void layoutCenterView() {
        // Child 0 must exist; it becomes the menu button and gets this view as its click listener
        // on each layout pass with changed bounds.
        centerView = getChildAt(0);
        centerView.setOnClickListener(this);
        int cl = 0;
        int cHeight = 0;
        int ct = 0;
        int cWidth = centerView.getMeasuredWidth();
        cHeight = centerView.getMeasuredHeight();
        switch (position) {
            case LEFT_TOP:
                cl = 0;
                ct = 0;
                break;
            case LEFT_BOTTOM:
                cl = 0;
                ct = getMeasuredHeight() - cHeight;
                break;
            case RIGHT_TOP:
                cl = getMeasuredWidth() - cWidth;
                ct = 0;
                break;
            case RIGHT_BOTTOM:
                cl = getMeasuredWidth() - cWidth;
                ct = getMeasuredHeight() - cHeight;
                break;
        }
        //在layout中设置子View的位置
        centerView.layout(cl, ct, cl + cWidth, ct + cHeight);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            // 测量每一个child的宽高
            measureChild(getChildAt(i), widthMeasureSpec, heightMeasureSpec);
        }
        // super.onMeasure sizes the group from the specs alone, not from the children measured
        // above.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onClick(View view) {
        if (rotate) {
            // The button spins a full turn in 300 ms while the items animate over 50 ms.
            rotateView(view, 0f, 360f, 300);
        }
        toggleMenu(50);
    }

    public enum Position {
        LEFT_TOP, LEFT_BOTTOM, RIGHT_TOP, RIGHT_BOTTOM
    }

    public enum Status {
        OPEN, CLOSE
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener onMenuItemClickListener) {
        this.menuItemClickListener = onMenuItemClickListener;
    }


    public interface OnMenuItemClickListener {
        void onItemClick(View view, int pos);
    }

    public void toggleMenu(int duration) {

        int count = getChildCount();
        for (int i = 0; i < count - 1; i++) {

            final View childView = getChildAt(i + 1);

            childView.setVisibility(VISIBLE);
            // 计算移动的位置
            int cl = (int) (radius * Math.sin(Math.PI / 2 / (count - 2) * i));
            int ct = (int) (radius * Math.cos(Math.PI / 2 / (count - 2) * i));
            int xFlag = 1;
            int yFlag = 1;
            // The flags point the offset back toward the button. For RIGHT_BOTTOM both stay 1, so
            // an item laid out at x = width - cWidth - cl starts shifted by +cl, which is the
            // button's column.
            if (position == Position.LEFT_TOP || position == Position.LEFT_BOTTOM) {
                xFlag = -1;
            }
            if (position == Position.LEFT_TOP || position == Position.RIGHT_TOP) {
                yFlag = -1;
            }

            AnimationSet animationSet = new AnimationSet(true);
            Animation translateAnim;
            Animation alphaAnimation;
            // Opening slides each item from the corner to its place and fades it in; closing
            // reverses both and also stops the item taking clicks and focus.
            if (status == Status.CLOSE) {    // 出现
                translateAnim = new TranslateAnimation(xFlag * cl, 0, yFlag * ct, 0);
                alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
                childView.setClickable(true);
                childView.setFocusable(true);
            } else {                        // 消失
                translateAnim = new TranslateAnimation(0, xFlag * cl, 0, yFlag * ct);
                alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
                childView.setClickable(false);
                childView.setFocusable(false);
            }
            translateAnim.setFillAfter(true);
            translateAnim.setDuration(duration);
            // 让item 错落有致
            translateAnim.setStartOffset((i * 100) / count);
            alphaAnimation.setDuration(duration);
            // Starts are staggered by (i * 100) / count ms; with count 4, the items start at 0, 25
            // and 50 ms.
            alphaAnimation.setStartOffset((i * 100) / count);

            // This local shadows the position field for the rest of the loop body: from here on,
            // it is the child index i + 1 handed to MenuItemClickListener, not the corner.
            final int position = i + 1;
            translateAnim.setAnimationListener(new MenuAnimationListener(this, childView));

            if (rotate) {
                RotateAnimation rotateAnimation = new RotateAnimation(0, 720, Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f);
                rotateAnimation.setDuration(duration);
                rotateAnimation.setFillAfter(true);
                animationSet.addAnimation(rotateAnimation);
            }

            animationSet.addAnimation(translateAnim);
            animationSet.addAnimation(alphaAnimation);

            childView.startAnimation(animationSet);
            childView.setContentDescription("显示Menu");
            childView.setOnClickListener(new MenuItemClickListener(this, childView, position));

        }

        // Status flips once, after all items have started animating, so it names the state the
        // animations are heading to.
        toggleStatus();

    }

    /**
     * Besides flipping status, this sets the view's content description to one of two fixed
     * strings, depending on the new state.
     */
    final void toggleStatus() {
        status = status == Status.CLOSE ? Status.OPEN : Status.CLOSE;
        if (status == Status.CLOSE) {
            this.setContentDescription("隐藏Menu");
        } else {
            this.setContentDescription("显示Menu");
        }
    }

    /**
     * selectedPosition is compared with the zero-based item index i, which is one less than the
     * child index. The match zooms to four times its size while fading, and every other item
     * shrinks to nothing, all over 300 ms. Every item stops taking clicks and focus.
     */
    final void startItemAnimation(int selectedPosition) {
        for (int i = 0; i < getChildCount() - 1; i++) {
            View childView = getChildAt(i + 1);
            if (i == selectedPosition) {
                childView.startAnimation(buildSelectedAnimation(300));
            } else {
                childView.startAnimation(buildHideAnimation(300));
            }
            childView.setClickable(false);
            childView.setFocusable(false);
            childView.setContentDescription("隐藏Menu");
        }
    }

    private Animation buildSelectedAnimation(int duration) {
        AnimationSet animationSet = new AnimationSet(true);
        ScaleAnimation zoomAnim = new ScaleAnimation(1.0f, 4.0f, 1.0f, 4.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        animationSet.addAnimation(zoomAnim);
        animationSet.addAnimation(alphaAnimation);
        animationSet.setDuration(duration);
        animationSet.setFillAfter(true);
        return animationSet;
    }

    private Animation buildHideAnimation(int duration) {
        AnimationSet animationSet = new AnimationSet(true);
        ScaleAnimation zoomAnim = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        animationSet.addAnimation(zoomAnim);
        animationSet.addAnimation(alphaAnimation);
        animationSet.setDuration(duration);
        animationSet.setFillAfter(true);
        return animationSet;
    }

    private void rotateView(View view, float fromDegree, float toDegree, int duration) {
        RotateAnimation rotateAnimation = new RotateAnimation(fromDegree, toDegree,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(duration);
        rotateAnimation.setFillAfter(true);
        view.startAnimation(rotateAnimation);
    }

    public boolean isOpen() {
        return status == Status.OPEN;
    }


}
