/*
 * Bottom panel for the anchor side that shows two horizontal lists: users applying for a mic link,
 * read from ApplyDataStore, and users who can be invited, read from InviteDataStore. The two tab
 * labels call selectTab, which swaps the tab indicators, text colors and visible list, and sets
 * one shared empty-state text from the chosen store's count. A broadcast receiver, registered in
 * onStart and unregistered in onStop, refreshes the matching adapter when either store reports a
 * change. It updates the empty text only when that list's tab is the current one. The receiver
 * relies on initView having built receiverFilter and both adapters before onStart runs.
 */
package com.cyvaza.live.sdk.jy.ui.liveroom.panels.subscriber.anchor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.adapter.AdapterBuilder;
import syvelio.framework.adapter.MageAdapterForFragment;

import com.cyvaza.live.sdk.base.ui.LiveSdkManager;
import com.cyvaza.live.sdk.base.ui.framework.panels.LiveBottomPanelForFragment;
import com.cyvaza.live.sdk.base.ui.liveroom.LiveRoomBaseFragment;
import com.cyvaza.live.sdk.base.ui.liveroom.data.ApplyDataStore;
import com.cyvaza.live.sdk.base.ui.liveroom.data.InviteDataStore;
import com.cyvaza.live.sdk.jy.ui.R;

/**
 * 主播端连麦面板
 */
public class JYLiveAnchorSubscriberPanel extends LiveBottomPanelForFragment implements View.OnClickListener {

    /**
     * 连麦用户列表
     */
    public static final int TAB_LINK = 1;
    /**
     * 可邀请连麦用户列表
     */
    public static final int TAB_INVITE = 2;
    /**
     * Starts at -1, which matches neither tab constant, so the first selectTab call with either
     * tab never returns early. The receiver compares the changed list's tab against this value
     * before it touches emptyView.
     */
    int currentTab = -1;

    public JYLiveAnchorSubscriberPanel(@NonNull LiveRoomBaseFragment fragment) {
        super(fragment);
    }

    public JYLiveAnchorSubscriberPanel(@NonNull LiveRoomBaseFragment fragment, int panelAnimationStyle) {
        super(fragment, panelAnimationStyle);
    }

    private TextView helpView;
    /**
     * One view shared by both tabs; its text and visibility always describe the tab that is
     * currently shown.
     */
    TextView emptyView;
    private TextView linkTab;
    private TextView inviteTab;
    MageAdapterForFragment subscriberAdapter;
    private RecyclerView subscriberList;
    private LinearLayoutManager subscriberLayoutManager;
    MageAdapterForFragment inviteAdapter;
    private RecyclerView inviteList;
    private LinearLayoutManager inviteLayoutManager;
    /**
     * The drawables are loaded again on every tab switch and cleared in dismiss.
     */
    private Drawable indicatorDrawable;
    private Drawable transparentDrawable;
    /**
     * Built in initView and read by onStart when the receiver is registered.
     */
    private IntentFilter receiverFilter;

    @Override
    public void initData() {
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // selectTab loads both drawables again on each switch, so clearing them here never leaves
        // selectTab working with nulls.
        indicatorDrawable = null;
        transparentDrawable = null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.live_ui_jy_live_room_panel_anchor_subscriber;
    }

