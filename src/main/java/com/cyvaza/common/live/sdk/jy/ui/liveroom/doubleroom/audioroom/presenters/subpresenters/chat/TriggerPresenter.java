/*
 * Builds a horizontal row of trigger views inside the fragment's trigger container from the room
 * settings' trigger list. Hidden triggers are skipped. Outside owner mode, types 1201 and 1502 are
 * shown only when the current user is the room's anchor. The row is rebuilt from scratch on resume
 * and on an in-process ACTION_TRIGGER_UPDATE broadcast, which registerUpdateReceiver and
 * unregisterUpdateReceiver subscribe and remove as a pair. Clicks on types 1801, 1000 and 1001 are
 * routed to the bottom panel presenter, and the inherited triggerViews list is refilled on each
 * rebuild.
 */
package com.cyvaza.common.live.sdk.jy.ui.liveroom.doubleroom.audioroom.presenters.subpresenters.chat;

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
import com.cyvaza.common.live.sdk.jy.ui.liveroom.doubleroom.audioroom.presenters.DoubleAudioLivePresenter;
import com.cyvaza.common.live.sdk.jy.ui.liveroom.manager.LiveRoomManager;
import com.cyvaza.common.live.sdk.middleware.trigger.presenter.TriggerPresenterBase;
import com.cyvaza.common.live.sdk.middleware.trigger.widget.LiveTriggerView2;
import com.cyvaza.live.flowers.jyliveuilibrary.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Function：触发器
 */

public class TriggerPresenter extends TriggerPresenterBase<DoubleAudioLivePresenter> {

    /**
     * 直播间触发器更新广播
     */
    public static final String ACTION_TRIGGER_UPDATE = "live_room_trigger_updata";

