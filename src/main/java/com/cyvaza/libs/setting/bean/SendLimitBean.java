/*
 * Serializable plain data holder of six public int fields, with no logic, validation or defaults
 * other than zero.
 */
package com.cyvaza.libs.setting.bean;

import java.io.Serializable;

public class SendLimitBean implements Serializable {
    public int period;
    public int maxCount;
    public int usedCount;
    public int vipPeriod;
    public int vipMaxCount;
    public int resetHour;
}
