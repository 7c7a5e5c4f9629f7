package com.cyvaza.framework.view.express.listeners;

import com.cyvaza.framework.beans.emoji.EmojiPage;

/**
 * Hears which emoji page the pager settled on.
 */
public interface OnEmojiPageSelectedListener {

    void onEmojiPageSelected(EmojiPage page);
}
