/*
 * Trigger row for linking that builds its buttons on start and maps taps to the room presenter's
 * link presenter. Type 1801 opens the link list with that same type, types 1000 and 1001 open the
 * stream state view, and any other type is ignored.
 */
package com.cyvaza.common.live.sdk.jy.ui.liveroom.singleroom.presenter.sub.trigger;

import com.cyvaza.common.live.sdk.base.ui.liveroom.bean.trigger.LiveRoomTrigger;
import com.cyvaza.common.live.sdk.jy.ui.liveroom.singleroom.presenter.JYSingleLiveRoomPresenter;

/**
 * 【JY】连麦使用的触发器表现器
 */
public class LinkTriggerPresenter extends BaseTriggerPresenter {

    /**
     * 构造方法
     */
    public LinkTriggerPresenter(JYSingleLiveRoomPresenter presenter) {
        super(presenter);
    }

    @Override
    public void onStart() {
        // The row is rebuilt on every start, so the config's trigger list is re-read each time.
        refreshTriggers();
    }

    @Override
    protected void handleTrigger(LiveRoomTrigger trigger) {

        // 查看待连麦列表
        if(trigger.getType() == 1801){
            // 数据有效
            if (hasLinkPresenter()) {
                // 显示连麦申请列表
                presenter.getLinkPresenter().showLinkList(1801);
            }
        }else if(trigger.getType() == 1000 || trigger.getType() == 1001){
            // 查看流状态
            if (hasLinkPresenter()) {
                // 显示流状态
                presenter.getLinkPresenter().showStreamState();
            }
        }
    }

    /**
     * 判断连麦表现器是否可用
     * @return 是否可用
     */
    private boolean hasLinkPresenter() {
        // Checked on each tap, so a missing link presenter turns the tap into a no-op.
        return !(presenter == null || presenter.getLinkPresenter() == null);
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }
}
