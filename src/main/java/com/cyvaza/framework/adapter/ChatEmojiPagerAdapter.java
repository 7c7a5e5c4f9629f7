/*
 * Pages a list of EmojiPage objects, each of which supplies a ready-made view that is attached
 * while in range and detached when it leaves. notifyPagesChanged asks each page's inner list
 * adapter to redraw, without changing the page count.
 */
package com.cyvaza.framework.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.viewpager.widget.PagerAdapter;

import com.cyvaza.framework.beans.emoji.EmojiPage;

import java.util.List;

/**
 * 聊天表情页数适配器
 */
public class ChatEmojiPagerAdapter extends PagerAdapter {
    /***
     * 表情页
     */
    List<EmojiPage> emojiPages;

    public ChatEmojiPagerAdapter(List<EmojiPage> emojiPages) {
        this.emojiPages = emojiPages;
    }

    /***
     * 通知列表变化
     */
    public void notifyPagesChanged() {
        // Each page view's adapter must be a BaseAdapter or the cast throws ClassCastException.
        // Unlike getCount, this loop does not guard against a null list.
        for (EmojiPage emojiPage : emojiPages) {
            ((BaseAdapter) emojiPage.getView().getAdapter()).notifyDataSetChanged();
        }
    }


    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getCount() {
        return emojiPages == null ? 0 : emojiPages.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(emojiPages.get(position).getView());
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // getCount equals the list size, so position is always below it and the modulo returns
        // position unchanged, e.g. 2 % 5 = 2. The same view is returned as the key that
        // isViewFromObject matches.
        container.addView(emojiPages.get(position % emojiPages.size()).getView());
        return emojiPages.get(position % emojiPages.size()).getView();
    }

    @Override
    public int getItemPosition(Object object) {

        return super.getItemPosition(object);
    }
}
