/*
 * Hosts a two-tab pager of live-room lists and rebuilds its pages whenever a room list arrives.
 * onCreate creates the presenter if there is none, asks it to load the room list, and registers
 * two refresh broadcasts that reload through the same presenter. onRoomListLoaded hides the empty
 * view, stores the list in the shared HNLiveRoomDataManager singleton, and then builds page
 * fragments from the list's entries. addIndicator reads its tab names from that singleton, so it
 * depends on a list having been stored there first. The static entertainmentRefresh flag records
 * which broadcast caused the latest reload and is cleared when the fragment is destroyed.
 */
package com.cyvaza.live.sdk.hn.ui.hnlivelist;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import syvelio.app.base.template.coordinator.ABTCoordinatorCollapsingTitlePagerFragment;
import syvelio.app.base.template.pager.FragmentPageInfo;
import syvelio.app.effect.indicator.magicindicator.MagicIndicator;
import syvelio.app.effect.indicator.magicindicator.ViewPagerHelper;
import syvelio.app.effect.indicator.magicindicator.buildins.commonnavigator.CommonNavigator;

import com.cyvaza.live.sdk.base.ui.LiveSdkManager;
import com.cyvaza.live.sdk.hn.ui.R;
import com.cyvaza.live.sdk.hn.ui.hnlivelist.bean.RecommendList;
import com.cyvaza.live.sdk.hn.ui.hnlivelist.cache.HNLiveRoomDataManager;
import com.cyvaza.live.sdk.hn.ui.hnlivelist.callback.RecommendListCallback;
import com.cyvaza.live.sdk.hn.ui.hnlivelist.presenter.HNLiveRoomListPresenter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Describe:
 * -  新的交友直播间
 */
public class HNLiveRoomListFragment extends ABTCoordinatorCollapsingTitlePagerFragment implements RecommendListCallback {

    /**
     * Created in onCreate and null before that, which is why both broadcast branches check for
     * null before reloading.
     */
    HNLiveRoomListPresenter presenter;

    /**
     * Copied into each page's arguments under "orderSource" when pages are built, so a later
     * change only reaches pages built after it.
     */
    public String orderSource;

    /**
     * Static, so it is shared by every instance: it is set to true by the entertainment refresh,
     * set to false by the other refresh, and reset to false in onDestroy.
     */
    public static boolean entertainmentRefresh = false;

    /**
     * Created in addEmptyView; showEmptyView and onRoomListLoaded dereference it, so both need
     * addEmptyView to have run first.
     */
    private View emptyView;

    /**
     * Starts at 0 and is not changed in this class; addIndicator moves the pager to this index
     * after binding the indicator.
     */
    private int selectedTab = 0;

    @Override
    public int getSelectedTab() {
        return selectedTab;
    }

    private int scrollOffset = 0;

    @Override
    public void onHeaderLayout(CoordinatorLayout coordinatorLayout) {

    }

    @Override
    public void onHeaderExpanded() {

    }

    @Override
    public void onHeaderCollapsed() {

    }

    @Override
    public void onExtraData(JSONObject jsonObject) {

    }

    @Override
    public void onPagerLayout(FrameLayout frameLayout) {

    }

    @Override
    public void onScrollProgress(float v) {

    }

    @Override
    protected boolean needsHeaderSpace() {
        return false;
    }

    @Override
    public void handleBroadcast(String action, Intent intent) {
        super.handleBroadcast(action, intent);
        // Both actions handled here are the ones registered in onCreate, and each branch sets the
        // static flag before it starts the reload.
        if ("com.cyvaza.live.room_list.refresh.entertainment".equals(intent.getAction())) {
            //           新的娱乐直播间 刷新
            // 防止未初始化直接调用刷新操作方法
            if (presenter != null) {
                entertainmentRefresh = true;
                presenter.loadRoomList(this);
            }
        } else if ("com.cyvaza.live.room_list.refresh".equals(intent.getAction())) {
            //           新的交友直播间 刷新
            // 防止未初始化直接调用刷新操作方法
            if (presenter != null) {
                entertainmentRefresh = false;
                presenter.loadRoomList(this);
            }
        }
    }

