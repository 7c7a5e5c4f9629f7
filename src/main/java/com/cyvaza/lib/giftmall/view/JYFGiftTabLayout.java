package com.cyvaza.lib.giftmall.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.cyvaza.lib.giftmall.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 送礼窗的分组tab：每个分组（礼物、背包…）一个tab，标题取自ViewPager适配器的页标题，
 * tab和ViewPager的页互相联动。
 */
public class JYFGiftTabLayout extends HorizontalScrollView {

    /** 可滚动，tab按内容宽度排列 */
    public static final int MODE_SCROLLABLE = 0;

    /** 固定，tab平分宽度 */
    public static final int MODE_FIXED = 1;

    private final LinearLayout tabStrip;
    private final List<GiftTab> tabs = new ArrayList<>();
    private int tabMode = MODE_FIXED;
    private ViewPager viewPager;
    private GiftTab selectedTab;
    private OnGiftTabSelectedListener listener;

    public JYFGiftTabLayout(Context context) {
        this(context, null);
    }

    public JYFGiftTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        tabStrip = new LinearLayout(context);
        tabStrip.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabStrip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setTabMode(int mode) {
        tabMode = mode;
        setFillViewport(mode == MODE_FIXED);
        for (GiftTab tab : tabs) {
            tab.customView.setLayoutParams(tabParams());
        }
    }

    public void setOnTabSelectedListener(OnGiftTabSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * 按ViewPager的页建立tab，点击tab翻到该页，翻页时选中对应tab
     */
    public void setupWithViewPager(ViewPager pager) {
        viewPager = pager;
        tabs.clear();
        tabStrip.removeAllViews();
        selectedTab = null;
        PagerAdapter adapter = pager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            addTab(adapter.getPageTitle(i));
        }
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        if (count > 0) {
            selectTab(pager.getCurrentItem());
        }
    }

    private void addTab(CharSequence title) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.jy_giftmall_view_tab_item, tabStrip, false);
        ((TextView) view.findViewById(R.id.text1)).setText(title);
        final GiftTab tab = new GiftTab(tabs.size(), view);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewPager != null && viewPager.getCurrentItem() != tab.position) {
                    viewPager.setCurrentItem(tab.position);
                } else {
                    selectTab(tab.position);
                }
            }
        });
        tabs.add(tab);
        tabStrip.addView(view, tabParams());
    }

    private LinearLayout.LayoutParams tabParams() {
        return tabMode == MODE_FIXED
                ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
    }

    private void selectTab(int position) {
        if (position < 0 || position >= tabs.size()) {
            return;
        }
        GiftTab tab = tabs.get(position);
        if (tab == selectedTab) {
            if (listener != null) {
                listener.onTabReselected(tab);
            }
            return;
        }
        GiftTab old = selectedTab;
        selectedTab = tab;
        if (old != null) {
            old.customView.setSelected(false);
            if (listener != null) {
                listener.onTabUnselected(old);
            }
        }
        tab.customView.setSelected(true);
        if (listener != null) {
            listener.onTabSelected(tab);
        }
        smoothScrollTo(tab.customView.getLeft(), 0);
    }

    /**
     * 一个分组tab：布局里有标题text1和角标icon
     */
    public static class GiftTab {

        private final int position;
        private final View customView;

        GiftTab(int position, View customView) {
            this.position = position;
            this.customView = customView;
        }

        public View getCustomView() {
            return customView;
        }
    }

    public interface OnGiftTabSelectedListener {

        void onTabSelected(GiftTab tab);

        void onTabUnselected(GiftTab tab);

        void onTabReselected(GiftTab tab);
    }
}
