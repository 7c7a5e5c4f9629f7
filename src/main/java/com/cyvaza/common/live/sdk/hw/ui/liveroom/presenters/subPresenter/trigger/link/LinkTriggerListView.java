/*
 * Builds the live room's horizontal trigger bar from the fragment's trigger config and forwards
 * link-mic events and bound views to the 1501 handler. fillTriggerLayout clears the container and
 * the triggerViews list, then calls createTriggerView for each visible trigger in config order.
 * createTriggerView inflates a button, attaches the shared click listener, lets a
 * LinkApplyTriggerHandler replace the view, and records the result in triggerViews. onEvent and
 * onTriggerViewBound read the stored view or its trigger and pass control to that handler.
 */
package com.cyvaza.common.live.sdk.hw.ui.liveroom.presenters.subPresenter.trigger.link;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.cyvaza.common.live.hw.ui.R;
import com.cyvaza.common.live.protocol.events.LiveEvent;
import com.cyvaza.common.live.protocol.events.linkmac.LinkMicEvent;
import com.cyvaza.common.live.sdk.base.ui.liveroom.bean.trigger.LiveRoomTrigger;
import com.cyvaza.common.live.sdk.hw.ui.liveroom.activity.HWLiveRoomActivity;
import com.cyvaza.common.live.sdk.hw.ui.liveroom.fragment.HWLiveRoomFragment;
import com.cyvaza.common.live.sdk.hw.ui.liveroom.manager.LiveRoomManager;
import com.cyvaza.common.live.sdk.hw.ui.liveroom.presenters.LiveRoomPresenter;
import com.cyvaza.common.live.sdk.middleware.trigger.presenter.TriggerPresenterBase;
import com.cyvaza.common.live.sdk.middleware.trigger.widget.LiveTriggerView2;

import java.util.ArrayList;

/**
 * 直播间触发按钮栏
 */
public class LinkTriggerListView extends TriggerPresenterBase<LiveRoomPresenter> {

    public LinkTriggerListView(LiveRoomPresenter centralPresenter) {
        super(centralPresenter);
    }

    @Override
    public void fillTriggerLayout() {
        // Nothing is touched without a presenter and fragment; the later casts require the
        // fragment to be an HWLiveRoomFragment.
        if (null == centralPresenter || null == centralPresenter.getFragment()) {
            return;
        }

        // 获得触发按钮容器视图
        FrameLayout triggerContainer = ((HWLiveRoomFragment) centralPresenter.getFragment()).getTriggerContainer();
        if (null == triggerContainer) {
            return;
        }
        // 先删除所有视图
        triggerContainer.removeAllViews();

        // 再清理掉本地记录的触发按钮视图集合
        if (null == triggerViews) {
            return;
        }
        // createTriggerView appends to this list, so clearing it first keeps views from an earlier
        // fill from staying alongside new ones.
        triggerViews.clear();
        // 创建按钮栏的线性布局
        LinearLayout layout = createTriggerLayout();
        // If any level of the config chain is missing, the container stays empty and the new
        // layout is never attached.
        if (null == ((HWLiveRoomFragment) centralPresenter.getFragment()).getLiveRoomConfig()
                || null == ((HWLiveRoomFragment) centralPresenter.getFragment()).getLiveRoomConfig().getTriggerConfig()
                || null == ((HWLiveRoomFragment) centralPresenter.getFragment()).getLiveRoomConfig().getTriggerConfig().getTriggers()) {
            return;
        }
        ArrayList<LiveRoomTrigger> triggerList = ((HWLiveRoomFragment) centralPresenter.getFragment()).getLiveRoomConfig().getTriggerConfig().getTriggers();
        for (int i = 0; i < triggerList.size(); i++) {
            LiveRoomTrigger trigger = triggerList.get(i);
            // Hidden triggers get no view, and a null from createTriggerView (no activity or no
            // current room) is skipped.
            if (!trigger.isHidden()) {
                LiveTriggerView2 triggerButton = createTriggerView(trigger);
                if (null != triggerButton) {
                    layout.addView(triggerButton);
                }
            }
        }
        // 将按钮栏ViewGroup，注入到触发栏容器里
        triggerContainer.addView(layout);
    }

