/*
 * Pager adapter whose page count follows a ChatInfo list passed in through setMessages; it shows
 * zero pages until a list is set. Each page's key object is expected to be its View:
 * isViewFromObject compares by identity and destroyItem removes the key as a View. getItemPosition
 * returns POSITION_NONE, so every notifyDataSetChanged makes ViewPager drop and recreate all
 * pages.
 */
package com.cyvaza.jychatmsg.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.cyvaza.framework.db.data.ChatInfo;

import java.util.ArrayList;

public class PhotoViewPagerAdapter extends PagerAdapter {
    private LayoutInflater inflater;
    private Activity activity;
    /**
     * Stored as given, so changes the caller makes to the list show up in getCount after the next
     * notifyDataSetChanged.
     */
    private ArrayList<ChatInfo> messages;

    private int currentIndex;

    public PhotoViewPagerAdapter(Activity activity, String targetId) {
        super();
        this.activity = activity;
        this.currentIndex = 0;
        inflater = LayoutInflater.from(activity);
    }

    public void setMessages(ArrayList<ChatInfo> messages) {
        this.messages = messages;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Casts the key to View, which holds only if instantiateItem returns the page view as its
        // key.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        if (messages != null) {
            return messages.size();
        }
        return 0;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE marks every page as changed, so ViewPager destroys and re-instantiates
        // pages on each data change.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return null;
    }

}
