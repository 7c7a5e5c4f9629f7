/*
 * Shows a bottom panel of live-room trigger buttons for one panel type, taken from the room
 * presenter's trigger configuration and filtered by the current user's link-mic state. initViews
 * creates the view list and container and calls refreshTriggers, which rebuilds the buttons
 * through getTriggers, filterTriggers and addTriggerViews. createTriggerView records each button
 * in triggerViews so onStreamMuteChanged can later repaint the mic button. Clicks return through
 * onClick, which dispatches on trigger type to the stream operation service or the panel listener.
 * onRelease detaches the triggers and nulls triggerViews, after which refreshTriggers and
 * onStreamMuteChanged do nothing until initViews runs again.
 */
package com.cyvaza.common.live.sdk.hw.ui.videoliveroom.presenter.panel.expanded;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import syvelio.mage.utils.StringUtil2;
import syvelio.mage.store.CacheStore;

import com.cyvaza.common.live.hw.ui.R;
import com.cyvaza.common.live.protocol.events.msg.LiveStreamMuteEvent;
import com.cyvaza.common.live.protocol.model.LiveUser;
import com.cyvaza.common.live.sdk.base.ui.framework.panels.LiveBottomPanelForActivity;
import com.cyvaza.common.live.sdk.base.ui.liveroom.bean.trigger.LiveRoomTrigger;
import com.cyvaza.common.live.sdk.hw.ui.liveroom.manager.LiveRoomManager;
import com.cyvaza.common.live.sdk.hw.ui.liveroom.service.HWLiveStreamOperationService;
import com.cyvaza.common.live.sdk.hw.ui.videoliveroom.activity.HWVideoLiveRoomActivity;
import com.cyvaza.common.live.sdk.hw.ui.videoliveroom.presenter.panel.PanelActionListener;
import com.cyvaza.common.live.sdk.middleware.trigger.widget.LiveTriggerView2;

import java.util.ArrayList;
import java.util.List;

/**
 * 设置面板。
 */
public class HWVideoLiveExpandedPanel extends LiveBottomPanelForActivity implements View.OnClickListener {

    // ---------------------------------------------------------------------------------------------------- 变量
    // -------------------------------------------------- 【固定变量】

    /**
     * 房间界面Activity的引用
     */
    private HWVideoLiveRoomActivity activity;

    /**
     * 面板的点击事件Listener
     */
    private PanelActionListener listener;

    // -------------------------------------------------- 【控件变量】

    /**
     * 触发器视图列表
     */
    protected ArrayList<LiveTriggerView2> triggerViews;

    /**
     * 展示面板的容器
     */
    protected LinearLayout container;

    /**
     * 这个Panel的类型，用于筛选要展示的触发器
     */
    protected int panelType;

    // ---------------------------------------------------------------------------------------------------- 生明周期函数

    public HWVideoLiveExpandedPanel(int pType, @NonNull HWVideoLiveRoomActivity activity, PanelActionListener listener) {
        // pType is kept so filterTriggers shows only triggers whose getPanelType equals it; the
        // activity serves as the inflation context and the source of the room presenter.
        super(activity, R.style.live_ui_base_transbottomsheet_dialog_style);
        this.panelType = pType;
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.hw_live_room_panel_expanded;
    }

    @Override
    public void initViews() {
        // Both fields must be set before refreshTriggers does anything, since it returns early
        // while either is null.
        triggerViews = new ArrayList<>();
        container = findViewById(R.id.live_ui_base_live_room_expanded_container);
        refreshTriggers();
    }

    /**
     * 刷新按钮
     */
    public void refreshTriggers() {
        // 清除原有的数据
        if (triggerViews == null || container == null || !hasRoom()) {
            // Returning here leaves the current buttons as they are; this covers calls made before
            // initViews, after onRelease, or without a presenter.
            return;
        }

        // The list and the container are both emptied so a refresh never duplicates buttons;
        // createTriggerView refills triggerViews.
        triggerViews.clear();
        container.removeAllViews();

        // 遍历数据
        ArrayList<LiveRoomTrigger> triggerList = getTriggers();
        // A null list (no presenter, room config or trigger config) leaves the panel empty after
        // the clear above.
        if (triggerList != null) {
            addTriggerViews(filterTriggers(triggerList));
        }
    }

