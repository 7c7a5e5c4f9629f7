/*
 * Hosts two HWRankModuleChildListFragment pages in a ViewPager with a MagicIndicator tab strip.
 * The first page gets listType 0, the second listType 1, and both get this fragment's roomUid and
 * moduleType. Those two values come from the setters or, when arguments are present, from the
 * "roomUid" and "moduleType" arguments read in onCreate. onCreateView builds the page list first,
 * then the pager adapter that reads it, then the indicator bound to the pager. After a page is
 * selected, the shown child is looked up by its fragment tag, and notifySelectedChild and
 * reloadChild forward work to that child and to HWNewRoomRankListActivity.
 */
package com.cyvaza.common.live.sdk.hw.ui.liveroom.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import syvelio.app.base.template.pager.PageItem;
import syvelio.app.base.template.pager.adapters.ABTFragmentPagerAdapter;
import syvelio.app.effect.indicator.magicindicator.MagicIndicator;
import syvelio.app.effect.indicator.magicindicator.ViewPagerHelper;
import syvelio.app.effect.indicator.magicindicator.buildins.UIUtil;
import syvelio.app.effect.indicator.magicindicator.buildins.commonnavigator.CommonNavigator;
import syvelio.app.effect.indicator.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import syvelio.app.effect.indicator.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import syvelio.app.effect.indicator.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import syvelio.app.effect.indicator.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import syvelio.app.effect.indicator.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;
import syvelio.app.effect.indicator.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView;
import syvelio.app.effect.indicator.magicindicator.ext.titles.ScaleTransitionPagerTitleView;
import syvelio.mage.utils.ActivityUtil;
import syvelio.mage.utils.DensityUtil;

import com.cyvaza.common.live.hw.ui.R;
import com.cyvaza.common.live.sdk.hw.ui.framework.fragment.HWBaseFragment;
import com.cyvaza.common.live.sdk.hw.ui.liveroom.activity.HWNewRoomRankListActivity;
import com.cyvaza.common.live.sdk.hw.ui.liveroom.bean.RankItem;

import java.util.ArrayList;

/**
 * 功能描述：排行榜模块界面
 * <p>
 * 备注：用于承载日榜和周榜两个子列表Fragment
 */

public class HWNewRankModuleFragment extends HWBaseFragment implements ViewPager.OnPageChangeListener {

    private ViewPager viewPager;
    private MagicIndicator magicIndicator;
    /**
     * One title per page, in pager order. getCount uses its length, so it has to stay the same
     * size as pagerItems.
     */
    private String[] titles = new String[]{"日榜", "周榜"};

    // 参数
    private ArrayList<PageItem> pagerItems;  // 标签页
    /**
     * Built from pagerItems by createPagerAdapter during onCreateView.
     */
    private PagerAdapter pagerAdapter;  // ViewPager适配器

    private String roomUid; // 房间uid
    /**
     * Passed unchanged to each child as its "moduleType" argument.
     */
    private int moduleType;     // 作为模块使用的场景

    // 当前显示的子Fragment
    private Fragment currentFragment;

    public String getRoomUid() {
        return roomUid;
    }

    /**
     * Setter values only reach the pages if set before onCreateView, and they are replaced in
     * onCreate when arguments are present.
     */
    public void setRoomUid(String roomUid) {
        this.roomUid = roomUid;
    }

    public int getModuleType() {
        return moduleType;
    }

    public void setModuleType(int moduleType) {
        this.moduleType = moduleType;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With arguments present, a missing "roomUid" reads as null and a missing "moduleType"
        // reads as 0.
        if (!isArgumentsEmpty()) {
            roomUid = getArguments().getString("roomUid");
            moduleType = getArguments().getInt("moduleType");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so no container is used to resolve the root element's layout
        // params.
        View root = inflater.inflate(R.layout.hw_live_room_module_rank_layout, null);
        viewPager = root.findViewById(R.id.module_pager);
        magicIndicator = root.findViewById(R.id.module_tab_layout);
        // Order matters: createPagerAdapter reads pagerItems, and the indicator binds to the pager
        // configured just before it.
        initPages();
        initViewPager();
        initMagicIndicator();
        return root;
    }

    private void initPages() {
        // The list is cleared rather than appended to, so a recreated view gets two pages again,
        // not four.
        if (pagerItems == null) {
            pagerItems = new ArrayList<>();
        }
        pagerItems.clear();
        // Both pages use the same child class; only listType, 0 here and 1 below, tells the two
        // lists apart.
        PageItem dayRank = new PageItem(HWRankModuleChildListFragment.class.getName());    // 日榜模块
        PageItem weekRank = new PageItem(HWRankModuleChildListFragment.class.getName());    // 周榜模块

        dayRank.putString("roomUid", getRoomUid());
        dayRank.putInt("moduleType", getModuleType());
        dayRank.putInt("listType", 0);

        weekRank.putString("roomUid", getRoomUid());
        weekRank.putInt("moduleType", getModuleType());
        weekRank.putInt("listType", 1);

        pagerItems.add(dayRank);
        pagerItems.add(weekRank);
    }

    private void initViewPager() {
        pagerAdapter = createPagerAdapter();
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0);
        // The listener is added after setCurrentItem(0), so the initial page never reaches
        // onPageSelected. currentFragment stays null until another page is selected.
        viewPager.addOnPageChangeListener(this);
    }

