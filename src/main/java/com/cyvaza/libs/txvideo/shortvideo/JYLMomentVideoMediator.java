/*
 * Adds view accessors, initial data binding and handling of event 6005 to the concrete mediator.
 * Event 6005 reads a serialized video bean from the bundle, binds it to the display, comments and
 * share helpers, then reports the play.
 */
package com.cyvaza.libs.txvideo.shortvideo;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import syvelio.app.base.activities.ABActivity;

import com.cyvaza.libs.txvideo.shortvideo.bean.JYLDynamicVideoBean;

/**
 * 功能描述：朋友圈视频播放页面，对应Mediator实现
 */
public class JYLMomentVideoMediator extends JYLMomentVideoConcreteMediator {

    public JYLMomentVideoMediator(ABActivity activity) {
        super(activity);
    }

    /**
     * 获取视频信息区视图
     */
    public View getVideoView() {
        return videoColleague.getView();
    }

    /**
     * 获取视频播放区视图
     */
    public View getPlayerView() {
        return lifecycleColleague.getView();
    }

    /**
     * 设置数据
     *
     * @param videoBean 数据
     */
    public void bindData(@NonNull JYLDynamicVideoBean videoBean, String sex) {
        if (videoColleague != null) {
            videoColleague.loadAvatar(videoBean.avatarUrl);
            videoColleague.updateActionVisibility(sex);

        }

        if (lifecycleColleague != null) {
            lifecycleColleague.bindVideo(videoBean);

        }

    }


    @Override
    public void onEvent(int eventCode, Bundle bundle) {
        // The superclass runs first, so its codes still work; 6005 is handled only here.
        super.onEvent(eventCode, bundle);

        switch (eventCode) {

            case 6005:
                // The bundle must be non-null for 6005; a missing "data" entry gives null and the
                // event is skipped.
                JYLDynamicVideoBean dataBean = (JYLDynamicVideoBean) bundle.getSerializable("data");
                if (dataBean != null) {
                    bindColleagues(dataBean);
                    queryVideoDetail(dataBean);
                }
                break;

        }

    }

    /**
     * 重新播放
     */
    public void restartVideo() {
        // Passes a null bundle; neither switch reads the bundle for code 6002, which opens the
        // comments dialog.
        onEvent(6002, null);
    }

    /**
     * 绑定数据
     *
     * @param dataBean 对应数据
     */
    private void bindColleagues(@NonNull JYLDynamicVideoBean dataBean) {
        videoColleague.bindVideo(dataBean);
        recordColleague.bindVideo(dataBean);
        previewColleague.bindVideo(dataBean);
    }

}