    /**
     * 麦克风静音状态变化时，更新静麦按钮
     */
    public void onStreamMuteChanged(LiveStreamMuteEvent event) {
        // Only buttons that are already built are repainted, so a panel without a type-2201 button
        // ignores the event.
        if (triggerViews == null || triggerViews.size() == 0) {
            return;
        }

        for (int i = 0; i < triggerViews.size(); i++) {
            LiveTriggerView2 triggerView = triggerViews.get(i);

            if (triggerView == null) {
                continue;
            }

            LiveRoomTrigger trigger = triggerView.getTrigger();
            // Only the type-2201 button, which onClick treats as the mic mute toggle, reacts:
            // status 1 shows the off icon and stores mic_audio_on, status 2 does the reverse, and
            // any other status leaves the button untouched.
            if (trigger != null && trigger.getType() == 2201) {
                if (event.getMuteStatus() == 1) {
                    // 如果麦克风关闭了
                    triggerView.setImageResource(R.drawable.hw_live_ui_trigger_audio_off);
                    triggerView.refreshView();
                    // The action names the request the next click makes: onClick maps mic_audio_on
                    // to setMicMute with 0 and mic_audio_off to setMicMute with 1.
                    triggerView.getTrigger().setAction("mic_audio_on");
                } else if (event.getMuteStatus() == 2) {
                    // 麦克风打开了
                    triggerView.setImageResource(R.drawable.hw_live_ui_trigger_audio_on);
                    triggerView.refreshView();
                    triggerView.getTrigger().setAction("mic_audio_off");
                }
            }
        }
    }

    /**
     * 过滤trigger
     */
    private List<LiveRoomTrigger> filterTriggers(ArrayList<LiveRoomTrigger> triggerList) {
        // Builds a new list, so the trigger list from the room config is not modified.
        List<LiveRoomTrigger> triggers = new ArrayList<>();
        for (int i = 0; i < triggerList.size(); i++) {
            LiveRoomTrigger trigger = triggerList.get(i);

            // Hidden triggers and triggers for another panel type are dropped before any type
            // check.
            if (!trigger.isVisible() || trigger.getPanelType() != panelType) {
                continue;
            }

            // With a live link-mic connection the 1201, 1501 and 2201 buttons are kept; any other
            // type gets in only through the 2300 check below.
            if (isLinkMicOpen()) {
                if (1201 == trigger.getType()) {
                    triggers.add(trigger);
                } else if (1501 == trigger.getType()) {
                    triggers.add(trigger);
                } else if (2201 == trigger.getType()) {
                    // 静麦
                    triggers.add(trigger);
                }
            } else {
                // Without a connection, 1201 and 1501 are shown only when the cached link-mic
                // status is 3, and 2201 is never shown; for example, a visible 2201 trigger of the
                // right panel type is dropped whenever isLinkMicConnected is false.
                if (CacheStore.getInstance().getInt("key_video_live_user_link_mic_status") == 3) {
                    // 连麦状态为3时才显示
                    if (1201 == trigger.getType()) {
                        triggers.add(trigger);
                    } else if (1501 == trigger.getType()) {
                        triggers.add(trigger);
                    }
                }
            }

            // Type 2300 is added after either branch, so it shows whatever the connection or
            // cached status.
            if (2300 == trigger.getType()) {
                // 不论连麦状态都显示
                triggers.add(trigger);
            }

        }
        return triggers;
    }

    /**
     * 添加触发器视图
     */
    private void addTriggerViews(List<LiveRoomTrigger> triggerList) {
        // Buttons are added in filtered-list order; a null from createTriggerView, which is
        // protected and can be overridden, is skipped.
        for (int i = 0; i < triggerList.size(); i++) {
            View triggerView = createTriggerView(triggerList.get(i));
            if (triggerView != null) {
                container.addView(triggerView);
            }
        }
    }

    /**
     * 创建图标
     */
    protected View createTriggerView(final LiveRoomTrigger trigger) {
        // The container is given only for layout params and the view is not attached here;
        // addTriggerViews attaches it.
        View layout = LayoutInflater.from(activity).inflate(R.layout.hw_live_room_panel_expanded_item, container, false);
        LinearLayout wrapper = layout.findViewById(R.id.live_room_expanded_wrapper);
        TextView textView = layout.findViewById(R.id.live_ui_base_live_room_expanded_name);

        final LiveTriggerView2 mView = (LiveTriggerView2) LayoutInflater.from(activity).inflate(R.layout.live_ui_live_room_trigger_item, null);

        // If the item layout has no wrapper, the bare item is returned with no button, no click
        // listener and no entry in triggerViews.
        if (wrapper == null || mView == null) {
            return layout;
        }

        // 为每个触发器填充布局
        wrapper.removeAllViews();
        // Anything already in the wrapper is removed so the trigger button is its only child.
        wrapper.addView(mView);

        // 放置监听器
        mView.setOnClickListener(this);

        // 将触发器填入视图
        mView.setTrigger(trigger);

        // 额外处理
        if (2201 == trigger.getType()) {
            // The starting icon and action come from the current user's link-mic entry: status 1,
            // or not being on the mic, gives the off icon with mic_audio_on; status 2 gives the on
            // icon with mic_audio_off. This is the same mapping as onStreamMuteChanged.
            LiveUser user = LiveRoomManager.getInstance().findLinkMicUser(LiveRoomManager.getInstance().getLiveRoom().getCurrentUser().getUserId());
            if (user != null) {
                if (user.getMicStatus() == 1) {
                    mView.setImageResource(R.drawable.hw_live_ui_trigger_audio_off);
                    mView.getTrigger().setAction("mic_audio_on");
                } else if (user.getMicStatus() == 2) {
                    mView.setImageResource(R.drawable.hw_live_ui_trigger_audio_on);
                    mView.getTrigger().setAction("mic_audio_off");
                }
            } else { // 未上麦
                mView.setImageResource(R.drawable.hw_live_ui_trigger_audio_off);
                mView.getTrigger().setAction("mic_audio_on");
            }
        } else {
            // An icon value of -1 is skipped, leaving the image from the inflated layout.
            if (trigger.getIconRes() != -1) {
                mView.setImageResource(trigger.getIconRes());
            }
        }

        if (trigger.isHighlight()) {
            mView.highlight();
        }

        if (!StringUtil2.isEmpty(trigger.getName())) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(trigger.getName());
        } else {
            // INVISIBLE rather than GONE keeps the label's space in the item layout.
            textView.setVisibility(View.INVISIBLE);
        }

