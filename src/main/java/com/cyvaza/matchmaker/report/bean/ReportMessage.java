package com.cyvaza.matchmaker.report.bean;

import com.cyvaza.framework.beans.user.UserInfo;

import java.util.List;

/**
 * 牵手报告的一条消息。type 110 是总体概括（报告时间和原因），其余是普通消息（112 带背景图）。
 */
public class ReportMessage {

    public int type;
    public String title;
    public String subtitle;
    public String content;
    public int currentTimes;
    public String timeUnit;
    public String totalTimes;
    public boolean hot;
    public String advice;
    public String reportTime;
    /** 消息里的用户头像，点开是这个用户的资料页 */
    public List<UserInfo> avatars;
    /** 总体概括的原因，一条一行 */
    public List<String> reasons;

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getContent() {
        return content;
    }

    public int getCurrentTimes() {
        return currentTimes;
    }

    public String getTimeUnit() {
        return timeUnit;
    }

    public String getTotalTimes() {
        return totalTimes;
    }

    public boolean isHot() {
        return hot;
    }

    public String getAdvice() {
        return advice;
    }

    public String getReportTime() {
        return reportTime;
    }
}
