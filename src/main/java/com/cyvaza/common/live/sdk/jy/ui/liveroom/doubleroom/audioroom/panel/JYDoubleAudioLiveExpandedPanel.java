/*
 * Shows a bottom-sheet panel of live-room trigger buttons for one panel type and routes taps on
 * them to the room's presenters. Each show() rebuilds the rows. refreshTriggers filters the
 * fragment's trigger config by visibility and panelType. createTriggerView then inflates a row per
 * trigger and decides, from the trigger id and from whether the user is the anchor or may use
 * triggers, whether the row is added. A tap clears the badge if the trigger asks, hands the
 * trigger to onTriggerChosen or dispatchTrigger, and dismisses the panel.
 */
package com.cyvaza.common.live.sdk.jy.ui.liveroom.doubleroom.audioroom.panel;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import syvelio.framework.activity.MageActivity;
import syvelio.mage.utils.CheckUtil;
import syvelio.mage.utils.StringUtil2;

import com.cyvaza.common.live.sdk.base.ui.framework.panels.LiveBottomPanelForActivity;
import com.cyvaza.common.live.sdk.base.ui.liveroom.bean.trigger.LiveRoomTrigger;
import com.cyvaza.common.live.sdk.jy.ui.liveroom.manager.LiveRoomManager;
import com.cyvaza.common.live.sdk.jy.ui.liveroom.doubleroom.audioroom.activity.JYDoubleAudioLiveRoomActivity;
import com.cyvaza.common.live.sdk.jy.ui.liveroom.doubleroom.audioroom.fragment.JYDoubleAudioLiveRoomFragment;
import com.cyvaza.common.live.sdk.jy.ui.liveroom.doubleroom.audioroom.presenters.DoubleAudioLivePresenter;
import com.cyvaza.common.live.sdk.jy.ui.liveroom.doubleroom.audioroom.presenters.subpresenters.bottom.BottomPanelPresenter;
import com.cyvaza.common.live.sdk.jy.ui.liveroom.doubleroom.service.JYLiveRoomForDoubleOperationService;
import com.cyvaza.common.live.sdk.middleware.trigger.widget.LiveTriggerView2;
import com.cyvaza.live.flowers.jyliveuilibrary.R;

import java.util.ArrayList;

/**
 * 更多面板
 */
public class JYDoubleAudioLiveExpandedPanel extends LiveBottomPanelForActivity implements View.OnClickListener
{

    // 面板类型
    protected int panelType;

    // 触发器存放的容器
    protected LinearLayout triggerContainer;

    // 触发器控件列表
    protected ArrayList<LiveTriggerView2> triggerViews;

    /**
     * The context is typed as the audio room activity because refreshTriggers later casts
     * getMageActivity() back to that type to reach the fragment's trigger config.
     */
    public JYDoubleAudioLiveExpandedPanel(int panelType, @NonNull JYDoubleAudioLiveRoomActivity context)
    {
        super(context, R.style.live_ui_base_transbottomsheet_dialog_style);
        this.panelType = panelType;
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.jy_double_live_room_panel_expanded;
    }

    @Override
    public void initViews()
    {
        // The list must exist before refreshTriggers runs, since createTriggerView adds views to
        // it.
        triggerViews = new ArrayList<>();
        triggerContainer = (LinearLayout) findViewById(R.id.jy_double_live_room_expanded_container);

        // This is the first fill; show() fills the panel again each time it opens.
        refreshTriggers();
    }

    @Override
    public void initData()
    {

    }

