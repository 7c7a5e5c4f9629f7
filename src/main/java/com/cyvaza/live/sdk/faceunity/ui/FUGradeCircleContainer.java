/*
 * Horizontal row of six equally wide grade circles labelled 0 to 5, built from GradeItem objects
 * when the view is created. A tap selects the tapped circle, deselects the others, and then passes
 * that circle's GradeItem to the listener. selectGrade makes the same visual change without
 * notifying anyone, for example when a saved grade is shown again.
 */
package com.cyvaza.live.sdk.faceunity.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.cyvaza.beauty.ui.entity.GradeItem;
import com.cyvaza.live.sdk.R;

import java.util.ArrayList;

public class FUGradeCircleContainer extends LinearLayout {

    /**
     * The position of each item equals both its child index and its level.
     */
    ArrayList<GradeItem> items;

    OnGradeCircleClickListener gradeClickListener;

    private Context context;

    /**
     * Read from the grade_type attribute, defaulting to 1, and copied into every item.
     */
    private int gradeType;

    int selectedIndex = -1;

    public interface OnGradeCircleClickListener {
        void onGradeCircleClick(GradeItem gradeItem);
    }

    public FUGradeCircleContainer(Context context) {
        this(context, null);
    }

    public void setOnGradeCircleClickListener(OnGradeCircleClickListener gradeClickListener) {
        this.gradeClickListener = gradeClickListener;
    }

    public FUGradeCircleContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Item i gets name "i", value i × 0.2 (so 0, 0.2 up to 1.0 for i = 5), the grade type and
     * level i; only item 0 starts selected.
     */
    private void buildItems() {
        items = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            GradeItem gradeItem = new GradeItem("" + (i), (float) i * (float) 2 / 10, gradeType, i);
            if (i == 0) {
                gradeItem.setSelected(true);
            } else {
                gradeItem.setSelected(false);
            }
            items.add(gradeItem);
        }
    }

    public FUGradeCircleContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        setOrientation(HORIZONTAL);
        // Read before buildItems because every item carries the grade type.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.GradeLevelGroup, defStyleAttr, 0);
        gradeType = a.getInt(R.styleable.GradeLevelGroup_grade_type, 1);
        a.recycle();
        buildItems();
        rebuildViews();
    }

    /**
     * Clears and recreates the circles from the items' own selected flags. selectGrade never
     * updates those flags, so after a rebuild grade 0 appears selected again.
     */
    public void rebuildViews() {
        removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            FUGradeCircleView itemView = new FUGradeCircleView(context);
            LinearLayout.LayoutParams params = new LayoutParams(0, LayoutParams.MATCH_PARENT);
            // Zero width with weight 1 gives each circle an equal share of the row.
            params.weight = 1;
            params.gravity = Gravity.CENTER;
            itemView.setGravity(Gravity.CENTER);
            itemView.setLayoutParams(params);
            itemView.setData(items.get(i));
            // The tag holds the index that the click handler uses to find the item.
            itemView.setTag(i);
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    GradeItem gradeItem = items.get((int) v.getTag());
                    if (gradeItem != null) {
                        // Selects the circle before notifying, so the listener already sees the
                        // new selection.
                        selectGrade((int) v.getTag());
                        if (gradeClickListener != null) {
                            gradeClickListener.onGradeCircleClick(gradeItem);
                        }
                    }
                }
            });
            addView(itemView);
        }
    }

    /**
     * An index outside 0 to childCount - 1, such as -1, deselects every circle.
     */
    public void selectGrade(int index) {
        for (int i = 0; i < getChildCount(); i++) {
            FUGradeCircleView view = (FUGradeCircleView) getChildAt(i);
            if (i == index) {
                view.setSelectedState(true);
            } else {
                view.setSelectedState(false);
            }
        }
    }
}
