/*
 * Builds the live-room list screen: a collapsing header holding a billboard, a matchmaker link-mic
 * strip and a quick-chat strip, a top banner with icon buttons, and a pager with one
 * LiveRoomListSubFragment per channel. onCreate reads the arguments and creates roomPresenter.
 * addBannerView creates bannerPresenter and asks for the channel list, and addHeaderView binds the
 * header views and applies the login state. The presenter reports back through the
 * LiveRoomListView callbacks. onChannelListLoaded stores the list in LiveChannelManager and builds
 * the pages, and addTabIndicator and onChannelSelected later read that stored list.
 * refreshLoginState uses bannerPresenter, so the banner must be added before the header.
 */
package com.cyvaza.live.sdk.jy.ui.livelist;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.util.Pair;
import androidx.viewpager.widget.ViewPager;

import syvelio.app.base.template.coordinator.ABTCoordinatorCollapsingTitlePagerFragment;
import syvelio.app.base.template.pager.PagerItem;
import syvelio.app.effect.indicator.magicindicator.MagicIndicator;
import syvelio.app.effect.indicator.magicindicator.ViewPagerHelper;
import syvelio.app.effect.indicator.magicindicator.buildins.commonnavigator.CommonNavigator;
import syvelio.mage.router.builder.ActivityRouteBuilder;
import syvelio.mage.router.builder.RouteBuilder;

import com.cyvaza.live.protocol.model.LiveUser;
import com.cyvaza.live.sdk.base.ui.LiveSdkManager;
import com.cyvaza.live.sdk.base.ui.advert.LiveUIBaseBillBoardLayout;
import com.cyvaza.live.sdk.base.ui.advert.loader.AdvertLoader;
import com.cyvaza.live.sdk.base.ui.widget.JYLinkMicLinearLayout;
import com.cyvaza.live.sdk.base.ui.widget.QChatLinearLayout;
import com.cyvaza.live.sdk.base.ui.widget.StartLiveClickListener;
import com.cyvaza.live.sdk.base.ui.widget.banner.BannerClickListener;
import com.cyvaza.live.sdk.base.ui.widget.banner.LiveBannerIndicatorPresenter;
import com.cyvaza.live.sdk.jy.ui.R;
import com.cyvaza.live.sdk.jy.ui.livelist.manager.LiveChannelManager;
import com.cyvaza.live.sdk.jy.ui.livelist.model.LiveChannelList;
import com.cyvaza.live.sdk.jy.ui.livelist.presenter.LiveRoomListPresenter;
import com.cyvaza.live.sdk.jy.ui.livelist.view.LiveRoomListView;
import com.cyvaza.live.sdk.jy.ui.liveroom.model.bean.LiveRoomItem;
import com.cyvaza.live.sdk.jy.ui.livesignin.dialog.JYLiveSignInDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 直播列表页面
 *
 */
public class LiveRoomListFragment extends ABTCoordinatorCollapsingTitlePagerFragment implements BannerClickListener, LiveRoomListView {

    /**
     * Hands the base template the index chosen in bindChannelPages for the current channel. It
     * stays 0 until a channel list has been bound.
     */
    @Override
    public int getDefaultPageIndex() {
        return currentPage;
    }

    /**
     * banner模块
     */
    LiveBannerIndicatorPresenter bannerPresenter;

    /**
     * Created once in onCreate. addBannerView, refreshLoginState and onViewStateRestored call it
     * without a null check, so they rely on onCreate having run first.
     */
    LiveRoomListPresenter roomPresenter;

    /**
     * The billboard area is hidden for guests and shown for signed-in users by refreshLoginState.
     */
    View billboardLayout;
    LiveUIBaseBillBoardLayout billboard;
    ImageView billboardCloseButton;

    /**
     * These four are bound from the header in bindViews and stay null until addHeaderView has run,
     * which is why onDestroy null-checks qchatArea.
     */
    private JYLinkMicLinearLayout matchmakerLinkMicArea;
    private QChatLinearLayout qchatArea;
    private RelativeLayout matchmakerArea;
    private RelativeLayout qchatAreaLayout;

    /**
     * Starts as "1" but is overwritten by the "channelId" argument whenever arguments exist. If
     * the bundle lacks that key, it becomes null.
     */
    String channelId = "1";
    private View emptyView;
    private JYLiveSignInDialog signInDialog;
    public String orderSource;

    /**
     * Index of the page matching LiveChannelManager's current channel, set while pages are built.
     */
    private int currentPage = 0;

