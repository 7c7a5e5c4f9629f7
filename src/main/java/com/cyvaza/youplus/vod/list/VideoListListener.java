package com.cyvaza.youplus.vod.list;

/** What the video list's controller hands its page. */
public interface VideoListListener {

    /**
     * A page of videos is in the source.
     *
     * @param refresh  the first page (the source holds it alone)
     * @param hasMore  more pages remain
     * @param position the row to show (-1: stay)
     */
    void onVideosLoaded(boolean refresh, boolean hasMore, int position);

    /** The first page holds no video. */
    void onNoVideo();

    /** The request failed. */
    void onLoadFailed(boolean refresh, String message);
}
