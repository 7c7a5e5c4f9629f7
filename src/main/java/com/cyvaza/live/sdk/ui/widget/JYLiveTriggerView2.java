/*
 * A layout that shows a trigger as an icon with a round progress bar and an optional badge, all
 * driven by a trigger bean. onFinishInflate finds the icon and progress bar by id, and
 * applyTrigger then turns the trigger's dp sizes, gravity, image, cancelable flag and type into
 * layout params, padding, a badge and progress. applyTrigger runs both after inflation and on
 * setTrigger, and it does nothing until the trigger is set and the children exist, so the two may
 * happen in either order.
 */
package com.cyvaza.live.sdk.ui.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import syvelio.framework.layout.RatioRelativeLayout;

import com.cyvaza.live.sdk.ui.R;
import com.cyvaza.live.sdk.ui.liveroom.beans.JYLiveRoomTrigger;
import com.cyvaza.live.sdk.ui.widget.badge.JYLiveBadgeView;
import syvelio.mage.utils.DensityUtil;

/**
 * 浮层触发器的高级ImageView
 */

public class JYLiveTriggerView2 extends RatioRelativeLayout {

    private JYLiveRoomTrigger trigger;
    /**
     * Both children are null until onFinishInflate, and the public setters ignore calls before
     * then.
     */
    private ImageView icon;
    private RoundProgressBar progressBar;
    private JYLiveBadgeView badge;

    public JYLiveTriggerView2(Context context) {
        super(context);
    }

    public JYLiveTriggerView2(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public JYLiveTriggerView2(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        badge = null;
    }

    /**
     * 返回当前触发器对象
     */
    public JYLiveRoomTrigger getTrigger() {
        return trigger;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // The inflated layout must contain these ids with these view types, or the casts and calls
        // below fail.
        icon = (ImageView) findViewById(R.id.trigger_icon);
        progressBar = (RoundProgressBar) findViewById(R.id.trigger_progress);

        // The bar stays hidden until setProgress first runs; max 1000 lets the 0-100 input be
        // scaled by 10.
        progressBar.setVisibility(INVISIBLE);
        progressBar.setMax(1000); // 设置进度条最大值为1000

        // This applies a trigger that was set before inflation finished.
        applyTrigger();
    }

    private void applyTrigger() {
        if (trigger != null && icon != null) {
            Context context = getContext();

            // 得到像素单位的width和height
            int width = DensityUtil.dpToPx(context, trigger.getWidth());
            int height = DensityUtil.dpToPx(context, trigger.getHeight());
            int marginTop = DensityUtil.dpToPx(context, trigger.getMarginTop());
            int marginLeft = DensityUtil.dpToPx(context, trigger.getMarginLeft());
            int marginRight = DensityUtil.dpToPx(context, trigger.getMarginRight());
            int marginBottom = DensityUtil.dpToPx(context, trigger.getMarginBottom());
            int paddingTop = DensityUtil.dpToPx(context, trigger.getPaddingTop());
            int paddingLeft = DensityUtil.dpToPx(context, trigger.getPaddingLeft());
            int paddingRight = DensityUtil.dpToPx(context, trigger.getPaddingRight());
            int paddingBottom = DensityUtil.dpToPx(context, trigger.getPaddingBottom());
            int gravity = trigger.getGravity();

            // The cast expects the parent to be a LinearLayout; new params with the trigger's size
            // are built only when none exist, so existing params keep their old width and height.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) getLayoutParams();
            if (layoutParams == null) {
                layoutParams = new LinearLayout.LayoutParams(width, height);
            }
            // The trigger's padding values become this view's margins, while its margin values
            // become the icon's padding below.
            layoutParams.setMargins(paddingLeft, paddingTop, paddingRight, paddingBottom);
            layoutParams.gravity = gravity;
            setLayoutParams(layoutParams);

            // The icon's params are changed in place, and the layout request from setLayoutParams
            // above picks them up.
            icon.getLayoutParams().width = width;
            icon.getLayoutParams().height = height;

            icon.setPadding(marginLeft, marginTop, marginRight, marginBottom);

            // 设置图标
            if (trigger.getIndex() != -1)
                icon.setImageResource(trigger.getIndex());

            // 设置微标, 如果trigger里配置了cancelable的话，就显示微标
            if (trigger.isCancelable())
                showBadge();

            // 设置进度
            if (trigger.getType() > 0)
                setProgress(trigger.getType());
        }
    }

    /**
     * 设置进度
     *
     * @param p 范围0-100
     */
    public void setProgress(int p) {
        // Out-of-range values are ignored, e.g. 45 becomes 450 of the bar's 1000.
        if (p >= 0 && p <= 100) {
            if (progressBar != null) {
                if (progressBar.getVisibility() != VISIBLE)
                    progressBar.setVisibility(VISIBLE);

                int progress = p * 10;
                progressBar.setProgress(progress);
            }
        }
    }

    /**
     * 设置图标
     *
     * @param resid 图标的资源id
     */
    public void setImageResource(int resid) {
        if (icon != null)
            icon.setImageResource(resid);
    }

    /**
     * 设置触发器对象
     */
    public void setTrigger(JYLiveRoomTrigger trigger) {
        // If the view is already inflated, the new trigger is applied right away.
        this.trigger = trigger;
        applyTrigger();
    }

    /**
     * 显示徽章
     */
    public void showBadge() {
        if (badge != null) {
            badge.setBadgeNumber(-1);
        } else {
            badge = new JYLiveBadgeView(getContext());
            badge.setBadgeGravity(Gravity.TOP | Gravity.END);
            badge.setGravityOffset(1f, 1f, true);
            badge.setBadgeBackgroundColor(0xFFFF0000);
            // The badge is bound to the icon, not to this layout.
            badge.bindTarget(icon);
            badge.setBadgeNumber(-1);
        }
    }

    /**
     * 隐藏徽章
     */
    public void hideBadge() {
        if (badge != null)
            badge.hide(false);
    }
}
