/*
 * Keeps three TxVideoPlayer objects, each tagged by the playState string "pre", "current", "next"
 * or "idle", so that neighbouring videos can load before they are shown. preloadVideo starts an
 * idle player without autoplay and tags it pre or next. playVideo promotes the matching neighbour
 * to current on this view, or falls back to an idle player. To move forward, recycleCurrent(true)
 * turns "pre" into "idle" and "current" into "pre", and then playVideo(url, true, true) takes the
 * "next" player.
 */
package com.cyvaza.libs.txvideo.list;

import android.content.Context;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

public class PreVideoPlayerView extends VideoPlayerView {


    List<TxVideoPlayer> players = new ArrayList<>();

    public PreVideoPlayerView(Context context) {
        super(context);
        initPlayers(context);
    }

    public PreVideoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPlayers(context);
    }

    private void initPlayers(Context context) {
        for (int i = 0; i < 3; i++) {
            TxVideoPlayer player = new TxVideoPlayer(context);
            players.add(player);
        }
    }

    public void playVideo(String url, boolean autoPlay, boolean isNext) {
        String type = isNext ? "next" : "pre";
        TxVideoPlayer currentPlayer = null;
        for (TxVideoPlayer player : players) {
            if (!player.playState.equals(type)) {
                continue;
            }
            currentPlayer = player;
            currentPlayer.playState = "current";
            currentPlayer.setPlayerView(this);
            // A preloaded player that already holds this url is resumed instead of restarted, so
            // it keeps what it buffered.
            if (player.sourcePath.equals(url)) {
                currentPlayer.resume();
            } else {
                currentPlayer.setAutoPlay(autoPlay);
                currentPlayer.startPlay(url);
            }
            break;
        }
        if (currentPlayer != null) {
            return;
        }
        // No neighbour had the tag, so an idle player starts the url from scratch.
        currentPlayer = getIdlePlayer();
        currentPlayer.playState = "current";
        currentPlayer.setPlayerView(this);
        currentPlayer.setAutoPlay(autoPlay);
        currentPlayer.startPlay(url);
    }

    public void recycleCurrent(boolean isNext) {
        String currentType = isNext ? "pre" : "next";
        for (TxVideoPlayer player : players) {
            if (player.playState.equals(currentType)) {
                player.playState = "idle";
            } else if (player.playState.equals("current")) {
                player.playState = currentType;
            }
        }
    }

    public void preloadVideo(String url, boolean isNext) {
        TxVideoPlayer player = getIdlePlayer();
        player.setAutoPlay(false);
        player.startPlay(url);
        player.playState = isNext ? "next" : "pre";
    }

    /**
     * Returns the first idle player in list order, or null when all three are tagged.
     */
    private TxVideoPlayer getIdlePlayer() {
        for (TxVideoPlayer player : players) {
            if (player.playState.equals("idle")) {
                return player;
            }
        }
        return null;
    }


}
