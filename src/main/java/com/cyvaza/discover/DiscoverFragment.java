/*
 * Drives the discover tab. A presenter loads data, DiscoverCache rebuilds its items in
 * onLoadSuccess, and the adapter then redraws from that cache. Failed or empty loads replace the
 * list with an empty-status view whose click handler is set in initEmptyView. Beside the list are
 * a billboard advert, reloaded on an ad-update broadcast, and a prompt container where gift
 * animations play when a local gift broadcast arrives. EventBus tags trigger GIF removal and U+
 * unread queries, and onResume reloads the list whenever the login state differs from the cached
 * one.
 */
package com.cyvaza.discover;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.layout.RatioRelativeLayout;
import syvelio.framework.refresh2.SmartRefreshLayout;
import syvelio.mage.intent.IntentHelper;
import syvelio.mage.log.Logger;
import syvelio.mage.utils.DensityUtils;

import com.cyvaza.advert.BillBoardLayout;
import com.cyvaza.discover.adapter.DiscoverAdapter;
import com.cyvaza.discover.contract.DiscoverView;
import com.cyvaza.discover.presenter.DiscoverPresenter;
import com.cyvaza.framework.ad.loader.AdvertLoader;
import com.cyvaza.framework.cache.DiscoverCache;
import com.cyvaza.framework.cache.UserCache;
import com.cyvaza.framework.fragment.TabBaseFragment;
import com.cyvaza.framework.gift.GiftAnimationHelper;
import com.cyvaza.framework.presenters.banner.BannerCallback;
import com.cyvaza.framework.presenters.banner.JY_BannerPresenter;
import com.cyvaza.framework.presenters.refresh.RefreshCallback;
import com.cyvaza.framework.sockets.protocols.GiftInteractProtocol;
import com.cyvaza.im.ConversationHelper;
import com.cyvaza.utils.DebugLog;
import com.cyvaza.utils.ToastUtils;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import pl.droidsonroids.gif.GifImageView;

/**
 * 发现界面
 */
public class DiscoverFragment extends TabBaseFragment implements BannerCallback, RefreshCallback, DiscoverView {

    DiscoverPresenter discoverPresenter;
    DiscoverAdapter discoverAdapter;
    /**
     * Holds the login state as last seen by initView or onResume. A mismatch in onResume triggers
     * a reload.
     */
    private boolean cachedLoginState = false;//标记变量，用来记录上次的登录状态

    private BillBoardLayout billBoard;
    RatioRelativeLayout promptLayout;//广告外框
    private LinearLayout promptLayoutContainer;
    TextView promptCloseButton; //关闭按钮
    private GifImageView promptGifImage;

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private GiftInteractReceiver giftInteractReceiver;

    /**
     * Shows the list and hides the registered empty-status view; this is called after a successful
     * load.
     */
    private void showEmptyStatus() {
        recyclerView.setVisibility(View.VISIBLE);
        getPageStatusManager().hideStatus("jy_f_page_status_empty");
    }

    private void initEmptyView() {
        View emptyView = View.inflate(getActivity(), R.layout.jy_no_data_layout, null);
        // Adds 90dp of bottom padding, converted to pixels for the current screen density.
        emptyView.setPadding(0, 0, 0, DensityUtils.dp2px(getContext(), 90.0F));
        ((ImageView) emptyView.findViewById(R.id.img_1)).setImageResource(R.drawable.jy_error_icon_404);
        emptyView.setOnClickListener(new EmptyViewClickListener(this));
        // This key must match the one used by showEmptyStatus and hideEmptyStatus.
        getPageStatusManager().addStatusView("jy_f_page_status_empty", emptyView);
        getPageStatusManager().bindFragment(this);

    }

    /**
     * Hides the list and shows the empty-status view; this is used when a load fails or returns
     * nothing.
     */
    private void hideEmptyStatus() {
        recyclerView.setVisibility(View.GONE);
        getPageStatusManager().showStatus("jy_f_page_status_empty");
    }

    @Subscriber(tag = "removeGifImg")
    private void removeGifImg(String statue) {
        // Runs through EventBus for the removeGifImg tag. It removes the shared GIF view from the
        // prompt container.
        Logger.debug("Coder", "discoverFragment---removeGifImg");
        promptLayoutContainer.removeView(promptGifImage);
    }

