/*
 * A ViewFlipper that cycles single-line text labels, one TextView per string, switching every 3000
 * ms with enter and exit animations loaded from library resources. Both constructors run initView,
 * which sets timing, padding and animations once. setLabels then rebuilds the children, using the
 * Context that initView saved to create each TextView.
 */
package com.cyvaza.libs.search.v2.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import syvelio.framework.refresh2.utils.DensityUtil;

import com.cyvaza.libs.search.R;

import java.util.List;

public class CustomViewFlipper extends ViewFlipper {

    // 填充数据
    private Context context = null;
    private List<String> labels = null;

    public CustomViewFlipper(Context context) {
        super(context);

        initView(context);
    }

    public CustomViewFlipper(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView(context);
    }

    private void initView(Context context) {
        this.context = context;

        // Interval in milliseconds between flips, used once flipping is running.
        setFlipInterval(3000);
        // Equal padding on all four sides, each computed from 5f by DensityUtil.dp2px.
        setPadding(DensityUtil.dp2px(5f), DensityUtil.dp2px(5f), DensityUtil.dp2px(5f), DensityUtil.dp2px(5f));

        setInAnimation(AnimationUtils.loadAnimation(this.context, R.anim.lib_search_notify_enter_anim));
        setOutAnimation(AnimationUtils.loadAnimation(this.context, R.anim.lib_search_notify_exit_anim));
    }

    /**
     * 设置标签值
     */
    public void setLabels(List<String> labels) {

        this.labels = labels;

        // Existing children are dropped first, so repeated calls replace the labels rather than
        // append to them.
        removeAllViews();

        // The passed list must be non-null; an empty list leaves the flipper with no children.
        for (int i = 0; i < this.labels.size(); i++) {
            final String label = labels.get(i);

            TextView tv = new TextView(context);
            tv.setSingleLine();
            tv.setText(label);
            tv.setTextSize(12);
            tv.setEllipsize(TextUtils.TruncateAt.END);
            tv.setTextColor(Color.parseColor("#777777"));
            tv.setGravity(Gravity.CENTER_VERTICAL);

            // The tag holds the label's index in the list, so the third label gets 2 and a child
            // can be mapped back to its string.
            tv.setTag(i);
            addView(tv, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }
    }
}
