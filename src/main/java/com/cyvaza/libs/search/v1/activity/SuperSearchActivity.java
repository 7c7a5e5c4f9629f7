/*
 * Builds a tabbed search page from a JSON array passed in the launch intent: each element's rid
 * and name become one SearchResultFragment page and one tab title. onCreate parses the tabs,
 * setupViewPager attaches the pages, and setupIndicator draws the tab strip and binds it to the
 * pager. After that the page chosen by selectIndex is shown. fragmentInfos and tabNames are filled
 * in the same loop, so title i labels page i. A restored instance or an empty tabs string makes
 * the page finish.
 */
package com.cyvaza.libs.search.v1.activity;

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
import syvelio.mage.jump.JumpParams;
import syvelio.mage.utils.JsonUtil;
import syvelio.mage.utils.StringUtil2;

import com.cyvaza.libs.framework.listener.ActivityListener;
import com.cyvaza.libs.framework.template.activity.JYFActivityTemplate;
import com.cyvaza.libs.im.view.QBadgePagerTitleView;
import com.cyvaza.libs.search.R;
import com.cyvaza.libs.search.v1.fragment.SearchResultFragment;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 超级搜索页面
 */

public class SuperSearchActivity extends JYFActivityTemplate {

    private MagicIndicator magicIndicator;
    private ViewPager viewPager;

    // fragment列表
    private ArrayList<PagerItem> fragmentInfos;

    // 适配器
    private ABTFragmentPagerAdapter pagerAdapter;

    /**
     * Index of the tab to open first, read from the intent's selectIndex extra; it stays 0 on a
     * restored instance.
     */
    private int selectedIndex;
    /**
     * Tab titles, parallel to fragmentInfos; the indicator adapter reads its count and titles from
     * here.
     */
    private List<String> tabNames = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String tabsStr;
        // A restored instance does not read the intent again: its tabs string is empty, so it
        // finishes below.
        if (isRestored()) {
            tabsStr = "";
        } else {
            tabsStr = JumpParams.getString("tabs", getIntent());
            selectedIndex = JumpParams.getInt("selectIndex", getIntent());
        }
        // finish() only requests closing and does not return, so the layout is still built below.
        // An empty string then makes new JSONArray throw, which the catch handles.
        if (StringUtil2.isEmpty(tabsStr)) {
            finish();
        }
        initStatusBar();
        setStatusBarColor(-1);
        setContentView(R.layout.activity_relation_like);

        ImageView btnArrow = findViewById(R.id.banner_title_left_arrow);
        TextView tvTitle = findViewById(R.id.banner_title);
        tvTitle.setText("超级搜索");

        btnArrow.setOnClickListener(new ActivityListener() {
            @Override
            public void onViewClick(View v) {
                finish();
            }
        });


        magicIndicator = findViewById(R.id.magic_indicator);
        viewPager = findViewById(R.id.view_pager);
        //组装fragment标题和fragment
        if (fragmentInfos == null) {
            fragmentInfos = new ArrayList<>();
        }
        try {
            // Expected shape is an array of objects with rid and name. Two elements give two
            // pages, each fragment getting its rid and name as string arguments under those keys.
            JSONArray jsonArray = new JSONArray(tabsStr);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = (JSONObject) jsonArray.get(i);
                String rid = JsonUtil.getString("rid", object);
                String name = JsonUtil.getString("name", object);
                PagerItem pagerItem = new PagerItem(SearchResultFragment.class.getName());
                pagerItem.putString("rid", rid);
                pagerItem.putString("name", name);
                tabNames.add(name);
                fragmentInfos.add(pagerItem);
            }
        } catch (JSONException e) {
            // A malformed tabs string ends the page, but the pager and indicator are still set up
            // with whatever tabs were parsed before the error.
            e.printStackTrace();
            finish();
        }
        setupViewPager();
        setupIndicator();
        // Runs after the adapter is set; ViewPager clamps an index beyond the last page to the
        // last page.
        viewPager.setCurrentItem(selectedIndex);
    }

    // 配置翻页控件
    private void setupViewPager() {
        // Pages come from fragmentInfos, so it must be filled before this call.
        pagerAdapter = new ABTFragmentPagerAdapter(
                getActivity(),
                getSupportFragmentManager(),
                fragmentInfos
        );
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

    /**
     * Tab strip for the pager: one QBadgePagerTitleView per entry of tabNames, each jumping the
     * pager to its position when tapped, and a short rounded line under the current tab.
     * ViewPagerHelper.bind forwards the pager's scrolling and selection to the indicator, so the
     * line follows swipes as well as taps.
     */
    public void setupIndicator() {
        final CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                return tabNames == null ? 0 : tabNames.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int position) {
                QBadgePagerTitleView titleView = new QBadgePagerTitleView(context);
                titleView.setTitleText(tabNames.get(position));
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        viewPager.setCurrentItem(position);
                    }
                });
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // The line is 4dp high, 6dp wide and rounded by 3dp. The accelerate and decelerate
                // interpolators shape how its two ends move when it slides between tabs.
                indicator.setMode(2);
                indicator.setLineHeight(UIUtil.dip2px(context, 4));
                indicator.setLineWidth(UIUtil.dip2px(context, 6));
                indicator.setColors(getResColor(com.cyvaza.lib.mine.R.color.cr_primary_text));
                indicator.setRoundRadius(UIUtil.dip2px(context, 3));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator());
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator, viewPager);
        // Keeps two pages on each side of the current one alive, so with three tabs or fewer no
        // fragment is destroyed when switching.
        viewPager.setOffscreenPageLimit(2);
    }
}
