/*
 * Rebuilds the live room's row of trigger buttons inside the fragment's trigger container.
 * refreshTriggers clears the container and the shared triggerViews list, skips hidden triggers
 * from the helper's trigger manager, and asks createTriggerView for a view for each remaining
 * trigger. createTriggerView sets the icon, action string, badge and visibility from
 * LiveRoomManager's room state, and returns null to leave a trigger out of the row. Kept views go
 * into triggerViews and into a horizontal LinearLayout that fills the container. onShow and
 * onRefresh both run this full rebuild.
 */
package com.cyvaza.common.live.sdk.hw.ui.videoliveroom.presenter.trigger;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.cyvaza.common.live.hw.ui.R;
import com.cyvaza.common.live.protocol.model.LiveUser;
import com.cyvaza.common.live.sdk.base.ui.liveroom.bean.trigger.LiveRoomTrigger;
import com.cyvaza.common.live.sdk.hw.ui.liveroom.manager.LiveRoomManager;
import com.cyvaza.common.live.sdk.hw.ui.videoliveroom.activity.HWVideoLiveRoomActivity;
import com.cyvaza.common.live.sdk.hw.ui.videoliveroom.fragment.HWVideoLiveRoomFragment;
import com.cyvaza.common.live.sdk.hw.ui.videoliveroom.presenter.HWVideoLiveRoomPresenter;
import com.cyvaza.common.live.sdk.base.ui.config.LiveRoomConfig;
import com.cyvaza.common.live.sdk.middleware.trigger.presenter.TriggerPresenterBase;
import com.cyvaza.common.live.sdk.middleware.trigger.widget.LiveTriggerView2;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>HW端 Trigger 显示类</p>
 *
 */
public abstract class HWTriggerPresenter extends TriggerPresenterBase<HWVideoLiveRoomPresenter> {
    /**
     * Every method here casts the presenter's fragment to HWVideoLiveRoomFragment and throws
     * ClassCastException if it is another type.
     */
    public HWTriggerPresenter(HWVideoLiveRoomPresenter mPresenter) {
        super(mPresenter);
    }

    @Override
    public LiveTriggerView2 createTriggerView(LiveRoomTrigger trigger) {
        // Inflating with a null parent ignores the layout root's XML layout params; the view gets
        // params when it is added to the LinearLayout.
        LiveTriggerView2 triggerView = (LiveTriggerView2) LayoutInflater.from(((HWVideoLiveRoomFragment) presenter.getFragment()).getHostActivity()).inflate(R.layout.live_ui_live_room_trigger_item, null);
        triggerView.setTrigger(trigger);
        triggerView.setOnClickListener(clickListener);

        // Without a live room the trigger is dropped; the branches below dereference
        // getLiveRoom().getCurrentUser().
        if (LiveRoomManager.getInstance().getLiveRoom() == null) {
            return null;
        }

        // Trigger 1102 is dropped in live mode 6. For a non-anchor whose room role is not 1, it
        // switches between a seat application and the user's own audio toggle. Otherwise it opens
        // seat settings and mirrors the trigger's badge flag. Example: a non-anchor with role 2
        // who holds a seat with micAudioStatus 1 gets the audio_off icon and action
        // "mic_audio_on".
        if (trigger.getTriggerId() == 1102) {
            if (6 == LiveRoomManager.getInstance().getLiveMode()) {
                return null;
            }
            if (!LiveRoomManager.getInstance().isAnchor() && LiveRoomManager.getInstance().getLiveRoom().getCurrentUser().getRoomRole() != 1) {
                LiveUser mineMicAccountUser = LiveRoomManager.getInstance().getMicUser(LiveRoomManager.getInstance().getLiveRoom().getCurrentUser().getUserId());
                // No mic entry for the current user means no seat, so the view offers "mic_apply"
                // and never shows a badge.
                if (mineMicAccountUser == null) {
                    triggerView.setImageResource(R.drawable.hw_live_ui_trigger_on_mic);
                    triggerView.updateIcon();
                    triggerView.getTrigger().setAction("mic_apply");
                    triggerView.hideBadge();
                } else {
                    // The action sent is the opposite of the current status: status 1 maps to
                    // "mic_audio_on", and any other value maps to "mic_audio_off".
                    if (mineMicAccountUser.getMicAudioStatus() == 1) {
                        triggerView.setImageResource(R.drawable.hw_live_ui_trigger_audio_off);
                        triggerView.updateIcon();
                        triggerView.getTrigger().setAction("mic_audio_on");
                    } else {
                        triggerView.setImageResource(R.drawable.hw_live_ui_trigger_audio_on);
                        triggerView.updateIcon();
                        triggerView.getTrigger().setAction("mic_audio_off");
                    }
                }
            } else {
                triggerView.setImageResource(R.drawable.hw_live_ui_trigger_mic_setting);
                triggerView.updateIcon();
                triggerView.getTrigger().setAction("mic_seat_setting");
                if (trigger.hasBadge()) {
                    triggerView.showBadge();
                } else {
                    triggerView.hideBadge();
                }
            }
        } else if (trigger.getTriggerId() == 2201) {
            // Trigger 2201 is never dropped, only set to GONE. It stays in triggerViews and in the
            // row when the user is a non-anchor without role 1, or has no mic entry. Otherwise it
            // uses the same audio mapping as 1102.
            if (!LiveRoomManager.getInstance().isAnchor() && LiveRoomManager.getInstance().getLiveRoom().getCurrentUser().getRoomRole() != 1) {
                triggerView.setVisibility(View.GONE);
            } else {
                LiveUser mineMicAccountUser = LiveRoomManager.getInstance().getMicUser(LiveRoomManager.getInstance().getLiveRoom().getCurrentUser().getUserId());
                if (mineMicAccountUser == null) {
                    triggerView.setVisibility(View.GONE);
                } else {
                    triggerView.setVisibility(View.VISIBLE);
                    if (mineMicAccountUser.getMicAudioStatus() == 1) {
                        triggerView.setImageResource(R.drawable.hw_live_ui_trigger_audio_off);
                        triggerView.updateIcon();
                        triggerView.getTrigger().setAction("mic_audio_on");
                    } else {
                        triggerView.setImageResource(R.drawable.hw_live_ui_trigger_audio_on);
                        triggerView.updateIcon();
                        triggerView.getTrigger().setAction("mic_audio_off");
                    }
                }
            }
        } else if (trigger.getTriggerId() == 1201) {
            // Triggers 1201 and 1501 appear only for the anchor.
            if (!LiveRoomManager.getInstance().isAnchor()) {
                return null;
            }
        } else if (trigger.getTriggerId() == 1501) {
            if (!LiveRoomManager.getInstance().isAnchor()) {
                return null;
            }
        } else if (trigger.getTriggerId() == 2202) {
            // Trigger 2202 appears only when guest applications are enabled in the room settings.
            if (!LiveRoomConfig.getInstance().getRoomSettings().isGuestApplyEnabled()) {
                return null;
            }
        }

        // Only views that reach this line are recorded, so triggerViews matches the views actually
        // added, including GONE ones.
        triggerViews.add(triggerView);
        return triggerView;
    }

