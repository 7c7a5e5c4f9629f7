package com.cyvaza.chatgroup.bean;

import java.util.List;

/** The backend's answer to a join: the send countdown, topic options, background and greeting. */
public class JoinResult {
    public String countDown = "0";
    public String topicAlertTitle;
    public List<OptionData> optionList;
    public boolean isSendMsg;
    public String sendMsg;
    public String bgUrl;
}
