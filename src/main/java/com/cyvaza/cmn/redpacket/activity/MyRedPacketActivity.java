/*
 * Shows the user's red packets in two pager tabs, received then sent, under a top bar and a tab
 * strip in the header. TITLES and getPagerItems list the pages in the same order, so a title's
 * position is the page it opens. The pager always starts on the first tab: getStartPage returns 0
 * and the intent is not read. Unlike BHMyRedPacketActivity, its fragments get no isSelf flag, the
 * top bar hides its divider, and the tabs use scaling titles with a short, thick line.
 */
package com.cyvaza.cmn.redpacket.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import syvelio.app.base.template.pager.PagerItem;
import syvelio.app.effect.indicator.magicindicator.MagicIndicator;
import syvelio.app.effect.indicator.magicindicator.ViewPagerHelper;
import syvelio.app.effect.indicator.magicindicator.buildins.UIUtil;
import syvelio.app.effect.indicator.magicindicator.buildins.commonnavigator.CommonNavigator;
import syvelio.app.effect.indicator.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import syvelio.app.effect.indicator.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import syvelio.app.effect.indicator.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import syvelio.app.effect.indicator.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import syvelio.app.effect.indicator.magicindicator.ext.titles.ScaleTransitionPagerTitleView;

import com.cyvaza.cmn.base.activity.CmnActivityTitlePagerTemplate;
import com.cyvaza.cmn.listener.CmnOnClickListener;
import com.cyvaza.cmn.redpacket.R;
import com.cyvaza.cmn.redpacket.fragment.MyReceivedRedPacketFragment;
import com.cyvaza.cmn.redpacket.fragment.MySendRedPacketFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MyRedPacketActivity extends CmnActivityTitlePagerTemplate {

    /**
     * Tab labels, in the same order as the fragments added in getPagerItems.
     */
    private static final String[] TITLES = new String[]{"我收到的", "我发出的"};
    private List<String> titleList = Arrays.asList(TITLES);
    private ArrayList<PagerItem> pagerItems;
    /**
     * Assigned in buildHeader before initIndicator uses it.
     */
    private MagicIndicator magicIndicator;

    /**
     * Finishes on any click without checking the view id; it is attached only to the back arrow in
     * buildTopBar.
     */
    private CmnOnClickListener backClickListener = new CmnOnClickListener() {
        @Override
        public void onViewClick(View v) {
            finish();
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applyStatusBarStyle();
        // -1 is the packed ARGB int 0xFFFFFFFF, the same value as Color.WHITE.
        setStatusBarColor(-1);
    }

    @Override
    public void buildTopBar(FrameLayout parent) {
        View topView = LayoutInflater.from(this).inflate(R.layout.jy_cmn_cr_top_bar, parent, false);
        // Hides the divider line under the shared top bar layout.
        topView.findViewById(R.id.common_title_divider_line).setVisibility(View.GONE);
        TextView titleView = findView(topView, R.id.common_title);
        ImageView leftArrow = findView(topView, R.id.common_left_arrow);
        leftArrow.setOnClickListener(backClickListener);
        titleView.setText("我的红包");
        titleView.setTextColor(getResources().getColor(R.color.cmn_primary_text));
        parent.addView(topView);
    }

    /**
     * Left empty because the tab highlight follows the pager through ViewPagerHelper.bind in
     * initIndicator.
     */
    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void buildHeader(FrameLayout header, ViewPager content) {
        View indicatorView = LayoutInflater.from(this).inflate(R.layout.jy_red_packet_header_my_red_packet, header, false);
        magicIndicator = findView(indicatorView, R.id.magic_indicator);
        // initIndicator dereferences magicIndicator, so it must run after the lookup above.
        initIndicator();

        header.addView(indicatorView);
    }

    @Override
    public void buildFooter(FrameLayout footer, ViewPager content) {

    }

    @Override
    public ArrayList<PagerItem> getPagerItems() {
        // Created lazily. Index 0 is received and index 1 is sent, matching TITLES.
        if (pagerItems == null) {
            pagerItems = new ArrayList<>();
        }
        //我收到的红包列表
        PagerItem myReceivedRedPacketPI = new PagerItem(MyReceivedRedPacketFragment.class.getName());
        pagerItems.add(myReceivedRedPacketPI);
        //我发出的红包列表
        PagerItem sendRedPacketPI = new PagerItem(MySendRedPacketFragment.class.getName());
        pagerItems.add(sendRedPacketPI);

        return pagerItems;
    }

    @Override
    public void restoreState(Bundle savedState) {
        super.restoreState(savedState);
    }

    @Override
    public void saveState(Bundle outState) {
        super.saveState(outState);
    }

    @Override
    public int getStartPage() {
        // Always opens on the received tab.
        return 0;
    }

    /**
     * Builds one scaling title per entry in titleList plus a line indicator and binds them to the
     * pager. No page is selected here, so the strip shows whatever page the pager is on.
     */
    public void initIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titleList == null ? 0 : titleList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int position) {
                ScaleTransitionPagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
                simplePagerTitleView.setText(titleList.get(position));
                simplePagerTitleView.setTextSize(24);
                // Unselected titles shrink toward this scale: 24sp × 0.625 gives text the size of
                // 15sp, and the selected title grows back to full 24sp.
                simplePagerTitleView.setMinScale(0.625f);
                simplePagerTitleView.setGravity(2);
                // Unselected titles use the secondary text color and the selected title the
                // primary one, which is also the line color.
                simplePagerTitleView.setNormalColor(getColorById(R.color.cmn_secondary_text));
                simplePagerTitleView.setSelectedColor(getColorById(R.color.cmn_primary_text));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getViewPager().setCurrentItem(position);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // A fixed 6dp line, 4dp high with 3dp corners, drawn under the selected title.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 4));
                indicator.setLineWidth(UIUtil.dip2px(context, 6));
                indicator.setColors(getColorById(R.color.cmn_primary_text));
                indicator.setRoundRadius(UIUtil.dip2px(context, 3));
                // The line's start and end edges move at different rates while swiping, so it
                // stretches and then shrinks between tabs.
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator());
                return indicator;
            }
        });

        magicIndicator.setNavigator(commonNavigator);
        // Forwards the pager's scroll and selection events to the indicator, so swipes and title
        // clicks both update the highlight.
        ViewPagerHelper.bind(magicIndicator, getViewPager());
        // With two pages, a limit of 1 keeps the neighbouring page alive, so neither fragment is
        // destroyed when switching tabs.
        getViewPager().setOffscreenPageLimit(1);
    }
}
