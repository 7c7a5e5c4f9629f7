/*
 * Hosts one LiveRoomListSubFragment page per sub-channel of the category passed as the "id"
 * argument, in a ViewPager with a tab indicator bound to it. The sub-channel list from
 * ChannelRepository is read in setupViewPager, setupIndicator and onPageSelected, and pager index,
 * tab index and list index must line up. Each page receives the channel id, name and the current
 * orderSource, and a page can write a new orderSource back into the public field. Every
 * sub-channel that becomes the shown page is reported with a "Livemain_subtitle" event, and
 * notifyParentRefresh forwards a child's request to the enclosing LiveRoomListFragment.
 */
package com.cyvaza.live.sdk.ui.livelist;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import syvelio.app.base.template.pager.PageInfo;
import syvelio.app.base.template.pager.adapters.ABTFragmentStatusPagerAdapter;
import syvelio.app.base.template.status.ABTPageStatusFragment;
import syvelio.app.effect.indicator.magicindicator.ViewPagerHelper;
import syvelio.app.effect.indicator.magicindicator.buildins.UIUtil;
import syvelio.app.effect.indicator.magicindicator.buildins.commonnavigator.CommonNavigator;
import syvelio.app.effect.indicator.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import syvelio.app.effect.indicator.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import syvelio.app.effect.indicator.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import syvelio.app.effect.indicator.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import syvelio.app.effect.indicator.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView;
import syvelio.framework.layout.PageStatusLayout;

