package com.cyvaza.live.sdk.base.ui.livestart.view;

import java.io.File;
import java.util.Map;

import syvelio.framework.activity.MageActivity;

import com.cyvaza.live.protocol.model.ProtocolMessage;
import com.cyvaza.live.sdk.beans.StartLiveInfo;

/** What a start page hears from its start presenter. */
public interface LiveStartView {

    MageActivity getContext();

    void onPageStarted();

    void onPageStopped();

    void onErrorMessage(String message);

    /** The room the start created. */
    void onLiveInfoLoaded(StartLiveInfo liveInfo);

    void onStartLiveSuccess(StartLiveInfo liveInfo);

    void onStartLiveFailed(String message);

    void onRefresh();

    /** What the page sends with the start besides the presenter's values (title, mute). */
    Map<String, String> getStartParams();

    void onFileUploaded(File file, ProtocolMessage message);
}
