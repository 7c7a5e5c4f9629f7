package com.cyvaza.youplus.vod;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import syvelio.framework.activity.MageActivity;

import com.cyvaza.youplus.vod.bean.VodBean;
import com.cyvaza.youplus.vod.colleague.DecorColleague;

import java.util.ArrayList;
import java.util.List;

/**
 * 优加播放器中介
 */
public class UPVodListMediator extends UPVodConcreteMediator {

    // 播放器控制组件集合
    List<DecorColleague> items = new ArrayList<>();

    public UPVodListMediator(MageActivity activity) {
        super(activity);
    }

    public void refreshItem(DecorColleague colleague) {
        colleague.refresh();
    }

    /**
     * The given item becomes the active controller, so later 6003 and 6005 events act on it
     * instead of the one built in the base constructor.
     */
    public void bindItem(DecorColleague colleague, @NonNull VodBean bean) {

        controller = colleague;

        // 展示提示消息
        showMessage("" + bean.id);

        // 更新视频
        playback.bind(bean);

        // 更新回调
        bridge.bind(bean);

        // 更新视频播放信息界面显示
        infoPanel.bind(bean);

    }

    /**
     * 创建一个新的播放器控制器组件
     *
     * @return 播放器控制器组件
     */
    public DecorColleague createItem() {
        // Each item is wired to this mediator and kept in items.
        DecorColleague colleague = new DecorColleague(this, activity);
        items.add(colleague);
        return colleague;
    }

    /**
     * 获取播放器容器视图
     *
     * @return 播放器容器视图
     */
    public View getPlaybackView() {
        return playback.getView();
    }

    /**
     * 处理UI组件事件，以及其它类通信事件
     *
     * @param event  事件ID
     * @param bundle 数据包
     */
    @Override
    public void handleEvent(int event, Bundle bundle) {
        // Shared ids are handled first. For 6005 the bundle must be non-null, and a missing "data"
        // bean is passed on unchecked.
        super.handleEvent(event, bundle);
        switch (event) {
            case 6005:

                VodBean bean = (VodBean) bundle.getSerializable("data");
                // 更新控制器组件
                controller.onVideoChanged(bean);
                // 更新回调
                bridge.onVideoChanged(bean);
                // 播放视频
                startVideo(bean);
                break;
        }
    }

    /** A new control layer for a row of the list (each row adds its own view), kept with the items. */
    public com.cyvaza.youplus.vod.core.DecorColleague getDecorColleague() {
        com.cyvaza.youplus.vod.core.DecorColleague colleague = new com.cyvaza.youplus.vod.core.DecorColleague(this, activity);
        items.add(colleague);
        return colleague;
    }
}