import com.cyvaza.live.sdk.ui.LiveSdkManager;
import com.cyvaza.live.sdk.ui.R;
import com.cyvaza.live.sdk.ui.livelist.bean.ChannelCategory;
import com.cyvaza.live.sdk.ui.livelist.data.ChannelRepository;
import com.cyvaza.live.sdk.ui.widget.banner.BannerClickListener;
import com.cyvaza.live.sdk.ui.widget.banner.JYLiveBannerIndicatorPresenter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class LiveRoomListSubParentFragment extends ABTPageStatusFragment implements ViewPager.OnPageChangeListener, BannerClickListener {
    private ViewPager viewPager;
    private ABTFragmentStatusPagerAdapter pagerAdapter;
    private JYLiveBannerIndicatorPresenter indicatorPresenter;
    /**
     * One PageInfo per sub-channel, in the same order as the repository list, so pager positions
     * match list indices.
     */
    private ArrayList<PageInfo> orderSource2;

    private String channelId = "1";
    /**
     * Read only when the pages are built; a value written back by a child afterwards reaches pages
     * created later, not existing ones.
     */
    public String orderSource = "";

    /**
     * Bundle.getInt gives 0 when "id" is missing, so the category then falls back to 0.
     */
    private int categoryId = 0;
    private int selectedIndex = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            channelId = getArguments().getString("channelId");
            orderSource = getArguments().getString("orderSource");
            categoryId = getArguments().getInt("id");
        }
    }

    @Override
    public View createContentView(PageStatusLayout psl) {
        View root = LayoutInflater.from(getContext()).inflate(R.layout.live_ui_list_fragment_live, psl, false);
        initViews(root);
        return root;
    }

    private void initViews(View root) {

        viewPager = (ViewPager) findView(root, R.id.viewPager);
        // Each content view is inflated anew, so it gets its own presenter.
        indicatorPresenter = new JYLiveBannerIndicatorPresenter(this, root);

        indicatorPresenter.getIndicator().setBackgroundColor(Color.WHITE);
        indicatorPresenter.setDividerVisibility(View.GONE);

        setupViewPager();
        setupIndicator();
    }


    @Override
    public View createEmptyView(PageStatusLayout psl) {
        return null;
    }

    @Override
    public View createErrorView(PageStatusLayout psl) {
        return null;
    }

    @Override
    public void initLoadingContainer(FrameLayout mLoadingStatusContainer) {

    }

    @Override
    public void onPageStatusChanged(JSONObject pageStatus) {

    }

    @Override
    public void onBannerClick(View bannerView, int position) {

    }

    private void setupViewPager() {

        // Up to three pages on each side of the current one stay attached, so nearby channels keep
        // their loaded lists while swiping.
        viewPager.setOffscreenPageLimit(3);
        orderSource2 = new ArrayList<>();

        List<ChannelCategory.RoomListItem.ChannelInfo> subList = ChannelRepository.getInstance().getSubChannels(categoryId);

        for (int i = 0; i < subList.size(); i++) {
            // If several sub-channels are marked as default, the last one wins; if none is, page 0
            // is selected.
            if (ChannelRepository.getInstance().isDefaultSelected(subList.get(i).getChannelKey())) {
                selectedIndex = i;
            }
            PageInfo item = new PageInfo(LiveRoomListSubFragment.class.getName());
            // Passed as a string because the child reads channelId with getString.
            item.putArgument("channelId", String.valueOf(subList.get(i).getId()));
            item.putArgument("orderSource", orderSource);
            item.putArgument("channelName", subList.get(i).getName());
            orderSource2.add(item);
        }

        pagerAdapter = new ABTFragmentStatusPagerAdapter(getActivity(), getChildFragmentManager(), orderSource2);
        viewPager.setAdapter(pagerAdapter);

        viewPager.addOnPageChangeListener(this);
    }

    private void setupIndicator() {
        // Fetched again here; getCount treats null as no tabs, although setupViewPager has already
        // iterated the same list.
        final List<ChannelCategory.RoomListItem.ChannelInfo> subList = ChannelRepository.getInstance().getSubChannels(categoryId);

        // 配置指示器
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                return subList == null ? 0 : subList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ClipPagerTitleView titleView = new ClipPagerTitleView(context);
                titleView.setText(subList.get(index).getName());
                titleView.setTextColor(getResColor(R.color.live_ui_color_666666));
                titleView.setClipColor(getResColor(R.color.live_ui_color_333333));
                titleView.setTextSize(UIUtil.dip2px(getContext(), 13));
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewPager.setCurrentItem(index);
                    }
                });
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // The pill is 35dp minus 5dp above and below, so 25dp tall, with a 12.5dp corner
                // radius that makes its ends round.
                int lineHeight = UIUtil.dip2px(context, 35);
                int yOffset = UIUtil.dip2px(context, 5);
                indicator.setLineHeight(lineHeight - yOffset * 2);
                indicator.setRoundRadius(indicator.getLineHeight() / 2.f);
                indicator.setYOffset(yOffset);
                indicator.setColors(getResColor(R.color.live_ui_color_f3f3f3));
                return indicator;
            }
        });

        indicatorPresenter.getIndicator().setNavigator(commonNavigator);
        ViewPagerHelper.bind(indicatorPresenter.getIndicator(), viewPager);

        // Indents the tab strip 15dp from the left; this assumes the indicator's layout params are
        // margin params.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) indicatorPresenter.getIndicator().getLayoutParams();
        params.setMargins(UIUtil.dip2px(getContext(), 15), 0, 0, 0);
        indicatorPresenter.getIndicator().setLayoutParams(params);

        // The initial tab is reported once: by onPageSelected when setCurrentItem changes the
        // page, else here. At least one sub-channel is required, or get(selectedIndex) throws.
        boolean pageChanges = viewPager.getCurrentItem() != selectedIndex;
        viewPager.setCurrentItem(selectedIndex);
        if (!pageChanges) {
            LiveSdkManager.getInstance().getEventListener().onEvent(getContext(), "Livemain_subtitle", "", String.valueOf(subList.get(selectedIndex).getId()));
        }
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    // 统计当前的子频道显示
    @Override
    public void onPageSelected(int position) {
        // The pager position indexes the freshly fetched list, so the list must have the same
        // order and size as when the pages were built.
        final List<ChannelCategory.RoomListItem.ChannelInfo> subList = ChannelRepository.getInstance().getSubChannels(categoryId);

        LiveSdkManager.getInstance().getEventListener().onEvent(getContext(), "Livemain_subtitle", "", String.valueOf(subList.get(position).getId()));
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    /**
     * The enclosing parent must be a LiveRoomListFragment, otherwise the cast throws.
     */
    public void notifyParentRefresh() {
        ((LiveRoomListFragment) getParentFragment()).refreshBanner();
    }
}
