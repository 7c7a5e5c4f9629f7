package com.cyvaza.youplus.vod.colleague;

import android.view.View;

import com.cyvaza.libs.txvideo.list.VideoPlayerView;
import com.cyvaza.youplus.vod.base.AbstractVodMediator;
import com.cyvaza.youplus.vod.bean.VodBean;

/**
 * 视频控件: the view the video plays in, following the page's life (pause, resume, release).
 */
public class PlayerColleague {

    private final VideoPlayerView playerView;

    VodBean bean;

    public PlayerColleague(AbstractVodMediator mediator) {
        playerView = new VideoPlayerView(mediator.getContext());
        mediator.attach(this);
    }

    public View getView() {
        return playerView;
    }

    public void bind(VodBean bean) {
        this.bean = bean;
    }

    public void pause() {
        playerView.onPause();
    }

    public void resume() {
        playerView.onResume();
    }

    public void release() {
        playerView.onDestroy();
    }
}
