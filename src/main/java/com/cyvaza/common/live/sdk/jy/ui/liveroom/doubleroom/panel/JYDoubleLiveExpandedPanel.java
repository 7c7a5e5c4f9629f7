/*
 * Bottom panel listing the live-room triggers whose panel type matches the one given at
 * construction. Each show rebuilds the rows from the trigger manager, reached through the
 * activity's live-room fragment and room controller. Each trigger becomes an icon-and-title row,
 * and permission-gated triggers are skipped for viewers who lack permission. A tap clears the red
 * point if the trigger allows it, routes the trigger either to handleTriggerTap or through
 * dispatchTriggerAction, and then closes the panel. release detaches triggers from the views kept
 * in triggerViews.
 */
package com.cyvaza.common.live.sdk.jy.ui.liveroom.doubleroom.panel;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import syvelio.framework.activity.MageActivity;
import syvelio.mage.utils.StringUtil2;
import syvelio.mage.utils.ViewUtil;

import com.cyvaza.common.live.sdk.base.ui.framework.panels.LiveBottomPanelForActivity;
import com.cyvaza.common.live.sdk.base.ui.liveroom.bean.trigger.LiveRoomTrigger;
import com.cyvaza.common.live.sdk.jy.ui.liveroom.manager.LiveRoomManager;
import com.cyvaza.common.live.sdk.jy.ui.liveroom.doubleroom.activity.JYDoubleLiveRoomActivity;
import com.cyvaza.common.live.sdk.jy.ui.liveroom.doubleroom.fragment.JYDoubleLiveRoomFragment;
import com.cyvaza.common.live.sdk.jy.ui.liveroom.doubleroom.presenters.DoubleRoomPresenter;
import com.cyvaza.common.live.sdk.jy.ui.liveroom.doubleroom.presenters.subPresenter.DoubleRoomSubPresenter;
import com.cyvaza.common.live.sdk.jy.ui.liveroom.doubleroom.service.JYLiveRoomForDoubleOperationService;
import com.cyvaza.common.live.sdk.middleware.trigger.widget.LiveTriggerView2;
import com.cyvaza.live.flowers.jyliveuilibrary.R;

import java.util.ArrayList;

public class JYDoubleLiveExpandedPanel extends LiveBottomPanelForActivity implements View.OnClickListener {
    
    /**
     * Trigger views currently shown in the container; release uses it to detach each view's
     * trigger.
     */
    protected ArrayList<LiveTriggerView2> triggerViews;
    protected LinearLayout container;
    /**
     * Only triggers whose getPanelType equals this value are drawn.
     */
    protected int panelType;
    
    public JYDoubleLiveExpandedPanel(int panelType, @NonNull JYDoubleLiveRoomActivity activity) {
        super(activity, R.style.live_ui_base_transbottomsheet_dialog_style);
        this.panelType = panelType;
    }
    
    @Override
    public int getLayoutId() {
        return R.layout.jy_double_live_room_panel_expanded;
    }
    
    @Override
    public void initViews() {
        triggerViews = new ArrayList<>();
        container = (LinearLayout) findViewById(R.id.jy_double_live_room_expanded_container);
        refreshTriggers();
    }
    
    @Override
    public void initData() {
    
    }
    
    public void refreshTriggers() {
        
        // Returns early until initViews has bound the container, so a call before that is a no-op.
        if (ViewUtil.isNull(container))
            return;
        
        // The container and view list are emptied first, so repeated calls from initViews and show
        // rebuild the rows instead of appending duplicates.
        container.removeAllViews();
        triggerViews.clear();
        
        ArrayList<LiveRoomTrigger> triggers = ((JYDoubleLiveRoomActivity) getMageActivity())
                .getLiveRoomFragment()
                .getRoomController()
                .getTriggerManager()
                .getTriggers();
        
        ArrayList<LiveRoomTrigger> viewShouldDraw = new ArrayList<>();
        for (int i = 0; i < triggers.size(); i++) {
            LiveRoomTrigger trigger = triggers.get(i);
            // A trigger must be both marked for the panel and of this panel's type; e.g. with
            // panelType 2, a shown trigger of type 1 is left out.
            if (trigger.isShowInPanel() && trigger.getPanelType() == panelType) {
                viewShouldDraw.add(trigger);
            }
        }
        
        for (int i = 0; i < viewShouldDraw.size(); i++) {
            View triggerView = createTriggerView(viewShouldDraw.get(i));
            // A null view means the permission check in createTriggerView rejected the trigger.
            if (triggerView != null)
                container.addView(triggerView);
        }
        
    }
    
