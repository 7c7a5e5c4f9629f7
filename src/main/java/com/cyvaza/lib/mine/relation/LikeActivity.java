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
import syvelio.mage.jump.JumpParams;
import syvelio.mage.utils.StringUtil2;
import syvelio.mage.pages.PageManager;
import syvelio.mage.pages.beans.Page;

import com.cyvaza.lib.mine.R;
import com.cyvaza.lib.mine.relation.contract.BadgeCountView;
import com.cyvaza.lib.mine.relation.request.UnreadCountRequest;
import com.cyvaza.lib.mine.relation.fragment.LikeFragment;
import com.cyvaza.lib.mine.relation.fragment.LikeMeFragment;
import com.cyvaza.lib.mine.relation.fragment.LikeReFragment;
import com.cyvaza.libs.framework.listener.ActivityListener;
import com.cyvaza.libs.framework.template.activity.JYFActivityTemplate;
import com.cyvaza.libs.im.view.QBadgePagerTitleView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import q.rorbin.badgeview.QBadgeView;

/**
 * 喜欢页
 */
public class LikeActivity extends JYFActivityTemplate implements BadgeCountView {

    //------------------------------------------------------------------------------------------------- 界面UI

    // 顶部导航栏的指示器
    private MagicIndicator magicIndicator;
    private ViewPager viewPager;

    // ViewPager对应的adapter
    private ABTFragmentPagerAdapter pagerAdapter;
    private ArrayList<PagerItem> pages;

    // 顶部导航栏的标题
    private List<String> tabTitles = Arrays.asList(TAB_TITLE_ARRAY);
    private static final String[] TAB_TITLE_ARRAY = new String[]{"我喜欢的", "喜欢我的", "相互喜欢"};

    //------------------------------------------------------------------------------------------------- 业务变量
    // 当前显示页面的序号
    private int currentIndex = 0;
    //数量的显示的标题
    private QBadgeView badgeView;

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
        setContentView(R.layout.activity_relation_like);

        // 初始化标题
        ImageView leftArrow = findViewById(R.id.banner_title_left_arrow);
        TextView title = findViewById(R.id.banner_title);
        title.setText("喜欢");
        leftArrow.setOnClickListener(backClickListener);

        // 控件初始化
        magicIndicator = findViewById(R.id.magic_indicator);
        viewPager = findViewById(R.id.view_pager);
        // 设置ViewPager，增加fragment
        if (pages == null) {
            pages = new ArrayList<>();
        }
        PagerItem likeRelation = new PagerItem(LikeReFragment.class.getName());
        pages.add(likeRelation);

        PagerItem likeMe = new PagerItem(LikeMeFragment.class.getName());
        pages.add(likeMe);

        PagerItem myLike = new PagerItem(LikeFragment.class.getName());
        pages.add(myLike);

        // 获取跳转参数中指定的子页面的序号
        String subPage = JumpParams.getString("subPage", getIntent());
        if (!StringUtil2.isEmpty(subPage)) {
            Page page = PageManager.getInstance().getPage(subPage);
            String subPageName = page == null ? "" : page.getClassName();
            for (int i = 0; i < pages.size(); i++) {
                if (subPageName.equals(pages.get(i).getFragmentClassName())) {
                    currentIndex = i;
                    break;
                }
            }
        }
        // 初始化ViewPager
        initViewPager();
        // 初始化指示器
        initMagicIndicator();
        // 设置当前显示的页面
        viewPager.setCurrentItem(currentIndex);

        //请求喜欢我的的数量
        new UnreadCountRequest(this).requestUnreadCount(LikeActivity.this, 1);
    }

    /**
     * 初始化ViewPager
     */
    private void initViewPager() {
        // 初始化adapter
        pagerAdapter = new ABTFragmentPagerAdapter(getActivity(), getSupportFragmentManager(), pages);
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
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                return tabTitles == null ? 0 : tabTitles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                QBadgePagerTitleView titleView = new QBadgePagerTitleView(context);
                titleView.setTitleText(TAB_TITLE_ARRAY[index]);
                // "喜欢我的"标签上显示数量角标
                if (index == 1) {
                    badgeView = new QBadgeView(context);
                    badgeView.bindTarget(titleView.getTitleParent())
                            .setBadgeGravity(Gravity.END | Gravity.TOP)
                            .setExactMode(false)
                            .setBadgeTextSize(8.0F, true)
                            .setGravityOffset(0.0F, 0.0F, true)
                            .setBadgeBackgroundColor(LikeActivity.this.getResources().getColor(com.cyvaza.libs.im.R.color.redColor))
                            .setBadgeTextColor(LikeActivity.this.getResources().getColor(com.cyvaza.libs.im.R.color.whiteColor))
                            .hide(false);
                }
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        viewPager.setCurrentItem(index);
                    }
                });

                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(2);
                indicator.setLineHeight(UIUtil.dip2px(context, 4.0));
                indicator.setLineWidth(UIUtil.dip2px(context, 6.0));
                indicator.setColors(getResColor(R.color.cr_primary_text));
                indicator.setRoundRadius(UIUtil.dip2px(context, 3.0));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator());
                return indicator;
            }
        });
        // 关联指示器和ViewPager
        magicIndicator.setNavigator(commonNavigator);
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
            if (v.getId() == R.id.banner_title_left_arrow) {
                finish();
            }
        }
    };

    @Override
    public void updateCount(int count) {
        showBadgeCount(count);
    }

    @Override
    public void showBadgeCount(int count) {
        if (count > 0) {
            if (count > 99) {
                badgeView.setBadgeText("99+");
            } else {
                badgeView.setBadgeNumber(count);
            }
        } else {
            badgeView.setBadgeNumber(0);
        }
    }

    public void clearBadge() {
        //清空显示
        badgeView.setBadgeNumber(0);
    }
}
