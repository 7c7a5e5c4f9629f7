/*
 * Builds and refreshes the row of trigger buttons in the double room's trigger container and
 * routes their clicks. refreshTriggerViews clears the container and the inherited triggerViews
 * cache, filters the room settings' triggers, creates one view per remaining trigger and adds them
 * to a single horizontal row. A rebuild happens on onResume, on onDataChanged, and when a local
 * broadcast with ACTION_TRIGGER_UPDATE reaches the receiver, which is registered in
 * registerReceiver2 and unregistered in onDestroy. Clicks on types 1801, 1000 and 1001 are
 * forwarded to the double room presenter's trigger handler.
 */
package com.cyvaza.common.live.sdk.jy.ui.liveroom.doubleroom.presenters.subPresenter.toolbar;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.cyvaza.common.live.protocol.events.LiveEvent;
import com.cyvaza.common.live.protocol.events.linkmac.LinkMicEvent;
import com.cyvaza.common.live.protocol.model.LiveUser;
import com.cyvaza.common.live.sdk.base.ui.liveroom.bean.trigger.LiveRoomTrigger;
import com.cyvaza.common.live.sdk.jy.ui.liveroom.doubleroom.fragment.JYDoubleLiveRoomFragment;
import com.cyvaza.common.live.sdk.jy.ui.liveroom.doubleroom.presenters.DoubleRoomPresenter;
import com.cyvaza.common.live.sdk.jy.ui.liveroom.manager.LiveRoomManager;
import com.cyvaza.common.live.sdk.middleware.trigger.presenter.TriggerPresenterBase;
import com.cyvaza.common.live.sdk.middleware.trigger.widget.LiveTriggerView2;
import com.cyvaza.live.flowers.jyliveuilibrary.R;

import java.util.ArrayList;

/**
 * Trygger管理P
 *
 */
public class DoubleRoomTriggerPresenter extends TriggerPresenterBase<DoubleRoomPresenter> {

    /**
     * 刷新trigger的广播
     */
    public static final String ACTION_TRIGGER_UPDATE = "live_room_trigger_updata";

    public DoubleRoomTriggerPresenter(DoubleRoomPresenter parent) {
        super(parent);
    }

