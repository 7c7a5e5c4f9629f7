package com.cyvaza.libs.txvideo.last.record;

import android.content.Context;

/**
 * The moment draft of a video recorded for publishing: its path, duration and cover, kept until the
 * next one. Values set are written on commit.
 */
public class PublishDraftStore {

    private static final PublishDraftStore INSTANCE = new PublishDraftStore();
    private Context context;
    private String videoPath;
    private long duration;
    private String coverPath;
    private String extraInfo;

    public static PublishDraftStore getInstance(Context context) {
        INSTANCE.context = context.getApplicationContext();
        return INSTANCE;
    }

    public void saveDraft(String videoPath, long duration, String coverPath) {
        this.videoPath = videoPath;
        this.duration = duration;
        this.coverPath = coverPath;
        this.extraInfo = null;
    }

    /** The cut page's draft: the cut video (its length not given), its extra info and its compressed cover. */
    public void saveVideo(String videoPath, String extraInfo, String coverPath) {
        saveDraft(videoPath, 0, coverPath);
        this.extraInfo = extraInfo;
    }

    public void commit() {
        context.getSharedPreferences("publish_draft", Context.MODE_PRIVATE).edit().putString("video_path", videoPath)
                .putLong("duration", duration).putString("cover_path", coverPath).putString("extra_info", extraInfo).apply();
    }
}
