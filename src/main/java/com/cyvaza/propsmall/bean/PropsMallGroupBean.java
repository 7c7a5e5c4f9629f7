package com.cyvaza.propsmall.bean;

import java.io.Serializable;

/**
 * 道具商城的一行：广告（positionKey）、分组标题（titleInfo）或一组道具（group）
 */
public class PropsMallGroupBean implements Serializable {

    public static final int TYPE_ADVERT = 1;
    public static final int TYPE_TITLE = 2;
    public static final int TYPE_CONTENT = 3;

    public int viewType;
    public String positionKey;
    public TitleInfo titleInfo;
    public PropGroupBean group;

    /** 分组标题：标题、副标题（点击时按 linkCode 打开礼物或道具账户）和描述 */
    public static class TitleInfo implements Serializable {
        public String title;
        public String viceTitle;
        public String desc;
        public String linkCode;
    }
}
