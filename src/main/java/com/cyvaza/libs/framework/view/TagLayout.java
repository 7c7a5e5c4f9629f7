/*
 * Lays out child views in rows and, through setList, builds one styled TextView per TagItem with
 * click-to-select behavior. onMeasure measures every visible child and rebuilds three parallel
 * per-row lists (gap, height, child count) plus computedRowSpacing; onLayout reads only those
 * lists, so it depends on the preceding measure pass over the same children. By default children
 * wrap at the available width when flow is on; when childNumForRow is positive, a fixed per-row
 * count is used instead. Horizontal and vertical spacing are either fixed pixels or UNSET_SPACING,
 * which spreads leftover space evenly; XML attributes give initial values and setters request a
 * new layout.
 */
package com.cyvaza.libs.framework.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import syvelio.mage.log.Logger;

import com.cyvaza.libs.framework.R;

import java.util.ArrayList;
import java.util.List;

public class TagLayout extends ViewGroup {

    private static final String TAG = "TagLayout";

    private static final boolean DEFAULT_FLOW = true;

    private static final int DEFAULT_CHILD_SPACING = 0;

    private static final int DEFAULT_LAST_ROW_SPACING = -65538;

    private static final float DEFAULT_ROW_SPACING = 0f;

    private static final int DEFAULT_MAX_ROWS = Integer.MAX_VALUE;

    /**
     * Default read from XML for childNumForRow; onMeasure treats it as no fixed count and starts
     * the running row count at 0.
     */
    private static final int UNSET_CHILD_NUM = -65538;
    
    private static final int NO_CHILD_NUM = -1;

    private static final int DEFAULT_MAX_SELECT = 3;

    private boolean flow = DEFAULT_FLOW;

    private int childSpacing = DEFAULT_CHILD_SPACING;

    private int childSpacingForLastRow = DEFAULT_LAST_ROW_SPACING;

    private float rowSpacing = DEFAULT_ROW_SPACING;

    /**
     * Row spacing onLayout actually steps by, written on each onMeasure: rowSpacing when fixed, or
     * leftover height per gap when rowSpacing is UNSET_SPACING.
     */
    private float computedRowSpacing = 0f;

    private int maxRows = DEFAULT_MAX_ROWS;

    /**
     * When positive, onMeasure takes the fixed-count branch; otherwise children flow by width.
     */
    private int childNumForRow = NO_CHILD_NUM;

    /**
     * When true, a click in setList deselects every other item before toggling the clicked one.
     */
    private boolean singleSelect = false;

    private int maxSelect = DEFAULT_MAX_SELECT;

    // 每行的间距
    private List<Float> rowGaps = new ArrayList<>();

    // 每行的高度
    private List<Integer> rowHeights = new ArrayList<>();

    // 每行的子节点的数量
    private List<Integer> rowChildCounts = new ArrayList<>();

    public TagLayout(Context context) {
        this(context, null);
    }

