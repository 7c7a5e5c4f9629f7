/*
 * Pages through twelve months, building a CalendarMonthView for each position and giving it that
 * month's sign list from the map. The map is keyed by a two-digit month string.
 */
package com.cyvaza.discover.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.cyvaza.discover.view.CalendarMonthView;

import java.util.ArrayList;
import java.util.HashMap;

public class CalendarAdapter extends PagerAdapter {

    private Context mContext;

    private HashMap<String, ArrayList<String>> signMap;


    public CalendarAdapter(Context context, HashMap<String, ArrayList<String>> signList) {
        mContext = context;
        signMap = signList;
    }


    @Override
    public int getCount() {
        // The count is fixed at twelve pages, so position 0 is month 1.
        return 12;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager destroy and rebuild every page on notifyDataSetChanged.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // 绑定数据到自己定义的view上。显示一个月
        CalendarMonthView calendarMonthView = new CalendarMonthView(mContext, position);

        // Keys are zero-padded: position 2 gives month 3 and key "03", while position 10 gives key
        // "11". With a null map no list is set, and a missing key passes null.
        int currentMonth = position + 1;

        if (signMap != null)
            calendarMonthView.setSignList(currentMonth < 10 ? signMap.get("0" + currentMonth) : signMap.get("" + currentMonth));
        container.addView(calendarMonthView);
        return calendarMonthView;
    }

}
