/*
 * Builds a bottom panel that lists the room triggers whose target id equals the panel type, one
 * icon-and-label item for each. initView filters the trigger list from the room data and inflates
 * one item per match into the container. It keeps each icon in triggerViews and binds its trigger
 * so onClick can read it back. A tap passes the trigger to the room presenter, on the custom or
 * the regular path, and then dismisses the panel. onPanelReady unbinds every icon's trigger, drops
 * the list and empties the container, so the items exist again only after initView builds them
 * afresh.
 */
package com.cyvaza.live.sdk.base.ui.liveroom.panels;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import syvelio.mage.utils.StringUtil2;

import com.cyvaza.live.sdk.base.ui.R;
import com.cyvaza.live.sdk.base.ui.framework.panels.LiveBottomPanelForFragment;
import com.cyvaza.live.sdk.base.ui.liveroom.LiveRoomBaseFragment;
import com.cyvaza.live.sdk.base.ui.liveroom.bean.trigger.LiveRoomTrigger;
import com.cyvaza.live.sdk.base.ui.widget.LiveTriggerView;

import java.util.ArrayList;

/**
 * 直播间功能面板（展开面板）
 */
public class LiveExpandedPanel extends LiveBottomPanelForFragment implements View.OnClickListener {

    /**
     * 面板类型
     */
    private int panelType;

    /**
     * 所有触发器页面元素
     */
    private ArrayList<LiveTriggerView> triggerViews;

    /**
     * 所有触发页面元素的容器
     */
    private LinearLayout container;

    /**
     * panelType is compared with each trigger's target id in initView; a trigger without a target
     * id never matches.
     */
    public LiveExpandedPanel(int panelType, @NonNull LiveRoomBaseFragment pageFragment) {
        super(pageFragment, R.style.live_ui_base_transbottomsheet_dialog_style);
        this.panelType = panelType;
    }

    @Override
    public int getLayoutId() {
        return R.layout.live_ui_base_live_room_panel_expanded;
    }

    @Override
    public void initView() {
        // createTriggerView appends to this list, so it can only run after this line has created
        // it.
        triggerViews = new ArrayList<>();
        container = (LinearLayout) findViewById(R.id.live_ui_base_live_room_expanded_container);

        // 获取全部触发器
        ArrayList<LiveRoomTrigger> triggers = ((LiveRoomBaseFragment) getFragment()).getRoomData().getTriggerManager().getTriggers();

        // 获取和本panel相关的Trigger
        ArrayList<LiveRoomTrigger> relativeTriggers = new ArrayList<>();
        // Keeps the original order. For example, with panelType 3 and triggers targeting 3, 5 and
        // none, only the first is kept.
        for (int i = 0; i < triggers.size(); i++) {
            LiveRoomTrigger trigger = triggers.get(i);
            if (trigger.hasTargetId() && trigger.getTargetId() == panelType) {
                relativeTriggers.add(trigger);
            }
        }

        // 依次添加和本Panel相关的Item
        for (int i = 0; i < relativeTriggers.size(); i++) {
            // The item was inflated with the container as parent but attachToRoot false, so this
            // addView is what actually attaches it.
            View item = createTriggerView(relativeTriggers.get(i));
            container.addView(item);
        }
    }

    /**
     * 通过触发器来创建指定触发器的view
     *
     * @param trigger 当前的触发器
     * @return 返回当前触发器对应的View
     */
    private View createTriggerView(LiveRoomTrigger trigger) {
        // 获取layout
        View triggerView = LayoutInflater.from(getFragment().getActivity()).inflate(R.layout.live_ui_base_live_room_panel_expanded_item, container, false);

        // Both views are looked up inside the freshly inflated item, so each row gets its own icon
        // and label pair.
        LiveTriggerView triggerIcon = (LiveTriggerView) triggerView.findViewById(R.id.live_ui_base_live_room_expanded_icon);
        TextView triggerName = (TextView) triggerView.findViewById(R.id.live_ui_base_live_room_expanded_name);

        // 设置点击事件
        triggerIcon.setOnClickListener(this);

        // 将Trigger与Icon关联
        triggerIcon.setTrigger(trigger);

        // 如果subType不是-1的话，说明需要自己设置icon
        if (trigger.getSubType() != -1) {
            // subType is used directly as a drawable resource id; the value -1 leaves whatever
            // image the item layout declares.
            triggerIcon.setImageResource(trigger.getSubType());
        }

        // 显示标记
        if (trigger.isCancelable()) {
            // Only cancelable triggers get the indicator; onClick hides it again if the trigger is
            // also auto-hide.
            triggerIcon.showIndicator();
        }

        // 填充description

        if (!StringUtil2.isEmpty(trigger.getDescription())) {
            triggerName.setVisibility(View.VISIBLE);
            triggerName.setText(trigger.getDescription());
        } else {
            // INVISIBLE rather than GONE keeps the label's space, so rows with and without a
            // description keep the same height.
            triggerName.setVisibility(View.INVISIBLE);
        }

        // 加入到集合
        triggerViews.add(triggerIcon);

        return triggerView;
    }

    @Override
    public void initData() {

    }

    @Override
    public void onPanelReady() {
        super.onPanelReady();

        // 释放触发器
        for (int i = 0; i < triggerViews.size(); i++) {
            // Each icon is unbound from its trigger before the list is dropped.
            triggerViews.get(i).setTrigger(null);
        }
        triggerViews.clear();
        // The list stays null until initView recreates it, so createTriggerView must not be called
        // in between.
        triggerViews = null;

        // 销毁全部
        container.removeAllViews();
    }

    @Override
    public void onClick(View v) {
        // The cast holds because only trigger icons from createTriggerView register this listener.
        LiveTriggerView triggerButton = (LiveTriggerView) v;
        LiveRoomTrigger trigger = triggerButton.getTrigger();

        // 隐藏标记
        if (trigger.isCancelable() && trigger.isAutoHide()) {
            triggerButton.hideIndicator();
        }

        // 如果是自定义的话，触发自定义接口
        if (trigger.isCustom()) {
            ((LiveRoomBaseFragment) getFragment()).getRoomPresenter().onCustomTriggerClicked(trigger);
            // Both branches dismiss after notifying the presenter, so any tap on an item closes
            // the panel.
            dismiss();
        } else {
            ((LiveRoomBaseFragment) getFragment()).getRoomPresenter().onTriggerClicked(trigger);
            dismiss();
        }
    }
}