    @Override
    public LinearLayout createLayout() {
        LinearLayout linearLayout = new LinearLayout(((HWVideoLiveRoomFragment) presenter.getFragment()).getHostActivity());
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        // FrameLayout params are used because this layout becomes the child of the FrameLayout
        // trigger container.
        linearLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        return linearLayout;
    }

    @Override
    public void onShow() {
        refreshTriggers();
    }

    @Override
    public void onRefresh() {
        refreshTriggers();
    }

    @Override
    public void refreshTriggers() {
        //获取布局
        FrameLayout layout = ((HWVideoLiveRoomFragment) presenter.getFragment()).getTriggerContainer();
        // If the fragment has no container, the previous views and list are left untouched.
        if (layout == null) {
            return;
        }

        // Clearing both the container and the list stops repeated refreshes from stacking
        // duplicate rows.
        layout.removeAllViews();
        triggerViews.clear();

        LinearLayout linearLayout = createLayout();
        //获取所有触发器
        List<LiveRoomTrigger> allTriggers = ((HWVideoLiveRoomFragment) presenter.getFragment()).getLiveRoomHelper().getTriggerManager().getTriggers();
        List<LiveRoomTrigger> visibleTriggers = new ArrayList<>();
        for (int i = 0; i < allTriggers.size(); i++) {
            LiveRoomTrigger trigger = allTriggers.get(i);
            // Hidden triggers are filtered before createTriggerView, so they never reach the
            // id-specific rules.
            if (!trigger.isHidden()) {
                visibleTriggers.add(trigger);
            }
        }

        //生成触发器，添加到布局
        for (int i = 0; i < visibleTriggers.size(); i++) {
            LiveTriggerView2 triggerView = createTriggerView(visibleTriggers.get(i));
            if (triggerView != null) {
                linearLayout.addView(triggerView);
            }
        }
        // The container always ends up holding exactly one LinearLayout, even when no trigger
        // produced a view.
        layout.addView(linearLayout);
    }

    protected HWVideoLiveRoomActivity getActivity() {
        return ((HWVideoLiveRoomFragment) presenter.getFragment()).getHostActivity();
    }
}
