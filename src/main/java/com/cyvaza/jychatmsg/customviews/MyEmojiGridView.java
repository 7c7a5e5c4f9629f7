/*
 * Lays out a list of EmojiBean entries as rows of equal-width cells inside a vertical
 * LinearLayout, with each cell wrapping a CompoundDrawabView. buildGrid rebuilds every row from
 * the current list, and onSizeChanged calls it again once the height is known so the spacing
 * between rows can be recomputed. A click is mapped back through the cell's tag to its list index
 * and passed to a single listener. Badged entries get a badge view, which clearBadge hides while
 * also posting an EventBus notification.
 */
package com.cyvaza.jychatmsg.customviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.cyvaza.framework.view.JY_BadgeImageView;
import com.cyvaza.jychatmsg.R;
import com.cyvaza.jychatmsg.beans.EmojiBean;

import java.util.ArrayList;
import java.util.List;

import syvelio.mage.MageApp;
import syvelio.mage.log.Logger;
import syvelio.mage.util.DensityUtils;

import org.simple.eventbus.EventBus;

public class MyEmojiGridView extends LinearLayout implements View.OnClickListener {
    /**
     * Twice this value is subtracted from the view height when the row spacing is derived in
     * onSizeChanged.
     */
    int padding = DensityUtils.dpToPx(MageApp.getInstance().getContext(), 120.0F);
    int itemHeight = DensityUtils.dpToPx(MageApp.getInstance().getContext(), 120.0F);
    /**
     * Stays 0 until the first onSizeChanged, so a grid built before layout has no top margin on
     * its rows.
     */
    int rowMargin;

    private final int columnCount;//列数
    private final int rowCount;//行数

    private int screenWidth;

    private List<EmojiBean> items;

    private Context context;

    private OnLoadItemResListener itemClickListener;

    public MyEmojiGridView(Context context) {
        this(context, null);
    }

    public MyEmojiGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyEmojiGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        setOrientation(VERTICAL);
        final TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.CM_EmojiGridView);
        // With no attributes supplied, as when ToolsViewPager creates the grid from code, this
        // falls back to 4 columns.
        columnCount = attributes.getInt(R.styleable.CM_EmojiGridView_HORIZON_SUM, 4);
        rowCount = attributes.getInt(R.styleable.CM_EmojiGridView_VERTICAL_SUM, 3);
        attributes.getDimensionPixelOffset(R.styleable.CM_EmojiGridView_WIDTH, 0);
        attributes.recycle();
        items = new ArrayList<>();

        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        screenWidth = wm.getDefaultDisplay().getWidth();
    }

    public void buildGrid() {
        int itemSum = items.size();
        removeAllViews();
        // Pads the cell count up to a whole number of rows; for example, 6 items with 4 columns
        // gives 6 % 4 = 2, padding of 4 - 2 = 2, so 8 cells in two rows.
        int lamMargin = itemSum % columnCount;
        if (lamMargin != 0) {
            lamMargin = columnCount - lamMargin;
        }
        itemSum += lamMargin;
        LinearLayout rowLayout = null;
        // 每项的宽高
        LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(0, itemHeight);
        itemParams.gravity = Gravity.CENTER;
        itemParams.weight = 1;

        LinearLayout.LayoutParams rowParams;

        for (int i = 0; i < itemSum; i++) {
            if (i % columnCount == 0) {//首先创建行
                // A new row starts at each multiple of columnCount, so rowLayout is always set
                // before the first cell is added to it.
                rowLayout = new LinearLayout(context);
                rowLayout.setOrientation(HORIZONTAL);
                rowParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                rowParams.gravity = Gravity.CENTER;
                rowParams.topMargin = rowMargin;
                addView(rowLayout, rowParams);
            }
            FrameLayout itemLayout = new FrameLayout(context);
            rowLayout.addView(itemLayout, itemParams);

            FrameLayout.LayoutParams itemLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight);
            itemLayoutParams.gravity = Gravity.CENTER;

            CompoundDrawabView compoundDrawabView = new CompoundDrawabView(context);
            itemLayout.addView(compoundDrawabView, itemLayoutParams);

            // Padding cells past the end of the list stay blank and get no listener or tag, so
            // onClick only ever sees cells that carry an index.
            if (i < items.size()) {
                EmojiBean emojiBean = items.get(i);
                if (emojiBean != null && emojiBean.hasBadge()) {
                    emojiBean.badge = new JY_BadgeImageView(context, compoundDrawabView);
                    emojiBean.badge.setImageResource(R.drawable.cm_bg_date_sign);
                    emojiBean.badge.setBadgePosition(2);
                    emojiBean.badge.setBadgeMargin(0);
                    boolean isShow = emojiBean.isBadgeRead();
                    // An already-read badge is hidden right away through clearBadge, which also
                    // posts the EventBus event during each rebuild.
                    if (isShow) {
                        clearBadge(emojiBean);
                    }
                }
                compoundDrawabView.setText(emojiBean.getText());
                compoundDrawabView.setImageDrawable(emojiBean.getDrawable());
                compoundDrawabView.setOnClickListener(this);
                // The tag is the index in this grid's own list, which is what onClick reads back
                // to find the entry.
                compoundDrawabView.setTag(i);

            }
        }
    }

    @Override
    public void onClick(View v) {
        if (this.itemClickListener != null) {
            // Unboxes the Integer tag set in buildGrid; only cells backed by an item have a click
            // listener, so the tag is present here.
            int pos = (int) v.getTag();
            EmojiBean emojiBean = items.get(pos);
            itemClickListener.onItemClick(pos, emojiBean, v);
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        Logger.debug("xhw", "onMeasure height " + getMeasuredHeight());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Splits the height left after twice the padding into thirds; for example, h = 600 with
        // padding 240 gives (600 - 480) / 3 = 40 px, and a height below twice the padding gives a
        // negative margin.
        rowMargin = (h - padding * 2) / 3;
        Logger.debug("xhw", "onSizeChanged height " + h + " margin " + rowMargin);
        // buildGrid starts with removeAllViews, so rebuilding on every size change does not
        // duplicate rows.
        buildGrid();
    }

    public void setGridViewList(List<EmojiBean> items) {
        Logger.debug("xhw", "setGridViewList");
        // Only stores the list reference; the cells change only when buildGrid runs, either called
        // directly or through a size change.
        this.items = items;
    }


    public void setOnLoadItemResListener(OnLoadItemResListener onClickListener) {
        this.itemClickListener = onClickListener;
    }

    public void clearBadge(EmojiBean emojiBean) {
        // The bean is marked read even when no badge view was created for it, and the event below
        // is posted in either case.
        emojiBean.markBadgeRead();
        JY_BadgeImageView badge = emojiBean.badge;
        if (badge != null) {
            badge.hide();
        }
        EventBus.getDefault().post(true, "com.cyvaza.action.chat.more.circle");
    }

    /**
     * Receives the entry's index within this grid's list, the entry, and the clicked cell view.
     */
    public interface OnLoadItemResListener {
        public void onItemClick(int pos, EmojiBean emojiBean, View view);
    }
}
