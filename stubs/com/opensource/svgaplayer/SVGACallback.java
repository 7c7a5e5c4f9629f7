// Stand-in for the SVGA player's playback callback (no registry serves the player): paused,
// finished, repeated and each frame. As no animation is ever decoded and played, none is called.
package com.opensource.svgaplayer;

public interface SVGACallback {

    default void onPause() {
    }

    default void onFinished() {
    }

    default void onRepeat() {
    }

    default void onStep(int frame, double percentage) {
    }
}
