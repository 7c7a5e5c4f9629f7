package com.cyvaza.libs.txvideo.gcloudvoice;

import android.app.Activity;

/**
 * The voice room helper: joins and quits a team room and switches the microphone and the speaker
 * through the voice SDK's room client, and follows the page's pause and resume. Each call answers
 * the client's code (0 when done).
 */
public class GVoiceHelper {

    private final RoomClient client;

    public GVoiceHelper(Activity activity, VoiceListener listener) {
        client = new RoomClient(activity, listener);
    }

    public int joinRoom(String roomName, String token) {
        return client.joinTeamRoom(roomName, token);
    }

    public int openMic() {
        return client.openMic();
    }

    public int closeMic() {
        return client.closeMic();
    }

    public int openSpeaker() {
        return client.openSpeaker();
    }

    public int closeSpeaker() {
        return client.closeSpeaker();
    }

    public int quitRoom(String roomName) {
        return client.quitRoom(roomName);
    }

    public int pause() {
        return client.pause();
    }

    public int resume() {
        return client.resume();
    }
}