    @Override
    public void addEmptyView(FrameLayout frameLayout) {
        // The view is inflated without attaching and then added to the content layout, not to the
        // frame passed in, and it stays GONE until showEmptyView.
        emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.live_ui_hn_live_room_empty_layout, getContentLayout(), false);
        emptyView.setOnClickListener(new AdvertCloseClickListener(this));
        getContentLayout().addView(emptyView);
        emptyView.setVisibility(View.GONE);
    }

    @Override
    public void showEmptyView() {
        emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void setScrollOffset(int offset) {
        this.scrollOffset = offset;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (presenter == null) {
            presenter = new HNLiveRoomListPresenter(this);
        }
        // The room list is loaded on every onCreate, even when a presenter already existed.
        presenter.loadRoomList(this);
        registerBroadcastActions("com.cyvaza.live.room_list.refresh.entertainment",
                "com.cyvaza.live.room_list.refresh");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the static flag keeps the next instance from starting with an entertainment
        // refresh still marked.
        entertainmentRefresh = false;
    }

    private void buildPages(RecommendList data) {
        // A limit of 3 keeps up to three pages on each side of the current one alive.
        getViewPager().setOffscreenPageLimit(3); // 把viewpager的预加载数改为3
        // Clearing the old pages first makes a reload replace the tabs instead of appending to
        // them.
        if (getPageFragments() != null) {
            getPageFragments().clear();
        }

        ArrayList<FragmentPageInfo> tabfs = new ArrayList<>();

        List<RecommendList.RecommendEntry> ds = data.getEntries();
        // Only entries 0 and 1 become pages, so three entries give two pages and one entry gives
        // only the blind-list page.
        for (int i = 0; i < ds.size(); i++) {
            if (i == 0) {
                // 交友tab
                FragmentPageInfo entry = new FragmentPageInfo(HNLiveBlindListFragment.class.getName());
                entry.putArgument("orderSource", orderSource); // 排序来源
                // Only the first tab receives isSinglePage, and it is always false.
                entry.putArgument("isSinglePage", false);
                tabfs.add(entry);
            } else if (i == 1) {
                // 娱乐tab
                FragmentPageInfo entry = new FragmentPageInfo(HNLiveBlindRecreationListFragment.class.getName());
                entry.putArgument("orderSource", orderSource); // 排序来源
                tabfs.add(entry);
            }
        }
        setPageFragments(tabfs);
    }

    @Override
    public void addIndicator(FrameLayout indicatorPart, ViewPager viewPager, ArrayList<FragmentPageInfo> orderedFragments) {
        // The template's default indicator is hidden and replaced by the custom layout inflated
        // below.
        getDefaultIndicatorView().setVisibility(View.GONE);

        View indicatorRoot = LayoutInflater.from(getContext()).inflate(R.layout.live_ui_hn_list_fragment_live_new_indicator, indicatorPart, false);

        TextView createLiveRoom = (TextView) indicatorRoot.findViewById(R.id.live_hn_live_room_create_btn);

        MagicIndicator indicator = (MagicIndicator) indicatorRoot.findViewById(R.id.magic_indicator);

        // The tab count follows the stored entry count, which can be larger than the page count
        // when the list has more than two entries.
        List tabNames = HNLiveRoomDataManager.getInstance().getRoomList().getEntries();

        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setAdapter(new HNLiveRoomTabAdapter(this, tabNames));
        indicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(indicator, getViewPager());

        getViewPager().setCurrentItem(selectedTab);

        indicatorPart.addView(indicatorRoot);
        // The create-room button is shown and wired only when the SDK manager reports room
        // creation as enabled.
        if (LiveSdkManager.getInstance().isCreateRoomEnabled()) {
            createLiveRoom.setVisibility(View.VISIBLE);
            createLiveRoom.setOnClickListener(new CreateLiveRoomClickListener(this));
        } else {
            createLiveRoom.setVisibility(View.GONE);
        }
    }


    @Override
    public void onRoomListLoaded(RecommendList data) {
        emptyView.setVisibility(View.GONE);
        // The list is stored before the pages are built so that anything reading the singleton
        // during the rebuild sees the new data.
        HNLiveRoomDataManager.getInstance().setRoomList(data);
        buildPages(data);
    }


}
