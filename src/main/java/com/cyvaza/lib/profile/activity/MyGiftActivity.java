/*
 * Shows the user's gifts on two swipeable tabs, one for the sent-gifts fragment and one for the
 * received-gifts fragment. onCreate finds the indicator and pager, fills the pager with a fragment
 * adapter, and then builds a CommonNavigator whose tab titles come from TAB_TITLES.
 * ViewPagerHelper ties the indicator to the pager so each follows the other's page changes. The
 * order of pages and titles must match, because tab position i selects page i.
 */
package com.cyvaza.lib.profile.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import syvelio.app.base.template.pager.PagerItem;
import syvelio.app.base.template.pager.adapters.ABTFragmentPagerAdapter;
import syvelio.app.effect.indicator.magicindicator.MagicIndicator;
import syvelio.app.effect.indicator.magicindicator.ViewPagerHelper;
import syvelio.app.effect.indicator.magicindicator.buildins.UIUtil;
import syvelio.app.effect.indicator.magicindicator.buildins.commonnavigator.CommonNavigator;
import syvelio.app.effect.indicator.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import syvelio.app.effect.indicator.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import syvelio.app.effect.indicator.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import syvelio.app.effect.indicator.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import syvelio.app.effect.indicator.magicindicator.ext.titles.ScaleTransitionPagerTitleView;

import com.cyvaza.lib.profile.R;
import com.cyvaza.lib.profile.fragment.MyReceivedGiftFragment;
import com.cyvaza.lib.profile.fragment.MySendGiftFragment;
import com.cyvaza.libs.framework.listener.ActivityListener;
import com.cyvaza.libs.framework.template.activity.JYFActivityTemplate;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MyGiftActivity extends JYFActivityTemplate {

    private MagicIndicator indicator;
    private ViewPager viewPager;
    private ArrayList<PagerItem> pages;
    /**
     * Order matches the pages list: index 0 is the sent-gifts fragment and index 1 is the
     * received-gifts fragment.
     */
    private static final String[] TAB_TITLES = {"我送出的", "我收到的"};
    private List<String> titles = Arrays.asList(TAB_TITLES);
    private ABTFragmentPagerAdapter pagerAdapter;


    //标题栏返回键操作
    private ActivityListener clickListener = new ActivityListener() {
        @Override
        public void onViewClick(View view) {
            if (view.getId() == R.id.banner_title_left_arrow) {
                finish();
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jy_profile_activity_my_gift);
        //状态栏
        initStatusBar();
        setStatusBarColor(getResColor(R.color.whiteColor));

        initTitleBar();

        // The views must be found before initFragments sets the pager adapter and initNavigator
        // binds the indicator to them.
        initIndicatorAndPager();
        initFragments();
        initNavigator();
    }

    private void initTitleBar() {
        ImageView leftArrow = findViewById(R.id.banner_title_left_arrow);
        leftArrow.setOnClickListener(clickListener);
        TextView toolbar_title = findViewById(R.id.banner_title);
        toolbar_title.setText(R.string.jy_profile_my_gift_title);
    }

    private void initIndicatorAndPager() {
        indicator = findViewById(R.id.magic_indicator);
        viewPager = findViewById(R.id.view_pager);
    }

    private void initFragments() {
        // Pages are created lazily, and fragments are referenced by class name for the pager
        // adapter to instantiate.
        if (pages == null) {
            pages = new ArrayList<>();
        }
        PagerItem myGift = new PagerItem(MySendGiftFragment.class.getName());
        pages.add(myGift);
        PagerItem giftWall = new PagerItem(MyReceivedGiftFragment.class.getName());
        pages.add(giftWall);
        pagerAdapter = new ABTFragmentPagerAdapter(getActivity(), getSupportFragmentManager(), pages);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

    }

    public void initNavigator() {
        final CommonNavigator navigator = new CommonNavigator(getActivity());
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // A null title list yields zero tabs instead of an exception.
                return titles == null ? 0 : titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int position) {
                ScaleTransitionPagerTitleView scaleTransitionPagerTitleView = new ScaleTransitionPagerTitleView(context);
                scaleTransitionPagerTitleView.setText(titles.get(position));
                scaleTransitionPagerTitleView.setTextSize(24);
                // Titles scale between full size and this factor, so an unselected tab draws at 24
                // × 0.625 = 15 while the selected one stays at 24.
                scaleTransitionPagerTitleView.setMinScale(0.625f);
                scaleTransitionPagerTitleView.setGravity(2);
                scaleTransitionPagerTitleView.setNormalColor(getResColor(R.color.cr_secondary_text));
                scaleTransitionPagerTitleView.setSelectedColor(getResColor(R.color.cr_primary_text));
                scaleTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tapping a title switches the pager. The bound indicator then follows the
                        // scroll.
                        viewPager.setCurrentItem(position);
                    }
                });

                return scaleTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                linePagerIndicator.setMode(2);
                // Sizes are given in dp and converted to pixels for the device, giving a 4dp-high,
                // 6dp-wide bar with 3dp rounded corners.
                linePagerIndicator.setLineHeight(UIUtil.dip2px(context, 4.0));
                linePagerIndicator.setLineWidth(UIUtil.dip2px(context, 6.0));
                //指示器颜色
                linePagerIndicator.setColors(getResColor(R.color.cr_primary_text));
                linePagerIndicator.setRoundRadius(UIUtil.dip2px(context, 3.0));
                linePagerIndicator.setStartInterpolator(new AccelerateInterpolator());
                linePagerIndicator.setEndInterpolator(new DecelerateInterpolator());

                return linePagerIndicator;
            }
        });
        indicator.setNavigator(navigator);
        // Keeps the indicator's selection and animation in step with pager scrolling and page
        // selection.
        ViewPagerHelper.bind(indicator, viewPager);

        // With only two pages, a limit of 2 keeps both fragments alive when switching tabs.
        viewPager.setOffscreenPageLimit(2);
        // Opens on index 1, the received-gifts tab.
        viewPager.setCurrentItem(1);

    }
}
