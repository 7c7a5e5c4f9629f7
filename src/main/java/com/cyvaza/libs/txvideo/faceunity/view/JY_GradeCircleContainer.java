/*
 * Lays out a horizontal row of six equal-width grade circles, one JY_GradeCircleView per
 * GradeCircleItem, for skin or face-shape levels. The constructor reads grade_type from XML,
 * builds the items with the first one selected, and then builds the views from them. selectGrade
 * later changes which circle looks selected, and each circle gets a GradeCircleClickListener that
 * holds this container.
 */
package com.cyvaza.libs.txvideo.faceunity.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.cyvaza.libs.txvideo.R;
import com.cyvaza.libs.txvideo.beauty.entity.GradeCircleItem;

import java.util.ArrayList;

/**
 * 美颜 美型 不同层级的容器
 *
 */
public class JY_GradeCircleContainer extends LinearLayout {

    // 上下文
    private Context context;

    // 点击监听器
    OnGradeCircleClickListener clickListener;

    // 各分级按钮的数据
    ArrayList<GradeCircleItem> circles;

    // 当前选中的按钮
    int selectedIndex = -1;

    // 当前显示的类型
    private int gradeType;

    public JY_GradeCircleContainer(Context context) {
        this(context, null);
    }

    public JY_GradeCircleContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JY_GradeCircleContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        setOrientation(HORIZONTAL);

        // When no grade_type attribute is given, gradeType falls back to 1.
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.GradeLevelGroup, defStyleAttr, 0);

        gradeType = attributes.getInt(R.styleable.GradeLevelGroup_grade_type, 1);
        // The TypedArray must not be read after recycle(), so gradeType is copied out first.
        attributes.recycle();

        // The data must exist before rebuildViews() builds views from it.
        initData();

        rebuildViews();
    }

    private void initData() {
        circles = new ArrayList<>();
        // Creates six items with labels "0" to "5" and values 2f*i/10, running from 0.0 to 1.0 in
        // steps of 0.2; item 3, for example, gets 0.6.
        for (int i = 0; i < 6; i++) {
            GradeCircleItem circle = new GradeCircleItem(i + "", 2f * i / 10, gradeType, i);
            // Only item 0 starts selected, so a new container highlights the first circle.
            if (i == 0) {
                circle.setSelected(true);
            } else {
                circle.setSelected(false);
            }
            circles.add(circle);
        }
    }


    /**
     * 更新数据
     */
    public void rebuildViews() {
        // Old children are cleared first, so calling this again does not duplicate the circles.
        removeAllViews();

        for (int i = 0; i < circles.size(); i++) {
            JY_GradeCircleView circleView = new JY_GradeCircleView(context);

            // Width 0 with weight 1 splits the row evenly, giving each of the six circles one
            // sixth of the width.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
            // 设置view的权重-即占用的空间，功效与 layout_height 和 layout_width一致，填充父布局，主要-它能够不受高度和宽度的设置影响
            params.weight = 1;
            // 设置view在它父布局里面的对齐方式
            params.gravity = Gravity.CENTER;
            // 设置view里面内容的排列方式
            circleView.setGravity(Gravity.CENTER);

            circleView.setLayoutParams(params);

            // 设置View的数据
            circleView.setData(circles.get(i));

            // The tag holds the circle's index in circles.
            circleView.setTag(i);
            circleView.setOnClickListener(new GradeCircleClickListener(this));

            addView(circleView);

        }
    }

    /**
     * 更新选中的View
     *
     * @param index
     */
    public void selectGrade(int index) {
        // Only changes the look of the views, not the items' selected flags. A later rebuildViews() therefore
        // restores the selection stored in circles.
        for (int i = 0; i < getChildCount(); i++) {
            // The cast holds because rebuildViews() adds only JY_GradeCircleView children.
            JY_GradeCircleView circleView = (JY_GradeCircleView) getChildAt(i);
            // An index with no matching child, such as -1 or 6, leaves every circle unselected.
            if (i == index) {
                circleView.updateSelectedState(true);
            } else {
                circleView.updateSelectedState(false);
            }
        }
    }

    /**
     * 设置点击监听器
     *
     * @param clickListener
     */
    public void setOnGradeCircleClickListener(OnGradeCircleClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * 点击监听器
     */
    public interface OnGradeCircleClickListener {
        void onGradeCircleClick(GradeCircleItem item);
    }

}
