/*
 * Base for the short-video presenters: each one holds the shared VideoHost, may return a View, and
 * renders a video bean in bindVideo.
 */
package com.cyvaza.libs.txvideo.shortvideo.base;

import android.view.View;

import com.cyvaza.libs.txvideo.shortvideo.bean.JYLDynamicVideoBean;

public abstract class VideoPresenter {
    protected VideoHost host;

    public VideoPresenter(VideoHost host) {
        this.host = host;
    }

    public abstract View getView();

    public abstract void bindVideo(JYLDynamicVideoBean video);
}