    public TagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs, R.styleable.TagLayout, 0, 0);
        try {
            flow = a.getBoolean(R.styleable.TagLayout_tlFlow, DEFAULT_FLOW);

            try {
                // An integer value such as UNSET_SPACING is read as is; a value getInt cannot
                // parse as an integer, such as a dimension, throws NumberFormatException and is
                // then read as a pixel size.
                childSpacing = a.getInt(R.styleable.TagLayout_tlChildSpacing, DEFAULT_CHILD_SPACING);
            } catch (NumberFormatException e) {
                childSpacing = a.getDimensionPixelSize(R.styleable.TagLayout_tlChildSpacing, (int) dpToPx(DEFAULT_CHILD_SPACING));
            }

            try {
                childSpacingForLastRow = a.getInt(R.styleable.TagLayout_tlChildSpacingForLastRow, DEFAULT_LAST_ROW_SPACING);
            } catch (NumberFormatException e) {
                childSpacingForLastRow = a.getDimensionPixelSize(R.styleable.TagLayout_tlChildSpacingForLastRow, (int) dpToPx(DEFAULT_CHILD_SPACING));
            }

            try {
                // Same fallback for row spacing, except the dimension path keeps fractional pixels
                // as a float.
                rowSpacing = a.getInt(R.styleable.TagLayout_tlRowSpacing, (int) DEFAULT_ROW_SPACING);
            } catch (NumberFormatException e) {
                rowSpacing = a.getDimension(R.styleable.TagLayout_tlRowSpacing, dpToPx(DEFAULT_ROW_SPACING));
            }

            maxRows = a.getInt(R.styleable.TagLayout_tlMaxRows, DEFAULT_MAX_ROWS);

            childNumForRow = a.getInt(R.styleable.TagLayout_tlChildNumForRow, UNSET_CHILD_NUM);

            singleSelect = a.getBoolean(R.styleable.TagLayout_tlSingleSelect, DEFAULT_SINGLE_SELECT);

            this.maxSelect = a.getInt(R.styleable.TagLayout_tlMaxSelect, DEFAULT_MAX_SELECT);
        } finally {
            a.recycle();
        }
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The default size from super is replaced by setMeasuredDimension at the end.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        // Row data is rebuilt on each pass; onLayout reads these three lists index by index, so
        // they must describe the current children.
        rowGaps.clear();
        rowChildCounts.clear();
        rowHeights.clear();

        int count = getChildCount();

        int rowWidth = 0;

        // 获取宽度
        int widthUsed = width - getPaddingLeft() - getPaddingRight();
        // 每个child横向的间距
        int actualChildSpacing = childSpacing;

        // 宽度不受限制时，自适应间距按0处理
        if (childSpacing == UNSET_SPACING && widthMode == MeasureSpec.UNSPECIFIED) {
            // With unconstrained width there is no leftover space to spread, so automatic spacing
            // becomes 0 px.
            actualChildSpacing = 0;
        }

        // Spacing added to the running row width; automatic spacing adds nothing here because its
        // gaps are computed afterwards from leftover width.
        float actualHorizontalSpacing = actualChildSpacing == UNSET_SPACING ? 0 : actualChildSpacing;

        // Running child count for the open row, starting at 0 in flow mode; in fixed-count mode it
        // stays equal to childNumForRow.
        int childNumOfRow = childNumForRow == UNSET_CHILD_NUM ? 0 : childNumForRow;

        int maxRowWidth = 0, rowHeight = 0, contentHeight = 0;

        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();

            // Fixed-count branch: each visible child appends one entry to all three lists, with
            // this child's height and a gap computed as if every child in the row were as wide as
            // it.
            if(childNumForRow!=NO_CHILD_NUM && childNumForRow > 0){
                if(widthUsed < (childWidth * childNumForRow)){
                    // Throws when childNumForRow copies of this child overflow the content width;
                    // for 600 px available, 220 px children and 3 per row, 660 > 600 throws.
                    throw new RuntimeException("子元素的宽要小于布局的宽度 ");
                }

                // With UNSET_SPACING, 600 px available, 150 px children and 3 per row, the gap is
                // (600 - 450) / 4 = 37 after integer division.
                rowGaps.add(computeHorizontalGap(actualChildSpacing, widthUsed, childWidth * childNumForRow, childNumOfRow));
                rowChildCounts.add(childNumOfRow);
                rowHeights.add(childHeight);
                // Content height grows by one child height at every childNumForRow-th entry, so
                // only completed rows count here.
                if ( childNumForRow > 0 && rowGaps.size() % childNumForRow == 0) {
                    contentHeight = contentHeight + childHeight;
                }
            }else {
                // Flow branch: horizontal margins count toward row width, matching the offsets
                // onLayout adds.
                if (child.getLayoutParams() instanceof MarginLayoutParams) {
                    MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                    childWidth += lp.leftMargin + lp.rightMargin;
                }
                // A new row starts only with a constrained width, flow on, and the child not
                // fitting. Example: 300 px available, 10 px spacing, 100 px children give rowWidth
                // 110, then 220, then 220 + 100 = 320 > 300 closes a row of two and the third
                // child opens a row at 110. A first child wider than the available width closes an
                // entry with zero children and zero height.
                if (widthMode != MeasureSpec.UNSPECIFIED && flow && rowWidth + childWidth > widthUsed) {
                    rowGaps.add(computeHorizontalGap(actualChildSpacing, widthUsed, rowWidth, childNumOfRow));
                    rowChildCounts.add(childNumOfRow);
                    rowHeights.add(rowHeight);
                    // Rows past maxRows are still recorded and laid out but add nothing to the
                    // measured height.
                    if (rowGaps.size() <= maxRows) {
                        contentHeight += rowHeight;
                    }
                    maxRowWidth = Math.max(maxRowWidth, rowWidth);
                    // 下一行的宽度，不需要加上最前面的间隔，只需要得到里面child的宽度
                    rowWidth = childWidth + (int) actualHorizontalSpacing;
                    rowHeight = childHeight;
                    childNumOfRow = 1;
                } else {
                    childNumOfRow += 1;
                    // The float sum is narrowed back to int by the compound assignment.
                    rowWidth += childWidth + actualHorizontalSpacing;
                    rowHeight = Math.max(rowHeight, childHeight);
                }
            }
        }

        // Flow mode: closes the row still open after the loop.
        if (childNumForRow <= 0 && childNumOfRow > 0) {
            rowGaps.add(computeHorizontalGap(actualChildSpacing, widthUsed, rowWidth, childNumOfRow));
            rowChildCounts.add(childNumOfRow);
            rowHeights.add(rowHeight);
            if (rowGaps.size() <= maxRows) {
                contentHeight += rowHeight;
            }
        }

        // Includes the row still open after the loop.
        maxRowWidth = Math.max(maxRowWidth, rowWidth);

        // Automatic spacing takes the whole spec width; unconstrained width takes the widest row
        // plus padding; otherwise that sum is capped at the spec width.
        int actualWidth = actualChildSpacing == UNSET_SPACING ? width :
                widthMode == MeasureSpec.UNSPECIFIED ? maxRowWidth + getPaddingLeft() + getPaddingRight() :
                        Math.min(maxRowWidth + getPaddingLeft() + getPaddingRight(), width);

        int actualHeight = contentHeight + (getPaddingTop() + getPaddingBottom());

        // 根据(行数-1) * 行间距，计算不规则的行高
        int totalRow = childNumForRow <= 0 ? rowGaps.size() : rowGaps.size() / childNumOfRow;

        // Rows that receive row spacing are capped at maxRows.
        totalRow = Math.min(totalRow, maxRows);

        // 如果不能整除的话，则说明有最后一行，用第一个元素的高度计算
        if(childNumForRow > 0 && rowGaps.size() % childNumOfRow != 0){
            // Flow mode short-circuits the test above, so childNumOfRow, possibly 0 there, is
            // never a divisor. Example: 7 children at 3 per row add heights at entries 3 and 6,
            // totalRow is 7 / 3 = 2, and the remainder 1 adds a third row sized by child 0's
            // height.
            totalRow++; // 如果不能整除，则行号+1
            actualHeight = actualHeight + getChildAt(0).getMeasuredHeight();
        }

        float actualRowSpacing = rowSpacing;

        // With unconstrained height there is no leftover to spread, so automatic row spacing
        // becomes 0.
        if (rowSpacing == UNSET_SPACING && heightMode == MeasureSpec.UNSPECIFIED) {
            actualRowSpacing = 0;
        }

        if (actualRowSpacing == UNSET_SPACING) {
            if (totalRow > 1) {
                // Leftover height is shared between gaps; a 500 px spec, 350 px content and 4 rows
                // give 150 / 3 = 50 per gap after integer division, and the view takes the full
                // spec height.
                computedRowSpacing = (height - actualHeight) / (totalRow - 1);
            } else {
                computedRowSpacing = 0;
            }
            actualHeight = height;
        } else {
            // Fixed spacing adds (rows - 1) gaps, capped at the spec height unless height is
            // unconstrained; 300 px content, 12.5 px spacing and 3 rows give 325.
            computedRowSpacing = actualRowSpacing;
            if (totalRow > 1) {
                if (heightMode == MeasureSpec.UNSPECIFIED) {
                    actualHeight = (int) (actualHeight + (computedRowSpacing * (totalRow - 1)));
                } else {
                    actualHeight = Math.min((int) (actualHeight + (computedRowSpacing * (totalRow - 1))), height);
                }
            }
        }

        // EXACTLY specs are used as given; AT_MOST and UNSPECIFIED take the computed sizes.
        setMeasuredDimension(widthMode == MeasureSpec.EXACTLY?
                width : actualWidth, heightMode == MeasureSpec.EXACTLY ? height :  actualHeight);
    }


    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int totalChild = 0;

        int childLeft = getPaddingLeft();
        int childLeftOrigin = getPaddingLeft();
        int childRightOrigin = getPaddingRight();
        int childTop = getPaddingTop();

        // Layout only walks the lists from the last onMeasure and never re-measures.
        int count = rowChildCounts.size();

        for (int i = 0; i < count; i++) {
            int childCount = rowChildCounts.get(i);
            int rowHeight = rowHeights.get(i);
            float rowGap = rowGaps.get(i);

            // The row gap serves both as leading offset and as spacing after each child, so in
            // automatic mode the leading gap equals the inner gaps.
            childLeft = childLeftOrigin + (int) rowGap;
            // totalChild indexes children across all rows; GONE children advance it without
            // counting toward this row's j, matching onMeasure, which skipped them.
            for (int j = 0; j < childCount && totalChild < getChildCount(); totalChild++) {
                View child = getChildAt(totalChild);
                if (child.getVisibility() == GONE) {
                    continue;
                }

                j++;
                int leftMargin = 0, rightMargin = 0, topMargin = 0;
                ViewGroup.LayoutParams layoutParams = child.getLayoutParams();
                if (layoutParams instanceof  MarginLayoutParams) {
                    MarginLayoutParams cLayoutParams = (MarginLayoutParams) layoutParams;
                    leftMargin = cLayoutParams.leftMargin;
                    rightMargin = cLayoutParams.rightMargin;
                    topMargin = cLayoutParams.topMargin;
                }

                int childWidth = child.getMeasuredWidth();
                int childHeight = child.getMeasuredHeight();

                // Each child is placed at its measured size, shifted by its left and top margins.
                child.layout(childLeft + leftMargin, childTop + topMargin,
                        childLeft + leftMargin + childWidth, childTop + topMargin + childHeight);
                childLeft += childWidth + rowGap + leftMargin + rightMargin;
            }
            // The compound assignment truncates the float sum on each row step, so fractional row
            // spacing is dropped per row.
            childTop += rowHeight + computedRowSpacing;
        }

    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        // Converts foreign params so margin checks in measure and layout apply; default params are
        // not overridden, so tags added by setList carry plain LayoutParams and contribute no
        // margins.
        return new MarginLayoutParams(p);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Used for XML children, which thereby get their layout_margin attributes.
        return new MarginLayoutParams(getContext(), attrs);
    }

    public boolean isFlow() {
        return flow;
    }

    /**
     * Each setter stores the value and requests a new layout, so onMeasure rebuilds the rows with
     * it.
     */
    public void setFlow(boolean flow) {
        this.flow = flow;
        requestLayout();
    }

    public int getChildSpacing() {
        return childSpacing;
    }

    public void setChildSpacing(int childSpacing) {
        this.childSpacing = childSpacing;
        requestLayout();
    }

    public int getChildSpacingForLastRow() {
        return childSpacingForLastRow;
    }

    public void setChildSpacingForLastRow(int childSpacingForLastRow) {
        this.childSpacingForLastRow = childSpacingForLastRow;
        requestLayout();
    }

    public float getRowSpacing() {
        return rowSpacing;
    }

    /**
     * Passing UNSET_SPACING switches to spreading leftover height between rows.
     */
    public void setRowSpacing(float rowSpacing) {
        this.rowSpacing = rowSpacing;
        requestLayout();
    }

    public int getMaxRows() {
        return maxRows;
    }

    public void setMaxRows(int maxRows) {
        this.maxRows = maxRows;
        requestLayout();
    }

    /**
     * Automatic mode divides leftover width by children + 1 (a leading gap, inner gaps and a
     * trailing gap) with integer division, and a row of 0 or 1 children gets 0; any other spacing
     * is returned unchanged.
     */
    private float computeHorizontalGap(int childSpacing, int totalWidth, int rowWidth, int childCntOfRow) {
        return childSpacing == UNSET_SPACING ? childCntOfRow > 1 ?
                (totalWidth - rowWidth) / (childCntOfRow + 1) : 0 : childSpacing;
    }

    /**
     * Converts dp using the display density; at density 2.0 the default tag width of 90 becomes
     * 180 px.
     */
    public  float dpToPx(float dp)  {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    /**
     * Spacing marker: given as childSpacing or rowSpacing, gaps are computed from leftover space
     * instead of being fixed.
     */
    public static final int UNSET_SPACING = 0xFFFF0000; // -65536

    public static final int UNSET_SPACING_ALT = 0xFFFEFFFF; // -65537

    private static final boolean DEFAULT_SINGLE_SELECT = false;


    /**
     * Called after a clickable tag toggles, with its new selected state already stored.
     */
    public interface OnTagClickListener {
        void onTagClick(TagItem item);
    }
    /**
     *  Tag item
     *  包括标签的文字，是否可点击，是否选中，宽，高，背景，选中后的背景.
     */
    public static class TagItem {
        @NonNull
        protected String text;
        protected boolean clickable = false;
        protected boolean selected = false;
        /**
         * Width and height are in dp and converted by setList; 0 leaves that size to wrap the
         * content.
         */
        protected int width = 90;
        protected int height = 30;

        @DrawableRes
        protected  int normalBackground = R.drawable.cr_tag_bg_normal;
        @DrawableRes
        protected  int selectedBackground = R.drawable.cr_tag_bg_selected;
        @SuppressLint("ResourceAsColor")
        @ColorInt
        protected  int normalTextColor = R.color.cr_secondary_text;
        @SuppressLint("ResourceAsColor")
        @ColorInt
        protected  int selectedTextColor = R.color.cr_color_tag_text_enable;
        OnTagClickListener listener;
        /**
         * Passed to TextView.setTextSize, whose unit is sp.
         */
        protected  int textSize = 12;

        protected int paddingTop = 0;

        protected int paddingBottom = 0;

        protected int paddingLeft = 0;

        protected int paddingRight = 0;

        /**
         * This pair and getSelectedBackgroundRes/setSelectedBackgroundRes read and write the same
         * field.
         */
        public int getSelectedBackground() {
            return selectedBackground;
        }

        public void setSelectedBackground(int selectedBackground) {
            this.selectedBackground = selectedBackground;
        }

        public int getNormalTextColor() {
            return normalTextColor;
        }

        public void setNormalTextColor(int normalTextColor) {
            this.normalTextColor = normalTextColor;
        }

        public int getSelectedTextColor() {
            return selectedTextColor;
        }

        public void setSelectedTextColor(int selectedTextColor) {
            this.selectedTextColor = selectedTextColor;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public boolean isClickable() {
            return clickable;
        }

        public void setClickable(boolean clickable) {
            this.clickable = clickable;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public int getNormalBackground() {
            return normalBackground;
        }

        public void setNormalBackground(int normalBackground) {
            this.normalBackground = normalBackground;
        }

        public int getSelectedBackgroundRes() {
            return selectedBackground;
        }

        public void setSelectedBackgroundRes(int selectedBackground) {
            this.selectedBackground = selectedBackground;
        }

        public OnTagClickListener getListener() {
            return listener;
        }

        public void setListener(OnTagClickListener listener) {
            this.listener = listener;
        }

        /** setClickable and setListener under the names the topic classify page uses. */
        public void setSelectable(boolean selectable) {
            setClickable(selectable);
        }

        public void setOnTagClickListener(OnTagClickListener listener) {
            setListener(listener);
        }

        public int getTextSize() {
            return textSize;
        }

        public void setTextSize(int textSize) {
            this.textSize = textSize;
        }

        /**
         * setList applies these paddings to the tag view in pixels.
         */
        public int getPaddingTop2() {
            return paddingTop;
        }

        public void setPaddingTop(int paddingTop) {
            this.paddingTop = paddingTop;
        }

        public int getPaddingBottom2() {
            return paddingBottom;
        }

        public void setPaddingBottom(int paddingBottom) {
            this.paddingBottom = paddingBottom;
        }

        public int getPaddingLeft2() {
            return paddingLeft;
        }

        public void setPaddingLeft(int paddingLeft) {
            this.paddingLeft = paddingLeft;
        }

        public int getPaddingRight2() {
            return paddingRight;
        }

        public void setPaddingRight(int paddingRight) {
            this.paddingRight = paddingRight;
        }

        public void setPadding(int left, int top, int right, int bottom) {
            this.paddingLeft = left;
            this.paddingTop = top;
            this.paddingRight = right;
            this.paddingBottom = bottom;
        }
    }

    /**
     * 设置TagLayout的数据
     * @param list
     */
    public void setList(final List<TagItem> list) {
        // Old children go first, so child i always belongs to list.get(i), which the click handler
        // relies on.
        removeAllViews();

        for (int i = 0; i < list.size(); i++) {
            final TagItem item = list.get(i);
            final TextView tagView = new TextView(getContext());
            tagView.setGravity(Gravity.CENTER);
            tagView.setTextSize(item.getTextSize());
            tagView.setPadding(item.getPaddingLeft2(),
                            item.getPaddingTop2(),
                            item.getPaddingRight2(),
                            item.getPaddingBottom2());
            if (item.getWidth() != 0) {
                tagView.setWidth((int) dpToPx(item.getWidth()));
            }
            if (item.getHeight() != 0) {
                tagView.setHeight((int) dpToPx(item.getHeight()));
            }
            // A zero width or height gives the view wrap_content params; a non-zero one was
            // already fixed by setWidth or setHeight, which pin the TextView size in pixels.
            if (item.getWidth() == 0 || item.getHeight() == 0) {
                ViewGroup.LayoutParams params =
                        new ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);

                tagView.setLayoutParams(params);
            }
            if (!TextUtils.isEmpty(item.getText())) {
                tagView.setText(item.getText());
            }
            if (item.getNormalBackground() != 0) {
                tagView.setBackgroundResource(item.getNormalBackground());
            }

            // Selection decides the background and text color; the normal background set just
            // above is replaced in either case.
            if (item.isSelected()) {
                tagView.setBackgroundResource(item.getSelectedBackgroundRes());
                tagView.setTextColor(getContext().getResources().getColor(item.getSelectedTextColor()));
            } else {
                tagView.setBackgroundResource(item.getNormalBackground());
                tagView.setTextColor(getContext().getResources().getColor(item.getNormalTextColor()));
            }

            // Only clickable items react to taps; others keep their initial state.
            if (item.isClickable()) {

                tagView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(singleSelect) {
                            // 单选模式下，将所有的item都反选
                            for (int i = 0; i < getChildCount(); i++) {
                                // Every child is reset to the clicked item's normal background and
                                // text color, and every other item is marked unselected; this
                                // needs each child to be a TextView and the list to still match
                                // the children.
                                TextView textView = (TextView) getChildAt(i);
                                TagItem tagItem = list.get(i);
                                Logger.log("TextView = " , tagView.toString());
                                Logger.log("TextView1 = " , textView.toString());
                                textView.setBackgroundResource(item.getNormalBackground());
                                textView.setTextColor(getContext().getResources().getColor(item.getNormalTextColor()));
                                if(tagItem != item) {
                                    tagItem.setSelected(false);
                                }
                            }
                        }
    
                        // The toggle runs after the reset, so clicking the one selected tag in
                        // single-select mode leaves none selected.
                        item.setSelected(!item.isSelected());
    
                        if (item.isSelected()) {
                            tagView.setBackgroundResource(item.getSelectedBackgroundRes());
                            tagView.setTextColor(getContext().getResources().getColor(item.getSelectedTextColor()));
                        } else {
                            tagView.setBackgroundResource(item.getNormalBackground());
                            tagView.setTextColor(getContext().getResources().getColor(item.getNormalTextColor()));
                        }
    
                        // The listener runs after the new state is stored and drawn.
                        if (item.getListener() != null) {
                            item.getListener().onTagClick(item);
                        }
                    }
                });
            }
            // Added without explicit params unless wrap_content params were set above.
            addView(tagView);
        }
    }

}