    protected View createTriggerView(LiveRoomTrigger trigger) {
        
        MageActivity activity = getMageActivity();
        
        // The row is inflated against the container so it gets the container's layout params, but
        // it is not attached; refreshTriggers adds it.
        View parent = LayoutInflater.from(activity).inflate(R.layout.jy_double_live_room_panel_expanded_item, container, false);
        
        LiveTriggerView2 item = (LiveTriggerView2) LayoutInflater.from(activity).inflate(R.layout.live_ui_live_room_trigger_item, null);
        item.setOnClickListener(this);
        item.setTrigger(trigger);
        
        LinearLayout mLayWrapper = (LinearLayout) parent.findViewById(R.id.live_room_expanded_wrapper);
        mLayWrapper.removeAllViews();
        mLayWrapper.addView(item);
        TextView mTxtName = (TextView) parent.findViewById(R.id.live_ui_base_live_room_expanded_name);
        
        // -1 keeps the icon defined by the item layout.
        if (trigger.getIconResId() != -1) {
            item.setImageResource(trigger.getIconResId());
        }
        
        if (trigger.isShowRedPoint()) {
            item.showRedPoint();
        }
        
        if (!StringUtil2.isEmpty(trigger.getTitle())) {
            mTxtName.setVisibility(View.VISIBLE);
            mTxtName.setText(trigger.getTitle());
        } else {
            // INVISIBLE rather than GONE keeps the title's space, so rows with and without titles
            // line up.
            mTxtName.setVisibility(View.INVISIBLE);
        }
        
        // 检测权限
        if (LiveRoomManager.getInstance().isAnchor()) {
            triggerViews.add(item);
        } else {
            
            if (trigger.getTriggerId() == 1201) {
                
                if (!LiveRoomManager.getInstance().getCurrentRoom().getCurrentUser().hasPermission()) {
                    
                    return null;
                }
                triggerViews.add(item);
                
            } else if (trigger.getTriggerId() == 1502) {
                
                if (!LiveRoomManager.getInstance().getCurrentRoom().getCurrentUser().hasPermission()) {
                    
                    return null;
                }
                triggerViews.add(item);
                
            } else if (trigger.getTriggerId() == 1601) {
                
                if (!LiveRoomManager.getInstance().getCurrentRoom().getCurrentUser().hasPermission()) {
                    
                    return null;
                }
                triggerViews.add(item);
            } else {
                triggerViews.add(item);
            }
        }
        
        return parent;
    }
    
    @Override
    public void onClick(View view) {
        
        // The cast holds because this listener is set only on the LiveTriggerView2 items built in
        // createTriggerView.
        LiveTriggerView2 triggerView = (LiveTriggerView2) view;
        LiveRoomTrigger trigger = triggerView.getTrigger();
        
        if (trigger.isShowRedPoint() && trigger.isClickDismissRedPoint()) {
            triggerView.hideRedPoint();
        }
        
        if (trigger.isSelfHandle()) {
            handleTriggerTap(trigger);
        } else {
            dispatchTriggerAction(trigger);
        }
        
        // The panel closes after every tap, whichever handler ran.
        dismiss();
    }
    
    @Override
    public void release() {
        super.release();
        // Each view's trigger is cleared before the list itself is dropped.
        for (int i = 0; i < triggerViews.size(); i++)
            triggerViews.get(i).setTrigger(null);
        triggerViews.clear();
        triggerViews = null;
        container.removeAllViews();
    }
    

    // 触发行为处理
    private void dispatchTriggerAction(LiveRoomTrigger trigger) {
        // Walks activity, fragment, presenter and sub-presenter, doing nothing if the activity has
        // finished or any link is missing. Trigger 1701 calls startPk, 1601 calls invitePk and
        // 1201 calls the follow handler; 1501, 1502 and any other ID take no action here.
        MageActivity activity = getMageActivity();
        if (!ViewUtil.isActivityFinished(activity)) {
            if (activity instanceof JYDoubleLiveRoomActivity) {
                
                JYDoubleLiveRoomActivity mActivity = (JYDoubleLiveRoomActivity) activity;
                
                if (mActivity.getLiveRoomFragment() != null) {
                    
                    JYDoubleLiveRoomFragment fragment = (JYDoubleLiveRoomFragment) mActivity.getLiveRoomFragment();
                    
                    if (fragment.getPresenter() != null) {
                        
                        DoubleRoomPresenter presenter = (DoubleRoomPresenter) mActivity.getLiveRoomFragment().getPresenter();
    
                        if (presenter.getSubPresenter() != null) {
    
                            DoubleRoomSubPresenter subPresenter = presenter.getSubPresenter();
                
                            if (trigger.getTriggerId() == 1701) {
                                if (subPresenter != null)
                                    subPresenter.startPk();
                            } else if (trigger.getTriggerId() == 1502 || trigger.getTriggerId() == 1501) {
                
                            } else if (trigger.getTriggerId() == 1201) {
                    
                                JYLiveRoomForDoubleOperationService.handleFollow();
                    
                            } else if (trigger.getTriggerId() == 1601) {
                                if (subPresenter != null)
                                    subPresenter.invitePk();
                            }
                        }
                        
                    }
                    
                }
                
            }
        }
    }
    
    @Override
    public void show() {
        super.show();
        // Rebuilt on each show so the rows reflect the current triggers, red points and
        // permissions.
        refreshTriggers();
    }
    
    private void handleTriggerTap(LiveRoomTrigger trigger) {
    
    }
    
}
