// Stand-in for the SVGA player's playback callback (no registry serves the player): the code
// overrides either the named forms or the shortened ones (o: paused, n: repeated, m: finished),
// which hand on to the named forms. As no animation is ever decoded and played, none is called.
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

    default void o() {
        onPause();
    }

    default void n() {
        onRepeat();
    }

    default void m() {
        onFinished();
    }
}
