package com.cyvaza.live.sdk.hn.ui.singlelive.liveroom.presenters.subPresenter.certpresenters;

import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

/**
 * The lovers' animation, once read, plays on the page's animation layer; one that can't be read
 * leaves the layer empty.
 */
class SvgaLoadCallback implements SVGAParser.ParseCompletion {

    private final SingleCertLoversSucessActivity activity;

    SvgaLoadCallback(SingleCertLoversSucessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(SVGAVideoEntity videoItem) {
        if (activity.svgaImageView != null) {
            activity.svgaImageView.setVideoItem(videoItem);
            activity.svgaImageView.startAnimation();
        }
    }

    @Override
    public void onError() {
    }
}