        // Recorded so that onStreamMuteChanged and onRelease can reach this button.
        triggerViews.add(mView);
        return layout;
    }

    /**
     * 点击事件分发
     */
    @Override
    public void onClick(View v) {
        // Only the trigger buttons made in createTriggerView register this listener, so the cast
        // holds.
        LiveTriggerView2 btnTrigger = (LiveTriggerView2) v;

        LiveRoomTrigger trigger = btnTrigger.getTrigger();

        // Dispatches by trigger type: 1201 requests link-mic, 1501 switches the camera of the
        // presenter's stream engine, 2300 passes 1801 to the listener and closes the panel, and
        // 2201 toggles the mic.
        if (trigger.getType() == 1201) {
            HWLiveStreamOperationService.requestLinkMic();
        } else if (trigger.getType() == 2300) {
            // With no listener, the 2300 button does nothing and the panel stays open.
            if (listener != null) {
                listener.onAction(1801);
                dismiss();
            }
        } else if (trigger.getType() == 1501) {
            HWLiveStreamOperationService.switchCamera(activity.getLiveRoomPresenter().getStreamEngine());
        } else if (trigger.getType() == 2201) {
            // 静麦
            if (LiveRoomManager.getInstance().getLiveRoom() == null) {
                // Without a room there is no user or room id for the request. The stored action
                // decides the value sent, and the icon changes only when onStreamMuteChanged later
                // reports the new status.
                return;
            }

            // 修改静麦状态
            if ("mic_audio_on".equals(trigger.getAction())) {
                // 开
                HWLiveStreamOperationService.setMicMute(LiveRoomManager.getInstance().getLiveRoom().getCurrentUser().getUserId(), 0, LiveRoomManager.getInstance().getLiveRoom().getRoomInfo().getRoomId());
            } else if ("mic_audio_off".equals(trigger.getAction())) {
                // 关
                HWLiveStreamOperationService.setMicMute(LiveRoomManager.getInstance().getLiveRoom().getCurrentUser().getUserId(), 1, LiveRoomManager.getInstance().getLiveRoom().getRoomInfo().getRoomId());
            }
        }
    }

    /**
     * 连麦链接是否打开
     */
    private boolean isLinkMicOpen() {
        return LiveRoomManager.getInstance().isLinkMicConnected();
    }

    /**
     * 判断房间是否存活
     */
    private boolean hasRoom() {
        // The room counts as alive while the activity and its presenter both exist.
        return activity != null && activity.getLiveRoomPresenter() != null;
    }

    /**
     * 获取Trigger列表
     */
    private ArrayList<LiveRoomTrigger> getTriggers() {
        // Each step from presenter to room config to trigger config is checked, and any missing
        // step yields null.
        if (!hasRoom()) {
            return null;
        }

        if (activity.getLiveRoomPresenter().getRoomConfig() == null) {
            return null;
        }

        if (activity.getLiveRoomPresenter().getRoomConfig().getTriggerConfig() == null) {
            return null;
        }

        return activity.getLiveRoomPresenter().getRoomConfig().getTriggerConfig().getTriggerList();
    }

    @Override
    public void onPrepare() {

    }

    @Override
    public void onRelease() {
        super.onRelease();

        // Requires initViews to have run, since triggerViews and container are used unchecked;
        // each trigger is detached from its button before the list is dropped.
        for (int i = 0; i < triggerViews.size(); i++) {
            triggerViews.get(i).setTrigger(null);
        }
        triggerViews.clear();
        triggerViews = null;
        container.removeAllViews();
    }

}
