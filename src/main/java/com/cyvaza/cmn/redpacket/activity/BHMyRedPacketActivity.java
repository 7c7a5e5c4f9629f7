/*
 * Shows the user's red packets in two pager tabs, received first and sent second, with a tab strip
 * in the header. The intent's subPage extra picks the opening tab: "redpacket_1003" selects index
 * 0 and "redpacket_1004" selects index 1. An empty or any other value leaves index 0. That index
 * is kept in currentIndex, which getStartPage returns and initIndicator applies to both the
 * ViewPager and the indicator. Titles in TITLES follow the same order as the items added in
 * getPagerItems, so a title's position is also the page it opens.
 */
package com.cyvaza.cmn.redpacket.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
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
import syvelio.app.effect.indicator.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;
import syvelio.mage.jump.JumpParams;
import syvelio.mage.utils.DensityUtil;
import syvelio.mage.utils.StringUtil2;

import com.cyvaza.cmn.base.activity.CmnActivityTitlePagerTemplate;
import com.cyvaza.cmn.listener.CmnOnClickListener;
import com.cyvaza.cmn.redpacket.R;
import com.cyvaza.cmn.redpacket.fragment.BHMyReceivedRedPacketFragment;
import com.cyvaza.cmn.redpacket.fragment.BHMySendRedPacketFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 描述：我的红包页面
 */
public class BHMyRedPacketActivity extends CmnActivityTitlePagerTemplate {
    /**
     * Tab labels. Their order must match the order in which getPagerItems adds the fragments,
     * because a clicked title's index goes straight to setCurrentItem.
     */
    private static final String[] TITLES = new String[]{"我收到的", "我发出的"};
    private List<String> titleList = Arrays.asList(TITLES);
    private ArrayList<PagerItem> pagerItems;
    /**
     * Index of the opening tab, 0 or 1. It is set from the subPage extra in onCreate and read by
     * getStartPage and initIndicator.
     */
    private int currentIndex = 0;
    /**
     * Assigned in buildHeader and null until then; onCreate checks it before syncing the selected
     * tab.
     */
    private MagicIndicator magicIndicator;
    /**
     * Closes the activity only when the clicked view is the top bar's back arrow.
     */
    private CmnOnClickListener backClickListener = new CmnOnClickListener() {
        @Override
        public void onViewClick(View v) {
            if (v.getId() == R.id.common_left_arrow) {
                finish();
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applyStatusBarStyle();
        // -1 is the packed ARGB int 0xFFFFFFFF, the same value as Color.WHITE.
        setStatusBarColor(-1);

        String subPage = JumpParams.getString("subPage", getActivity().getIntent());
        // With no subPage extra the method returns here, so currentIndex keeps its default of 0.
        if (StringUtil2.isEmpty(subPage)) {
            return;
        }
        // Any value other than these two leaves currentIndex at 0.
        if (subPage.equals("redpacket_1003")) {
            currentIndex = 0;
        } else if (subPage.equals("redpacket_1004")) {
            currentIndex = 1;
        }
        // A non-null indicator means the header was built before this point, so initIndicator ran
        // while currentIndex was still 0. Pager and indicator are therefore moved to the chosen
        // tab here, so both show it at once.
        if (magicIndicator != null) {
            getViewPager().setCurrentItem(currentIndex);
            magicIndicator.onPageSelected(currentIndex);
        }
    }

    @Override
    public void buildTopBar(FrameLayout parent) {
        // The view is inflated with attachToRoot false so that the parent's layout params apply,
        // then added by hand at the end.
        View topView = LayoutInflater.from(this).inflate(R.layout.jy_cmn_cr_top_bar, parent, false);
        TextView titleView = findView(topView, R.id.common_title);
        ImageView leftArrow = findView(topView, R.id.common_left_arrow);
        leftArrow.setOnClickListener(backClickListener);
        titleView.setText("我的红包");
        titleView.setTextColor(getResources().getColor(R.color.cmn_color_333333));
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
        View indicatorView = LayoutInflater.from(this).inflate(R.layout.bh_red_packet_list_activity, header, false);
        // initIndicator dereferences magicIndicator, so this lookup must come before it.
        magicIndicator = findView(indicatorView, R.id.magic_indicator);
        initIndicator();

        header.addView(indicatorView);
    }

    @Override
    public void buildFooter(FrameLayout footer, ViewPager content) {

    }

    @Override
    public ArrayList<PagerItem> getPagerItems() {
        // Created lazily. Items are appended in tab order: index 0 is received and index 1 is
        // sent.
        if (pagerItems == null) {
            pagerItems = new ArrayList<>();
        }
        //我收到的红包列表
        PagerItem myReceivedRedPacketPI = new PagerItem(BHMyReceivedRedPacketFragment.class.getName());
        // The received list gets isSelf false and the sent list below gets true.
        myReceivedRedPacketPI.putBoolean("isSelf", false);
        pagerItems.add(myReceivedRedPacketPI);
        //我发出的红包列表
        PagerItem sendRedPacketPI = new PagerItem(BHMySendRedPacketFragment.class.getName());
        sendRedPacketPI.putBoolean("isSelf", true);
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
        // Returns the tab chosen in onCreate, for example 1 when subPage is "redpacket_1004".
        return currentIndex;
    }

    /**
     * Builds one title per entry in titleList plus a line indicator, then binds the strip to the
     * pager. It selects currentIndex on both the pager and the indicator.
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
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setText(titleList.get(position));
                simplePagerTitleView.setTextSize(16);
                simplePagerTitleView.setGravity(Gravity.CENTER);
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.cmn_color_666666));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.cmn_color_fc6e27));
                // Adds 35dp of horizontal padding on each side to widen the touch area and spacing
                // of each title.
                simplePagerTitleView.setPadding(DensityUtil.dp2px(context, 35), 0, DensityUtil.dp2px(context, 35), 0);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only the pager is moved here; the bound indicator follows through its
                        // page-change callbacks.
                        getViewPager().setCurrentItem(position);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // In exact mode the line keeps the fixed 20dp width set below instead of spanning
                // the title; it is 2dp high with 3dp corners.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 2));
                indicator.setLineWidth(UIUtil.dip2px(context, 20));
                indicator.setColors(getResources().getColor(R.color.cmn_color_fc6e27));
                indicator.setRoundRadius(UIUtil.dip2px(context, 3));
                // The line's start and end edges move at different rates while swiping, so it
                // stretches and then shrinks between tabs.
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator());
                return indicator;
            }
        });

        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator, getViewPager());
        // With two pages, a limit of 1 keeps the neighbouring page alive, so both fragments stay
        // created while switching.
        getViewPager().setOffscreenPageLimit(1);
        getViewPager().setCurrentItem(currentIndex);
        magicIndicator.onPageSelected(currentIndex);
    }
}
