package com.cyvaza.match.ui.widget.cardstackview;

/**
 * Length of a swipe or rewind animation.
 */
public enum Duration {
    Normal(200);

    /** In milliseconds. */
    public final int duration;

    Duration(int duration) {
        this.duration = duration;
    }
}
