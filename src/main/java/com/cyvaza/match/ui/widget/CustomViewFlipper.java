/*
 * ViewFlipper that shows one single-line grey text view per MatchInfo and swaps between them using
 * custom enter and exit animations. setItems replaces all children on every call and tags each
 * text view with its item's target ID. The shared setup in initView runs from both constructors.
 */
package com.cyvaza.match.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import syvelio.framework.refresh2.util.DimenUtil;

import com.cyvaza.libs.match.R;
import com.cyvaza.match.ui.match.model.MatchInfo;

import java.util.List;

public class CustomViewFlipper extends ViewFlipper {
    /**
     * 布局上下文
     */
    private Context context;

    public CustomViewFlipper(Context context) {
        super(context);
        initView(context);
    }

    public CustomViewFlipper(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * ListItem
     */
    private List<MatchInfo> items;

    /**
     * 视图初始化
     *
     * @param context 上下文
     */
    private void initView(Context context) {
        this.context = context;
        // 3000 ms pass between flips.
        setFlipInterval(3000);
        setPadding(DimenUtil.dp2px(5.0F), DimenUtil.dp2px(5.0F), DimenUtil.dp2px(5.0F), DimenUtil.dp2px(5.0F));
        setInAnimation(AnimationUtils.loadAnimation(this.context, R.anim.jy_search_notify_enter_anim));
        setOutAnimation(AnimationUtils.loadAnimation(this.context, R.anim.jy_search_notify_exit_anim));
    }

    /**
     * 设置显示的标签文本
     *
     * @param items List-data
     */
    public void setItems(List<MatchInfo> items) {
        // A null list throws on size(); an empty list leaves the flipper with no children.
        this.items = items;
        removeAllViews();
        for (int i = 0; i < this.items.size(); i++) {
            // The displayed text is taken from the item's getImage value.
            String text = items.get(i).getImage();
            TextView textView = new TextView(context);
            textView.setSingleLine();
            textView.setText(text);
            textView.setTextSize(12);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setTextColor(Color.parseColor("#777777"));
            textView.setGravity(Gravity.CENTER_VERTICAL);
            // The target ID is kept on the view, where it can be read back with getTag.
            textView.setTag(items.get(i).getTargetId());
            // FrameLayout params apply because ViewFlipper is a FrameLayout; each child fills the
            // flipper, and only one child is shown at a time.
            addView(textView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }
    }
}
