/*
 * Lays out child views left to right in wrapping rows, starting a new row whenever the next
 * child's width plus horizontal margins would exceed the width inside the padding. onMeasure walks
 * the visible children to find the widest row and the sum of row heights. onLayout repeats the
 * same row breaking, stores each row's views, height and width in the shared lists, and layoutRows
 * then places them row by row, shifting each row's start by the gravity attribute. Children must
 * carry MarginLayoutParams, which the generateLayoutParams overrides supply.
 */
package com.cyvaza.libs.search.v2.view.flowlayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.cyvaza.libs.search.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索第二版自定义筛选框流布局
 */
public class SearchFlowLayout extends ViewGroup {

    /**
     * Values of the gravity attribute; GRAVITY_NONE is also the default when the attribute is
     * absent.
     */
    private static final int GRAVITY_NONE = -1;

    private static final int GRAVITY_CENTER = 0;

    private static final int GRAVITY_END = 1;

    /**
     * Chooses the start x of each row in layoutRows.
     */
    private int gravity;

    /**
     * Rebuilt on every onLayout pass. rows, rowHeights and rowWidths stay index-aligned, with one
     * entry per row.
     */
    protected List<List<View>> rows = new ArrayList<>();

    protected List<Integer> rowHeights = new ArrayList<>();

    protected List<Integer> rowWidths = new ArrayList<>();

    /**
     * The row being filled during onLayout. It is handed to rows at each break and then replaced
     * by a new list rather than cleared, because rows keeps the reference.
     */
    private List<View> currentRow = new ArrayList<>();

    public SearchFlowLayout(Context context) {
        this(context, null);
    }

