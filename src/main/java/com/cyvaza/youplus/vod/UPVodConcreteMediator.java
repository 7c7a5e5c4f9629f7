/*
 * Coordinates the parts of a video screen. The constructor registers the mediator as a lifecycle
 * observer of the activity and creates the player view, control layer, callback bridge, toast and
 * info panel, handing each of them this mediator. Those parts send integer events to handleEvent,
 * which routes them: 6001 plays through the controller, 6002 stops through the bridge, 6003 hides
 * the toolbar, 6004 shows the info panel, and 6006 sends 6003 one second later. Pause, resume and
 * destroy events are forwarded to the player view, and on destroy also to the bridge. startVideo
 * creates the VideoPlayHelper on its first call and reuses it afterwards.
 */
package com.cyvaza.youplus.vod;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import syvelio.framework.activity.MageActivity;

import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.framework.video.VideoPlayHelper;
import com.cyvaza.youplus.vod.base.AbstractVodMediator;
import com.cyvaza.youplus.vod.bean.VodBean;
import com.cyvaza.youplus.vod.colleague.DecorColleague;
import com.cyvaza.youplus.vod.colleague.InfoColleague;
import com.cyvaza.youplus.vod.colleague.PlayerColleague;
import com.cyvaza.youplus.vod.colleague.ToastColleague;
import com.cyvaza.youplus.vod.colleague.VodListener;

/**
 * 优加播放器的中介实现
 */
public class UPVodConcreteMediator extends AbstractVodMediator implements LifecycleObserver {

    // 视频播放器
    private VideoPlayHelper videoPlayer;

    // 当前页面容器
    MageActivity activity;

    // 视频控件
    PlayerColleague playback;

    // 视频播放器控制操作
    DecorColleague controller;

    // 优加播放器回调事件处理器
    VodListener bridge;

    // 优加播放器提示组件
    ToastColleague toaster;

    // 优加播放器视频信息展示层
    InfoColleague infoPanel;

    /**
     * Every part receives this mediator so it can call back into handleEvent. The fields are
     * package-visible so that subclasses can replace the controller or reuse the other parts.
     */
    public UPVodConcreteMediator(MageActivity activity) {

        this.activity = activity;

        // 注册生命周期监听，监听到生命周期变化后执行对应的方法
        activity.getLifecycle().addObserver(this);

        // 初始化视频容器
        playback = new PlayerColleague(this);

        // 初始化播放器控制组件
        controller = new DecorColleague(this, activity);

        // 初始化回调组件
        bridge = new VodListener(this, activity);

        // 初始化视频播放器提示组件
        toaster = new ToastColleague(this, activity);

        // 初始化视频播放器展示层
        infoPanel = new InfoColleague(this, activity);
    }

    /**
     * 提供上下文容器的方法
     */
    @Override
    public Context getContext() {
        // The MageActivity passed to the constructor serves as the Context for all parts.
        return activity;
    }

    /**
     * 当生命周期变化到onDestroy时，执行对应的动作
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        // On destroy, only the player view and the bridge are released here.
        playback.release();
        bridge.release();
    }

    /**
     * 当生命周期变化到onPause时，执行对应的动作
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
        // Pausing the activity pauses the player view.
        playback.pause();
    }

    /**
     * 当生命周期变化到onResume时，执行对应的动作
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        // Resuming the activity resumes the player view.
        playback.resume();
    }

    /**
     * 处理其它类的事件
     */
    @Override
    public void handleEvent(int event, Bundle bundle) {
        // Unknown event ids fall through and do nothing. Subclasses call this first and then
        // handle their own ids, such as 6005.
        switch (event) {
            // 执行播放操作
            case 6001:
                controller.play();
                break;
            // 执行停止操作
            case 6002:
                bridge.stop();
                break;
            // 隐藏播放器工具栏
            case 6003:
                // Passing null as the video is how the controller is told to hide its toolbar.
                controller.onVideoChanged(null);
                break;
            // 显示播放器信息展示层
            case 6004:
                infoPanel.show();
                break;
            // The no-argument Handler posts to the calling thread's Looper. After 1000 ms the
            // runnable re-enters handleEvent with 6003, so a subclass override also sees that
            // event.
            case 6006:
                // 1秒后隐藏播放器控制层
                new Handler().postDelayed(() -> handleEvent(6003, null), 1000);
                break;
        }
    }

    /**
     * 对外暴露显示提示消息面板
     */
    public void showMessage(String message) {
        toaster.show(message);
    }

    /**
     * 对外暴露打开视频的方法
     *
     * @param bean 视频相关信息的实体类
     */
    public void startVideo(VodBean bean) {
        // The helper is created once, on the first call, and the cast requires the activity to be
        // a JY_Activity.
        if (videoPlayer == null) {
            videoPlayer = new VideoPlayHelper(((JY_Activity) activity));
        }
        // The numeric id becomes a string by concatenation, so 42 is passed as "42".
        videoPlayer.play(bean.info.url, bean.id + "");
    }
}
