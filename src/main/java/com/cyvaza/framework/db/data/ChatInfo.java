/*
 * Chat message entity that ORMLite stores in the chatinfo table, alongside a few fields kept only
 * in memory for display. Integer constants classify each message by direction (source), display
 * kind (type) and delivery state (sendStatus). getMsgSendType and the static getMsgType translate
 * between the display type and a separate numeric message type code. equals and compareTo let
 * message lists be de-duplicated and sorted newest first.
 */
package com.cyvaza.framework.db.data;

import syvelio.mage.util.StringUtils;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 聊天消息实体
 */

@DatabaseTable(tableName = "chatinfo")
public class ChatInfo implements Serializable, Comparable<ChatInfo> {

    /**
     * 发送
     */
    public static final int SOURCE_SEND = 1;
    /**
     * 接收
     */
    public static final int SOURCE_RECEIVER = 2;
    /**
     * 系统消息
     */
    public static final int SOURCE_SYSTEM = 3;
    /**
     * 客服消息
     */
    public static final int SOURCE_SERVICE = 5;

    /**
     * 文本
     */
    public static final int TYPE_TEXT = 10;
    /**
     * 语音
     */
    public static final int TYPE_AUDIO = 20;
    /**
     * 发送图片
     */
    public static final int TYPE_IMG = 30;
    /**
     * GIF图片
     */
    public static final int TYPE_GIF = 40;
    /**
     * 日期
     */
    public static final int TYPE_DATE = 50;
    /**
     * GIF大表情
     */
    public static final int TYPE_GIF_FACE = 60;
    /**
     * 美食，餐厅
     */
    public static final int TYPE_RESTAURANT = 70;
    /**
     * Only reachable through getMsgType code 1015; getMsgSendType has no case for it and returns
     * 0.
     */
    public static final int TYPE_INTRO = 80;
    /**
     * 举报小姐姐
     */
    public static final int TYPE_SYS_VIODE = 90;
    /**
     * Maps to and from message type code 1016.
     */
    public static final int TYPE_HOPE = 100;
    /**
     * 红包
     */
    public static final int TYPE_RED_BAG = 110;
    /**
     * 移动红娘
     */
    public static final int TYPE_ADVENTURE = 120;
    /**
     * 广告消息
     */
    public static final int TYPE_ADVERT = 130;
    // 发送消息状态
    /**
     * 发送中
     */
    public static final int STATUS_SENDING = 100;
    /**
     * 发送成功
     */
    public static final int STATUS_SENDSUCCESS = 101;
    /**
     * 发送失败
     */
    public static final int STATUS_SENDFAIL = 102;

    /**
     * Row key filled in by ORMLite on insert; equals and compareTo ignore it.
     */
    @DatabaseField(generatedId = true)
    public int _id;
    /**
     * Unique column; equals compares on it whenever both messages have a non-empty value.
     */
    @DatabaseField(unique = true)
    public String msgId = "";
    /**
     * A new message counts as a system message until source is set.
     */
    @DatabaseField
    public int source = SOURCE_SYSTEM;

    @DatabaseField
    public long tuid;
    @DatabaseField
    public long fuid;
    @DatabaseField
    public int ack;
    @DatabaseField
    public String content;
    /**
     * 语音文件地址
     */
    @DatabaseField
    public String fileUrl;

    /**
     * 多媒体类型
     */
    @DatabaseField
    public int type;
    /**
     * 语音时长等属性
     */
    @DatabaseField
    public String fileProperty;
    /**
     * 发送者头像
     */
    @DatabaseField
    public String fromavatar;
    /**
     * 本地文件路径
     */
    @DatabaseField
    public String localFile;

    @DatabaseField
    public long gid;
    @DatabaseField
    public String avatar;
    @DatabaseField
    public String nickname;
    @DatabaseField
    public String fromsex;
    @DatabaseField
    public int go13;
    @DatabaseField
    public boolean isRead;
    @DatabaseField
    public long dateline;
    @DatabaseField(defaultValue = "false")
    public boolean isVoiceListened = false;
    @DatabaseField
    public String propavatar;
    //群聊专用字段
    @DatabaseField
    public int isgm;
    @DatabaseField(defaultValue = "")
    public String g_id;
    @DatabaseField
    public int g_type;
    @DatabaseField(defaultValue = "")
    public String g_name;
    @DatabaseField(defaultValue = "")
    public String g_link;
    @DatabaseField(defaultValue = "true")
    public boolean isStroge;
    @DatabaseField(defaultValue = "false")
    public boolean isLock;
    /**
     * The column default 101 equals STATUS_SENDSUCCESS, so stored rows and freshly built objects
     * both start as sent. The STATUS_ values live in this field rather than in type, so they do
     * not collide with TYPE_HOPE's 100.
     */
    @DatabaseField(defaultValue = "101")
    public int sendStatus = STATUS_SENDSUCCESS;   //发送消息状态，用于发送端
    /**
     * ext	String	扩展参数
     */
    @DatabaseField(defaultValue = "")
    public String ext;
    /**
     * subtitle	String	次级标题
     */
    @DatabaseField(defaultValue = "")
    public String subtitle;
    /**
     * title	String	标题
     */
    @DatabaseField(defaultValue = "")
    public String title;
    /**
     * summary	String	摘要
     */
    @DatabaseField
    public String summary;