    /**
     * Configures the banner for guest or signed-in mode. The embedded and standalone branches
     * differ only in the back button added for standalone use. It needs bannerPresenter,
     * billboardLayout and billboard to be non-null.
     */
    public void refreshLoginState() {
        if (LiveSdkManager.getInstance().isEmbeddedInTab()) {
            if (LiveSdkManager.getInstance().isGuest()) {
                billboardLayout.setVisibility(View.GONE);
                bannerPresenter.setRightTextById(R.string.live_ui_base_login_or_regist);
                // As an Android color int, -1 is 0xFFFFFFFF, which is opaque white.
                bannerPresenter.setRightTextColor(-1);
                bannerPresenter.setRightTextStyle(true);
            } else {
                billboardLayout.setVisibility(View.VISIBLE);
                bannerPresenter.showRightButton2Drawable(getTintedDrawable(R.drawable.live_ui_jy_list_icon_rank_list));
                bannerPresenter.showRightButton1Drawable(getTintedDrawable(R.drawable.live_ui_jy_list_icon_interact));
                billboard.showFragmentAdvert(this, "live_1001_1");
                bannerPresenter.showRightButton4Badge(getTintedDrawable(R.drawable.live_ui_jy_list_icon_sign_in));
            }
        } else {
            // 独立页面时显示返回按钮
            bannerPresenter.showLeftButton1IconTinted(R.drawable.ic_arrow_back_white_24dp);
            if (LiveSdkManager.getInstance().isGuest()) {
                billboardLayout.setVisibility(View.GONE);
                bannerPresenter.setRightTextById(R.string.live_ui_base_login_or_regist);
                bannerPresenter.setRightTextColor(-1);
                bannerPresenter.setRightTextStyle(true);
            } else {
                billboardLayout.setVisibility(View.VISIBLE);
                bannerPresenter.showRightButton2Drawable(getTintedDrawable(R.drawable.live_ui_jy_list_icon_rank_list));
                bannerPresenter.showRightButton1Drawable(getTintedDrawable(R.drawable.live_ui_jy_list_icon_interact));
                billboard.showFragmentAdvert(this, "live_1001_1");
                bannerPresenter.showRightButton4Badge(getTintedDrawable(R.drawable.live_ui_jy_list_icon_sign_in));
            }
        }

        // These banner settings apply in every mode, after the branch-specific buttons.
        bannerPresenter.setLeftTextWithSize("相亲", 18);
        bannerPresenter.getMagicIndicator().setVisibility(View.GONE);
        bannerPresenter.setDividerVisibility(View.GONE);
        bannerPresenter.setAnimationEnabled(false);
        bannerPresenter.hideRightButton3();

        roomPresenter.loadHeaderData(this);

        // Sends the red-point types as the JSON text ["10004"]. showRedPoints picks the same type
        // out of the reply to drive the sign-in badge.
        JSONArray types = new JSONArray();
        types.put("10004");
        roomPresenter.requestRedPoints(this, types.toString());
    }

