package com.cyvaza.libs.txvideo.record.holder;

/** The last recording made for a form (its file), until the form is sent. */
public final class RecordDataHolder {

    private static String lastPath;

    private RecordDataHolder() {
    }

    public static String getLastPath() {
        return lastPath;
    }

    public static void setLastPath(String path) {
        lastPath = path;
    }

    /** The form was sent: the recording is no longer held. */
    public static void reset() {
        lastPath = null;
    }
}
