/*
 * Shows live-room channels as swipeable tabs, with a title strip inside the banner.
 * onActivityCreated creates the banner presenter and RoomListPresenter, then asks for the
 * channels. The result arrives in onRoomListReceived, which caches the category in
 * ChannelRepository and builds one LiveRoomListSubParentFragment page per item. It then installs a
 * navigator with one scaling title per item into the banner's indicator and binds that indicator
 * to the ViewPager. onPageSelected reads the cached category back to report the chosen channel id.
 * The empty view's refresh button repeats the channel request.
 */
package com.cyvaza.live.sdk.ui.livelist;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.util.Pair;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import syvelio.app.base.template.pager.PagerItem;
import syvelio.app.base.template.pager.adapters.ABTFragmentPagerAdapter;
import syvelio.app.base.template.status.ABTPageStatusFragment;
import syvelio.app.effect.indicator.magicindicator.ViewPagerHelper;
import syvelio.app.effect.indicator.magicindicator.buildins.UIUtil;
import syvelio.app.effect.indicator.magicindicator.buildins.commonnavigator.CommonNavigator;
import syvelio.app.effect.indicator.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import syvelio.app.effect.indicator.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import syvelio.app.effect.indicator.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import syvelio.app.effect.indicator.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import syvelio.app.effect.indicator.magicindicator.ext.titles.ScaleTransitionPagerTitleView;
import syvelio.framework.layout.PageStatusLayout;
import syvelio.mage.jump.builder.WebJumpBuilder;
import syvelio.mage.utils.DensityUtil;

