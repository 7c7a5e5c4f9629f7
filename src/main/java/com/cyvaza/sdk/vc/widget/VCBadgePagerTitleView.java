/*
 * Serves as a tab title in a magicindicator navigator, recolouring its text on selection and
 * scaling it as the pager scrolls. Each of the four indicator callbacks first passes the event to
 * the optional listener, then changes the title. The text scales between minScale and full size.
 * The content bounds reported to the indicator are the whole view's.
 */
package com.cyvaza.sdk.vc.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;

import syvelio.app.effect.indicator.magicindicator.buildins.commonnavigator.abs.IMeasurablePagerTitleView;

import com.cyvaza.sdk.vc.R;

public class VCBadgePagerTitleView extends FrameLayout implements IMeasurablePagerTitleView {

    private LinearLayout titleParent;
    private TextView titleText;

    // 事件监听器
    private VCBadgePagerTitleView.OnPagerTitleChangeListener listener;

    /**
     * 缩放比例
     */
    private float minScale = 0.625f;


    public VCBadgePagerTitleView(Context context) {
        super(context);
        // The layout is inflated without a parent, then added with match-parent params so it fills
        // this frame.
        View inflate = LayoutInflater.from(context).inflate(R.layout.lib_vc_pager_title_layout, null);
        titleParent = (LinearLayout) inflate.findViewById(R.id.title_parent);
        titleText = (TextView) inflate.findViewById(R.id.title_text);
        // 移除旧View
        removeAllViews();
        addView(inflate, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    // 选中
    @Override
    public void onSelected(int index, int totalCount) {
        if (listener != null) {
            listener.onSelected(index, totalCount);
        }
        // Selection and deselection set fixed colours, which replace any colour from
        // setTitleTextColor on the next change.
        titleText.setTextColor(Color.parseColor("#363839"));
    }

    // 取消选中
    @Override
    public void onDeselected(int index, int totalCount) {
        if (listener != null) {
            listener.onDeselected(index, totalCount);
        }
        titleText.setTextColor(Color.parseColor("#66686C"));
    }

    // 离开
    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        if (listener != null) {
            listener.onLeave(index, totalCount, leavePercent, leftToRight);
        }
        // Shrinks from 1 toward minScale as leavePercent goes from 0 to 1; with 0.625, a
        // leavePercent of 0.5 gives a scale of 0.8125.
        titleText.setScaleX((minScale - 1) * leavePercent + 1);
        titleText.setScaleY((minScale - 1) * leavePercent + 1);
    }

    // 进入
    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        if (listener != null) {
            listener.onEnter(index, totalCount, enterPercent, leftToRight);
        }
        // Grows from minScale to 1: with 0.625, an enterPercent of 0 gives 0.625 and 1 gives 1.
        titleText.setScaleX(minScale + (1f - minScale) * enterPercent);
        titleText.setScaleY(minScale + (1f - minScale) * enterPercent);
    }

    /**
     * 获取标题父视图
     */
    public LinearLayout getTitleParent() {
        return titleParent;
    }

    /**
     * 设置标题文案
     */
    public void setTitleText(String text) {
        if (titleText != null) {
            titleText.setText(text);
        }
    }

    /**
     * 设置标题字体颜色
     */
    public void setTitleTextColor(@ColorInt int textColor) {
        if (titleText != null) {
            titleText.setTextColor(textColor);
        }
    }


    /**
     * 设置缩放比例
     *
     * @param minScale 缩放比例
     */
    public void setMinScale(float minScale) {
        // The new value applies from the next onEnter or onLeave call; the current scale is left
        // as it is.
        this.minScale = minScale;
    }

    public VCBadgePagerTitleView.OnPagerTitleChangeListener getOnPagerTitleChangeListener() {
        return listener;
    }

    public void setOnPagerTitleChangeListener(VCBadgePagerTitleView.OnPagerTitleChangeListener listener) {
        this.listener = listener;
    }

    /**
     * The indicator gets this view's bounds in its parent, not those of the title text.
     */
    @Override
    public int getContentLeft() {
        return getLeft();
    }

    @Override
    public int getContentTop() {
        return getTop();
    }

    @Override
    public int getContentRight() {
        return getRight();
    }

    @Override
    public int getContentBottom() {
        return getBottom();
    }

    /**
     * Receives the same four events with the same arguments, before the title itself reacts.
     */
    public interface OnPagerTitleChangeListener {

        void onSelected(int index, int totalCount);

        void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);

        void onDeselected(int index, int totalCount);

        void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);
    }
}
