/*
 * Draws one grade circle. It inflates the level-circle layout into itself, keeps references to the
 * background and the label, and shows a GradeCircleItem's text in a selected or unselected style.
 */
package com.cyvaza.libs.txvideo.faceunity.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvaza.libs.txvideo.R;
import com.cyvaza.libs.txvideo.beauty.entity.GradeCircleItem;

public class JY_GradeCircleView extends LinearLayout {

    private Context context;
    private LinearLayout background;
    private TextView levelText;

    /**
     * Every constructor calls initView(), so background and levelText are set before setData or
     * updateSelectedState can run.
     */
    public JY_GradeCircleView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public JY_GradeCircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    public JY_GradeCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    /**
     * 初始化界面
     */
    private void initView() {
        LayoutInflater.from(context).inflate(R.layout.lib_txvideo_fu_layout_level_circle, this);

        background = findViewById(R.id.ll_circle_bg);
        levelText = findViewById(R.id.tv_level);
    }

    /***
     * bind data to view
     *
     * @param data
     */
    public void setData(GradeCircleItem data) {
        levelText.setText(data.getLevelText());
        // The style follows the item's flag at the time of binding; later changes go through
        // updateSelectedState.
        updateSelectedState(data.isSelected());
    }

    /**
     * show different style of backgrounds according to the state
     *
     * @param selected
     */
    public void updateSelectedState(boolean selected) {
        // Both branches set the background and the text colour together, so a circle never mixes
        // the selected drawable with the unselected colour.
        if (selected) {
            background.setBackgroundResource(R.drawable.lib_txvideo_fu_circle_level_line_bg_selected);
            levelText.setTextColor(context.getResources().getColor(R.color.cr_primary_text));
        } else {
            background.setBackgroundResource(R.drawable.lib_txvideo_fu_circle_level_line_bg_unselected);
            levelText.setTextColor(context.getResources().getColor(R.color.whiteColor));
        }
    }

}
