package com.cyvaza.libs.txvideo.gcloudvoice;

/**
 * Stand-in for the game voice SDK's event listener (team rooms); the stand-in room client reports
 * no events.
 */
public interface VoiceListener {
}
