/*
 * Renders a row of small rounded text badges, one per LiveTag, in a horizontal LinearLayout.
 * setData stores the caller's list and rebuilds every child view from scratch, so the row mirrors
 * the latest list instead of patching the previous one. Each badge shows the tag title in white
 * 12sp text on a fill taken from the tag's color string.
 */
package com.cyvaza.live.sdk.ui.livelist.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import syvelio.mage.util.DensityUtil;

import com.cyvaza.live.protocol.model.LiveTag;
import com.cyvaza.live.sdk.ui.R;

import java.util.ArrayList;
import java.util.List;

public class AnchorTagLinearLayout extends LinearLayout {

    /**
     * Starts empty, so the row has no badges before the first setData call. setData replaces this
     * reference with the caller's list instead of copying it.
     */
    private List<LiveTag> tags = new ArrayList<>();

    public AnchorTagLinearLayout(Context context) {
        super(context);
    }

    public AnchorTagLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AnchorTagLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public AnchorTagLinearLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setData(List<LiveTag> tags) {
        this.tags = tags;
        refreshTags();
    }

    /**
     * removeAllViews runs first, so calling setData again never adds a second set of badges after
     * the first.
     */
    private void refreshTags() {
        removeAllViews();
        for (int i = 0; i < tags.size(); i++) {
            TextView textView = new TextView(getContext());
            LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // Only badges after the first get a 5dp left margin, which spaces them apart without
            // indenting the row. For example, three tags give two 5dp gaps.
            if (i != 0) {
                layoutParams.setMargins(DensityUtil.dp2px(getContext(), 5), 0, 0, 0);
            }
            textView.setLayoutParams(layoutParams);
            textView.setText(tags.get(i).getTitle());
            textView.setTextColor(getContext().getResources().getColor(R.color.color_white));
            textView.setTextSize(12f);
            textView.setPadding(
                    DensityUtil.dp2px(getContext(), 3),
                    DensityUtil.dp2px(getContext(), 1),
                    DensityUtil.dp2px(getContext(), 3),
                    DensityUtil.dp2px(getContext(), 1)
            );
            GradientDrawable gradientDrawable = new GradientDrawable();
            // The tag's color string goes through Color.parseColor, which throws
            // IllegalArgumentException when it cannot parse the string.
            gradientDrawable.setColor(Color.parseColor(tags.get(i).getColor()));
            gradientDrawable.setCornerRadius(DensityUtil.dp2px(getContext(), 2));
            textView.setBackground(gradientDrawable);
            addView(textView);
        }
    }

}
