/*
 * One grade circle made of an inflated circle background and a level label, shown in orange on the
 * selected background when selected and in white on the unselected background otherwise.
 */
package com.cyvaza.live.sdk.faceunity.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvaza.beauty.ui.entity.GradeItem;
import com.cyvaza.live.sdk.R;

public class FUGradeCircleView extends LinearLayout {

    private LinearLayout circleBg;
    private TextView levelText;

    /**
     * Kept because initView and setSelectedState both read layouts and resources through it.
     */
    private Context context;

    public FUGradeCircleView(Context context) {
        // Every constructor stores the context before initView, which needs it.
        super(context);
        this.context = context;
        initView();
    }

    private void initView() {
        LayoutInflater.from(context).inflate(R.layout.live_ui_level_circle, this);
        circleBg = findViewById(R.id.ll_circle_bg);
        levelText = findViewById(R.id.tv_level);
    }

    /**
     * Shows the item's name and its own selected flag; later changes arrive through
     * setSelectedState.
     */
    public void setData(GradeItem gradeItem) {
        levelText.setText(gradeItem.getName());
        setSelectedState(gradeItem.isSelected());
    }

    public FUGradeCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public void setSelectedState(boolean selected) {
        if (selected) {
            circleBg.setBackgroundResource(R.drawable.live_ui_circle_level_line_bg_selected);
            levelText.setTextColor(context.getResources().getColor(R.color.title_text_orange));
        } else {
            circleBg.setBackgroundResource(R.drawable.live_ui_circle_level_line_bg_unselected);
            levelText.setTextColor(context.getResources().getColor(android.R.color.white));
        }
    }

    public FUGradeCircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }
}
