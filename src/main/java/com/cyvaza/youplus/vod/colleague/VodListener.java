package com.cyvaza.youplus.vod.colleague;

import com.cyvaza.libs.txvideo.list.VideoPlayerView;
import com.cyvaza.youplus.vod.base.AbstractVodMediator;
import com.cyvaza.youplus.vod.bean.VodBean;

import syvelio.framework.activity.MageActivity;

/**
 * 优加播放器回调事件处理器: hears the player (its first frame is "playing", event 6001, and the
 * controls hide a second later, 6006) and stops it when asked.
 */
public class VodListener implements VideoPlayerView.VideoPlayListener {

    private final AbstractVodMediator mediator;

    VodBean bean;

    public VodListener(AbstractVodMediator mediator, MageActivity activity) {
        this.mediator = mediator;
        player().setVideoPlayListener(this);
    }

    private VideoPlayerView player() {
        return (VideoPlayerView) mediator.getPlayerView();
    }

    public void bind(VodBean bean) {
        this.bean = bean;
    }

    public void onVideoChanged(VodBean bean) {
        this.bean = bean;
    }

    @Override
    public void onFirstFrame() {
        mediator.handleEvent(6001, null);
        mediator.handleEvent(6006, null);
    }

    public void stop() {
        if (player().getPlayer() != null) {
            player().getPlayer().stopPlay(true);
        }
    }

    public void release() {
        player().setVideoPlayListener(null);
    }
}
