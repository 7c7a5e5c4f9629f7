/*
 * Hub for the moment video playback page. The constructor creates five helper objects, each given
 * this host, and registers itself on the activity's lifecycle. onEvent maps integer event codes to
 * actions on those helpers or to closing the page. Resume, pause and destroy are forwarded to the
 * player presenter, and destroy also dismisses the comments dialog. The play-report presenter is
 * built lazily on the first report.
 */
package com.cyvaza.libs.txvideo.shortvideo;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import syvelio.app.base.activities.ABActivity;

import com.cyvaza.libs.framework.presenter.VideoPlayReportPresenter;
import com.cyvaza.libs.txvideo.shortvideo.base.VideoHost;
import com.cyvaza.libs.txvideo.shortvideo.bean.JYLDynamicVideoBean;
import com.cyvaza.libs.txvideo.shortvideo.colleague.VideoCommentsPresenter;
import com.cyvaza.libs.txvideo.shortvideo.colleague.VideoDetailLoader;
import com.cyvaza.libs.txvideo.shortvideo.colleague.VideoDetailView;
import com.cyvaza.libs.txvideo.shortvideo.colleague.VideoPlayerPresenter;
import com.cyvaza.libs.txvideo.shortvideo.colleague.VideoSharePresenter;

/**
 * 功能描述：朋友圈视频播放页面，对应Mediator实现类
 */
public class JYLMomentVideoConcreteMediator extends VideoHost implements LifecycleObserver {

    /**
     * 骨架关联的页面
     */
    ABActivity activity;

    /**
     * 生命周期骨架
     */
    VideoPlayerPresenter lifecycleColleague;

    /**
     * 视频显示区域
     */
    VideoDetailView videoColleague;

    /**
     * 视频音频录制区
     */
    VideoCommentsPresenter recordColleague;

    /**
     * 标题
     */
    VideoDetailLoader titleColleague;

    /**
     * 分享和预览
     */
    VideoSharePresenter previewColleague;

    /**
     * 播放上报
     */
    private VideoPlayReportPresenter presenter;

    /**
     * 带参构造器
     *
     * @param activity 页面
     */
    public JYLMomentVideoConcreteMediator(ABActivity activity) {
        super();
        this.activity = activity;
        // Added before the helpers are assigned; the lifecycle handlers below use
        // lifecycleColleague and recordColleague, which are set by the end of this constructor.
        this.activity.getLifecycle().addObserver(this);

        // 生命周期骨架
        this.lifecycleColleague = new VideoPlayerPresenter(this);
        this.videoColleague = new VideoDetailView(this, activity);
        this.recordColleague = new VideoCommentsPresenter(this, activity);
        this.titleColleague = new VideoDetailLoader(this, activity);
        this.previewColleague = new VideoSharePresenter(this, activity);
    }

    @Override
    public Context getContext() {
        return activity;
    }

    @Override
    public void onEvent(int eventCode, Bundle bundle) {
        // Codes not listed here, such as 6005, are ignored at this level.
        switch (eventCode) {

            // 视频播放开始，隐藏视频预览区
            case 6001:
                videoColleague.hideLoading();
                break;

            // 重新拍摄按钮点击事件通知
            case 6002:
                recordColleague.showDialog();
                break;

            // 录制视频完成事件
            case 6003:
                videoColleague.updateCounts(null);
                break;

            // 启动分享页面
            case 6004:
                previewColleague.shareVideo();
                break;

            // 播放画廊完成
            case 6006:
                // The no-argument Handler binds to the looper of the thread calling onEvent, and
                // the activity finishes one second later on that thread.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        activity.finish();
                    }
                }, 1000);

                break;

        }
    }

    /**
     * 设置标题
     *
     * @param title
     */
    public void setTitle(String title) {
        titleColleague.loadDetail(title);
    }

    /**
     * 上报视频播放
     *
     * @param bean 视频数据
     */
    public void queryVideoDetail(JYLDynamicVideoBean bean) {
        if (presenter == null){
            presenter = new VideoPlayReportPresenter(activity);
        }
        // Long.parseLong throws NumberFormatException when the publisher uid is null or not a
        // decimal number; momentId is passed as its string form.
        presenter.reportVideoPlayed(Long.parseLong(bean.publisher.uid), "" + bean.momentId);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        lifecycleColleague.onResume();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
        lifecycleColleague.onPause();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        lifecycleColleague.onDestroy();
        // Closes the comments dialog so it does not outlive the activity.
        recordColleague.dismissDialog();
    }

}
