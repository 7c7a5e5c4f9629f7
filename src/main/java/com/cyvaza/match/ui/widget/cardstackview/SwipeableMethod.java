package com.cyvaza.match.ui.widget.cardstackview;

/**
 * How the top card may leave: by a call (swipe) and by the finger.
 */
public enum SwipeableMethod {
    AutomaticAndManual
}