    private void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public IPagerTitleView getTitleView(final Context context, final int index) {

                // 带角标的标题容器
                BadgePagerTitleView badgePagerTitleView = new BadgePagerTitleView(context);
                // 标题
                SimplePagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(Color.WHITE);
                // Normal and selected colors are both white, so the selected tab is not marked by
                // color.
                simplePagerTitleView.setSelectedColor(Color.WHITE);
                simplePagerTitleView.setText(titles[index]);
                simplePagerTitleView.setTextSize(14);
                // 10dp of horizontal padding on each side of the title text.
                int padding = UIUtil.dip2px(context, (double) 10);
                simplePagerTitleView.setPadding(padding, 0, padding, 0);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (viewPager != null) {
                            // index is the captured tab position, so a tap moves the pager to that
                            // page.
                            viewPager.setCurrentItem(index);
                        }
                    }
                });

                badgePagerTitleView.setInnerPagerTitleView(simplePagerTitleView);
                // A badge set on a tab stays visible when that tab is selected.
                badgePagerTitleView.setAutoCancelBadge(false);

                return badgePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // The white indicator line is drawn with a 5dp y offset, 2dp high, 12dp long and
                // with a 3dp corner radius.
                int indicatorYOffsetPixels = DensityUtil.dp2px(context, 5.0F);
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setColors(Color.WHITE);
                indicator.setLineHeight(UIUtil.dip2px(context, 2));
                indicator.setLineWidth(UIUtil.dip2px(context, 12));
                indicator.setMode(2);
                indicator.setRoundRadius(UIUtil.dip2px(context, 3));
                indicator.setYOffset(indicatorYOffsetPixels);
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Keeps the tab strip in step with the pager's scrolling and page changes.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    /**
     * 创建PagerAdapter适配器
     *
     * @return 返回创建出来的适配器
     */
    public PagerAdapter createPagerAdapter() {
        // Uses the child fragment manager, so the pages belong to this fragment and
        // updateCurrentFragment has to search that same manager.
        return new ABTFragmentPagerAdapter(getContext(), getChildFragmentManager(), pagerItems);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // currentFragment is updated first because notifySelectedChild reads it.
        updateCurrentFragment(position);
        notifySelectedChild();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    // 对子内容处理
    public void notifySelectedChild() {
        // Recolors the bars for the newly shown list. If that list has loaded an entry and the
        // host is a live HWNewRoomRankListActivity, its user info and rank value are pushed to the
        // host. Nothing happens while currentFragment is null.
        if (currentFragment != null && currentFragment instanceof HWRankModuleChildListFragment) {
            ((HWRankModuleChildListFragment) currentFragment).updateStatusBarColor();
            RankItem topItem = ((HWRankModuleChildListFragment) currentFragment).getCurrentItem();
            if (topItem != null && getActivity() instanceof HWNewRoomRankListActivity) {
                HWNewRoomRankListActivity parentActivity = ((HWNewRoomRankListActivity) getActivity());
                if (parentActivity != null && !ActivityUtil.isDestroyed(parentActivity)) {
                    parentActivity.updateCurrentRankInfo(topItem.getUserInfo(), topItem.getRankValue());
                }
            }
        }
    }

    // 请求内容
    public void reloadChild() {
        // Asks the shown child to request its list again; this does nothing before any page has
        // been selected.
        if (currentFragment != null && currentFragment instanceof HWRankModuleChildListFragment) {
            ((HWRankModuleChildListFragment) currentFragment).loadData();
        }
    }

    // FragmentPagerAdapter 为子Fragment生成的tag
    private String makeSwitcherTag(int viewId, long id) {
        // For a view id V and position 1 this yields "android:switcher:V:1", the tag format
        // FragmentPagerAdapter gives its children. A page is found only if the pager adapter tags
        // pages this way, using the position as the id.
        return "android:switcher:" + viewId + ":" + id;
    }


    // 更新当前显示的Fragment
    private void updateCurrentFragment(int position) {
        String viewTag = makeSwitcherTag(R.id.module_pager, position);
        // Null when the page at that position does not exist or carries another tag, which leaves
        // currentFragment null.
        currentFragment = getChildFragmentManager().findFragmentByTag(viewTag);
    }
}