    /**
     * 收到更新广播后刷新触发器
     */
    private BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The action check also filters out null intents and any other action that reaches
            // this receiver.
            if (intent != null && ACTION_TRIGGER_UPDATE.equals(intent.getAction())) {
                onTriggerUpdate();
            }
        }
    };

    public TriggerPresenter(DoubleAudioLivePresenter presenter) {
        super(presenter);
    }

    @Override
    public void registerUpdateReceiver() {
        super.registerUpdateReceiver();

        // Registration uses LocalBroadcastManager, so only broadcasts sent within this app process
        // trigger a rebuild; with no host activity, no receiver is registered.
        if (presenter != null && presenter.getFragment() != null && presenter.getFragment().getHostActivity() != null) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(ACTION_TRIGGER_UPDATE);
            LocalBroadcastManager.getInstance(presenter.getFragment().getHostActivity()).registerReceiver(updateReceiver, intentFilter);
        }
    }

    @Override
    public void onResume() {
        // Rebuilding on every resume makes trigger changes made while the room was paused visible.
        rebuildTriggers();
    }

    @Override
    public void unregisterUpdateReceiver() {

        // The displayed triggers are removed before unregistering, so no trigger views stay in the
        // container after teardown.
        FrameLayout frameLayout = presenter.getFragment().getTriggerContainer();
        if (frameLayout != null) {
            frameLayout.removeAllViews();
        }
        super.unregisterUpdateReceiver();

        if (presenter != null && presenter.getFragment() != null && presenter.getFragment().getHostActivity() != null) {
            LocalBroadcastManager.getInstance(presenter.getFragment().getHostActivity()).unregisterReceiver(updateReceiver);
        }
    }

    /**
     * 重新构建浮窗
     */
    @Override
    public void rebuildTriggers() {

        FrameLayout triggerContainer = presenter.getFragment().getTriggerContainer();
        // With no container the method returns early, leaving triggerViews with its previous
        // contents.
        if (triggerContainer == null) {
            return;
        }

        // 1、移除所有窗口
        triggerContainer.removeAllViews();
        // Cleared so that triggerViews holds only the views created in this pass, since
        // createTriggerView adds each view it returns.
        triggerViews.clear();

        // 2、创建一个管理全部窗口的容器布局
        LinearLayout container = createTriggerRow();
        List<LiveRoomTrigger> list = presenter.getFragment().getRoomSettings().getTriggerManager().getTriggers();

        // 3、循环列表决定哪些窗口要添加进容器中
        List<LiveRoomTrigger> resultList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {

            LiveRoomTrigger trigger = list.get(i);

            // 3.1、是否需要显示
            if (trigger.isHidden()) {
                continue;
            }

            // In owner mode every visible trigger is kept. Otherwise a visible type 1201 or 1502
            // trigger is kept only if the current user is the anchor, and all other visible types
            // are kept.
            if (LiveRoomManager.getInstance().isOwnerMode()) {
                resultList.add(trigger);
            } else {

                if (trigger.getType() == 1201) {

                    if (LiveRoomManager.getInstance().isCurrentUser(LiveRoomManager.getInstance().getRoomInfo().getAnchor().getUserId())) {
                        resultList.add(trigger);
                    }

                } else if (trigger.getType() == 1502) {

                    if (LiveRoomManager.getInstance().isCurrentUser(LiveRoomManager.getInstance().getRoomInfo().getAnchor().getUserId())) {
                        resultList.add(trigger);
                    }

                } else {
                    resultList.add(trigger);
                }
            }
        }

        for (int i = 0; i < resultList.size(); i++) {
            LiveTriggerView2 triggerView = createTriggerView(resultList.get(i));
            // createTriggerView may return null, and such triggers are left out of the row.
            if (triggerView != null) {
                container.addView(triggerView);
            }
        }

        // 4、将管理窗口的容器布局插入父容器
        triggerContainer.addView(container);
    }

    /**
     * 创建一个触发器View
     */
    @Override
    public LiveTriggerView2 createTriggerView(LiveRoomTrigger trigger) {

        // Inflated without a parent, so its layout params are assigned when it is added to the
        // row. Clicks go to the inherited clickListener.
        LiveTriggerView2 view = (LiveTriggerView2) LayoutInflater.from(presenter.getFragment().getHostActivity()).inflate(R.layout.live_ui_live_room_trigger_item, null);
        view.setTrigger(trigger);
        view.setOnClickListener(clickListener);

        // With no room info the inflated view is discarded and not recorded in triggerViews.
        if (LiveRoomManager.getInstance().getRoomInfo() == null) return null;

        // Only types 1000 and 1001 get an explicit active or inactive look; other types keep the
        // layout's default.
        if (trigger.getType() == 1001 || trigger.getType() == 1000) {
            if (trigger.isActive()) {
                view.showActive();
            } else {
                view.showInactive();
            }
        }

        triggerViews.add(view);
        return view;
    }

    /**
     * 创建触发器的横排容器
     */
    @Override
    public LinearLayout createTriggerRow() {

        // The row fills the container and lays triggers out left to right in list order.
        LinearLayout triggerRow = new LinearLayout(presenter.getFragment().getHostActivity());
        triggerRow.setOrientation(LinearLayout.HORIZONTAL);
        FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        triggerRow.setLayoutParams(flp);
        return triggerRow;
    }

    @Override
    public boolean onLiveEvent(LiveEvent event) {

        if (event.getType() == 1009) {

            LinkMicEvent linkMicEvent = (LinkMicEvent) event;

            linkMicEvent.linkUser.getUserId();

            if (linkMicEvent.getState() != 1 && linkMicEvent.getState() != 3 && linkMicEvent.getState() != 4) {
                linkMicEvent.getState();
            }
        }

        // Always returns false, so this presenter never marks an event as consumed.
        return false;
    }

    @Override
    public void onTriggerClick(View view) {
        // The base handling runs first, then the click is routed by trigger type. Type 1801 is
        // forwarded to handleTrigger with the same code. Types 1000 and 1001 open the bottom
        // panel, and when the trigger's extra holds a LiveUser it is cleared afterwards, so a
        // later click opens the panel without it.
        super.onTriggerClick(view);

        LiveRoomTrigger trigger = ((LiveTriggerView2) view).getTrigger();
        if (trigger.getType() == 1801) {
            if (getPresenter().getBottomPanelPresenter() != null) {
                getPresenter().getBottomPanelPresenter().handleTrigger(1801);
            }
        } else if (trigger.getType() == 1000 || trigger.getType() == 1001) {
            if (getPresenter().getBottomPanelPresenter() != null) {
                if (trigger.getExtra() != null && trigger.getExtra() instanceof LiveUser) {
                    getPresenter().getBottomPanelPresenter().showPanel();
                    trigger.setExtra(null);
                } else {
                    getPresenter().getBottomPanelPresenter().showPanel();
                }
            }
        }
    }

    /**
     * 更新直播间触发器
     */
    @Override
    public void onTriggerUpdate() {
        // An update rebuilds the whole row rather than changing individual views.
        rebuildTriggers();
    }
}
