/*
 * Acts as one tab title in an indicator navigator: it inflates a layout holding a title text, and
 * reacts to the navigator's callbacks by recoloring the text on selection and scaling it while
 * pages scroll. Each of the four callbacks first forwards to the optional TitleChangeListener and
 * then changes the text. The reported content bounds are the view's own bounds, so any measuring
 * by the navigator uses the whole title cell rather than the text alone.
 */
package com.cyvaza.libs.im.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;

import syvelio.app.effect.indicator.magicindicator.buildins.commonnavigator.base.MeasurablePagerTitleView;

import com.cyvaza.libs.im.R;

public class QBadgePagerTitleView extends FrameLayout implements MeasurablePagerTitleView {

    // UI相关
    private LinearLayout titleParent;
    private TextView titleText;
    private TitleChangeListener pagerTitleChangeListener;

    // 属性数据
    private float minScale = 100 / 160f;

    public QBadgePagerTitleView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        // 布局文件装载
        View rootView = LayoutInflater.from(context).inflate(R.layout.lib_message_pager_title_layout, null);
        titleParent = (LinearLayout) rootView.findViewById(R.id.title_parent);
        titleText = (TextView) rootView.findViewById(R.id.title_text);

        // 移除所有的view
        removeAllViews();

        // 添加进入
        addView(rootView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Returns the left edge in the parent's coordinates; the other three content getters do the
     * same for their edges.
     */
    public int getContentLeft() {
        return getLeft();
    }

    public int getContentTop() {
        return getTop();
    }

    public int getContentRight() {
        return getRight();
    }

    public int getContentBottom() {
        return getBottom();
    }

    @Override
    public void onSelected(int index, int totalCount) {
        if (pagerTitleChangeListener != null)
            pagerTitleChangeListener.onSelected(index, totalCount);

        // Selection only changes the color; the scale is left to the enter and leave callbacks.
        titleText.setTextColor(getResources().getColor(R.color.cr_primary_text));
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        if (pagerTitleChangeListener != null)
            pagerTitleChangeListener.onDeselected(index, totalCount);

        titleText.setTextColor(getResources().getColor(R.color.cr_secondary_text));

    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {

        if (pagerTitleChangeListener != null)
            pagerTitleChangeListener.onEnter(index, totalCount, enterPercent, leftToRight);

        // Scale falls linearly from 1 at enterPercent 0 to minScale at 1; with the default 0.625,
        // half-way gives 1 + (0.625 - 1) * 0.5 = 0.8125.
        titleText.setScaleX(1 + (minScale - 1) * enterPercent);
        titleText.setScaleY(1 + (minScale - 1) * enterPercent);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        if (pagerTitleChangeListener != null)
            pagerTitleChangeListener.onLeave(index, totalCount, leavePercent, leftToRight);

        // Scale rises linearly from minScale at leavePercent 0 back to 1 at 1; with the default
        // 0.625, leavePercent 0.4 gives 0.625 + 0.375 * 0.4 = 0.775.
        titleText.setScaleX(minScale + (1.0f - minScale) * leavePercent);
        titleText.setScaleY(minScale + (1.0f - minScale) * leavePercent);
    }

    public LinearLayout getTitleParent() {
        return titleParent;
    }

    public void setTitleText(String title) {
        if (titleText != null)
            titleText.setText(title);
    }

    /**
     * 只设置标题文字的颜色，注意和标题父布局的颜色有区别
     *
     * @param color
     */
    public void setTitleTextColor(@ColorInt int color) {
        if (titleText != null)
            titleText.setTextColor(color);
    }

    /**
     * Takes effect at the next enter or leave callback; the text's current scale is not changed
     * here.
     */
    public void setMinScale(float minScale) {
        this.minScale = minScale;
    }

    /**
     * 设置标题文字大小
     *
     * @param size
     */
    public void setTextSize(float size) {
        // TextView.setTextSize(float) takes the size in sp units.
        if (titleText != null)
            titleText.setTextSize(size);
    }

    public TitleChangeListener getOnPagerTitleChangeListener() {
        return pagerTitleChangeListener;
    }

    /**
     * Only one listener is held; setting a new one replaces the old, and null stops forwarding.
     */
    public void setOnPagerTitleChangeListener(TitleChangeListener pagerTitleChangeListener) {
        this.pagerTitleChangeListener = pagerTitleChangeListener;
    }


    /**
     * 滚动事件
     */
    public interface TitleChangeListener {

        void onSelected(int index, int totalCount);

        void onDeselected(int index, int totalCount);

        void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);

        void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);
    }

}
