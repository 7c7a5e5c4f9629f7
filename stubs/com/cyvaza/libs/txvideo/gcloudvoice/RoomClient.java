package com.cyvaza.libs.txvideo.gcloudvoice;

import android.app.Activity;

/**
 * Stand-in for the game voice SDK's team room client (a voice engine, not rebuilt): joining a
 * room, the microphone, the speaker and the engine's pause and resume are not available, so every call answers
 * {@link #NOT_AVAILABLE}.
 */
public class RoomClient {

    public static final int NOT_AVAILABLE = -1;

    public RoomClient(Activity activity, VoiceListener listener) {
    }

    public int joinTeamRoom(String roomId, String token) {
        return NOT_AVAILABLE;
    }

    public int openMic() {
        return NOT_AVAILABLE;
    }

    public int closeMic() {
        return NOT_AVAILABLE;
    }

    public int openSpeaker() {
        return NOT_AVAILABLE;
    }

    public int closeSpeaker() {
        return NOT_AVAILABLE;
    }

    public int quitRoom(String roomId) {
        return NOT_AVAILABLE;
    }

    public int pause() {
        return NOT_AVAILABLE;
    }

    public int resume() {
        return NOT_AVAILABLE;
    }
}
