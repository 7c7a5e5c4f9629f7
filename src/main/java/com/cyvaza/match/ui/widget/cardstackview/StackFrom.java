package com.cyvaza.match.ui.widget.cardstackview;

/**
 * Side from which the cards under the top one peek out; None keeps them in place, only smaller.
 */
public enum StackFrom {
    None
}
