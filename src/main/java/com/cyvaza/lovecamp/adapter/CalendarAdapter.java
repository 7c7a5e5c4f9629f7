/*
 * Pages through the twelve months of the current year, one CalendarMonthView per page, and hands
 * each page the signed-in day list for its month from signMap, whose keys are two-digit month
 * strings.
 */
package com.cyvaza.lovecamp.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.cyvaza.lovecamp.view.CalendarMonthView;

import java.util.ArrayList;
import java.util.HashMap;

public class CalendarAdapter extends PagerAdapter {

    private Context context;
    private HashMap<String, ArrayList<String>> signMap;

    public CalendarAdapter(Context context, HashMap<String, ArrayList<String>> signMap) {
        this.context = context;
        this.signMap = signMap;
    }

    @Override
    public int getCount() {
        return 12;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

        container.removeView((View) object);

    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager drop and rebuild every page on notifyDataSetChanged, so
        // new sign data reaches pages that are already shown.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // 这个 position 是从0开始的，对应月份
        CalendarMonthView calendarMonthView = new CalendarMonthView(context, position);

        int month = position + 1;

        // 把已签到的数据传入
        if (signMap != null) {
            // Keys are zero-padded: position 2 gives month 3 and key "03"; a missing key yields
            // null, which the view treats as no signs.
            calendarMonthView.setSignList(month < 10 ? signMap.get("0" + month) : signMap.get("" + month));
        }

        // 加入容器中
        container.addView(calendarMonthView);

        return calendarMonthView;
    }
}
