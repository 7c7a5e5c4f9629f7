/*
 * Extends the shared user bean with distance, direction, two visibility flags and education as
 * text, for nearby-people rows.
 */
package com.cyvaza.libs.search.v1.neighbor.bean;

import com.cyvaza.libs.framework.beans.JYFilterUserBean;

public class PeopleNearbyBean extends JYFilterUserBean {

    public double distance2;

    public int direction;

    public boolean visible2 = true;

    // 不可见用户：滑动时不发喜欢或不喜欢
    public boolean invisible;

    // 附近的人接口以文字给出
    public String education;
}
