package com.cyvaza.libs.txvideo.list;

/**
 * The pull to refresh ({@link #activate()}) and load more ({@link #deactivate()}) of a
 * {@link RefreshLoadMoreVideoRecyclerView}, under the name its pages give it.
 */
public interface RefreshLoadMoreVideoBehavior extends PlaybackListener {
}
