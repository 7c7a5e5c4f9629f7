/*
 * Shows search history keywords as wrapping chips. This vertical layout holds rows, each a
 * horizontal LinearLayout made by getLinearLayout. setData fills rows left to right and
 * re-measures the current row to test each chip against maxWidth. When hidden is true, at most two
 * rows are built, with an expand arrow, and a third row is cut back to one afterwards. Otherwise a
 * rotated collapse arrow follows the last chip once rows overflow past two. Chip taps go to
 * ItemTitleClickListener, and arrow taps go to MoreClickListener.
 */
package com.cyvaza.libs.search.v2.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import syvelio.mage.util.DensityUtil;

import com.cyvaza.common.live.sdk.base.ui.widget.ClickListenerWrapper;
import com.cyvaza.lib.database.db.history.SearchHistoryEntity;
import com.cyvaza.libs.search.R;

import java.util.List;

/**
 * @描述 搜索历史流式布局
 */
public class SearchHistoryLayout extends LinearLayout {

    private boolean hasBackground;//是否有背景颜色
    private boolean hasTextColor;//是否有字体颜色
    private float textSize;//字体大小
    /**
     * Starts true, so the layout is collapsed until setHide or update says otherwise.
     */
    private boolean hidden = true;//展开或者收缩
    /**
     * The width budget comes from the screen, not from this view's measured size: screen width
     * minus 30dp. For example, that is about 990px on a 1080px screen at density 3.
     */
    private final int maxWidth;//整个父布局的最大宽度
    private ItemTitleClickListener itemTitleClickListener;
    private MoreClickListener moreClickListener;