    /**
     * 气泡集合
     */
    @DatabaseField
    public String bubble_id = "";
    @DatabaseField
    public String bubble_link = "";
    @DatabaseField
    public String bubble_strentch = "";
    @DatabaseField
    public String bubble_rect = "";
    @DatabaseField
    public String bubble_color = "";

    @DatabaseField
    public String fromAppIcon;
    @DatabaseField
    public String fromAppName;
    public long insk;

    // 图片大小
    public int width = 0;
    public int height = 0;

    public String rightPicUrl = "";//我方头像

    @DatabaseField
    public boolean isShowtime = false;

    



    /**
     * 微聊录音处理
     */
    public boolean isPlayingTag;   // 是否播放动画

    /**
     * 重写比较方法
     */
    @Override
    public boolean equals(Object o) {
        // Precondition: o must be a non-null ChatInfo, because it is cast and dereferenced
        // directly.
        ChatInfo info = (ChatInfo) o;
        // When either side lacks a msgId, identity falls back to insk. Equal non-zero insk values
        // match. When both are 0, type and dateline must both match. Example: two unsent text
        // messages with insk 0 and dateline 1500 are equal.
        if (StringUtils.isEmpty(info.msgId) || StringUtils.isEmpty(this.msgId)) {
            if (insk == info.insk) {
                if (insk != 0) {
                    return true;
                } else {
                    return type == info.type && dateline == info.dateline;
                }
            } else {
                return false;
            }
        } else if (!StringUtils.isEmpty(info.msgId) && !StringUtils.isEmpty(this.msgId)) {
            // With both ids present, the messages are equal exactly when the id strings match,
            // whatever the other fields hold.
            return this.msgId.equals(info.msgId);
        } else {
            return false;
        }
    }

    /**
     * 根据展示的消息type，找到发送的msgtype
     */
    public int getMsgSendType() {
        // Starts at 0, the text code, so any type without a case here (TYPE_INTRO, TYPE_ADVERT) is
        // sent as text.
        int msgType = 0;
        switch (type) {
            case TYPE_TEXT:
                //文本
                msgType = 0;
                break;
            case TYPE_AUDIO:
                //音频
                msgType = 1;
                break;
            case TYPE_IMG:
                //发送图片
                msgType = 6;
                break;
            case TYPE_GIF:
                //GIF图片
                msgType = 1000;
                break;
            case TYPE_GIF_FACE:
                //GIF大表情
                msgType = 1001;
                break;
            case TYPE_DATE:
                //日期餐厅
                msgType = 1010;
                break;
            case TYPE_RESTAURANT:
                //美食,餐厅
                msgType = 1012;
                break;
            case TYPE_SYS_VIODE:
                //举报小姐姐
                msgType = 1014;
                break;
            case TYPE_HOPE:
                msgType = 1016;
                break;
            case TYPE_RED_BAG:
                //红包
                msgType = 1017;
                break;
            case TYPE_ADVENTURE:
                //移动红娘
                msgType = 1018;
                break;

        }
        return msgType;
    }

    @Override
    public int compareTo(ChatInfo another) {
        // A larger dateline sorts first, so sorting puts the newest messages first. Equal
        // datelines compare as 0, and a stable sort keeps them in their current order.
        if (this.dateline > another.dateline) {
            return -1;
        } else if (this.dateline < another.dateline) {
            return 1;
        }
        return 0;
    }

    /**
     * 根据msgtype得到当前展示的消息type
     */
    public static int getMsgType(int msgType) {
        // Starts at TYPE_TEXT, so an unlisted code such as 2 is displayed as text.
        int type = TYPE_TEXT;
        switch (msgType) {
            case 0:
                type = TYPE_TEXT;
                break;
            case 1:
                type = TYPE_AUDIO;
                break;
            // Codes 1004 and 3 both return the raw value 3, which matches no TYPE_ constant.
            case 1004:
                type = 3;
                break;
            case 3:
                type = 3;
                break;
            // Round trip example: getMsgType(6) returns TYPE_IMG (30), and getMsgSendType on type
            // 30 returns 6.
            case 6:
                //发送图片
                type = TYPE_IMG;
                break;
            case 1000:
                type = TYPE_GIF;
                break;
            case 1001:
                type = TYPE_GIF_FACE;
                break;
            case 1010:
                type = TYPE_DATE;
                break;
            case 1012:
                type = TYPE_RESTAURANT;
                break;
            case 1014:
                type = TYPE_SYS_VIODE;
                break;
            // This mapping is not a full inverse: 1015 yields TYPE_INTRO, but getMsgSendType sends
            // TYPE_INTRO as 0, and no incoming code yields TYPE_ADVERT.
            case 1015:
                type = TYPE_INTRO;
                break;
            case 1018:
                //移动红娘
                type = TYPE_ADVENTURE;
                break;
            case 1016:
                type = TYPE_HOPE;
                break;
            case 1017:
                type = TYPE_RED_BAG;
                break;
        }
        return type;
    }
}