    @Override
    public LiveTriggerView2 createTriggerView(LiveRoomTrigger trigger) {
        HWLiveRoomActivity activity = ((HWLiveRoomFragment) centralPresenter.getFragment()).getLiveRoomActivity();
        if (null == activity) {
            return null;
        }
        // 创建按钮视图
        LiveTriggerView2 triggerView = (LiveTriggerView2) LayoutInflater.from(activity)
                .inflate(R.layout.live_ui_live_room_trigger_item, null);
        triggerView.setTrigger(trigger);
        triggerView.setOnClickListener(triggerClickListener);

        // With no current room, the inflated view is dropped before it reaches triggerViews or the
        // row.
        if (null == LiveRoomManager.getInstance().getCurrentRoom()) {
            return null;
        }

        // 按照指令装饰按钮
        if (trigger.getTriggerAction() == 1501) {
            // A plain LinkApplyTrigger also has code 1501 but keeps the inflated view; only the
            // handler subtype can swap it.
            if (trigger instanceof LinkApplyTriggerHandler) {
                LinkApplyTriggerHandler applyTriggerHandler = (LinkApplyTriggerHandler) trigger;
                triggerView = applyTriggerHandler.decorateTriggerView(trigger, triggerView);
            }
        } else if (trigger.getTriggerAction() != 1201
                && trigger.getTriggerAction() != 2201) {
            trigger.getTriggerAction();
        }

        // 加入集合等待事件分发
        triggerViews.add(triggerView);
        return triggerView;
    }

    @Override
    public LinearLayout createTriggerLayout() {
        // The row fills its FrameLayout parent both ways, and buttons are laid out left to right
        // in trigger order.
        LinearLayout layout = new LinearLayout(((HWLiveRoomFragment) centralPresenter.getFragment())
                .getLiveRoomActivity());
        layout.setOrientation(LinearLayout.HORIZONTAL);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        layout.setLayoutParams(lp);
        return layout;
    }

    @Override
    public boolean onEvent(LiveEvent event) {
        if (event.getType() == 1009) {
            LinkMicEvent linkEvent = (LinkMicEvent) event;
            // Only the stored view with action 1501 is notified; the cast above assumes every
            // type-1009 event is a LinkMicEvent.
            LiveTriggerView2 triggerView = findTriggerView(1501);
            if (null != triggerView && null != triggerView.getTrigger()) {
                LiveRoomTrigger trigger = triggerView.getTrigger();
                // Only a LinkApplyTriggerHandler on the 1501 view receives the event.
                if (trigger instanceof LinkApplyTriggerHandler) {
                    LinkApplyTriggerHandler applyTriggerHandler = (LinkApplyTriggerHandler) trigger;
                    applyTriggerHandler.onLinkMicEvent(linkEvent, triggerView);
                }
            }
        }
        return false;
    }

    @Override
    public void onTriggerViewBound(View triggerView) {
        super.onTriggerViewBound(triggerView);

        // 这里拦截了申请连麦触发动作
        LiveTriggerView2 triggerView1 = (LiveTriggerView2) triggerView;
        // Requires a LiveTriggerView2 whose trigger was set, as createTriggerView does.
        LiveRoomTrigger trigger = triggerView1.getTrigger();
        // These seven codes, like every other code except 1501, get nothing beyond the base
        // binding.
        if (trigger.getTriggerAction() == 1801
                || trigger.getTriggerAction() == 1102
                || trigger.getTriggerAction() == 1001
                || trigger.getTriggerAction() == 1000
                || trigger.getTriggerAction() == 2201
                || trigger.getTriggerAction() == 2202
                || trigger.getTriggerAction() == 1201) {
            // 不做任何处理
        } else if (trigger.getTriggerAction() == 1501) {
            if (trigger instanceof LinkApplyTriggerHandler) {
                LinkApplyTriggerHandler applyTriggerHandler = (LinkApplyTriggerHandler) trigger;
                applyTriggerHandler.onTriggerClick(triggerView1, trigger);
            }
        }
    }

    @Override
    public void onShow() {

    }

    @Override
    public void onHide() {

    }
}
