/*
 * Handles a single video. On event 6005 it reads a VodBean from the bundle key "data", binds it to
 * the controller, player view, bridge and info panel, and then starts playback. It also exposes
 * the control and player views, and a stop method that goes through the parent's 6002 route.
 */
package com.cyvaza.youplus.vod;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import syvelio.framework.activity.MageActivity;

import com.cyvaza.youplus.vod.bean.VodBean;

/**
 * 优加播放器中介
 */
public class UPVodMediator extends UPVodConcreteMediator {

    public UPVodMediator(MageActivity activity) {
        super(activity);
    }

    /**
     * 处理UI组件事件，以及其它类通信事件
     *
     * @param event  事件ID
     * @param bundle 数据包
     */
    @Override
    public void handleEvent(int event, Bundle bundle) {
        // The parent runs first so that the shared ids 6001 to 6006 are still handled, and 6005
        // has no case there.
        super.handleEvent(event, bundle);
        switch (event) {
            case 6005:

                // 获取视频数据实例
                VodBean bean = (VodBean) bundle.getSerializable("data");

                // A missing bean skips both binding and playback.
                if (bean != null) {

                    // 绑定VodBean到各个组件显示
                    bindVodBean(bean);

                    // 播放视频
                    startVideo(bean);
                }

                break;
        }
    }

    /**
     * 获取播放器控制视图
     *
     * @return 播放器控制器视图
     */
    public View getControlView() {
        return controller.getView();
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
     * 停止播放
     */
    public void stopPlayback() {
        // Goes through the 6002 route to bridge.stop, and passing a null bundle works because that
        // case never reads it.
        handleEvent(6002, null);
    }

    /**
     * 更新播放的视频数据
     *
     * @param bean 视频数据实例
     */
    private void bindVodBean(@NonNull VodBean bean) {
        // Each part gets the same bean before startVideo runs in handleEvent.
        controller.bind(bean);
        playback.bind(bean);
        bridge.bind(bean);
        infoPanel.bind(bean);
    }

}
