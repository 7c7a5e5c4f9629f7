/*
 * Splits a list of EmojiBean entries into pages of up to eight, builds one MyEmojiGridView per
 * page and shows them through a ToolsViewPagerAdapter. onMeasure sizes the pager to the height of
 * its tallest page. Page selections are forwarded with the page count, and item clicks from every
 * grid are forwarded to one listener. setData must run before refresh, because refresh uses the
 * adapter that setData creates.
 */
package com.cyvaza.jychatmsg.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import com.cyvaza.jychatmsg.adapters.ToolsViewPagerAdapter;
import com.cyvaza.jychatmsg.beans.EmojiBean;

import java.util.ArrayList;
import java.util.List;

public class ToolsViewPager extends ViewPager implements MyEmojiGridView.OnLoadItemResListener {
    /**
     * Eight entries fill two rows of a grid that uses the default four columns.
     */
    private static final int PAGE_SIZE = 8;

    private ToolsViewPagerAdapter adapter;
    private Context context;
    private List<View> pageViews;
    OnToolViewPageSelectListener pageSelectListener;
    private ViewPager.SimpleOnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            super.onPageSelected(position);
            if (pageSelectListener != null) {
                // pageCount is read when the page is selected, so it reflects the most recent
                // setData call.
                pageSelectListener.onPageSelect(position, pageCount);
            }
        }
    };

    int pageCount;

    public ToolsViewPager(Context context) {
        super(context);
        init(context);
    }

    public ToolsViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public int getPageNum(){
        return pageCount;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Each page is measured with the pager's width and an unspecified height, so it
            // reports its natural height; that height then becomes the pager's exact height.
            child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int h = child.getMeasuredHeight();
            if (h > height) //采用最大的view的高度。
                height = h;
        }
        int heightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightSpec);
    }

    private void init(Context context) {
        this.context = context;
        pageViews = new ArrayList<>();
        addOnPageChangeListener(pageChangeListener);
    }

    public int setData(@NonNull List<EmojiBean> list) {
        int size = list.size();
        // Ceiling division with a minimum of one page; for example, 17 entries give (17 + 7) / 8 =
        // 3 pages covering 0-8, 8-16 and 16-17, and an empty list gives a single empty grid.
        pageCount = Math.max(1, (size + PAGE_SIZE - 1) / PAGE_SIZE);
        MyEmojiGridView gridView;

        List<EmojiBean> sub;
        pageViews = new ArrayList<>();
        for (int pos = 0; pos < pageCount; pos++) {
            int from = pos * PAGE_SIZE;
            int to = (pos + 1) * PAGE_SIZE;
            if (to > size) {
                to = size;
            }
            // subList returns a view backed by the caller's list, and the grid keeps that view, so
            // later structural changes to the caller's list affect the pages.
            sub = list.subList(from, to);
            gridView = new MyEmojiGridView(context);
            // Clicks come back through onItemClick with an index local to that page, not to the
            // full list.
            gridView.setOnLoadItemResListener(this);
            gridView.setGridViewList(sub);
            gridView.buildGrid();
            pageViews.add(gridView);
        }

        // Each call replaces the adapter and every page view that the previous call built.
        adapter = new ToolsViewPagerAdapter(pageViews);
        setAdapter(adapter);
        return pageCount;
    }

    @Override
    public void onItemClick(int pos, EmojiBean emojiBean, View v) {
        if (pageSelectListener != null) {
            pageSelectListener.onItemClick(pos, emojiBean, v);
        }
    }

    public void refresh(){
        // Requires the adapter that setData assigns.
        adapter.notifyGridAdapters();

    }

    // Resolves a height measure spec against the given view's measured height.
    private int measureHeight(int measureSpec, View view) {
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        if (mode != MeasureSpec.EXACTLY) {
            int measuredHeight;
            if (view != null) {
                measuredHeight = view.getMeasuredHeight();
            } else {
                measuredHeight = 0;
            }
            if (mode == MeasureSpec.AT_MOST) {
                size = Math.min(measuredHeight, size);
            } else {
                size = measuredHeight;
            }
        }
        return size;
    }

    /**
     * Only one listener is kept; a later call replaces the earlier one.
     */
    public void setOnToolViewPageSelectListener(OnToolViewPageSelectListener listener) {
        pageSelectListener = listener;
    }

    /**
     * onPageSelect receives the selected page index and the total page count, and onItemClick
     * receives the entry index within its page.
     */
    public interface OnToolViewPageSelectListener {
        public void onPageSelect(int pos, int count);

        public void onItemClick(int pos, EmojiBean emojiBean, View v);
    }
}
