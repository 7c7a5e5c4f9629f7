/*
 * Hosts four contact-related fragments in a ViewPager under a tabbed MagicIndicator header.
 * onCreate fills pages in the same order as tabTitles, so one index picks both a fragment and its
 * title. It then reads an optional "subPage" jump parameter to choose the starting tab. The pager
 * adapter is set first, then the indicator is built and bound, and only then is the current item
 * selected. Tapping a tab logs an index-specific click event before switching pages.
 */
package com.cyvaza.lib.mine.relation;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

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
import syvelio.mage.jump.JumpParams;
import syvelio.mage.utils.StringUtil2;
import syvelio.mage.pages.PageManager;
import syvelio.mage.pages.beans.Page;

import com.cyvaza.lib.mine.R;
import com.cyvaza.lib.mine.relation.fragment.AttentReFragment;
import com.cyvaza.lib.mine.relation.fragment.ChatterFragment;
import com.cyvaza.lib.mine.relation.fragment.MyStartConversationFragment;
import com.cyvaza.lib.mine.relation.fragment.NewContactFragment;
import com.cyvaza.libs.framework.listener.ActivityListener;
import com.cyvaza.libs.framework.template.activity.JYFActivityTemplate;
import com.cyvaza.libs.framework.util.SpmReporter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 联系人页fragment的包含页
 */
public class ContactsActivity extends JYFActivityTemplate {

    //------------------------------------------------------------------------------------------------- 界面UI

    // 顶部导航栏的指示器
    private MagicIndicator magicIndicator;
    private ViewPager viewPager;

    // ViewPager对应的adapter
    private ABTFragmentPagerAdapter pagerAdapter;
    /**
     * Fragment entries in tab order; entry i must stay aligned with title i in tabTitles, because
     * tab clicks and the subPage lookup both work by index.
     */
    private ArrayList<PagerItem> pages;

    // 顶部导航栏的标题
    private List<String> tabTitles = Arrays.asList(TAB_TITLE_ARRAY);
    /**
     * Being static, this array is filled before any instance field initializer runs, so tabTitles
     * above wraps the four titles even though it is declared first.
     */
    private static final String[] TAB_TITLE_ARRAY = new String[]{"我发起的", "聊友", "新联系人", "我关注的"};

    //------------------------------------------------------------------------------------------------- 业务变量
    // 当前显示页面的序号
    private int currentIndex = 0;

    //------------------------------------------------------------------------------------------------- onCreate方法
    @Override
    public void onSaveState(Bundle savedInstanceState) {
        super.onSaveState(savedInstanceState);
    }

    @Override
    public void onRestoreState(Bundle savedInstanceState) {
        super.onRestoreState(savedInstanceState);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 状态栏设置
        initStatusBar();
        setStatusBarColor(-1);
        // 加载布局文件
        setContentView(R.layout.jy_mine_activity_contact);

        // 初始化标题
        ImageView leftArrow = findViewById(R.id.banner_title_left_arrow);
        TextView title = findViewById(R.id.banner_title);
        title.setText("联系人");
        // backClickListener also checks the clicked view id, so the arrow is the only view it will
        // finish the activity for.
        leftArrow.setOnClickListener(backClickListener);

        // 控件初始化
        magicIndicator = findViewById(R.id.magic_indicator);
        viewPager = findViewById(R.id.view_pager);
        // 设置ViewPager，增加fragment
        if (pages == null) {
            pages = new ArrayList<>();
        }
        // 我发起的--85.375
        PagerItem myStart = new PagerItem(MyStartConversationFragment.class.getName());
        pages.add(myStart);
        // 聊友-85.371
        PagerItem chatter = new PagerItem(ChatterFragment.class.getName());
        pages.add(chatter);
        // 新联系人-85.373
        PagerItem newContact = new PagerItem(NewContactFragment.class.getName());
        pages.add(newContact);
        // 我关注的--85.374
        PagerItem myAttent = new PagerItem(AttentReFragment.class.getName());
        pages.add(myAttent);
        // 获取跳转参数中指定的子页面的序号
        String subPage = JumpParams.getString("subPage", getIntent());
        // With no subPage, currentIndex stays 0. Otherwise the key is resolved through
        // PageManager, and the page's class name is compared with each entry's fragment class
        // name; the first match wins. For example, a page whose class name is NewContactFragment's
        // gives currentIndex 2.
        if (!StringUtil2.isEmpty(subPage)) {
            Page page = PageManager.getInstance().getPage(subPage);

            // An unknown key yields no Page, which leaves the first tab selected.
            if (page != null) {
                String subPageName = page.getClassName();

                for (int i = 0; i < pages.size(); i++) {
                    if (subPageName.equals(pages.get(i).getFragmentClassName())) {
                        currentIndex = i;
                        break;
                    }
                }
            }
        }
        // 初始化ViewPager
        initViewPager();
        // 初始化指示器
        initMagicIndicator();
        // 设置当前显示的页面
        viewPager.setCurrentItem(currentIndex);
    }

