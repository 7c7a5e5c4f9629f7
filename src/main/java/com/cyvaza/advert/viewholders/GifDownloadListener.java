package com.cyvaza.advert.viewholders;

import java.io.File;
import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;
import syvelio.mage.download.DownloadListener;
import syvelio.mage.download.entity.DownloadResult;

/** A gif advert's file has been downloaded: its holder plays it; a failed download leaves it empty. */
class GifDownloadListener extends DownloadListener {

    private final GifViewHolderForActivity holder;

    GifDownloadListener(GifViewHolderForActivity holder) {
        this.holder = holder;
    }

    @Override
    public void onSuccess(File file) {
        try {
            holder.gifImageView.setImageDrawable(new GifDrawable(file));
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