    public SearchHistoryLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        maxWidth = context.getResources().getDisplayMetrics().widthPixels - DensityUtil.dpToPx(context, 30.0F);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SearchLayout);
        hasBackground = typedArray.getBoolean(R.styleable.SearchLayout_Sear_background, false);
        hasTextColor = typedArray.getBoolean(R.styleable.SearchLayout_Sear_textColor, false);
        // Defaults to 0 when the attribute is not set. getText applies it as a pixel size.
        textSize = typedArray.getDimension(R.styleable.SearchLayout_Sear_textSize, 0);
        typedArray.recycle();
        setOrientation(LinearLayout.VERTICAL);
    }

    /**
     * @param hidden 设置数据是否全部收缩
     */
    public void setHide(boolean hidden) {
        this.hidden = hidden;
    }

    public void clearViews() {
        removeAllViews();//清除所有的子view
    }

    /**
     * @param entities 添加数据、核心代码、具体的编码计算
     */
    public void setData(final List<SearchHistoryEntity> entities) {
        // Null or empty input adds no rows, so after clearViews the layout stays empty.
        if (entities == null || entities.size() <= 0) {
            return;
        }
        // The first row is created before the loop, so getChildCount() is at least 1. parentLayout
        // always refers to the row currently being filled.
        LinearLayout parentLayout = getLinearLayout();//获得第一行的容纳table的布局
        for (int i = 0; i < entities.size(); i++) {//开始遍历每一个Item小标签的标题
            String tTitle = entities.get(i).keyword;
            final int position = i;
            int tLeftRight = 0;//小标签左右相加的长度
            int OriginChildCount = parentLayout.getChildCount();//这一行的子view数量
            // tLeftRight is recomputed for each chip by measuring every chip already in the
            // current row, margins included.
            for (int j = 0; j < OriginChildCount; j++) {//这一行已存在的子view，先测量长度
                TextView childAt = (TextView) parentLayout.getChildAt(j);
                LayoutParams childLp = (LayoutParams) childAt.getLayoutParams();
                int leftMargin = childLp.leftMargin;
                int rightMargin = childLp.rightMargin;
                childAt.measure(getMeasuredWidth(), getMeasuredHeight());
                tLeftRight = tLeftRight + childAt.getMeasuredWidth() + leftMargin + rightMargin;
            }
            //计算普通Item的长度
            TextView tView = getText();
            tView.setOnClickListener(new ClickListenerWrapper(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemTitleClickListener != null) {
                        // position is a final copy of i, so each chip reports its own entity and
                        // index.
                        itemTitleClickListener.onItemTitleClick(entities.get(position), position);
                    }
                }
            }));
            tView.setText(tTitle);
            tView.measure(getMeasuredWidth(), getMeasuredHeight());
            // i1 is the chip's full width: its measured width plus its left margin of 0 and right
            // margin of 5dp.
            int i1 = tView.getMeasuredWidth() + ((LayoutParams) tView.getLayoutParams()).leftMargin + ((LayoutParams) tView.getLayoutParams()).rightMargin;

            //收缩状态下已经有两行时，需要在第二行末尾放置展开图标
            if (hidden && getChildCount() == 2) {
                ImageView mView = createArrowIcon(false);
                LayoutParams iLp = (LayoutParams) mView.getLayoutParams();
                int iLeftMargin = iLp.leftMargin;
                int iRightMargin = iLp.rightMargin;
                mView.measure(getMeasuredWidth(), getMeasuredHeight());
                int i2 = iLeftMargin + iRightMargin + (mView.getMeasuredWidth() + mView.getPaddingLeft() + mView.getPaddingRight());//展开图标长度
                int tTotalWidth = tLeftRight + i1 + i2;
                if (tTotalWidth >= maxWidth) {//加上图标超过了这一行最大的范围
                    // Over the budget means this chip is dropped and only the arrow is placed. If
                    // the row holds one chip and that chip plus the arrow overflows, the arrow
                    // starts a third row, which the trimming after the loop handles.
                    if (tTotalWidth > maxWidth) {//这个Item放不下了，只放图标
                        mView.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (moreClickListener != null) {
                                    moreClickListener.onMoreClick(hidden);
                                }
                            }
                        });
                        if (OriginChildCount == 1 && tLeftRight + i2 > maxWidth) {
                            getLinearLayout().addView(mView);
                        } else {
                            parentLayout.addView(mView);
                        }
                        break;
                    }
                    // An exact fit: chip and arrow together fill the row.
                    mView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (moreClickListener != null) {
                                moreClickListener.onMoreClick(hidden);
                            }
                        }
                    });
                    parentLayout.addView(tView);
                    parentLayout.addView(mView);
                    break;
                }
                // Looks one chip ahead. For example, with maxWidth 990, row 600, chip 200 and
                // arrow 50, the total is 850. A next chip of 120 gives 970 ≤ 990, so this chip is
                // added and the loop continues. Otherwise this chip and the arrow close the row.
                // i3 counts the next chip's measured width and padding but no margins.
                if (i + 1 <= entities.size() - 1) {
                    //下一个小标签的标题
                    String tUpTitle = entities.get(i + 1).keyword;
                    TextView tUpView = getText();//初始化相应的创造的Item
                    tUpView.setText(tUpTitle);
                    tUpView.measure(getMeasuredWidth(), getMeasuredHeight());
                    int i3 = tUpView.getMeasuredWidth() + tUpView.getPaddingLeft() + tUpView.getPaddingRight();//这个小标签长度
                    if (maxWidth >= tTotalWidth + i3) {
                        //当前布局还可以怼一个
                        parentLayout.addView(tView);
                        continue;
                    }
                    mView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (moreClickListener != null) {
                                moreClickListener.onMoreClick(hidden);
                            }
                        }
                    });
                    parentLayout.addView(tView);
                    parentLayout.addView(mView);
                    break;
                }
            }
            //最后一个Item，超过两行时需要放置收起图标
            if (i == entities.size() - 1 && (getChildCount() >= 3 || (maxWidth < tLeftRight + i1 && getChildCount() == 2))) {
                ImageView mImageView = createArrowIcon(true);
                LayoutParams iLp = (LayoutParams) mImageView.getLayoutParams();
                int iLeftMargin = iLp.leftMargin;
                int iRightMargin = iLp.rightMargin;
                mImageView.measure(getMeasuredWidth(), getMeasuredHeight());
                int i2 = iLeftMargin + iRightMargin + (mImageView.getMeasuredWidth() + mImageView.getPaddingLeft() + mImageView.getPaddingRight());//收起三角形长度
                mImageView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (moreClickListener != null) {
                            moreClickListener.onMoreClick(hidden);
                        }
                    }
                });
                if (maxWidth >= tLeftRight + i1 + i2) {//假如这一行还能塞的下
                    parentLayout.addView(tView);
                    parentLayout.addView(mImageView);
                    break;
                }
                if (maxWidth >= tLeftRight + i1) {//只放得下Item，图标换行
                    parentLayout.addView(tView);
                    getLinearLayout().addView(mImageView);
                    break;
                }
                // Not even the chip fits, so it starts a new row and the arrow follows it there.
                LinearLayout mLayout = getLinearLayout();
                mLayout.addView(tView);
                // mLayout holds only the chip just added. This check asks whether that one chip
                // alone is wider than maxWidth, and if so the arrow moves to another new row.
                if (mLayout.getChildCount() == 1) {//为了修正，特殊处理的超过一行的问题
                    TextView tView1 = (TextView) mLayout.getChildAt(0);
                    LayoutParams iLp1 = (LayoutParams) tView1.getLayoutParams();
                    int iLeftMargin1 = iLp1.leftMargin;
                    int iRightMargin1 = iLp1.rightMargin;
                    tView1.measure(getMeasuredWidth(), getMeasuredHeight());
                    int i3 = tView1.getMeasuredWidth() + iLeftMargin1 + iRightMargin1;
                    int tDoubleWidth = 0 + i3;
                    if (tDoubleWidth > maxWidth) {
                        mLayout = getLinearLayout();
                    }
                }
                mLayout.addView(mImageView);
                break;
            }
            // Plain placement when no arrow is involved on this pass.
            if (maxWidth >= tLeftRight + i1) {
                //当前布局还可以怼一个
                parentLayout.addView(tView);
            } else {//需要换行
                // An empty row keeps even a chip wider than maxWidth, so no empty row is left
                // behind.
                if (parentLayout.getChildCount() != 0) {
                    parentLayout = getLinearLayout();
                }
                parentLayout.addView(tView);
            }
        }
        //收缩状态下超过了两行，只保留第一行并在末尾放置展开图标
        if (hidden && getChildCount() == 3) {
            removeViewAt(2);
            removeViewAt(1);
            LinearLayout firstLayout = (LinearLayout) getChildAt(0);
            int tLeftRight = 0;//小标签左右相加的长度
            int OriginChildCount = firstLayout.getChildCount();//这一行的子view数量
            for (int j = 0; j < OriginChildCount; j++) {//这一行已存在的子view，先测量长度
                TextView childAt = (TextView) firstLayout.getChildAt(j);
                LayoutParams childLp = (LayoutParams) childAt.getLayoutParams();
                int leftMargin = childLp.leftMargin;
                int rightMargin = childLp.rightMargin;
                childAt.measure(getMeasuredWidth(), getMeasuredHeight());
                tLeftRight = tLeftRight + childAt.getMeasuredWidth() + leftMargin + rightMargin;
            }
            ImageView mImageView = createArrowIcon(false);
            LayoutParams iLp = (LayoutParams) mImageView.getLayoutParams();
            int iLeftMargin = iLp.leftMargin;
            int iRightMargin = iLp.rightMargin;
            mImageView.measure(getMeasuredWidth(), getMeasuredHeight());
            int i2 = iLeftMargin + iRightMargin + (mImageView.getMeasuredWidth() + mImageView.getPaddingLeft() + mImageView.getPaddingRight());//展开三角形长度
            mImageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (moreClickListener != null) {
                        moreClickListener.onMoreClick(hidden);
                    }
                }
            });
            // This uses >=, so an exact fit also moves the arrow to a new row, unlike the chip
            // checks above.
            if (tLeftRight + i2 >= this.maxWidth) {
                LinearLayout tableLayout = getLinearLayout();
                tableLayout.addView(mImageView);
            } else {
                firstLayout.addView(mImageView);
            }

        }
    }

    /**
     * @return LinearLayout
     * @描述 创建新的一行并添加到布局中
     */
    public LinearLayout getLinearLayout() {
        // Each call adds a new empty row to this layout right away, so setData uses it both to
        // start a row and to get that row.
        LinearLayout tableLayout = new LinearLayout(getContext());
        LayoutParams linearlayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        tableLayout.setLayoutParams(linearlayoutParams);
        addView(tableLayout);//添加子View到LinearLayout中
        return tableLayout;
    }

    /**
     * @return TextView
     * @描述 获取普通的Item对象View
     */
    public TextView getText() {
        // Every chip is built the same way: one line with an end ellipsis, fixed padding, and
        // margins of 5dp right and 8dp bottom. The width sums in setData include those margins.
        TextView tView = new TextView(getContext());
        tView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);//设置普通Item的字体大小
        tView.setLines(1);//设置一行
        tView.setEllipsize(TextUtils.TruncateAt.END);//超过省略号打点
        tView.setGravity(Gravity.CENTER);//居中
        // 增加view的padding
        tView.setPadding(dpToPx(8), dpToPx(3), dpToPx(8), dpToPx(4));
        if (hasTextColor) {//如果设置了标签字体色，则获取字体色
            tView.setTextColor(ContextCompat.getColor(getContext(), R.color.color_666666));
        } else {//没有颜色的话，用默认了
            tView.setTextColor(ContextCompat.getColor(getContext(), R.color.color_666666));
        }
        tView.setBackgroundResource(R.drawable.lib_search_input_text_bg);
        LayoutParams textLP = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textLP.setMargins(dpToPx(0), dpToPx(0), dpToPx(5), dpToPx(8));
        tView.setLayoutParams(textLP);
        return tView;
    }

    /**
     * setData passes true for the collapse arrow after the last chip, which turns the icon 180
     * degrees, and false for the expand arrow.
     */
    public ImageView createArrowIcon(boolean status) {
        ImageView mImageView = new ImageView(getContext());
        mImageView.setImageResource(R.drawable.search_list_top_up_icon);
        if (status) {
            mImageView.setRotation(180);
        }
        LayoutParams iconLP = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        iconLP.setMargins(dpToPx(0), dpToPx(0), dpToPx(5), dpToPx(8));
        mImageView.setLayoutParams(iconLP);
        return mImageView;
    }

    public interface ItemTitleClickListener {
        void onItemTitleClick(SearchHistoryEntity itemBean, int position);
    }

    public void setOnItemTitleClickListener(ItemTitleClickListener itemTitleClickListener) {
        this.itemTitleClickListener = itemTitleClickListener;
    }

    public interface MoreClickListener {
        /**
         * Gets the hidden flag as it is at tap time. This class changes the flag only through
         * setHide and update, so the listener has to call update with the new mode to redraw.
         */
        void onMoreClick(boolean type);
    }

    public void setOnMoreClickListener(MoreClickListener moreClickListener) {
        this.moreClickListener = moreClickListener;
    }

    /**
     * Rounds to the nearest pixel. For example, 5dp at density 2.75 gives 13.75 + 0.5 = 14.25,
     * which truncates to 14.
     */
    private int dpToPx(float dp) {
        final float scale = getContext().getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    public void update(boolean hidden, List<SearchHistoryEntity> entities) {
        setHide(hidden);
        // Old rows must be removed first, because setData appends rows to whatever the layout
        // already holds.
        clearViews();
        setData(entities);
    }
}
