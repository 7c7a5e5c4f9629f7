/*
 * Bottom-sheet panel that shows the room theme's triggers flagged for the expanded panel whose
 * panel type matches this panel's. Each trigger becomes an icon-and-name row in a LinearLayout.
 * Tapping an icon may clear its red dot, dispatches the trigger by its type code to the
 * presenter's trigger handler or the operation service, and then closes the panel. initView
 * creates the triggerViews list and finds the container, and destroy uses both, so destroy depends
 * on initView having run.
 */
package com.cyvaza.common.live.sdk.jy.ui.liveroom.singleroom.panel;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import syvelio.mage.utils.StringUtil2;

import com.cyvaza.common.live.sdk.base.ui.framework.panels.LiveBottomPanelForFragment;
import com.cyvaza.common.live.sdk.base.ui.liveroom.bean.trigger.LiveRoomTrigger;
import com.cyvaza.common.live.sdk.jy.ui.liveroom.singleroom.fragment.JYSingleLiveRoomFragment;
import com.cyvaza.common.live.sdk.jy.ui.liveroom.singleroom.presenter.JYSingleLiveRoomPresenter;
import com.cyvaza.common.live.sdk.jy.ui.liveroom.singleroom.service.JYSingleLiveOperationService;
import com.cyvaza.common.live.sdk.middleware.trigger.widget.LiveTriggerView2;
import com.cyvaza.live.flowers.jyliveuilibrary.R;

import java.util.ArrayList;

/**
 * 功能面板
 */
public class JYSingleLiveExpandedPanel extends LiveBottomPanelForFragment implements View.OnClickListener {

    /**
     * Only triggers whose getPanelType equals this value are shown.
     */
    protected int panelType;

    protected LinearLayout container;

    protected JYSingleLiveRoomPresenter presenter;

    /**
     * Every icon created by createTriggerView, kept so destroy can detach their triggers.
     */
    protected ArrayList<LiveTriggerView2> triggerViews;

    /**
     * 构造方法
     */
    public JYSingleLiveExpandedPanel(int panelType, @NonNull JYSingleLiveRoomPresenter bindPresenter) {
        // The fragment comes from the presenter, so the presenter must be non-null here or
        // construction fails.
        super(bindPresenter.getLiveRoomFragment(), R.style.live_ui_base_transbottomsheet_dialog_style);
        this.panelType = panelType;
        this.presenter = bindPresenter;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.jy_single_live_ui_panel_expanded;
    }

    @Override
    public void initView() {
        // A fresh list is made for each initView run, and the container is looked up before the
        // readiness check. This means destroy can use both even when no triggers are shown.
        triggerViews = new ArrayList<>();
        container = findViewById(R.id.live_ui_base_live_room_expanded_container);
        // Verifies every link from presenter to trigger list, so the chained call below cannot hit
        // null. If any link is missing, the panel stays empty.
        if (isFragmentReady()) {
            // 获取Trigger列表
            ArrayList<LiveRoomTrigger> triggers = ((JYSingleLiveRoomFragment) getFragment()).getLiveRoomTheme().getTriggerConfig().getTriggers();

            // 筛选功能面板列表
            ArrayList<LiveRoomTrigger> expandedTriggers = new ArrayList<>();
            // A trigger passes only if it is flagged for the expanded panel and its panel type
            // matches. For example, with panelType 2, an expanded trigger of type 1 is skipped.
            // Source order is preserved.
            for (int i = 0; i < triggers.size(); i++) {
                LiveRoomTrigger t = triggers.get(i);
                if (t.isInExpandedPanel() && t.getPanelType() == panelType) {
                    expandedTriggers.add(t);
                }
            }

            // 显示在viewlayout中
            for (int j = 0; j < expandedTriggers.size(); j++) {
                View triggerView = createTriggerView(expandedTriggers.get(j));
                // createTriggerView is protected, so an override may return null to skip a
                // trigger.
                if (triggerView != null) {
                    container.addView(triggerView);
                }
            }
        }
    }

