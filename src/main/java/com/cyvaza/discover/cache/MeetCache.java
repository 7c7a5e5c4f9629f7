package com.cyvaza.discover.cache;

import com.cyvaza.discover.bean.MeetBean;

import java.util.ArrayList;
import java.util.List;

/** 相遇：the users to meet that the backend last gave. */
public class MeetCache {

    private static final MeetCache INSTANCE = new MeetCache();

    private final ArrayList<MeetBean> meetBeans = new ArrayList<>();

    public static MeetCache getInstance() {
        return INSTANCE;
    }

    public ArrayList<MeetBean> getMeetBeans() {
        return meetBeans;
    }

    public void setMeetBeans(List<MeetBean> beans) {
        meetBeans.clear();
        meetBeans.addAll(beans);
    }
}
