/*
 * Shows the user's questions in two swipeable tabs, the ones the user started and the ones the
 * user joined, under a title bar with a short line below the current title. onCreate styles the
 * status bar and calls initViews. initViews wires the back arrow, builds the pager with initPager,
 * and only then attaches the title bar with initIndicator, so the pager already has its pages when
 * the bar is bound to it. Tab titles come from TITLES and pages come from the order of the
 * fragment entries, so the two orders must stay the same.
 */
package com.cyvaza.lib.square.common.question.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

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

import com.cyvaza.lib.square.R;
import com.cyvaza.lib.square.common.question.fragment.MyJoinQuestionFragment;
import com.cyvaza.lib.square.common.question.fragment.MyPublishQuestionFragment;
import com.cyvaza.libs.framework.listener.ActivityListener;
import com.cyvaza.libs.framework.template.activity.JYFActivityTemplate;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 我的问题界面
 */
public class MyQuestionActivity extends JYFActivityTemplate {

    // 栏目名称列表
    private static final String[] TITLES = {"我发起的", "我参与的"};

    // 栏目列表
    private List<String> titleList = Arrays.asList(TITLES);

    /* 指示器 */
    private MagicIndicator magicIndicator;

    /* 切换View */
    private ViewPager viewPager;

    /* 栏目适配器 */
    private ABTFragmentPagerAdapter pagerAdapter;
    /**
     * Pager entries built in initPager, each naming a fragment class. Index 0 is the started tab
     * and index 1 the joined tab, in the same order as TITLES.
     */
    private ArrayList<PagerItem> fragmentItems;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lib_square_question_activity_my_question);
        initStatusBar();
        setStatusBarColor(getResColor(R.color.whiteColor));
        initViews();
    }

    @Override
    public void saveParams(Bundle savedInstanceState) {
        // Only delegates to the template and saves none of this screen's fields; onCreate rebuilds
        // the tabs every time.
        super.saveParams(savedInstanceState);
    }

    @Override
    public void restoreParams(Bundle savedInstanceState) {
        super.restoreParams(savedInstanceState);
    }

    /**
     * Closes the screen when the back arrow in the banner is tapped.
     */
    private ActivityListener backClickListener = new ActivityListener() {
        @Override
        public void onBackClick(View v) {
            finish();
        }
    };

    private void initViews() {

        // banner左上角返回按钮被点击
        ((ImageView) findViewById(R.id.banner_title_left_arrow)).setOnClickListener(backClickListener);

        /* 标签栏 */
        magicIndicator = (MagicIndicator) findViewById(R.id.magic_indicator);

        // 切换View
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        initPager();
        initIndicator();

    }

    public void initIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The tab count follows the title list, which gives 2 here; the null check yields
                // 0 tabs instead of failing.
                return titleList == null ? 0 : titleList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ScaleTransitionPagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
                simplePagerTitleView.setText(titleList.get(index));
                simplePagerTitleView.setTextSize(24);
                // With 24 sp text, a minimum scale of 0.625 gives a smallest title size of 24 ×
                // 0.625 = 15 sp.
                simplePagerTitleView.setMinScale(0.625f);
                simplePagerTitleView.setGravity(2);
                simplePagerTitleView.setNormalColor(getResColor(R.color.cr_secondary_text));
                simplePagerTitleView.setSelectedColor(getResColor(R.color.cr_primary_text));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // index is final, so each title's click moves the pager to that title's
                        // own page.
                        viewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY goes with the fixed line size set below: 6 dp wide, 4 dp high, with
                // 3 dp rounded corners.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 4));
                indicator.setLineWidth(UIUtil.dip2px(context, 6));
                indicator.setColors(getResColor(R.color.cr_primary_text));
                indicator.setRoundRadius(UIUtil.dip2px(context, 3));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator());
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator, viewPager);
        // A limit of 1 keeps one neighbour of the current page alive, so with two tabs both
        // fragments stay in memory while the user switches.
        viewPager.setOffscreenPageLimit(1);
    }

    /**
     * 初始化栏目
     */
    private void initPager() {

        // Call this once per screen: each call adds two more entries to the same list.
        if (fragmentItems == null) {
            fragmentItems = new ArrayList<>();
        }

        // 我发起的栏目
        PagerItem myPublishItem = new PagerItem(MyPublishQuestionFragment.class.getName());
        fragmentItems.add(myPublishItem);

        // 我参与的栏目
        PagerItem myAnswerItem = new PagerItem(MyJoinQuestionFragment.class.getName());
        fragmentItems.add(myAnswerItem);

        // The order of fragmentItems sets the page order, started first and joined second,
        // matching TITLES.
        pagerAdapter = new ABTFragmentPagerAdapter(getActivity(), getSupportFragmentManager(), fragmentItems);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }
        });

        // 默认选中第一个
        viewPager.setCurrentItem(0);

    }

}
