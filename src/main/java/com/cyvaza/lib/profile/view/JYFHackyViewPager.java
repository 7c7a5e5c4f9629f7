package com.cyvaza.lib.profile.view;

import android.content.Context;
import android.util.AttributeSet;

import com.cyvaza.jychatmsg.customviews.HackyViewPager;

/**
 * The lockable ViewPager ({@link HackyViewPager}) under the name the image preview's layout uses.
 */
public class JYFHackyViewPager extends HackyViewPager {

    public JYFHackyViewPager(Context context) {
        super(context);
    }

    public JYFHackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
