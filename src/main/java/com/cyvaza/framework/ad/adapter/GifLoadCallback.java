package com.cyvaza.framework.ad.adapter;

import java.io.File;
import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;
import syvelio.mage.download.DownloadListener;
import syvelio.mage.download.entity.DownloadResult;

/** A gif ad's file has been downloaded: its page plays it; a failed download leaves the page empty. */
class GifLoadCallback extends DownloadListener {

    private final AdPagerAdapter adapter;
    private final GifImageView imageView;

    GifLoadCallback(AdPagerAdapter adapter, GifImageView imageView) {
        this.adapter = adapter;
        this.imageView = imageView;
    }

    @Override
    public void onSuccess(File file) {
        try {
            imageView.setImageDrawable(new GifDrawable(file));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(DownloadResult downloadResult, String message) {
    }

    @Override
    public boolean interceptFailure(DownloadResult downloadResult, String message) {
        return false;
    }
}
