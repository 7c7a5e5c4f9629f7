/*
 * Turns ViewPager selections into EmojiPage entries and hands them to the selection listener.
 */
package com.cyvaza.framework.view.express.listeners;

import androidx.viewpager.widget.ViewPager;

import com.cyvaza.framework.beans.emoji.EmojiPage;

import java.util.List;

/**
 * 表情页面滑动监听器
 */
public class EmojiPageChangeListener extends ViewPager.SimpleOnPageChangeListener {

    private List<EmojiPage> pages;

    private OnEmojiPageSelectedListener pageSelectListener;

    public EmojiPageChangeListener(List<EmojiPage> pages, OnEmojiPageSelectedListener pageSelectListener) {
        this.pages = pages;
        this.pageSelectListener = pageSelectListener;
    }

    @Override
    public void onPageSelected(int position) {
        // Positions 0 to 2 are used as they are, and larger ones wrap modulo the page count. For
        // example, 5 pages and position 7 give page 2.
        position = (position > 2) ? position % pages.size() : position;
        EmojiPage changeTabTo = pages.get(position);
        if (pageSelectListener != null) {
            pageSelectListener.onEmojiPageSelected(changeTabTo);
        }
    }
}