    @Override
    public void showEmptyView() {
        // emptyView exists only after addBannerView has inflated it, so earlier calls are ignored.
        if (null != emptyView) {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 获取着色后的Drawable
     *
     * @return TintedDrawable.
     */
    public Drawable getTintedDrawable(int inDrawableId) {
        // Needs an attached activity. mutate() gives this drawable its own state, so the tint does
        // not leak into other drawables loaded from the same resource.
        Drawable drawable = getActivity().getResources().getDrawable(inDrawableId);
        drawable = DrawableCompat.wrap(drawable).mutate();
        // Every icon returned here gets the same single-color tint list, whatever the view state.
        DrawableCompat.setTintList(drawable, ColorStateList.valueOf(getColorCompat(R.color.live_ui_base_color_666666)));
        return drawable;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments, when present, replace the defaults for both fields.
        if (getArguments() != null) {
            channelId = getArguments().getString("channelId");
            orderSource = getArguments().getString("orderSource");
        }

        // The guard keeps an existing presenter rather than creating a second one.
        if (null == roomPresenter) {
            roomPresenter = new LiveRoomListPresenter(this);
        }

        new AdvertLoader().loadAdvert(this, "live_1001_2");
        // Subscribes to the broadcast that onReceiveBroadcast handles to clear the sign-in badge
        // dot.
        registerBroadcastActions(new String[]{"com.cyvaza.live.room.clean.sign.in.red_point"});
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The quick-chat strip and the dialog exist only if the header was built or the dialog was
        // opened. Dismissing with state loss avoids an exception when the fragment state is
        // already saved.
        if (null != qchatArea) {
            qchatArea.stopAnimation();
        }
        if (null != signInDialog) {
            signInDialog.dismissAllowingStateLoss();
        }
    }

    @Override
    public void onCollapsingOffsetChanged(float verticalOffset) {

    }

    @Override
    public void onPause() {
        super.onPause();
        // Banner animation is switched off while paused and resumed in onResume.
        if (null != bannerPresenter) {
            bannerPresenter.setAnimationEnabled(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (null != bannerPresenter) {
            bannerPresenter.resumeFlipAnimation();
        }
        if (null != roomPresenter) {
            // Reloads both header strips on every resume. The results arrive through
            // showLinkMicUsers and showQChatList.
            roomPresenter.refreshLinkMicUsers(this);
            roomPresenter.refreshQChatList(this);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // The needRequestHead flag tells onViewStateRestored to reload the channel list after the
        // fragment is recreated from this bundle.
        if (null != outState) {
            outState.putBoolean("needRequestHead", true);
            outState.putString("channelId", channelId);
            outState.putString("orderSource", orderSource);
        }
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // On a fresh start the bundle is null, or the flag defaults to false, so no request is
        // made here.
        if (null != savedInstanceState && savedInstanceState.getBoolean("needRequestHead", false)) {
            channelId = savedInstanceState.getString("channelId");
            orderSource = savedInstanceState.getString("orderSource");
            roomPresenter.requestChannelList(this, "", 0, orderSource);
        }
    }

    @Override
    public void showSignInDialog() {
        // One dialog instance is reused. It is not shown again while its dialog is visible or
        // while it is still added, because adding the same fragment twice makes the fragment
        // manager throw.
        if (null == signInDialog) {
            signInDialog = new JYLiveSignInDialog();
        }
        if (null != signInDialog && null != signInDialog.getDialog() && signInDialog.getDialog().isShowing()) {
            return;
        }
        if (signInDialog.isAdded()) {
            return;
        }
        signInDialog.show(getChildFragmentManager(), "livesignin");
    }

    /**
     * 对各个View初始化、绑定事件
     *
     * @param view 头部View
     */
    private void bindViews(View view) {
        // These IDs come from the inflated header layout, which must contain every view cast
        // below.
        billboardLayout = view.findViewById(R.id.live_ui_list_billboardlayout);
        billboard = (LiveUIBaseBillBoardLayout) view.findViewById(R.id.live_ui_list_billboard);
        billboardCloseButton = (ImageView) view.findViewById(R.id.live_ui_list_billboard_close);

        matchmakerLinkMicArea = (JYLinkMicLinearLayout) view.findViewById(R.id.live_ui_list_matchmaker_area_link_mic);
        qchatArea = (QChatLinearLayout) view.findViewById(R.id.live_ui_list_qchat_area_qchat);
        matchmakerArea = (RelativeLayout) view.findViewById(R.id.live_ui_list_matchmaker_area_layout);
        qchatAreaLayout = (RelativeLayout) view.findViewById(R.id.live_ui_list_qchat_area_layout);

        // Each listener receives this fragment so it can act on the page.
        billboard.setAdvertShowStatusListener(new BillboardShowStatusListener(this));
        billboardCloseButton.setOnClickListener(new BillboardCloseClickListener(this));

        matchmakerArea.setOnClickListener(new MatchmakerAreaClickListener(this));
        qchatAreaLayout.setOnClickListener(new QChatAreaClickListener(this));
    }

    @Override
    public void onReceiveBroadcast(String inAction, Intent inIntent) {
        super.onReceiveBroadcast(inAction, inIntent);
        // The sign-in badge dot is cleared when another component broadcasts that the sign-in red
        // point was handled.
        if ("com.cyvaza.live.room.clean.sign.in.red_point".equals(inAction)) {
            if (null != bannerPresenter) {
                bannerPresenter.setBadgeDotMode(false);
            }
        }
    }

    /**
     * 向指定的容器中添加一个自定义的Banner
     *
     * @param flBanner Banner容器
     */
    @Override
    public void addBannerView(FrameLayout flBanner) {
        // 实例化一个你的Banner
        View banner = LayoutInflater.from(getContext()).inflate(R.layout.live_ui_base_top_banner_indicator, flBanner, false);
        // 把它添加到flBanner中
        flBanner.addView(banner);

        // The banner presenter is created once and wraps the container that the banner was just
        // added to.
        if (null == bannerPresenter) {
            bannerPresenter = new LiveBannerIndicatorPresenter(this, flBanner);
        }

        // Asks for the channel list with an empty first argument and 0. The result comes back in
        // onChannelListLoaded.
        roomPresenter.requestChannelList(this, "", 0, orderSource);

        // The start-live button and the empty placeholder share the indicator container. The
        // placeholder starts GONE, showEmptyView reveals it, and onChannelListLoaded hides it
        // again.
        View startLayout = LayoutInflater.from(getActivity()).inflate(R.layout.live_ui_jy_list_start_live_layout, getMagicIndicatorContainer(), false);
        startLayout.findViewById(R.id.iv_start_live).setOnClickListener(new StartLiveClickListener(new StartLiveCallback(this)));
        emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.live_ui_jy_list_empty_layout, getMagicIndicatorContainer(), false);
        emptyView.setOnClickListener(new EmptyViewClickListener(this));
        getMagicIndicatorContainer().addView(startLayout);
        getMagicIndicatorContainer().addView(emptyView);
        emptyView.setVisibility(View.GONE);
    }

    /**
     * 向指定的容器中添加一个自定义的Header布局。
     *
     * @param flHeader Header容器
     */
    @Override
    public void addHeaderView(FrameLayout flHeader) {
        // Must run after addBannerView, because refreshLoginState below uses bannerPresenter.
        View hederView = LayoutInflater.from(getContext()).inflate(R.layout.live_ui_jy_list_coordinator_collapsing_view, flHeader, false);
        // 把它添加到flHeader中
        flHeader.addView(hederView);

        bindViews(hederView);
        // 设置内容遮罩
        getCollapsingLayout().setContentScrimColor(0x00000000);

        refreshLoginState();
    }

    @Override
    public void showRedPoints(ArrayList<LiveRoomItem> lstLive) {
        // A null or empty list leaves the badge unchanged. Each "10004" entry sets the dot, for
        // example count 3 turns it on and count 0 turns it off. If several entries match, the last
        // one wins.
        if (null != lstLive && lstLive.size() > 0) {
            for (int i = 0; i < lstLive.size(); i++) {
                LiveRoomItem current = lstLive.get(i);
                if ("10004".equals(current.type)) {
                    if (current.count > 0) {
                        bannerPresenter.setBadgeDotMode(true);
                    } else {
                        bannerPresenter.setBadgeDotMode(false);
                    }
                }
            }
        }
    }

    @Override
    public void onCollapsingExpanded() {

    }

    /**
     * Banner点击事件监听器的回调方法
     *
     * @param inButton Banner中被点击的按钮（控件）
     * @param inPos    Banner中被点击的按钮（控件）所在的位置（第一个、第二个...）
     */
    @Override
    public void onBannerClick(View inButton, int inPos) {
        // Dispatches on the clicked view's ID. left1 is the back button shown only in standalone
        // mode, so tapping it finishes the hosting activity.
        if (inButton.getId() == R.id.banner_btn_left1) {
            getActivity().finish();
        } else if (inButton.getId() == R.id.banner_btn_right1) {
            RouteBuilder.create("LSDKInteract").putString("orderSource", orderSource).go(this);
            LiveSdkManager.getInstance().getHostCallback().onEvent(getContext(), "Livemain_menu", "", "");
        } else if (inButton.getId() == R.id.banner_btn_right2) {
            RouteBuilder.create("LSDKRankList").putString("orderSource", orderSource).go(this);
            LiveSdkManager.getInstance().getHostCallback().onEvent(getContext(), "Livemain_ranking", "", "");
        } else if (inButton.getId() == R.id.banner_text_right1) {
            // right1 text is the login/register prompt set for guests. A guest is sent to login,
            // and anyone else gets the host's "live_1002" page.
            if (LiveSdkManager.getInstance().isGuest()) {
                LiveSdkManager.getInstance().getHostCallback().toLogin(getActivity());
            } else {
                LiveSdkManager.getInstance().getHostCallback().openPage(getActivity(), "live_1002", new Pair[0]);
            }
        } else if (inButton.getId() == R.id.banner_btn_right3) {
            ActivityRouteBuilder.create("FlashChatActivity").go(this);
        } else if (inButton.getId() == R.id.banner_btn_right4) {
            LiveSdkManager.getInstance().getHostCallback().onEvent(getContext(), "live_daka", "打卡图标入口做打点", "");
            showSignInDialog();
        }
    }

    @Override
    public void showLinkMicUsers(List<LiveUser> list) {
        // Called with the presenter's result after onResume requests the link-mic users, and needs
        // the header to be bound.
        matchmakerLinkMicArea.setData(list);
    }

    @Override
    public void onChannelSelected(int position) {
        // Nothing is logged until a channel list has been stored. position indexes the stored
        // channels in the same order the pages were built.
        LiveChannelList channelList = LiveChannelManager.getInstance().getChannelList();
        if (null == channelList) {
            return;
        }
        List<LiveChannelList.ChannelData.LiveChannel> lstChannels = channelList.getData().getChannels();
        LiveSdkManager.getInstance().getHostCallback().onEvent(getContext(), "Livemain_title", "", String.valueOf(lstChannels.get(position).getId()));
    }

    @Override
    public void showQChatList(List<String> list) {
        qchatArea.setData(list);
    }

    @Override
    protected boolean useDefaultTabIndicator() {
        return false;
    }

    @Override
    public void onCollapsingCollapsed() {

    }

    @Override
    public void setupCoordinatorLayout(CoordinatorLayout inRootView) {

    }

    @Override
    public void onRequestError(JSONObject jsonObject) {

    }

    private void bindChannelPages(LiveChannelList inLiveChannelList) {
        // Keeps up to three pages on each side of the visible one alive instead of recreating them
        // on every swipe.
        getPager().setOffscreenPageLimit(3);
        ArrayList<PagerItem> viewPageItems = new ArrayList<PagerItem>();
        List<LiveChannelList.ChannelData.LiveChannel> lstChannels = inLiveChannelList.getData().getChannels();
        for (int i = 0; i < lstChannels.size(); i++) {
            LiveChannelList.ChannelData.LiveChannel itemChannel = lstChannels.get(i);
            // Records the index of the matching channel. With channel IDs [5, 7, 9] and current
            // channel 7, currentPage becomes 1. If nothing matches, the previous value is kept.
            if (LiveChannelManager.getInstance().isCurrentChannel(itemChannel.getId())) {
                currentPage = i;
            }
            // Each page is created by class name and receives its channel ID, channel name, order
            // source and its own index as page_num.
            PagerItem viewPageItem = new PagerItem(LiveRoomListSubFragment.class.getName());
            viewPageItem.putArgument("channelId", String.valueOf(itemChannel.getId()));
            viewPageItem.putArgument("channelName", itemChannel.getName());
            viewPageItem.putArgument("orderSource", orderSource);
            viewPageItem.putArgument("page_num", i);
            viewPageItems.add(viewPageItem);
        }

        setPagerItems(viewPageItems);
    }

    @Override
    public void addTabIndicator(FrameLayout inTabLayout, ViewPager inViewPager, ArrayList<PagerItem> inPagerItems) {
        // 获取指示器
        View view = LayoutInflater.from(getContext()).inflate(R.layout.live_ui_jy_list_fragment_live_new_indicator, inTabLayout, false);
        MagicIndicator magicIndicator = (MagicIndicator) view.findViewById(R.id.magic_indicator);
        // Reads the list stored by onChannelListLoaded, which must already be set. currentPage
        // must also be a valid index in it.
        List<LiveChannelList.ChannelData.LiveChannel> lstChannels = LiveChannelManager.getInstance().getChannelList().getData().getChannels();
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setAdapter(new ChannelNavigatorAdapter(this, lstChannels));
        magicIndicator.setNavigator(commonNavigator);
        // 指示器与ViewPager联动
        ViewPagerHelper.bind(magicIndicator, getPager());
        // 加入默认频道
        getPager().setCurrentItem(currentPage);
        // Reports the initially selected channel with the same event that onChannelSelected sends
        // for later selections.
        LiveSdkManager.getInstance().getHostCallback().onEvent(getContext(), "Livemain_title", "", String.valueOf(lstChannels.get(currentPage).getId()));
        inTabLayout.addView(view);
    }

    @Override
    public void onChannelListLoaded(LiveChannelList inLiveChannelList) {
        // The list is stored before the pages are built, because addTabIndicator and
        // onChannelSelected read it from LiveChannelManager rather than from a field.
        LiveChannelManager.getInstance().setChannelList(inLiveChannelList);
        bindChannelPages(inLiveChannelList);
        if (null != emptyView) {
            emptyView.setVisibility(View.GONE);
        }
    }
}
