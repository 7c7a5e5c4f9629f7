/*
 * Bottom panel for the viewer side that shows one horizontal list of mic-link users. The rows are
 * read from ViewerSubscriberDataStore and bound by JYLiveViewerSubscriberHolder. A broadcast
 * receiver, registered in onStart and unregistered in onStop, redraws the whole list whenever the
 * viewer change action arrives. Unlike the anchor panel, this panel has no tabs and no empty-state
 * text. Its help label opens the same jump page as the anchor panel.
 */
package com.cyvaza.live.sdk.jy.ui.liveroom.panels.subscriber.viewer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
import com.cyvaza.live.sdk.base.ui.liveroom.data.ViewerSubscriberDataStore;
import com.cyvaza.live.sdk.jy.ui.R;

/**
 * 观众端连麦面板
 */
public class JYLiveViewerSubscriberPanel extends LiveBottomPanelForFragment implements View.OnClickListener {

    public JYLiveViewerSubscriberPanel(@NonNull LiveRoomBaseFragment fragment) {
        super(fragment);
    }

    public JYLiveViewerSubscriberPanel(@NonNull LiveRoomBaseFragment fragment, int panelAnimationStyle) {
        super(fragment, panelAnimationStyle);
    }

    private TextView helpView;
    MageAdapterForFragment subscriberAdapter;
    private RecyclerView subscriberList;
    private LinearLayoutManager layoutManager;
    private IntentFilter receiverFilter;

    @Override
    public void initData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.live_ui_jy_live_room_panel_viewer_subscriber;
    }

    @Override
    public void initView() {
        helpView = findViewById(R.id.live_room_subscriber_help);
        subscriberList = findViewById(R.id.live_room_subscriber_list);
        // The list scrolls horizontally and is not reversed.
        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        // View type 0 is bound to the viewer holder, and the template receives this panel.
        subscriberAdapter = AdapterBuilder.create(getFragment(), new ViewerSubscriberAdapterTemplate(this))
                .setDataSource(ViewerSubscriberDataStore.getInstance())
                .bindHolder(0, JYLiveViewerSubscriberHolder.class)
                .build();
        subscriberList.setLayoutManager(layoutManager);
        subscriberList.setAdapter(subscriberAdapter);
        IntentFilter localIntentFilter = new IntentFilter();
        localIntentFilter.addAction("jy.live.sdk.room.viewer.subscriber.change");
        // Only the viewer change action is registered. It is registered
        // while the panel shows, from onStart to onStop.
        receiverFilter = localIntentFilter;
        helpView.setOnClickListener(this);
    }

    /**
     * notifyDataSetChanged rebinds every visible row, so each holder recomputes its position
     * label, its status button and its self-border from the store's current data.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("jy.live.sdk.room.viewer.subscriber.change")) {
                subscriberAdapter.notifyDataSetChanged();
            }
        }
    };

    @Override
    protected void onStart() {
        super.onStart();
        // Pairs with the unregister in onStop. It relies on receiverFilter having been built in
        // initView.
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
            // Passes the help key with an empty parameter array to the SDK jump handler.
            LiveSdkManager.getInstance().getJumpHandler().jump(getContext(), "live_1103", new Pair[0]);
        }
    }

}
