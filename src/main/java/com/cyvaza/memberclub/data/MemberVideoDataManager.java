package com.cyvaza.memberclub.data;

import com.cyvaza.memberclub.bean.MemberVideoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 会员视频列表：已取到的视频和下一次要取的页（第一页的结果替换列表，后面的页接在后面）。
 */
public class MemberVideoDataManager {

    private static final MemberVideoDataManager INSTANCE = new MemberVideoDataManager();

    private final List<MemberVideoBean> list = new ArrayList<>();
    private int pageIndex = 1;

    public static MemberVideoDataManager getInstance() {
        return INSTANCE;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void addPage(List<MemberVideoBean> videos) {
        if (pageIndex == 1) {
            list.clear();
        }
        list.addAll(videos);
        pageIndex++;
    }

    public int getCount() {
        return list.size();
    }

    public MemberVideoBean getItem(int position) {
        return list.get(position);
    }
}
