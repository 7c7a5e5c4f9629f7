package com.cyvaza.framework.view.express.listeners;

/**
 * Hears a tap on a tab of the emoji tab bar: the group to show.
 */
public interface EmojiPageStateListener {

    void setCurrentPage(int index);
}