    public SearchFlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        // The TypedArray is recycled right after the single value is read.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.JYSearchFlowLayout);
        gravity = a.getInt(R.styleable.JYSearchFlowLayout_gravity, GRAVITY_NONE);
        a.recycle();
    }

    /**
     * Example: for 300 px inside the padding and children 120, 120 and 100 wide including margins,
     * the first two share a row of 240 px. The third breaks because 240 + 100 > 300, so myWidth is
     * 240 and myHeight is the two row heights summed.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 测量模式
        int mode;
        // Step1：获取到当前布局的测量尺寸
        int parentWdith = MeasureSpec.getSize(widthMeasureSpec);
        int parentHeight = MeasureSpec.getSize(heightMeasureSpec);
        // Step2：将每个子元素的尺寸累加，记录宽度和高度，叠加到myWidth和myHeight中
        int myWidth = 0;
        int myHeight = 0;
        {
            // 记录某一行的宽度
            int lineWidth = 0;
            // 记录某一行的高度
            int lineHeight = 0;

            // 子View的布局参数
            MarginLayoutParams lp;
            int childWidth, childHeight;
            View childView;
            int childCount = getChildCount();
            {
                // 遍历每个子元素
                for (int i = 0; i < childCount; i++) {
                    childView = getChildAt(i);
                    // A GONE last child must still flush the open row; otherwise the final row's
                    // width and height would be missing from the totals.
                    if (childView.getVisibility() == GONE) {
                        // 如果子View是隐藏的
                        if (i == childCount - 1) {
                            // 如果是最后一个子View，把当前行叠加进来
                            // 记录宽
                            myWidth = Math.max(lineWidth, myWidth);
                            // 记录高
                            myHeight += lineHeight;
                        }
                        continue;
                    }
                    // 测量子元素的宽度和高度(没有考虑Margin)
                    measureChild(childView, widthMeasureSpec, heightMeasureSpec);
                    // 计算子元素的宽度
                    lp = (MarginLayoutParams) childView.getLayoutParams();
                    childWidth = childView.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
                    childHeight = childView.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
                    // 累加子元素的宽度，如果超出限制的宽度，则分成两行
                    if (lineWidth + childWidth > parentWdith - getPaddingStart() - getPaddingEnd()) {
                        // 比较宽度
                        myWidth = Math.max(lineWidth, myWidth);
                        // 累加高度
                        myHeight += lineHeight;

                        // 已换新行，需要更新
                        lineWidth = childWidth;
                        lineHeight = childHeight;
                    } else {
                        // 未换行，叠加宽度和高度（取最大值）
                        lineWidth = lineWidth + childWidth;
                        lineHeight = Math.max(lineHeight, childHeight);
                    }
                    // 如果是最后一个孩子，要把最后一行也叠加进来
                    if (i == childCount - 1) {
                        // 比较宽度
                        myWidth = Math.max(lineWidth, myWidth);
                        // 累加高度
                        myHeight += lineHeight;
                    }
                }
            }
        }

        // Step3：确定宽度和高度的测量模式
        // 开发人员在使用该自定义View是，已经将该View的宽度和高度写死了；
        mode = MeasureSpec.getMode(widthMeasureSpec);
        // EXACTLY takes the spec size as given. Any other mode reports the content size plus
        // padding.
        int resultWidth = mode == MeasureSpec.EXACTLY ? parentWdith : myWidth + getPaddingStart() + getPaddingEnd();
        mode = MeasureSpec.getMode(heightMeasureSpec);
        int resultHeight = mode == MeasureSpec.EXACTLY ? parentHeight : myHeight + getPaddingTop() + getPaddingBottom();

        // Step4、调用父类设置的测量结果
        setMeasuredDimension(resultWidth, resultHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The caches are cleared first because onLayout can run many times and each pass rebuilds
        // all rows from scratch.
        rows.clear();
        rowHeights.clear();
        rowWidths.clear();
        currentRow.clear();
        // Step0、获取布局尺寸
        int width = getWidth();
        // 某一行的宽度和高度
        int lineWidth = 0;
        int lineHeight = 0;

        // Step1、缓存所有的子Viwe
        MarginLayoutParams lp;
        int childWidth, childHeight;
        View childView;
        // 所有的子View数量
        int childCount = getChildCount();
        {
            // 遍历每个子元素
            for (int i = 0; i < childCount; i++) {
                childView = getChildAt(i);
                if (childView.getVisibility() == GONE) {
                    // 如果子View是隐藏的，跳过面布局
                    continue;
                }
                // 计算子元素的宽度和高度
                lp = (MarginLayoutParams) childView.getLayoutParams();
                childWidth = childView.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
                childHeight = childView.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
                // 考虑换行问题
                if (lineWidth + childWidth > width - getPaddingStart() - getPaddingEnd()) {
                    // 换行
                    // 缓存起来
                    rowHeights.add(lineHeight);
                    rowWidths.add(lineWidth);
                    rows.add(currentRow);
                    // 创建新的集合
                    currentRow = new ArrayList<>();

                    // 开启新行
                    lineWidth = 0;
                    // 该View是新的一行的第一个View
                    lineHeight = childHeight;
                }
                // 叠加行高和行宽
                lineWidth = lineWidth + childWidth;
                lineHeight = Math.max(lineHeight, childHeight);
                // 将子View存在集合
                currentRow.add(childView);
            }
        }
        // 如果是最后一行，也需要添加
        rowHeights.add(lineHeight);
        rowWidths.add(lineWidth);
        rows.add(currentRow);
        // 布局规则，便利所有的行，摆放行中的子View，然后处理下一行
        layoutRows(width);
    }

    /**
     * Places each cached row. preTop advances by each row's height, and within a row preLeft
     * advances by each child's width plus margins, with the child's box inset by its left and top
     * margins.
     */
    private void layoutRows(int width) {
        // 记录上一行的View的边界坐标
        int preLeft = getPaddingLeft();
        int preTop = getPaddingTop();
        // 获取到行的数量
        int rowCount = rows.size();
        // 遍历每一行
        for (int i = 0; i < rowCount; i++) {
            List<View> row = rows.get(i);
            int lineHeight = rowHeights.get(i);
            int lineWidth = rowWidths.get(i);
            // 根据对齐方式确定这一行的起始位置
            switch (gravity) {
                case GRAVITY_NONE:
                    preLeft = getPaddingLeft();
                    break;
                case GRAVITY_CENTER:
                    // Example: width 400, row width 240 and start padding 10 give a start x of 80
                    // + 10 = 90.
                    preLeft = (width - lineWidth) / 2 + getPaddingStart();
                    break;
                case GRAVITY_END:
                    // Right-aligns the row: width 400, row width 240 and end padding 10 give a
                    // start x of 150.
                    preLeft = width - lineWidth - getPaddingEnd();
                    break;
                default:
                    break;
            }
            // 遍历集合中的每个View，将每个View都布局好
            for (int j = 0; j < row.size(); j++) {
                View view = row.get(j);
                MarginLayoutParams lp = (MarginLayoutParams) view.getLayoutParams();
                // 确定当前View的左、上、右、下的边界
                int left = preLeft + lp.leftMargin;
                // The top margin shifts the child down inside its row; the row's height already
                // includes the tallest child's margins.
                int top = preTop + lp.topMargin;
                int right = left + view.getMeasuredWidth();
                int bottom = top + view.getMeasuredHeight();
                // 布局当前的View
                view.layout(left, top, right, bottom);
                // 更新preLeft
                preLeft += view.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            }
            preTop += lineHeight;
        }
    }

    /**
     * 生成 MarginLayoutParams
     */
    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // MarginLayoutParams is required because onMeasure and layoutRows cast every child's
        // params to that type.
        return new MarginLayoutParams(getContext(), attrs);
    }

    /**
     * 生成默认的 MarginLayoutParams
     */
    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }
}
