package com.cyvaza.discover.bean;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The sign wall's info: the days signed in all, the full-attendance reward, the charm of today
 * and in all, the days signed in a row (and their text), whether today is signed (1), and the
 * signed days of each month ("MM" to "dd" keys).
 */
public class SignWallInfoBean {

    public int signInNum;

    public String taskAward = "";

    public String todayCharm = "";

    public String totalCharm = "";

    public int serialDays;

    public String serialDaysText = "";

    public int signStatus;

    public HashMap<String, ArrayList<String>> signDates = new HashMap<>();
}