    @Override
    public void initView() {
        helpView = findViewById(R.id.live_room_subscriber_help);
        emptyView = findViewById(R.id.live_room_subscriber_empty);
        linkTab = findViewById(R.id.live_room_subscriber_link);
        inviteTab = findViewById(R.id.live_room_subscriber_invite);
        subscriberList = findViewById(R.id.live_room_subscriber_list);
        // The list scrolls horizontally and is not reversed. The invite list below is set up the
        // same way.
        subscriberLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        // Rows come from the ApplyDataStore singleton. View type 0 is bound to the anchor
        // subscriber holder, and the template receives this panel.
        subscriberAdapter = AdapterBuilder.create(getFragment(), new SubscriberAdapterTemplate(this))
                .setDataSource(ApplyDataStore.getInstance())
                .bindHolder(0, JYLiveAnchorSubscriberHolder.class)
                .build();
        subscriberList.setLayoutManager(subscriberLayoutManager);
        subscriberList.setAdapter(subscriberAdapter);
        inviteList = findViewById(R.id.live_room_invite_subscriber_list);
        inviteLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        inviteAdapter = AdapterBuilder.create(getFragment(), new InviteSubscriberAdapterTemplate(this))
                .setDataSource(InviteDataStore.getInstance())
                .bindHolder(0, JYLiveAnchorInviteSubscriberHolder.class)
                .build();
        inviteList.setLayoutManager(inviteLayoutManager);
        inviteList.setAdapter(inviteAdapter);
        // Both actions go into one filter, so a single receiver serves both lists.
        IntentFilter localIntentFilter = new IntentFilter();
        localIntentFilter.addAction("jy.live.sdk.room.anchor.subscriber.change");
        localIntentFilter.addAction("jy.live.sdk.room.anchor.invite.subscriber.change");
        // Registered on the panel's context while it shows, from onStart to onStop.
        receiverFilter = localIntentFilter;
        helpView.setOnClickListener(this);
        inviteTab.setOnClickListener(this);
        linkTab.setOnClickListener(this);
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The adapter is refreshed whatever tab is shown, so a hidden list is already current
            // when its tab is picked. For example, if the invite tab is shown and the apply count
            // drops to 0, subscriberAdapter refreshes but emptyView is left as it is.
            if (intent.getAction().equals("jy.live.sdk.room.anchor.subscriber.change")) {
                // 连麦申请用户发改变
                subscriberAdapter.notifyDataSetChanged();
                if (currentTab == TAB_LINK) {
                    if (ApplyDataStore.getInstance().getCount() > 0) {
                        emptyView.setVisibility(View.GONE);
                    } else {
                        emptyView.setText("暂无可连麦用户");
                        emptyView.setVisibility(View.VISIBLE);
                    }
                }
            } else if (intent.getAction().equals("jy.live.sdk.room.anchor.invite.subscriber.change")) {
                // 可邀请的连麦用户发改变
                inviteAdapter.notifyDataSetChanged();
                if (currentTab == TAB_INVITE) {
                    if (InviteDataStore.getInstance().getCount() > 0) {
                        emptyView.setVisibility(View.GONE);
                    } else {
                        emptyView.setText("暂无可邀请用户");
                        emptyView.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    };

    @Override
    protected void onStart() {
        super.onStart();
        // Pairs with the unregister in onStop, so the receiver is active only between these two
        // calls.
        getContext().registerReceiver(receiver, receiverFilter);
    }

    @Override
    protected void onStop() {
        super.onStop();
        getContext().unregisterReceiver(receiver);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.live_room_subscriber_help) {
            // The help label opens a page through the SDK jump handler, passing this key and an
            // empty parameter array.
            LiveSdkManager.getInstance().getJumpHandler().jump(getContext(), "live_1103", new Pair[0]);
        } else if (view.getId() == R.id.live_room_subscriber_invite) {
            selectTab(TAB_INVITE);
        } else if (view.getId() == R.id.live_room_subscriber_link) {
            selectTab(TAB_LINK);
        }
    }

    /**
     * 切换连麦列表与可邀请列表
     */
    public void selectTab(int tabType) {
        // 避免重复切换
        if (currentTab == tabType) {
            return;
        }
        // setCompoundDrawables draws nothing unless the drawable has bounds, so each drawable gets
        // bounds equal to its minimum size before it is attached.
        indicatorDrawable = getContext().getResources().getDrawable(R.drawable.live_ui_jy_live_room_anchor_subscriber_indicator);
        indicatorDrawable.setBounds(0, 0, indicatorDrawable.getMinimumWidth(), indicatorDrawable.getMinimumHeight());
        transparentDrawable = getContext().getResources().getDrawable(R.drawable.live_ui_jy_live_room_anchor_subscriber_indicator_transparent);
        transparentDrawable.setBounds(0, 0, transparentDrawable.getMinimumWidth(), transparentDrawable.getMinimumHeight());

        // A tabType that is neither constant still reloads the drawables but changes no views, and
        // it is then stored in currentTab.
        if (tabType == TAB_LINK) {
            // 连麦排麦列表
            linkTab.setCompoundDrawables(null, null, null, indicatorDrawable);
            inviteTab.setCompoundDrawables(null, null, null, transparentDrawable);
            linkTab.setTextColor(getContext().getResources().getColor(R.color.live_ui_base_color_ffffff));
            inviteTab.setTextColor(getContext().getResources().getColor(R.color.live_ui_base_color_aaaaaa));
            inviteList.setVisibility(View.GONE);
            subscriberList.setVisibility(View.VISIBLE);
            // The empty state reflects the store count at the moment of switching. After that, the
            // receiver keeps it current.
            if (ApplyDataStore.getInstance().getCount() > 0) {
                emptyView.setVisibility(View.GONE);
            } else {
                emptyView.setVisibility(View.VISIBLE);
                emptyView.setText("暂无可连麦用户");
            }
        } else if (tabType == TAB_INVITE) {
            // 可邀请连麦列表
            inviteTab.setCompoundDrawables(null, null, null, indicatorDrawable);
            linkTab.setCompoundDrawables(null, null, null, transparentDrawable);
            linkTab.setTextColor(getContext().getResources().getColor(R.color.live_ui_base_color_aaaaaa));
            inviteTab.setTextColor(getContext().getResources().getColor(R.color.live_ui_base_color_ffffff));
            subscriberList.setVisibility(View.GONE);
            inviteList.setVisibility(View.VISIBLE);
            if (InviteDataStore.getInstance().getCount() > 0) {
                emptyView.setVisibility(View.GONE);
            } else {
                emptyView.setVisibility(View.VISIBLE);
                emptyView.setText("暂无可邀请用户");
            }
        }
        // Stored after the views are updated, so repeated clicks on the same tab return early, and
        // the receiver's tab checks see the new value.
        currentTab = tabType;
    }
}