    /**
     * 分发触发器点击
     */
    private void dispatchTrigger(LiveRoomTrigger trigger)
    {
        // Returns early once the activity is no longer valid, so no presenter is reached after the
        // room screen has gone.
        MageActivity activity = getMageActivity();
        if (CheckUtil.isActivityInvalid(activity))
            return;

        if (activity instanceof JYDoubleAudioLiveRoomActivity)
        {
            JYDoubleAudioLiveRoomActivity audioLiveRoom = (JYDoubleAudioLiveRoomActivity) activity;
            // Each link of the activity, fragment, DoubleAudioLivePresenter and bottom panel
            // presenter chain is checked for null before use; the casts assume the fragment and
            // presenter are the double audio room types.
            if (audioLiveRoom.getLiveRoomFragment() != null && ((JYDoubleAudioLiveRoomFragment) audioLiveRoom.getLiveRoomFragment()).getPresenter() != null
                    && ((DoubleAudioLivePresenter) audioLiveRoom.getLiveRoomFragment().getPresenter()).getBottomPanelPresenter() != null)
            {
                BottomPanelPresenter bottomPanelPresenter = ((DoubleAudioLivePresenter) audioLiveRoom.getLiveRoomFragment().getPresenter()).getBottomPanelPresenter();

                // Ids are matched one by one: 1701 opens the gift panel, 1501 and 1502 do nothing
                // here, 1201 goes to the static handler on the double-room operation service, and
                // 1601 asks the bottom panel presenter to request the mic; any other id is
                // ignored.
                if (trigger.getTriggerId() == 1701)
                {
                    if (bottomPanelPresenter != null)
                        bottomPanelPresenter.showGiftPanel();
                }
                else if (trigger.getTriggerId() == 1502 || trigger.getTriggerId() == 1501)
                {
                    // 无需处理
                }
                else if (trigger.getTriggerId() == 1201)
                {
                    JYLiveRoomForDoubleOperationService.onLinkTriggerClicked();
                }
                else if (trigger.getTriggerId() == 1601 && bottomPanelPresenter != null)
                {
                    bottomPanelPresenter.requestMic();
                }
            }
        }
    }

    /**
     * 选中了一个触发器
     */
    private void onTriggerChosen(LiveRoomTrigger trigger)
    {
    }

    /**
     * 刷新控件列表
     */
    public void refreshTriggers()
    {
        // Does nothing until initViews has bound the container, which matters because show() also
        // calls this method.
        if (CheckUtil.isNull(triggerContainer))
            return;

        // 先清空
        triggerContainer.removeAllViews();

        // The full trigger list is read from the fragment's UI config on every refresh, so config
        // changes appear the next time the panel opens; this needs the activity to be the audio
        // room activity with a fragment present.
        ArrayList<LiveRoomTrigger> triggers = ((JYDoubleAudioLiveRoomActivity) getMageActivity()).getLiveRoomFragment().getUiConfig().getTriggerConfig().getTriggers();
        ArrayList<LiveRoomTrigger> showTriggers = new ArrayList<>();

        for (int i = 0; i < triggers.size(); i++)
        {
            LiveRoomTrigger trigger = triggers.get(i);
            // Example: with panelType 2, a visible trigger of panel type 1 is skipped, and so is a
            // hidden trigger of panel type 2.
            if (trigger.isVisible() && trigger.getPanelType() == panelType)
                showTriggers.add(trigger);
        }

        for (int i = 0; i < showTriggers.size(); i++)
        {
            View v = createTriggerView(showTriggers.get(i));
            // createTriggerView returns null for rows that must stay off the panel, and those are
            // not added.
            if (v != null)
                triggerContainer.addView(v);
        }
    }