import com.cyvaza.live.sdk.ui.LiveSdkManager;
import com.cyvaza.live.sdk.ui.R;
import com.cyvaza.live.sdk.ui.livelist.contract.RoomListView;
import com.cyvaza.live.sdk.ui.livelist.data.ChannelRepository;
import com.cyvaza.live.sdk.ui.livelist.model.ChannelCategory;
import com.cyvaza.live.sdk.ui.livelist.model.ChannelCategory.RoomListItem;
import com.cyvaza.live.sdk.ui.livelist.presenter.RoomListPresenter;
import com.cyvaza.live.sdk.ui.widget.banner.JYLiveBannerIndicatorPresenter;
import com.cyvaza.live.sdk.ui.widget.banner.BannerClickListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class LiveRoomListFragment extends ABTPageStatusFragment implements ViewPager.OnPageChangeListener, RoomListView, BannerClickListener {
    /**
     * Starts as "1", but onCreate replaces it with the "channelId" argument whenever arguments
     * exist, so it becomes null when that key is absent.
     */
    private String channelId = "1";
    /**
     * Tab to show once channels arrive; setupPages sets it to the last item ChannelRepository
     * reports as selected, otherwise it keeps its earlier value (0 at first).
     */
    private int selectedIndex = 0;
    /**
     * Passed to every page, web jump and channel request this fragment makes.
     */
    public String orderSource;

    /**
     * Rebuilt from scratch on each onRoomListReceived.
     */
    private ArrayList<PagerItem> pages;

    private ViewPager viewPager;
    private ABTFragmentPagerAdapter pagerAdapter;

    /**
     * Both presenters are created once in onActivityCreated and reused when it runs again on the
     * same instance.
     */
    JYLiveBannerIndicatorPresenter bannerPresenter;
    RoomListPresenter roomPresenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            channelId = getArguments().getString("channelId");
            orderSource = getArguments().getString("orderSource");
        }
    }

    @Override
    public View createContentView(PageStatusLayout parent) {
        // Inflated without attaching, so the status layout that called this can place it itself.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.live_ui_list_fragment_live, parent, false);
        bindViews(rootView);
        return rootView;
    }

    @Override
    public View createEmptyView(PageStatusLayout parent) {
        View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.live_ui_list_empty_layout, parent, false);
        TextView refreshTextView = (TextView) emptyView.findViewById(R.id.tv_refresh);
        refreshTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoadingStatus();
                // Repeats the request from onActivityCreated with the same arguments; the result
                // again reaches onRoomListReceived.
                roomPresenter.requestChannels(LiveRoomListFragment.this, "", 0, orderSource);
            }
        });
        return emptyView;
    }

    @Override
    public View createLoadingView(PageStatusLayout parent) {
        return null;
    }

    @Override
    public void onStatusViewAttached(FrameLayout statusView) {

    }

    @Override
    public void onRetry() {
        // A retry only shows the empty status; the actual re-request happens from that view's
        // refresh button.
        showEmptyStatus();
    }

    @Override
    public void onJsonLoaded(JSONObject jsonObject) {

    }

    protected void bindViews(View rootView) {
        viewPager = (ViewPager) findView(rootView, R.id.viewPager);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (bannerPresenter == null) {
            bannerPresenter = new JYLiveBannerIndicatorPresenter(this, getTitleContainer());
        }

        if (roomPresenter == null) {
            roomPresenter = new RoomListPresenter(this);
        }

        // The response goes to onRoomListReceived, which needs bannerPresenter for its indicator,
        // so the presenter is created before this call.
        roomPresenter.requestChannels(this, "", 0, orderSource);
        bannerPresenter.getIndicator().setBackgroundColor(Color.WHITE);
        bannerPresenter.setDividerVisibility(View.GONE);
        refreshBanner();
    }

    public void refreshBanner() {
        // Resets the SDK theme colour to the grey resource each time the banner is rebuilt.
        LiveSdkManager.getInstance().setThemeColor(getColorById(R.color.live_ui_color_666666));

        // Tab mode and standalone mode fill the right side the same way: login text for visitors,
        // rank and interact icons for everyone else. Only standalone mode adds the back arrow on
        // the left, which onBannerItemClick maps to finishing the activity.
        if (LiveSdkManager.getInstance().isTabMode()) {
            if (LiveSdkManager.getInstance().isVisitorMode()) {
                bannerPresenter.setRightText(R.string.live_ui_login_or_regist);
                bannerPresenter.setRightTextColor(Color.WHITE);
                bannerPresenter.setRightTextStyle(true);
            } else {
                bannerPresenter.setRightImage2(R.drawable.live_ui_list_icon_rank_list);
                bannerPresenter.setRightImage(R.drawable.live_ui_list_icon_interact);
            }
        } else {
            bannerPresenter.setLeftImage(R.drawable.ic_arrow_back_white_24dp);
            if (LiveSdkManager.getInstance().isVisitorMode()) {
                bannerPresenter.setRightText(R.string.live_ui_login_or_regist);
                bannerPresenter.setRightTextColor(Color.WHITE);
                bannerPresenter.setRightTextStyle(true);
            } else {
                bannerPresenter.setRightImage2(R.drawable.live_ui_list_icon_rank_list);
                bannerPresenter.setRightImage(R.drawable.live_ui_list_icon_interact);
            }
        }
    }

    @Override
    public void onBannerItemClick(View view, int id) {
        // Dispatch goes by the clicked view's id; the id parameter is not read.
        if (view.getId() == R.id.banner_btn_left1) {
            getActivity().finish();
        } else if (view.getId() == R.id.banner_btn_right1) {
            // right1 holds the interact icon and right2 the rank icon (see refreshBanner). Each
            // opens its web page with orderSource and reports a tracking event.
            WebJumpBuilder.create("LSDKInteract").put("orderSource", orderSource).go(this);
            LiveSdkManager.getInstance().getHostBridge().trackEvent(getContext(), "Livemain_menu", "", "");
        } else if (view.getId() == R.id.banner_btn_right2) {
            WebJumpBuilder.create("LSDKRankList").put("orderSource", orderSource).go(this);
            LiveSdkManager.getInstance().getHostBridge().trackEvent(getContext(), "Livemain_ranking", "", "");
        } else if (view.getId() == R.id.banner_text_right1) {
            // The right text shows login text only for visitors, so visitors go to login and
            // logged-in users open the "live_1002" host page.
            if (LiveSdkManager.getInstance().isVisitorMode()) {
                LiveSdkManager.getInstance().getHostBridge().goLogin(getActivity());
            } else {
                LiveSdkManager.getInstance().getHostBridge().openPage(getActivity(), "live_1002", new Pair[0]);
            }
        }
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
        // Pager index i matches index i of getItemList because setupPages adds pages in that
        // order. The category is the one cached in onRoomListReceived.
        ChannelCategory data = ChannelRepository.getInstance().getCategory();
        if (data != null) {
            List<RoomListItem> roomListItemList = data.getItemList();
            LiveSdkManager.getInstance().getHostBridge().trackEvent(getContext(), "Livemain_title", "", String.valueOf(roomListItemList.get(i).getChannelId()));
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    public void onRoomListReceived(ChannelCategory data) {
        // Cached before the pager is built so onPageSelected can read it once pages start
        // switching.
        ChannelRepository.getInstance().setCategory(data);

        setupPages(data);
        setupNavigator(data);
    }

    private void setupPages(ChannelCategory data) {
        // Keeps up to three pages on each side of the current one alive.
        viewPager.setOffscreenPageLimit(3);

        pages = new ArrayList<>();

        List<RoomListItem> roomListItemList = data.getItemList();
        // Pages are built only when getDataList is non-empty, while the loop walks getItemList.
        // The navigator's titles come from getItemList either way.
        if (data.getDataList().size() > 0) {
            for (int i = 0; i < roomListItemList.size(); i++) {
                // If several items report as selected, the last one wins. For example, with items
                // 1 and 3 selected, selectedIndex ends as 3.
                if (ChannelRepository.getInstance().isSelected(roomListItemList.get(i).getId())) {
                    selectedIndex = i;
                }

                // Each page is created by class name, and its arguments carry the channel id as a
                // string, the item id and orderSource.
                PagerItem page = new PagerItem(LiveRoomListSubParentFragment.class.getName());
                page.putArgument("channelId", String.valueOf(roomListItemList.get(i).getChannelId()));
                page.putArgument("id", roomListItemList.get(i).getId());
                page.putArgument("orderSource", orderSource);
                pages.add(page);
            }
        }

        // The child fragment manager ties the page fragments to this fragment's lifecycle.
        pagerAdapter = new ABTFragmentPagerAdapter(getActivity(), getChildFragmentManager(), pages);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(this);
    }

    private void setupNavigator(ChannelCategory data) {
        final List<RoomListItem> roomListItemList = data.getItemList();
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // A null item list yields no titles rather than failing.
                return roomListItemList == null ? 0 : roomListItemList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ScaleTransitionPagerTitleView indicatorText = new ScaleTransitionPagerTitleView(context);
                indicatorText.setText(roomListItemList.get(index).getTitle());
                indicatorText.setTextSize(24);
                // The selected title shows at 24, and unselected titles scale down to 24 × 0.625 =
                // 15.
                indicatorText.setMinScale(0.625f);
                indicatorText.setGravity(2);
                indicatorText.setNormalColor(getColorById(R.color.live_ui_color_333333));
                indicatorText.setSelectedColor(getColorById(R.color.live_ui_color_323333));
                indicatorText.setPadding(DensityUtil.dpToPxRounded(getContext(), 6f), 0, DensityUtil.dpToPxRounded(getContext(), 6f), 0);
                indicatorText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tapping a title moves the pager to that tab; the pager's listener then
                        // reports the selection.
                        viewPager.setCurrentItem(index);
                    }
                });
                return indicatorText;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(2);
                indicator.setLineHeight(UIUtil.dip2px(context, 3));
                indicator.setLineWidth(UIUtil.dip2px(context, 10));
                indicator.setColors(getColorById(R.color.live_ui_color_333333));
                // The radius equals the 3dp line height, giving the bar fully rounded ends.
                indicator.setRoundRadius(UIUtil.dip2px(context, 3));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator());
                return indicator;
            }
        });

        // The navigator lives in the indicator that the banner presenter owns, and binding makes
        // it follow pager scrolls.
        bannerPresenter.getIndicator().setNavigator(commonNavigator);
        ViewPagerHelper.bind(bannerPresenter.getIndicator(), viewPager);

        // Runs after binding so the indicator starts on the same tab as the pager.
        viewPager.setCurrentItem(selectedIndex);

        // selectedIndex can be left over from an earlier, longer list. For example, if it is 4 and
        // the new list has 3 items, the tracking event is skipped.
        if (selectedIndex < roomListItemList.size()) {
            LiveSdkManager.getInstance().getHostBridge().trackEvent(getContext(), "Livemain_title", "", String.valueOf(roomListItemList.get(selectedIndex).getChannelId()));
        }
    }
}
