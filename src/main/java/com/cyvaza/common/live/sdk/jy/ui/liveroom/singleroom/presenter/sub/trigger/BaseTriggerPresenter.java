/*
 * Base for sub-presenters that show a horizontal row of trigger buttons in the fragment's trigger
 * container and pass taps to a subclass. refreshTriggers rebuilds the row from the fragment's UI
 * trigger config. It empties the container and both caches, drops hidden triggers, inflates one
 * LiveTriggerView2 per visible trigger and adds the row to the container. Each view's tap reaches
 * onClick, which reads the view's trigger and hands it to handleTrigger. onInit must run before
 * refreshTriggers, because the constructor leaves both lists null and refresh clears them without
 * a check.
 */
package com.cyvaza.common.live.sdk.jy.ui.liveroom.singleroom.presenter.sub.trigger;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.cyvaza.common.live.protocol.events.LiveEvent;
import com.cyvaza.common.live.sdk.base.ui.liveroom.presenter.sub.LiveChatSubPresenter;
import com.cyvaza.common.live.sdk.base.ui.liveroom.bean.trigger.LiveRoomTrigger;
import com.cyvaza.common.live.sdk.jy.ui.liveroom.singleroom.fragment.JYSingleLiveRoomFragment;
import com.cyvaza.common.live.sdk.jy.ui.liveroom.singleroom.presenter.JYSingleLiveRoomPresenter;
import com.cyvaza.common.live.sdk.middleware.trigger.widget.LiveTriggerView2;
import com.cyvaza.live.flowers.jyliveuilibrary.R;

import java.util.ArrayList;

/**
 * 触发器表现器基类
 */
public abstract class BaseTriggerPresenter implements View.OnClickListener, LiveChatSubPresenter {

    /**
     * 所持有的大表现器
     */
    protected JYSingleLiveRoomPresenter presenter;

    /**
     * 触发器列表
     */
    protected ArrayList<RelativeLayout> triggerViews;

    /**
     * 所有的触发器
     */
    protected ArrayList<LiveTriggerView2> triggerItemViews;

    @Override
    public void onInit() {
        // New lists are created on each init, so a second onInit discards any cached views.
        triggerViews = new ArrayList<>();
        triggerItemViews = new ArrayList<>();
    }

    public BaseTriggerPresenter(JYSingleLiveRoomPresenter presenter) {
        this.presenter = presenter;
    }

    public JYSingleLiveRoomPresenter getPresenter() {
        return presenter;
    }

    /**
     * 创建触发器
     * @return 触发器
     */
    protected LiveTriggerView2 createTriggerView(LiveRoomTrigger trigger) {

        // 创建触发器
        LiveTriggerView2 triggerView = (LiveTriggerView2) LayoutInflater
                .from(((JYSingleLiveRoomFragment) presenter.getFragment()).getLiveRoomActivity())
                .inflate(R.layout.jy_single_live_room_base_trigger_item, null);
        // 设置数据
        triggerView.setTrigger(trigger);

        // 设置点击事件
        triggerView.setOnClickListener(this);

        // 加到缓存列表
        triggerItemViews.add(triggerView);

        // The view is cached in triggerItemViews here, and refreshTriggers also adds it to
        // triggerViews, so each shown trigger sits once in each list. Inflating with a null parent
        // drops the root's XML layout attributes, so the row's default wrap-content params apply
        // when it is added.
        return triggerView;
    }

    /**
     * 【JY】创建触发器布局
     *
     * @return 触发器的父布局
     */
    protected LinearLayout createTriggerLayout() {

        LinearLayout layerLayout = new LinearLayout(((JYSingleLiveRoomFragment) presenter.getFragment()).getLiveRoomActivity());
        layerLayout.setOrientation(LinearLayout.HORIZONTAL);
        // FrameLayout params are used because the row is added to the FrameLayout trigger
        // container; it fills that container in both directions.
        layerLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        return layerLayout;
    }

    @Override
    public void onClick(View v) {
        // The cast holds for views built by createTriggerView, which are the ones this class
        // registers itself on as click listener.
        LiveRoomTrigger trigger = ((LiveTriggerView2) v).getTrigger();
        handleTrigger(trigger);
    }

    /**
     * 处理触发器的点击事件
     * @param trigger 触发器
     */
    protected abstract void handleTrigger(LiveRoomTrigger trigger);

    /**
     * 刷新触发按钮
     */
    public void refreshTriggers() {

        // 获取触发器容器
        FrameLayout container = ((JYSingleLiveRoomFragment) presenter.getFragment()).getTriggerContainer();

        // 清空容器当中的所有东西
        container.removeAllViews();
        // 清空所有缓存
        triggerViews.clear();
        triggerItemViews.clear();

        // 创建触发器布局
        LinearLayout triggerLayout = createTriggerLayout();

        // 判断触发器数据是否有效
        if (!hasTriggerData()) {
            // Clearing has already happened, so with no usable config the container is left empty
            // instead of showing stale buttons; the new row is built but never added.
            return;
        }

        // 所有的触发器
        ArrayList<LiveRoomTrigger> triggerList = ((JYSingleLiveRoomFragment) presenter.getFragment()).getLiveRoomUIConfig().getTriggerConfig().getTriggers();

        // 创建真正需要显示的触发器列表
        ArrayList<LiveRoomTrigger> realTriggerList = new ArrayList<>();

        /**
         * 放入真正需要的触发器
         */
        for (int i = 0; i < triggerList.size(); i++) {

            // 触发器
            LiveRoomTrigger trigger = triggerList.get(i);
            // 不进行隐藏的,需要的插入真正需要的队列中
            if (!trigger.isHidden()) {
                // Example: triggers A, B and C with B hidden give a real list of A then C, keeping
                // config order, so the row shows two buttons left to right.
                realTriggerList.add(trigger);
            }
        }

        // Views are inflated fresh on every refresh. An empty visible list still adds an empty row
        // to the container.
        for (int i = 0; i < realTriggerList.size(); i++) {
            // 创建触发器
            LiveTriggerView2 triggerView = createTriggerView(realTriggerList.get(i));

            // 加到缓存
            triggerViews.add(triggerView);

            // 加到布局
            triggerLayout.addView(triggerView);

        }

        // 触发器布局放入容器中
        container.addView(triggerLayout);
    }

    /**
     * 判断触发器数据是否有效
     * @return 是否有效
     */
    private boolean hasTriggerData() {
        // Each getter in the chain is reached only if the one before it returned non-null. The
        // fragment cast assumes a JYSingleLiveRoomFragment.
        return !(presenter == null || presenter.getFragment() == null || ((JYSingleLiveRoomFragment) presenter.getFragment()).getLiveRoomUIConfig() == null || ((JYSingleLiveRoomFragment) presenter.getFragment()).getLiveRoomUIConfig().getTriggerConfig() == null || ((JYSingleLiveRoomFragment) presenter.getFragment()).getLiveRoomUIConfig().getTriggerConfig().getTriggers() == null);
    }

    @Override
    public void onDestroy() {
        // The null checks cover destroy being called without a prior onInit.
        if (triggerViews != null) {
            triggerViews.clear();
        }
        if (triggerItemViews != null) {
            triggerItemViews.clear();
        }
    }

    @Override
    public boolean onLiveEvent(LiveEvent liveEvent) {
        // Every event is reported as not handled.
        return false;
    }
}
