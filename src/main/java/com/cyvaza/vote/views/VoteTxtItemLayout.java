/*
 * Builds a vertical stack of vote option rows, each inflated from one of two item layouts and
 * holding a title text and a content text. Callers add a row and then fill the newest one with
 * setLastItemText, bindLastItem or a highlight method, all of which act on the last child.
 * disableChildren turns every row off.
 */
package com.cyvaza.vote.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import syvelio.mage.utils.DensityUtils;

import com.cyvaza.vote.R;

public class VoteTxtItemLayout extends LinearLayout {

    public static int TYPE_SINGLE = 1;
    public static int TYPE_MULTI = 2;

    private int selectType;

    private Context context;

    public VoteTxtItemLayout(Context context) {
        this(context, null);
    }

    /**
     * 增加一个选项
     */
    public void addSelectedItem() {

        // Inflated without a parent, so the XML root's layout params are dropped; full width and
        // wrap-content height are set here instead.
        View view = LayoutInflater.from(context).inflate(R.layout.jy_vote_item_selected, null);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        addView(view, layoutParams);

        invalidate();
    }

    /**
     * 增加一个“我的选择”里的选项（与已投结果的选项同样）
     */
    public void addItem() {
        // Uses the same row layout as addSelectedItem.
        addSelectedItem();
    }

    /**
     * 增加一个选项
     */
    public void addUnselectedItem() {

        View view = LayoutInflater.from(context).inflate(R.layout.jy_vote_item_unselect, null);

        // The selector background gives the row its state-dependent look; margins are 6 dp above
        // and below and padding is 4 dp, both converted to pixels.
        view.setBackgroundResource(R.drawable.jy_vote_item_choice_selector);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        layoutParams.setMargins(0, DensityUtils.dpToPx(context, 6.0F), 0, DensityUtils.dpToPx(context, 6.0F));

        view.setPadding(0, DensityUtils.dpToPx(context, 4.0F), 0, DensityUtils.dpToPx(context, 4.0F));

        addView(view, layoutParams);

        invalidate();
    }

    /**
     * 禁用当前的所有选项
     */
    public void disableChildren() {

        for (int i = 0; i < getChildCount(); ++i) {

            View view = getChildAt(i);

            // Only each direct child row is disabled; setEnabled does not reach the views inside
            // it.
            view.setEnabled(false);
        }
    }

    public VoteTxtItemLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VoteTxtItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.VoteTxtItemLayout);

        // TYPE_MULTI is the default when the attribute is unset.
        selectType = a.getInt(R.styleable.VoteTxtItemLayout_vote_select_type, TYPE_MULTI);

        this.context = context;

        a.recycle(); // 记得回收
    }

    public void setLastItemText(String left, String right) {

        // At least one row must exist; with none, getChildAt(-1) returns null and the findViewById
        // call throws NullPointerException.
        int index = getChildCount() - 1;

        View view = getChildAt(index);

        TextView leftTextView = (TextView) view.findViewById(R.id.vote_home_item_title);

        TextView rightTextView = (TextView) view.findViewById(R.id.vote_home_item_content);

        // 设置左右两个文字
        leftTextView.setText(left);

        rightTextView.setText(right);

    }

    public void highlightLastItemWithListener(String left, String right, OnClickListener listener) {

        int index = getChildCount() - 1;

        View view = getChildAt(index);

        TextView leftTextView = (TextView) view.findViewById(R.id.vote_home_item_title);

        // Both texts turn green, and no method here sets them back.
        leftTextView.setTextColor(context.getResources().getColor(R.color.vote_choice_green));

        TextView rightTextView = (TextView) view.findViewById(R.id.vote_home_item_content);

        rightTextView.setTextColor(context.getResources().getColor(R.color.vote_choice_green));

        // 设置左右两个文字
        leftTextView.setText(left);

        rightTextView.setText(right);

        // A null listener removes any click listener the row had.
        view.setOnClickListener(listener);
    }

    public void bindLastItem(String left, String right, OnClickListener listener) {

        int index = getChildCount() - 1;

        View view = getChildAt(index);

        TextView leftTextView = (TextView) view.findViewById(R.id.vote_home_item_title);

        TextView rightTextView = (TextView) view.findViewById(R.id.vote_home_item_content);

        // 设置左右两个文字
        leftTextView.setText(left);

        rightTextView.setText(right);

        // Same as the highlight path except that the text colors are left unchanged.
        view.setOnClickListener(listener);
    }

    public void highlightLastItem(String left, String right) {

        // Highlights the row without a click listener.
        highlightLastItemWithListener(left, right, null);
    }
}
