package com.cyvaza.sdk.vc.chat.module;

import syvelio.mage.log.Logger;

import com.cyvaza.sdk.vc.VideoChatConfig;
import com.cyvaza.sdk.vc.chat.VideoChatPresenter;

/**
 * The own side's media: the camera preview, joining the call's media and the heartbeat that says
 * the own side is still waiting. {@link #ready} is the own ready switch.
 */
public class MediaController {

    private final VideoChatPresenter presenter;

    /** Whether the own side is ready for the call. */
    public boolean ready = false;

    private boolean previewing;
    private boolean joined;
    private int heartbeats;

    public MediaController(VideoChatPresenter presenter) {
        this.presenter = presenter;
    }

    public void init() {
        previewing = false;
        joined = false;
        heartbeats = 0;
    }

    /**
     * Starts the camera preview once the screen is ready for the engine; with the preview running
     * the engine answers the call set-up, and the presenter schedules the date.
     */
    public void startPreview() {
        presenter.getActivity().setVoipReady(true);
        previewing = true;
        presenter.onCallResponse();
    }

    /** The own media goes into the call. */
    public void joinChannel() {
        joined = true;
    }

    /** Says the own side still waits, every tick, for the given seconds at most. */
    public void sendHeartBeat(int seconds) {
        heartbeats++;
        Logger.debug(VideoChatConfig.TAG, "heartbeat " + heartbeats + " (" + seconds + "s)");
    }

    public void finishHeartBeat() {
        heartbeats = 0;
    }

    public boolean isPreviewing() {
        return previewing;
    }

    public boolean isJoined() {
        return joined;
    }
}
