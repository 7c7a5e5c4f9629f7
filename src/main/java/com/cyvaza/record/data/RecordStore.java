package com.cyvaza.record.data;

/**
 * The video just recorded, from the record page to its preview: its length (s), file, cover and
 * the cover's small copy. The preview's retake clears it.
 */
public class RecordStore {

    private static int duration;
    private static String videoPath;
    private static String coverPath;
    private static String coverThumbPath;

    public static void setDuration(int seconds) {
        duration = seconds;
    }

    public static int getDuration() {
        return duration;
    }

    public static void setVideoPath(String path) {
        videoPath = path;
    }

    public static String getVideoPath() {
        return videoPath;
    }

    public static void setCoverPath(String path) {
        coverPath = path;
    }

    public static String getCoverPath() {
        return coverPath;
    }

    public static void setCoverThumbPath(String path) {
        coverThumbPath = path;
    }

    public static String getCoverThumbPath() {
        return coverThumbPath;
    }

    /** Forgets the recorded video (its file stays where the recorder wrote it). */
    public static void clearVideo() {
        duration = 0;
        videoPath = null;
        coverPath = null;
        coverThumbPath = null;
    }
}
