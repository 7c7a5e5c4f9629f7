package com.cyvaza.matchmaker.report.data;

import com.cyvaza.matchmaker.report.bean.ReportMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * 牵手报告的消息列表，列表页的适配层从这里读。
 */
public class ReportDataManager {

    private static final ReportDataManager INSTANCE = new ReportDataManager();

    private final List<ReportMessage> list = new ArrayList<>();

    public static ReportDataManager getInstance() {
        return INSTANCE;
    }

    public void setList(List<ReportMessage> messages) {
        list.clear();
        list.addAll(messages);
    }

    public int getCount() {
        return list.size();
    }

    public ReportMessage getItem(int position) {
        return list.get(position);
    }
}
