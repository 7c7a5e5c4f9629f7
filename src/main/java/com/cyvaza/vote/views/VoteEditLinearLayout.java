/*
 * Manages a vertical list of editable vote option rows, each inflated from one layout with a
 * letter label, a delete image and a text field. Every add or remove runs refreshItems, which
 * relabels rows A to D by position, points each delete image at its own row, focuses the last
 * row's field and attaches the shared text watcher. getVoteContent reads the fields back in row
 * order.
 */
package com.cyvaza.vote.views;

import android.content.Context;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvaza.vote.R;

import syvelio.mage.log.Logger;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

public class VoteEditLinearLayout extends LinearLayout implements View.OnClickListener {

    public static final String TAG = VoteEditLinearLayout.class.getSimpleName();

    Context context;

    /**
     * True only during a removeItem call, so code that checks isRemoving while that call runs sees
     * true.
     */
    private boolean removing = false;

    public int selectedIndex = -1;

    /**
     * One watcher instance, built with this layout, is shared by every row's text field.
     */
    TextWatcher textWatcher = new VoteEditTextWatcher(this);

    private LayoutInflater inflater; // 生成视图对象

    private List<String> contents;

    private int lastChildHeight;

    public VoteEditLinearLayout(Context context) {
        this(context, null);
    }

    private void refreshItems() {

        int totalCount = this.getChildCount();

        for (int i = 0; i < totalCount; ++i) {

            View view = this.getChildAt(i);

            if (view.getVisibility() == View.GONE) {

                continue;
            }

            lastChildHeight = view.getMeasuredHeight();

            // 找到控件中的标签并且赋值
            TextView optionLabel = (TextView) view.findViewById(R.id.vote_release_item_txt);

            // The label follows the child index, GONE children included; index 4 or above gets
            // null.
            optionLabel.setText(getLabel(i));

            // 找到包含的控件
            ImageView imgView = (ImageView) view.findViewById(R.id.vote_release_item_img);


            // The tag holds the row itself, so onClick knows which row to remove.
            imgView.setTag(view);

            // 改变图片
            imgView.setImageResource(R.drawable.jy_vote_release_delete_option);

            imgView.setOnClickListener(this);

            EditText editText = (EditText) view.findViewById(R.id.vote_release_item_edit);

            if (i == totalCount - 1) {

                // 赋值焦点
                editText.requestFocus();
            }

            // Removing before adding leaves each field with exactly one copy of the shared
            // watcher, because refreshItems runs again on every add and remove.
            editText.removeTextChangedListener(textWatcher);

            editText.addTextChangedListener(textWatcher);
        }
    }

    /**
     * 判断当前是否移除了
     */
    public boolean isRemoving() {

        return removing;
    }


    public List<String> getVoteContent() {

        // The same list instance is cleared and refilled on each call, so a list returned earlier
        // changes too; hidden rows are included.
        contents.clear();

        for (int i = 0; i < getChildCount(); ++i) {

            View view = getChildAt(i);

            EditText editText = (EditText) view.findViewById(R.id.vote_release_item_edit);

            String editValue = editText.getText().toString();

            contents.add(editValue);
        }

        if (contents == null) {

            Logger.log(TAG, "zzz：content is null");

            return null;
        }

        return contents;
    }

    @Override
    public void onClick(View view) {

        removeItem((View) view.getTag());
    }

    public VoteEditLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void addEditItem() {
        addItem();
    }

    public void addItem() {

        // The row is inflated against this layout for its layout params, but it is not attached
        // until addView.
        View view = inflater.inflate(R.layout.jy_vote_release_editlayout, this, false);

        addView(view);

        refreshItems();

        invalidate();
    }

    public VoteEditLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;

        inflater = LayoutInflater.from(context);

        contents = new ArrayList<>();

    }

    public void removeItem(View view) {

        removing = true;

        // Posts the string to default EventBus subscribers of tag "VoteReleseRomove" before the
        // row leaves.
        EventBus.getDefault().post("zzzzz remove", "VoteReleseRomove");

        removeView(view);

        invalidate();

        // Refreshing after removal shifts the letters up; removing B from A, B, C leaves rows
        // labeled A, B.
        refreshItems();

        removing = false;
    }

    public String getLabel(int index) {

        switch (index) {

            case 0:

                return "A";

            case 1:

                return "B";

            case 2:

                return "C";

            case 3:

                return "D";
        }

        return null;
    }
}