    /**
     * 生成控件
     */
    protected View createTriggerView(LiveRoomTrigger trigger)
    {
        MageActivity activity = getMageActivity();
        // The row is inflated against the container only for its layout params and is not attached
        // here; refreshTriggers attaches it.
        View v = LayoutInflater.from(activity).inflate(R.layout.jy_double_live_room_panel_expanded_item, triggerContainer, false);
        // The trigger view is inflated without a parent and placed in the row's wrapper after the
        // wrapper has been emptied.
        LiveTriggerView2 triggerView = (LiveTriggerView2) LayoutInflater.from(activity).inflate(R.layout.live_ui_live_room_trigger_item, null);
        LinearLayout expandedWrapper = (LinearLayout) v.findViewById(R.id.live_room_expanded_wrapper);
        expandedWrapper.removeAllViews();
        expandedWrapper.addView(triggerView);

        TextView nameView = (TextView) v.findViewById(R.id.live_ui_base_live_room_expanded_name);
        // The panel handles every click itself and onClick reads the trigger back from the view,
        // so setTrigger must stay paired with this listener.
        triggerView.setOnClickListener(this);
        triggerView.setTrigger(trigger);

        // An icon of -1 means none is set, and the layout's default image stays.
        if (trigger.getIconRes() != -1)
            triggerView.setImageResource(trigger.getIconRes());

        if (trigger.hasBadge())
            triggerView.showBadge();

        // INVISIBLE rather than GONE keeps the name's space, so rows with and without a name line
        // up.
        if (!StringUtil2.isEmpty(trigger.getName()))
        {
            nameView.setVisibility(View.VISIBLE);
            nameView.setText(trigger.getName());
        }
        else
            nameView.setVisibility(View.INVISIBLE);

        // 1201 不在面板中显示，只在条件满足时记录控件
        if (trigger.getTriggerId() == 1201)
        {
            // For id 1201 the view is recorded only when the current user can use triggers, but
            // null is returned either way, so the row never joins the container.
            if (LiveRoomManager.getInstance().getRoomInfo().getCurrentUser().canUseTriggers())
                triggerViews.add(triggerView);
            return null;
        }
        else
        {
            // For a viewer who is not the anchor, ids 1502 and 1601 are shown only if the current
            // user can use triggers; every other id, and every id for the anchor, is shown and
            // recorded.
            if (!LiveRoomManager.getInstance().isSelfAnchor())
            {
                if (trigger.getTriggerId() == 1201)
                {
                    if (!LiveRoomManager.getInstance().getRoomInfo().getCurrentUser().canUseTriggers())
                        return null;
                    else
                        triggerViews.add(triggerView);
                }
                else if (trigger.getTriggerId() == 1502)
                {
                    if (!LiveRoomManager.getInstance().getRoomInfo().getCurrentUser().canUseTriggers())
                        return null;
                    else
                        triggerViews.add(triggerView);
                }
                else if (trigger.getTriggerId() == 1601)
                {
                    if (!LiveRoomManager.getInstance().getRoomInfo().getCurrentUser().canUseTriggers())
                        return null;
                    else
                        triggerViews.add(triggerView);
                }
                else
                    triggerViews.add(triggerView);
            }
            else
                triggerViews.add(triggerView);
        }

        return v;
    }

    @Override
    public void onClick(View v)
    {
        // The cast holds because this listener is set only on LiveTriggerView2 instances in
        // createTriggerView.
        LiveTriggerView2 triggerView = (LiveTriggerView2) v;
        final LiveRoomTrigger trigger = triggerView.getTrigger();

        // 点击后清除角标
        if (trigger.hasBadge() && trigger.isBadgeClearedOnClick())
            triggerView.hideBadge();

        // Selectable triggers go to onTriggerChosen; all others are dispatched by id.
        if (trigger.isSelectable())
            onTriggerChosen(trigger);
        else
            dispatchTrigger(trigger);

        // The panel closes after every tap, whichever branch ran.
        dismiss();
    }

    @Override
    public void release()
    {
        super.release();

        // Each recorded view drops its trigger and the list is then nulled, so after release the
        // panel must not be refreshed or shown again, because createTriggerView would add to a
        // null list.
        for (int i = 0; i < triggerViews.size(); i++)
            triggerViews.get(i).setTrigger(null);

        triggerViews.clear();
        triggerViews = null;
        triggerContainer.removeAllViews();
    }

    @Override
    public void show()
    {
        // Refreshing after super.show() makes the rows reflect the room state at the moment the
        // panel opens.
        super.show();
        refreshTriggers();
    }
}