    /**
     * 创建triggerview
     */
    protected View createTriggerView(LiveRoomTrigger trigger) {
        FragmentActivity at = getFragment().getActivity();
        // The row is inflated with the container as parent only for layout params. It is attached
        // later in initView.
        View triggerView = LayoutInflater.from(at).inflate(R.layout.jy_single_live_ui_panel_expanded_item, container, false);
        // The icon is inflated without a parent, so its root layout params are not resolved
        // against a parent.
        LiveTriggerView2 icon = (LiveTriggerView2) LayoutInflater.from(at).inflate(R.layout.live_ui_live_room_trigger_item, null);

        // addview
        LinearLayout iconWrapper = triggerView.findViewById(R.id.live_room_expanded_wrapper);
        // The wrapper is emptied first, so only the trigger icon remains inside it.
        iconWrapper.removeAllViews();
        iconWrapper.addView(icon);

        // 名称文字
        TextView name = triggerView.findViewById(R.id.live_ui_base_live_room_expanded_name);

        // 设置数据
        icon.setOnClickListener(this);
        // The click listener and trigger are stored on the icon, so onClick can recover the
        // trigger from the clicked view.
        icon.setTrigger(trigger);
        // An icon resource of -1 means none, and the icon keeps whatever image its layout gives
        // it.
        if (trigger.getIconRes() != -1) {
            icon.setImageResource(trigger.getIconRes());
        }

        if (trigger.hasRedDot()) {
            icon.showRedDot();
        }

        if (!StringUtil2.isEmpty(trigger.getName())) {
            name.setVisibility(View.VISIBLE);
            name.setText(trigger.getName());
        } else {
            // INVISIBLE rather than GONE, so an empty name still takes its space in the row.
            name.setVisibility(View.INVISIBLE);
        }

        // Tracked so destroy can clear the trigger reference on each icon.
        triggerViews.add(icon);

        return triggerView;
    }

    @Override
    public void onClick(View v) {
        // Only icons from createTriggerView get this listener, so the cast holds.
        LiveTriggerView2 tv = (LiveTriggerView2) v;
        LiveRoomTrigger trigger = tv.getTrigger();

        // 如果有红点，取消红点
        if (trigger.hasRedDot()) {
            // The dot is hidden only when the trigger has one and asks for it to be cleared on
            // click. The trigger's own state is not changed here.
            if (trigger.isClearRedDotOnClick()) {
                tv.hideRedDot();
            }
        }

        // 处理事件
        handleTriggerClick(trigger);

        // 取消弹窗
        dismiss();
    }

    /**
     * 处理triggerbutton点击
     */
    public void handleTriggerClick(LiveRoomTrigger trigger) {

        // Nothing is dispatched without an attached activity or a trigger handler. The panel is
        // still dismissed by onClick.
        if (!isActivityAttached()) {
            return;
        }

        if (!hasHandler()) {
            return;
        }

        // Type 1701 goes to handleLogRoll, 1201 to the operation service's follow, and 1601 to
        // handleSign. Any other type is ignored.
        if (trigger.getType() == 1701) {
            if (presenter != null) {
                presenter.getTriggerHandler().handleLogRoll();
            }

        } else if (trigger.getType() == 1201) {
            JYSingleLiveOperationService.handleFollow();

        } else if (trigger.getType() == 1601) {
            presenter.getTriggerHandler().handleSign();
        }

    }

    /**
     * 判断面板数据是否完毕
     */
    private boolean isFragmentReady() {
        // Walks presenter, fragment, theme, trigger config and trigger list, stopping at the first
        // null.
        return presenter != null//
                && presenter.getLiveRoomFragment() != null //
                && ((JYSingleLiveRoomFragment) presenter.getLiveRoomFragment()).getLiveRoomTheme() != null //
                && ((JYSingleLiveRoomFragment) presenter.getLiveRoomFragment()).getLiveRoomTheme().getTriggerConfig() != null//
                && ((JYSingleLiveRoomFragment) presenter.getLiveRoomFragment()).getLiveRoomTheme().getTriggerConfig().getTriggers() != null;
    }

    @Override
    public void destroy() {
        // The base cleanup runs first, then icons drop their triggers and the list and views are
        // cleared. This requires initView to have set triggerViews and container.
        super.destroy();

        for (int i = 0; i < triggerViews.size(); i++) {
            triggerViews.get(i).setTrigger(null);
        }

        triggerViews.clear();
        triggerViews = null;

        container.removeAllViews();
    }

    @Override
    public void initData() {

    }

    private boolean hasHandler() {
        // True only when the presenter exists and exposes a trigger handler.
        return presenter != null && presenter.getTriggerHandler() != null;
    }

    private boolean isActivityAttached() {
        // True only when the presenter's fragment is currently hosted by a
        // JYSingleLiveRoomActivity.
        return presenter != null && presenter.getLiveRoomFragment() != null && ((JYSingleLiveRoomFragment) presenter.getLiveRoomFragment()).getLiveRoomActivity() != null;
    }

}
