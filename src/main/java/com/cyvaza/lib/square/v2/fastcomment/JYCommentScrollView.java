/*
 * A NestedScrollView whose height is capped at 65dp, so its content scrolls once it grows past
 * that height.
 */
package com.cyvaza.lib.square.v2.fastcomment;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

import syvelio.mage.utils.DensityUtil;

public class JYCommentScrollView extends NestedScrollView {
    private Context context;

    public JYCommentScrollView(Context context) {
        this(context, null);
    }

    public JYCommentScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JYCommentScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's height spec is replaced outright by AT_MOST 65dp, so even an exact height
        // from the layout is overridden; if conversion throws, the original spec is used.
        try {
            //高度不超过 65dp
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(DensityUtil.dpToPx(getContext(), 65.0F), MeasureSpec.AT_MOST);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
