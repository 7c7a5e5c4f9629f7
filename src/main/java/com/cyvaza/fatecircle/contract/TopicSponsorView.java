package com.cyvaza.fatecircle.contract;

import android.content.Context;

/** The topic sponsor page as its publish sees it: the progress, and the topic kept or refused. */
public interface TopicSponsorView {

    Context getContext();

    void needShowProgress();

    void needDismissProgress();

    void onPublishSuccess(String message);

    void onPublishFailed(String message);
}
