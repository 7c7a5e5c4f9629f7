package com.cyvaza.standin.voip;

/**
 * Stand-in for the VoIP SDK's engine (camera, microphone and the network call are a device, not
 * rebuilt here). It keeps which room and uid the call screen joined and whether its preview runs,
 * and plays no media. The other side's join and leave, which the SDK reports from the network,
 * come in through {@link #peerJoined} and {@link #peerLeft} and go to the screen that is in the
 * room.
 */
public final class VoipDevice {

    /** The SDK's callbacks to the screen that uses the engine. */
    public interface Listener {
        void onPeerJoined(String uid);

        void onPeerLeft(String uid, int reason);
    }

    private static final VoipDevice INSTANCE = new VoipDevice();

    private Listener listener;
    private String room;
    private int uid;
    private boolean previewing;

    public static VoipDevice get() {
        return INSTANCE;
    }

    public synchronized void startPreview(Listener listener) {
        this.listener = listener;
        previewing = true;
    }

    public synchronized void join(String room, int uid, Listener listener) {
        this.listener = listener;
        this.room = room;
        this.uid = uid;
    }

    public synchronized void leave(Listener listener) {
        if (this.listener == listener) {
            room = null;
            uid = 0;
        }
    }

    public synchronized void release(Listener listener) {
        if (this.listener == listener) {
            this.listener = null;
            room = null;
            uid = 0;
            previewing = false;
        }
    }

    public synchronized String room() {
        return room;
    }

    public synchronized int uid() {
        return uid;
    }

    public synchronized boolean isPreviewing() {
        return previewing;
    }

    /** The other side entered the room the screen is in (ignored when the screen is in none). */
    public void peerJoined(String peerUid) {
        Listener target;
        synchronized (this) {
            target = room == null ? null : listener;
        }
        if (target != null) {
            target.onPeerJoined(peerUid);
        }
    }

    /** The other side left, with the SDK's reason (11 hung up, 12 offline, 22 network). */
    public void peerLeft(String peerUid, int reason) {
        Listener target;
        synchronized (this) {
            target = room == null ? null : listener;
        }
        if (target != null) {
            target.onPeerLeft(peerUid, reason);
        }
    }
}