    @Override
    public void registerReceiver2() {
        // Base registration runs first; the local receiver is added only when the fragment and its
        // host activity exist.
        super.registerReceiver2();

        if (roomPresenter == null || roomPresenter.getFragment() == null || ((JYDoubleLiveRoomFragment) roomPresenter.getFragment()).getHostActivity() == null) {
            return;
        }

        /**
         * 注册本地广播，用于更新直播间的ui
         */
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_TRIGGER_UPDATE);
        // LocalBroadcastManager delivers only within this app's process, and senders must use the
        // same action string to reach this receiver.
        LocalBroadcastManager.getInstance(((JYDoubleLiveRoomFragment) roomPresenter.getFragment()).getHostActivity()).registerReceiver(triggerUpdateReceiver, filter);
    }

    @Override
    public void onResume() {
        refreshTriggerViews();
    }

    @Override
    public void onDestroy() {
        // Trigger views are removed before the base class's onDestroy runs.
        FrameLayout container = ((JYDoubleLiveRoomFragment) roomPresenter.getFragment()).getTriggerContainer();
        if (container != null) {
            container.removeAllViews();
        }

        super.onDestroy();

        // 反注册本地广播
        if (roomPresenter == null || roomPresenter.getFragment() == null || ((JYDoubleLiveRoomFragment) roomPresenter.getFragment()).getHostActivity() == null) {
            return;
        }
        // Unregistering sits behind the same guard as registration in registerReceiver2.
        LocalBroadcastManager.getInstance(((JYDoubleLiveRoomFragment) roomPresenter.getFragment()).getHostActivity()).unregisterReceiver(triggerUpdateReceiver);
    }


    @Override
    public void refreshTriggerViews() {
        // 获取trigger容器

        FrameLayout container = ((JYDoubleLiveRoomFragment) roomPresenter.getFragment()).getTriggerContainer();

        if (container == null) {
            return;
        }

        // 移除容器全部视图
        container.removeAllViews();

        // 清理缓存
        triggerViews.clear();

        // 创建Trigger一排
        LinearLayout row = createTriggerRow();

        // 遍历数据源，添加trigger视图
        ArrayList<LiveRoomTrigger> triggerList = ((JYDoubleLiveRoomFragment) roomPresenter.getFragment()).getRoomSettings().getTriggerConfig().getTriggers();
        // Triggers are filtered into a separate list first, so hidden and role-restricted triggers
        // never reach createTriggerView.
        ArrayList<LiveRoomTrigger> resultTrigger = new ArrayList<>();
        for (int index = 0; index < triggerList.size(); index++) {
            LiveRoomTrigger trigger = triggerList.get(index);
            // Hidden triggers are dropped for everyone, including the host.
            if (trigger.isHidden()) {
                continue;
            }

            // The host sees every remaining trigger. For anyone else, types 1201 and 1502 appear
            // only when isHostUser accepts the room anchor's user id, and all other types appear.
            if (LiveRoomManager.getInstance().isHost()) {
                resultTrigger.add(trigger);
                continue;
            }
            // 1201、1502 仅在 isHostUser 校验通过时显示
            if (trigger.getType() == 1201) {

                if (LiveRoomManager.getInstance().isHostUser(LiveRoomManager.getInstance().getRoomInfo().getAnchor().getUserId())) {
                    resultTrigger.add(trigger);
                }

            } else if (trigger.getType() == 1502) {

                if (LiveRoomManager.getInstance().isHostUser(LiveRoomManager.getInstance().getRoomInfo().getAnchor().getUserId())) {
                    resultTrigger.add(trigger);
                }

            } else {

                resultTrigger.add(trigger);

            }
        }

        for (int index = 0; index < resultTrigger.size(); index++) {
            LiveTriggerView2 triggerView = createTriggerView(resultTrigger.get(index));
            // createTriggerView returns null while room info is missing, so those triggers are
            // skipped and the row can end up empty.
            if (triggerView != null) {
                row.addView(triggerView);
            }
        }

        // 刷新视图
        container.addView(row);
    }

    @Override
    public LiveTriggerView2 createTriggerView(LiveRoomTrigger trigger) {
        // Inflating with a null parent drops the layout root's own layout params, so the row
        // applies LinearLayout defaults when the view is added.
        LiveTriggerView2 triggerView = (LiveTriggerView2) LayoutInflater.from(((JYDoubleLiveRoomFragment) roomPresenter.getFragment()).getHostActivity()).inflate(R.layout.live_ui_live_room_trigger_item, null);
        triggerView.setTrigger(trigger);
        triggerView.setOnClickListener(triggerClickListener);

        // This check comes after inflation, so a view is built and given its listener even when it
        // is then discarded; a discarded view is not added to triggerViews.
        if (LiveRoomManager.getInstance().getRoomInfo() == null) {
            return null;
        }

        // 更新标签动画
        if (trigger.getType() == 1001 || trigger.getType() == 1000) {
            if (trigger.isTagAnimated()) {
                triggerView.startTagAnimation();
            } else {
                triggerView.stopTagAnimation();
            }
        }

        triggerViews.add(triggerView);

        return triggerView;
    }

    @Override
    public LinearLayout createTriggerRow() {
        LinearLayout row = new LinearLayout(((JYDoubleLiveRoomFragment) roomPresenter.getFragment()).getHostActivity());
        row.setOrientation(LinearLayout.HORIZONTAL);
        // FrameLayout params are used because the row goes straight into the FrameLayout trigger
        // container and fills it.
        row.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return row;
    }

    @Override
    public boolean onLiveEvent(LiveEvent event) {
        if (event.getType() == 1009) {
            // 连麦消息
            LinkMicEvent msgEvent = (LinkMicEvent) event;
            msgEvent.linkUser.getUserId();

            if (msgEvent.getLinkType() != 1 && msgEvent.getLinkType() != 3 && msgEvent.getLinkType() != 4) {
                msgEvent.getLinkType();
            }
        }
        // Returns false in every case, so no event, including type 1009, is consumed here.
        return false;
    }

    @Override
    public void onTriggerClick(View triggerView) {
        // Base click handling runs first for every trigger.
        super.onTriggerClick(triggerView);

        LiveRoomTrigger trigger = ((LiveTriggerView2) triggerView).getTrigger();

        if (trigger.getType() == 1801) {
            // Each branch checks the trigger handler for null, so these clicks do nothing when no
            // handler is set.
            if (getDoubleRoomPresenter().getTriggerHandler() != null) {
                getDoubleRoomPresenter().getTriggerHandler().handleTrigger(1801);
            }
        } else if (trigger.getType() == 1000 || trigger.getType() == 1001) {
            if (getDoubleRoomPresenter().getTriggerHandler() != null) {

                // Both branches open the gift panel; a LiveUser stored as extra is cleared
                // afterwards, so the next click finds no one selected.
                if (trigger.getExtra() != null && trigger.getExtra() instanceof LiveUser) {
                    //已选中用户
                    getDoubleRoomPresenter().getTriggerHandler().showGiftPanel();
                    trigger.setExtra(null);
                } else {
                    //未选中任何人
                    getDoubleRoomPresenter().getTriggerHandler().showGiftPanel();
                }
            }
        }

    }

    @Override
    public void onDataChanged() {
        refreshTriggerViews();
    }

    /**
     * 刷新trigger的广播接收者
     */
    private BroadcastReceiver triggerUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The action check ignores other intents, and a match rebuilds the whole row through
            // onDataChanged.
            if (intent != null && ACTION_TRIGGER_UPDATE.equals(intent.getAction())) {
                onDataChanged();
            }
        }
    };

}
