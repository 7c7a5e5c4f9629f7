/*
 * Displays a list of `LiveTag` objects as small coloured labels. `setData` replaces the list and
 * rebuilds every child: one TextView per tag, in list order, with white 12sp text, 3dp by 1dp
 * padding, a 5dp gap before each label after the first, and a background with 2dp corners filled
 * with the tag's own colour string.
 */
package com.cyvaza.live.sdk.base.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import syvelio.mage.utils.DensityUtils;

import com.cyvaza.live.protocol.model.LiveTag;
import com.cyvaza.live.sdk.base.ui.R;

import java.util.ArrayList;
import java.util.List;

public class AnchorTagLinearLayout extends LinearLayout {

    /**
     * Starts empty, so a layout that never receives data shows nothing. `setData` replaces the
     * reference without copying the list.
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

    /**
     * 为这个标签组件，装载数据
     *
     * @param tags
     */
    public void setData(List<LiveTag> tags) {
        // The caller's list is kept as it is and must not be null, because `renderTags` calls
        // `size()` on it right away.
        this.tags = tags;
        renderTags();
    }

    private void renderTags() {
        // Old labels are removed first, so calling `setData` again replaces the labels instead of
        // adding more after them.
        removeAllViews();
        for (int i = 0; i < tags.size(); i++) {

            TextView textView = new TextView(getContext());

            LinearLayout.LayoutParams tagParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

            // Only labels after the first get the left margin, so the first label sits on the
            // layout's start edge.
            if (i != 0) {
                tagParams.setMargins(DensityUtils.dp2px(getContext(), 5f), 0, 0, 0);
            }
            textView.setLayoutParams(tagParams);

            textView.setText(tags.get(i).getTitle());
            textView.setTextColor(getContext().getResources().getColor(R.color.live_ui_base_color_ffffff));
            textView.setTextSize(12);
            textView.setPadding(DensityUtils.dp2px(getContext(), 3f), DensityUtils.dp2px(getContext(), 1f), DensityUtils.dp2px(getContext(), 3f), DensityUtils.dp2px(getContext(), 1f));

            GradientDrawable drawable = new GradientDrawable();
            // `Color.parseColor` throws `IllegalArgumentException` for a string it cannot parse.
            // Every tag's colour must be a valid colour string such as `#FF0000`.
            drawable.setColor(Color.parseColor(tags.get(i).getColor()));
            drawable.setCornerRadius(DensityUtils.dp2px(getContext(), 2f));
            textView.setBackground(drawable);
            addView(textView);

        }
    }

}