    @Subscriber(tag = "com.cyvaza.action.update.discover.uplus.unread")
    private void updateConversationUplusUnread(String command) {
        // This is also called directly from onActivityCreated, with an empty string, when a user
        // is cached.
        new ConversationHelper(getActivity()).queryUplusUnread(new UplusUnreadCallback(this));
    }


    @Override
    protected void initView() {
        JY_BannerPresenter bannerPresenter = new JY_BannerPresenter(this, rootView);
        bannerPresenter.setBackgroundColor(Color.WHITE);
        bannerPresenter.setTitleColor(getResources().getColor(R.color.deep_red));
        bannerPresenter.setTitle(R.string.jy_home_tab_discover);

        refreshLayout = (SmartRefreshLayout) findView(R.id.smartRefresh);
        // Load-more is turned off, so only pull-to-refresh reaches the listener.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new DiscoverRefreshListener(this));

        recyclerView = findView(R.id.recycler_view);
        promptLayoutContainer = findView(R.id.desktop_prompt_discover);
        promptLayout = findView(R.id.desktop_prompt_layout);
        billBoard = findView(R.id.desktop_prompt_discover_content);
        promptCloseButton = findView(R.id.desktop_prompt_close);
        // Slot 100004_4 is loaded again with the same id when the ad-update broadcast arrives.
        billBoard.loadAdvert(this, "100004_4");
        billBoard.setAdvertShowStatusListener(new PromptAdvertStatusListener(this));
        // A single GIF view is created here and shared by gift animations and removeGifImg.
        promptGifImage = new GifImageView(getActivity());

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        discoverAdapter = new DiscoverAdapter(this);
        recyclerView.setAdapter(discoverAdapter);

        // Seeds the login baseline, so onResume reloads only if the state changes after this
        // point.
        cachedLoginState = UserCache.isLogin();

    }

