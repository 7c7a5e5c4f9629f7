/*
 * Holds one row of the brush-past list: a user parsed from the notify response, or an empty marker
 * row whose type shows where recommended users begin.
 */
package com.cyvaza.libs.search.v1.miss.bean;

import com.cyvaza.libs.framework.beans.JYFilterUserBean;

/**
 * 描述：擦肩而过的bean
 */
public class BrushPastBean extends JYFilterUserBean {

    public static final int TYPE_NORMAL = 0;

    /**
     * The loader sets this on the marker row it inserts ahead of recommended users.
     */
    public static final int TYPE_LIVE = 1;

    public static final int TYPE_RANK = 2;

    // 类型，默认为0
    public int type = TYPE_NORMAL;

    // 是否是推荐用户
    public boolean recommend = false;

    //时间戳
    public long timestamp;

    // 亲密度
    public int intimacy;

    public String tag2;

    // 身高（字典序号）、居住地：擦肩而过的接口以这两种形式给出
    public int height;

    public String residence;

    // 广告行
    public boolean isAdvert;

    // 喜欢状态，收到喜欢通知后为1
    public int likeStatus;

    // 列表中是否已展示
    public boolean isDisplayed = true;

    // 滑动时不发喜欢或不喜欢
    public boolean skipSlide;
}
