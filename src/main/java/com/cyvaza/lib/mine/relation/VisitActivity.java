package com.cyvaza.lib.mine.relation;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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
import syvelio.mage.util.StringUtil2;
import syvelio.mage.jump.JumpParams;
import syvelio.mage.pages.PageManager;
import syvelio.mage.pages.beans.Page;

import com.cyvaza.lib.mine.R;
import com.cyvaza.lib.mine.relation.contract.BadgeCountView;
import com.cyvaza.lib.mine.relation.request.UnreadCountRequest;
import com.cyvaza.lib.mine.relation.fragment.VisitMeFragment;
import com.cyvaza.lib.mine.relation.fragment.VisitReFragment;
import com.cyvaza.libs.framework.listener.ActivityListener;
import com.cyvaza.libs.framework.template.activity.JYFActivityTemplate;
import com.cyvaza.libs.im.view.QBadgePagerTitleView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import q.rorbin.badgeview.QBadgeView;

/**
 * 浏览用户列表
 */
public class VisitActivity extends JYFActivityTemplate implements BadgeCountView {

    private MagicIndicator magicIndicator;

    /**
     * Titles are indexed in the same order as fragmentPages: index 0 is VisitReFragment and index
     * 1 is VisitMeFragment. The badge is attached at index 1, so reordering either list means
     * updating both.
     */
    private static final String[] TAB_TITLES = {"我看过谁", "谁看过我"};

    private List<String> tabTitleList = Arrays.asList(TAB_TITLES);
    private ArrayList<PagerItem> fragmentPages;
    private ABTFragmentPagerAdapter pagerAdapter;
    private ViewPager viewPager;
    private QBadgeView unreadBadge;

    private int currentIndex = 0;

    ActivityListener backClickListener = new ActivityListener() {
        @Override
        public void onClickView(View v) {
            if (v.getId() == R.id.banner_title_left_arrow) {
                finish();
            }
        }
    };

    @Override
    public void loadExtras(Bundle intentExtras) {
        super.loadExtras(intentExtras);
    }

    @Override
    public void saveExtras(Bundle intentExtras) {
        super.saveExtras(intentExtras);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupStatusBar();
        setStatusBarColor(Color.WHITE);

        setContentView(R.layout.activity_relation_like);

        // 顶部视图初始化
        ImageView backView = (ImageView) findViewById(R.id.banner_title_left_arrow);
        TextView titleText = (TextView) findViewById(R.id.banner_title);
        titleText.setText("浏览");
        backView.setOnClickListener(backClickListener);

        // 获取控件
        magicIndicator = (MagicIndicator) findViewById(R.id.magic_indicator);
        viewPager = (ViewPager) findViewById(R.id.view_pager);


        if (fragmentPages == null) {
            fragmentPages = new ArrayList<>();
        }

        PagerItem reFragment = new PagerItem(VisitReFragment.class.getName());
        fragmentPages.add(reFragment);

        PagerItem visitMeFragment = new PagerItem(VisitMeFragment.class.getName());
        // These extras go to VisitMeFragment. VisitMeActivity passes the same keys with its own
        // values.
        visitMeFragment.putExtra("eventId", "49.358");
        visitMeFragment.putExtra("eventDesc", "我的-浏览记录-谁看过我立即加入按钮");
        visitMeFragment.putExtra("showEventId", "28");
        visitMeFragment.putExtra("showEventDesc", "我的-浏览记录-谁看过我蒙层展示");
        fragmentPages.add(visitMeFragment);

        // subPage names a page in PageManager. Its class name is matched against the fragment
        // class names to choose the starting tab, and with no match currentIndex stays 0.
        String subPage = JumpParams.getString("subPage", getIntent());
        if (!StringUtil2.isEmpty(subPage)) {
            Page page = PageManager.getInstance().getPage(subPage);

            String className = page == null ? "" : page.getClassName();
            for (int i = 0; i < fragmentPages.size(); i++) {
                if (className.equals(fragmentPages.get(i).getFragmentClassName())) {
                    currentIndex = i;
                    break;
                }
            }

        }

        initViewPager();
        initIndicator();

        // This is set after the adapter and indicator are bound, so the indicator starts on the
        // same tab.
        viewPager.setCurrentItem(currentIndex);

        // 获取未读消息数量(用于改变消息数量角标显示内容)
        UnreadCountRequest request = new UnreadCountRequest(this);
        // The result arrives through updateCount, which writes into unreadBadge. That badge exists
        // only once the title view for index 1 has been built.
        request.requestUnreadCount(this, 3);

        // This broadcast clears the badge; see onBroadcastReceived.
        registerBroadcastAction("com.cyvaza.re.action.relation.unread");
    }

    private void initViewPager() {
        pagerAdapter = new ABTFragmentPagerAdapter(getActivity(), getSupportFragmentManager(), fragmentPages);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    public void initIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return tabTitleList == null ? 0 : tabTitleList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                QBadgePagerTitleView simplePagerTitleView = new QBadgePagerTitleView(context);
                simplePagerTitleView.setTitleText(TAB_TITLES[index]);


                if (index == 1) {
                    // Only the second tab gets a badge. If the navigator builds title views again,
                    // unreadBadge holds the newest one.
                    unreadBadge = new QBadgeView(context);
                    unreadBadge.bindTarget(simplePagerTitleView.getTitleParent())
                            .setBadgeGravity(Gravity.END | Gravity.TOP)
                            .setExactMode(false)
                            .setBadgeTextSize(8.0F, true)
                            .setGravityOffset(0.0F, 0.0F, true)
                            .setBadgeBackgroundColor(getResources().getColor(com.cyvaza.libs.im.R.color.redColor))
                            .setBadgeTextColor(getResources().getColor(com.cyvaza.libs.im.R.color.whiteColor))
                            .hide(false);
                }

                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(2);
                indicator.setLineHeight(UIUtil.dip2px(context, 4.0D));
                indicator.setLineWidth(UIUtil.dip2px(context, 6.0D));
                indicator.setColors(getResColor(R.color.cr_primary_text));
                indicator.setRoundRadius(UIUtil.dip2px(context, 3.0D));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator());
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator, viewPager);
        // With two pages, a limit of 2 keeps both fragments alive while switching tabs.
        viewPager.setOffscreenPageLimit(2);
    }

    @Override
    public void onBroadcastReceived(String action, Intent intent) {
        super.onBroadcastReceived(action, intent);
        // Matching is done on the intent's own action, not on the action parameter.
        if ("com.cyvaza.re.action.relation.unread".equals(intent.getAction())) {
            clearUnreadBadge();
        }
    }

    @Override
    public void updateCount(int count) {
        if (count > 0) {
            // Counts above 99 show "99+", so 150 shows "99+" and 42 shows 42. Zero or a negative
            // count passes 0 to the badge.
            if (count > 99) {
                unreadBadge.setBadgeText("99+");
            } else {
                unreadBadge.setBadgeNumber(count);
            }
        } else {
            unreadBadge.setBadgeNumber(0);
        }
    }

    public void clearUnreadBadge() {
        unreadBadge.setBadgeNumber(0);
    }
}