    /**
     * 初始化ViewPager
     */
    private void initViewPager() {
        // 初始化adapter
        pagerAdapter = new ABTFragmentPagerAdapter(getActivity(), getSupportFragmentManager(), pages);
        // The adapter must be set before setCurrentItem runs at the end of onCreate, because
        // ViewPager ignores setCurrentItem while it has no adapter.
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * 初始化指示器
     */
    public void initMagicIndicator() {
        // 初始CommonNavigator
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        // 设置自适应屏幕
        commonNavigator.setAdjustMode(true);
        // 设置adapter
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                // The navigator creates one title view per entry, which is four here, and none
                // when the list is null.
                return tabTitles == null ? 0 : tabTitles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // When not selected, a title is scaled down to 0.75 of its 20 size, so it appears
                // about 15 in size.
                ScaleTransitionPagerTitleView titleView = new ScaleTransitionPagerTitleView(context);
                titleView.setText(tabTitles.get(index));
                titleView.setTextSize(20);
                titleView.setMinScale(0.75f);
                titleView.setPadding(0, 0, 0, 0);
                titleView.setGravity(Gravity.CENTER);
                // The title's colour shifts between these two colours as its tab gains or loses
                // selection.
                titleView.setNormalColor(getResColor(R.color.cr_secondary_text));
                titleView.setSelectedColor(getResColor(R.color.cr_primary_text));
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Indices 0 to 3 each report their own click event; any other index
                        // reports nothing but still switches the page below.
                        if (index == 0) {
                            // 我发起的85.375
                            SpmReporter.reportClickFromPipe(getActivity(), "联系人列表页-点击我发起的tab|85.375");
                        } else if (index == 1) {
                            // 聊友85.371
                            SpmReporter.reportClickFromPipe(getActivity(), "联系人列表页-点击聊友tab|85.371");
                        } else if (index == 2) {
                            // 新联系人85.373
                            SpmReporter.reportClickFromPipe(getActivity(), "联系人列表页-点击新联系人tab|85.373");
                        } else if (index == 3) {
                            // 我关注的85.374
                            SpmReporter.reportClickFromPipe(getActivity(), "联系人列表页-点击我关注的tab|85.374");
                        }

                        // Switching the pager, rather than the indicator, keeps both in step,
                        // because the indicator is bound to the pager's page changes.
                        viewPager.setCurrentItem(index);
                    }
                });

                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(2);
                // dip2px turns dp into pixels for this context's density; on a 3x screen, 4dp
                // becomes 12px. The line is 6dp wide, 4dp high and has rounded corners.
                indicator.setLineHeight(UIUtil.dip2px(context, 4.0));
                indicator.setLineWidth(UIUtil.dip2px(context, 6.0));
                indicator.setColors(getResColor(R.color.cr_primary_text));
                indicator.setRoundRadius(UIUtil.dip2px(context, 3.0));
                // The two interpolators move the line's leading and trailing ends at different
                // rates, so the line stretches and then catches up during a page change.
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator());
                return indicator;
            }
        });
        // 关联指示器和ViewPager
        magicIndicator.setNavigator(commonNavigator);
        // Binding comes after setAdapter, so the indicator follows the pager from its first
        // selection. The offscreen limit of 2 that follows keeps up to two pages alive on each
        // side: from tab 1, all three other tabs stay loaded, while from tab 0, tab 3 can be
        // dropped.
        ViewPagerHelper.bind(magicIndicator, viewPager);

        // 缓存其他页面
        viewPager.setOffscreenPageLimit(2);
    }

    //------------------------------------------------------------------------------------------------- 监听器

    /**
     * 返回标题键的点击监听
     */
    ActivityListener backClickListener = new ActivityListener() {
        @Override
        public void onViewClick(View v) {
            // The id check means this listener closes the activity only when it is attached to the
            // title's back arrow.
            if (v.getId() == R.id.banner_title_left_arrow) {
                finish();
            }
        }
    };

}