    @Override
    protected void releaseResources() {

    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected int provideLayoutId() {
        return R.layout.jy_discover_fragment_discover;
    }

    @Override
    public void onLoadFailed(String error) {
        // Stops the refresh indicator before showing the error toast and the empty view.
        refreshLayout.finishRefresh();
        ToastUtils.show(error, false);
        hideEmptyStatus();
    }

    @Override
    public void onLoadEmpty() {
        refreshLayout.finishRefresh();
        hideEmptyStatus();
    }

    public void updateRedPoint(boolean hasRedPoint) {
        Logger.debug("LLL", "hasRedPoint=" + hasRedPoint);
        // Only a true value triggers a redraw; false leaves the adapter unchanged.
        if (hasRedPoint) {
            discoverAdapter.notifyRedPointChanged();
        }
    }

    @Override
    public void onTabRefresh() {

    }

    @Override
    public void onBannerClick() {

    }

    @Override
    public void needDismissLoading() {
        dismissLoading();
    }

    @Override
    public void needShowLoading() {
        showLoading();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initEmptyView();

        // The presenter is created after initEmptyView, so failure callbacks can already show the
        // empty view. onResume and reload depend on this field being set.
        discoverPresenter = new DiscoverPresenter(this);
        discoverPresenter.request(this);

        // Registration enables the removeGifImg and unread subscriber methods; it is undone in
        // onDestroy.
        EventBus.getDefault().register(this);

        // Unread counts are queried only when a user is cached.
        if (UserCache.getUser() != null) {
            updateConversationUplusUnread("");
        }

    }

    @Override
    public void onReceiveBroadcast(String action, Intent intent) {
        super.onReceiveBroadcast(action, intent);
        // Matches the action registered through registerBroadcastActions in handleArguments.
        if ("com.cyvaza.re.action.ad.update".equals(intent.getAction())) {
            billBoard.loadAdvert(this, "100004_4");
        }
    }

    @Override
    protected void handleArguments(Bundle savedInstanceState) {
        registerBroadcastActions(new String[]{"com.cyvaza.re.action.ad.update"});
        giftInteractReceiver = new GiftInteractReceiver();
        IntentFilter giftInteractFilter = new IntentFilter();
        giftInteractFilter.addAction("com.cyvaza.re.action.gift.interact");
        // Gift broadcasts go through LocalBroadcastManager, so only senders inside this app
        // process reach this receiver.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(giftInteractReceiver, giftInteractFilter);

        IntentFilter uPlugFilter = new IntentFilter();
        uPlugFilter.addAction("com.cyvaza.action.uplus.chat");
        // uplusChatReceiver is a field initializer that runs at construction, so it already exists
        // here. It is a regular receiver registered on the activity and unregistered in onDestroy.
        getActivity().registerReceiver(uplusChatReceiver, uPlugFilter);
    }

    /**
     * 监听 U+ 聊天消息广播
     */
    private BroadcastReceiver uplusChatReceiver = new UplusChatReceiver(this);

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the receiver registrations made in handleArguments; the EventBus registration
        // from onActivityCreated is removed below.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(giftInteractReceiver);
        if (uplusChatReceiver != null) {
            getActivity().unregisterReceiver(uplusChatReceiver);
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads only on a change. For example, logging in elsewhere flips false to true and
        // sends one request, while returning again with no change does nothing.
        if (cachedLoginState != UserCache.isLogin()) {
            cachedLoginState = UserCache.isLogin();
            discoverPresenter.request(this);
        }
    }

    /**
     * 请求完成，数据已准备就绪
     */
    @Override
    public void onLoadSuccess() {
        refreshLayout.finishRefresh();

        showEmptyStatus();

        // Items are rebuilt before notifyDataSetChanged so the adapter reads the new list.
        DiscoverCache.getInstance().rebuildItems();

        discoverAdapter.notifyDataSetChanged();

        // This dump runs only in debug builds. Any exception from printing is caught so it cannot
        // break the load.
        if (DebugLog.ENABLED) {
            try {
                DebugLog.print("DemoApp_Discover:", DiscoverCache.getInstance().getItems());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void reload() {
        // Marks the request as a refresh before sending it.
        discoverPresenter.setRefresh(true);
        discoverPresenter.request(this);
    }

    @Override
    public void onItemClick(View view, int itemPosition) {

    }

    @Override
    public void onTabChanged(boolean lastState, int currentState) {
        // 请求广告更新
        if (currentState == 3 && UserCache.isLogin()) {
            // The 100004_5 advert is loaded only when the tab state is 3 and a user is logged in.
            new AdvertLoader().load(this, "100004_5");
        }
    }

    /**
     * 礼物互动接收器
     */
    private class GiftInteractReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The action is checked again even though the filter registers only this one.
            if ("com.cyvaza.re.action.gift.interact".equals(intent.getAction())) {
                Logger.debug("Coder", "礼物互动-收到礼物");
                // The protocol extra must be present and non-null. Its session id is passed along
                // with the shared prompt container and GIF view to the animation helper.
                if (intent.hasExtra("protocol")) {
                    GiftInteractProtocol protocol
                            = (GiftInteractProtocol) intent.getSerializableExtra("protocol");
                    if (protocol != null) {
                        Logger.debug("Coder", "sid：" + protocol.sessionId);
                        GiftAnimationHelper helper = new GiftAnimationHelper();
                        helper.playGiftAnimation(DiscoverFragment.this, protocol.sessionId, promptLayoutContainer, promptGifImage);
                    }
                }
            }
        }
    }

    /**
     * 收到发现页标题隐藏或显示的广播
     */
    private class DiscoverTitleReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Hiding a page updates the cache, rebuilds and persists the items, then notifies
            // red-point changes. The rebuild comes before the adapter call.
            if ("com.cyvaza.re.action.discovertitle.hide".equals(intent.getAction())) {
                String hideId = IntentHelper.getStringExtra("page_id", intent);
                Logger.debug("LLL", "pageID=" + hideId);
                DiscoverCache.getInstance().hidePage(hideId);
                DiscoverCache.getInstance().rebuildItems();
                DiscoverCache.getInstance().persist();
                discoverAdapter.notifyRedPointChanged();
            } else if ("com.cyvaza.re.action.discovertitle.show".equals(intent.getAction())) {
                // Defaults to false when the extra is absent, which skips the redraw.
                boolean hasRedPoint = IntentHelper.getBooleanExtra("hasRedPoint", intent, false);
                Logger.debug("LLL", "hasRedPoint=" + hasRedPoint);
                if (hasRedPoint) {
                    discoverAdapter.notifyRedPointChanged();
                }
            }
        }
    }

}
