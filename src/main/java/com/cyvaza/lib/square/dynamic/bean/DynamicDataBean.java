/*
 * Serializable model of one dynamic post. It holds author details, counters, a type code, and
 * type-specific payloads: link, images, video, share, advert, live room, topic group and reminder.
 * It also holds the praise users and comments shown with it. The two togglePraise forms change
 * praiseCount together with praiseUsers, and addComment and removeComment change commentCount
 * together with commentList. Custom writeObject and readObject carry the transient extraJson as a
 * string after the default fields.
 */
package com.cyvaza.lib.square.dynamic.bean;

import com.cyvaza.common.live.sdk.jy.ui.liveroom.bean.JYLiveRoomInfo;
import com.cyvaza.libs.framework.advert.beans.JYFAdvert;
import com.cyvaza.libs.framework.beans.JYFUser;
import com.cyvaza.libs.framework.cache.UserInfoCache;
import com.cyvaza.libs.framework.db.data.DynamicVideoBean;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class DynamicDataBean implements Serializable {

    /**
     * Type codes are not contiguous in declaration order: TYPE_REMIND is 11, while TYPE_HOT,
     * TYPE_GROUP and TYPE_MULTI take 8, 9 and 10.
     */
    public static final int TYPE_TEXT = 0;       // 文本动态

    public static final int TYPE_IMAGE = 1;      // 图片动态（包含一张图片）

    public static final int TYPE_VIDEO = 2;      // 视频动态

    public static final int TYPE_LINK = 3;      // 链接类型的动态

    public static final int TYPE_SHARE = 4;     //分享类型的动态

    public static final int TYPE_ADVERT = 5;    //广告类型的动态

    public static final int TYPE_LIVE = 6;    //直播类型的动态

    public static final int TYPE_TOPIC = 7;    //话题类型

    public static final int TYPE_REMIND = 11;    //提醒

    public static final int TYPE_HOT = 8;    //热门、精选

    public static final int TYPE_GROUP = 9;    //群组

    public static final int TYPE_MULTI = 10;       // 多图动态

    /**
     * 动态id，字符串类型
     */
    public String dynamicId;

    /**
     * 用户ID
     */
    public String uid;

    /**
     * 头像
     */
    public String avatarUrl = "";

    /**
     * 昵称
     */
    public String nickname = "";

    /**
     * 性别
     */
    public String gender = "";

    /**
     * 年龄
     */
    public String age;

    /**
     * 城市
     */
    public String city = "";

    /**
     * 具体详细地址
     */
    public String location = "";


    /**
     * 身高
     */
    public String height = "";


    /**
     * 发布时间
     */
    public long publishTime;

    /**
     * 可见范围
     */
    public int visibility = 1;


    /**
     * 是否是自己的动态
     */
    public boolean isMine = false;

    /**
     * 点赞状态：0是未点赞，1是点赞，2是主动取消点赞
     */
    public int praiseState;



    /**
     * 0: 文本动态，  1：图片动态  2：视频动态
     */
    public int type;


    /**
     * 被查看次数
     */
    public int viewCount;

    /**
     * 文本动态的中文显示
     */
    public String textDesc = "";

    /**
     * 被点赞次数
     */
    public int praiseCount;

    /**
     * 被评论数
     */
    public int commentCount;

    /**
     * 收藏数
     */
    public int collectCount;


    /**
     * 分享数
     */
    public int shareCount;

    /**
     * 转发数
     */
    public int forwardCount;


    /**
     * 图片动态mode
     */
    public int imageMode;

    /**
     * 动态状态
     */
    public int status;

    /**
     * 置顶时间
     */
    public String topTime;

    /**
     * 描述
     */
    public String description;

    /**
     * 多图动态 最大透传
     */
    public String multiImageExtra;

    /**
     * 是否禁止回复
     */
    public int replyForbidden;

    /**
     * 点赞用户数据，只保留头像和uid字段
     */
    public ArrayList<JYFUser> praiseUsers = new ArrayList<>();

    /**
     * 举报次数
     */
    public int reportCount;

    /**
     * 隐私信息
     */
    public int privacy;

    /**
     * 一些需要配置的操作都在这里
     */
    public transient JSONObject extraJson;

    /**
     * 话题名称的文案
     */
    public String topicNameText = "";

    /**
     * 分享数据
     */
    public DynamicShareBean shareInfo;


    public JYFAdvert advert;


    /**
     * 链接动态数据
     */
    public DynamicLinkBean linkBean = null;

    /**
     * 图片动态数据
     */
    public ArrayList<DynamicImageBean> imageList = null;

    /**
     * 视频动态的数据
     */
    public DynamicVideoBean videoBean = null;


    /**
     * 评论列表
     */
    public ArrayList<DynamicCommentBean> commentList = new ArrayList<>();


    /**直播相关*/
    public JYLiveRoomInfo liveRoomInfo;

    /**话题和群组*/
    public HotTopicGroupBean topicGroup;

    /**提醒的信息*/
    public JYFUser remindUser;

    /**标签名称文案*/
    public String tagNameText = "";

    /**群组名称*/
    public String groupName;

    /**提醒的文案*/
    public String remindText;
    public String remindSubText;




    /**
     * 点赞或取消赞与，更新数据
     */
    public void togglePraise(boolean isAdd) {
        // Adding builds a new user entry from the cached current uid and nickname, appends it and
        // bumps the count. For example, praiseCount 5 becomes 6 and praiseState becomes 1.
        if (isAdd) {
            JYFUser userItem = new JYFUser();
            userItem.uid = UserInfoCache.getUid();
            userItem.nickname = UserInfoCache.getUser().nickname;
            // 被赞数加1
            praiseUsers.add(userItem);
            praiseCount++;
            praiseState = 1;
        } else {
            // 被赞数减1
            praiseCount--;
            praiseState = 2;
            // Removes only the first entry whose uid matches the cached current uid, then stops.
            // If no entry matches, the list is unchanged but the count has still dropped, for
            // example from 6 to 5 with praiseState 2.
            for (int index = 0; index < praiseUsers.size(); index++) {
                if (praiseUsers.get(index).uid.equals(UserInfoCache.getUid())) {
                    praiseUsers.remove(index);
                    break;
                }
            }
        }

    }

    /**
     * 点赞或取消赞与，更新数据
     */
    public void togglePraise(boolean isAdd, JYFUser item) {
        // Same as the one-argument form, except that adding appends the given item instead of
        // building one from the cache.
        if (isAdd) {
            // 被赞数加1
            praiseUsers.add(item);
            praiseCount++;
            praiseState = 1;
        } else {
            // 被赞数减1
            praiseCount--;
            praiseState = 2;
            // Removal still matches the uid taken from UserInfoCache, not item.uid.
            for (int index = 0; index < praiseUsers.size(); index++) {
                if (praiseUsers.get(index).uid.equals(UserInfoCache.getUid())) {
                    praiseUsers.remove(index);
                    break;
                }
            }
        }

    }


    /**
     * Appends to the end of commentList and raises commentCount by one. For example, 3 comments
     * become 4.
     */
    public void addComment(DynamicCommentBean bean) {
        // 评论总数加1
        commentCount++;
        // 将最新发布的评论加入到data集合中
        commentList.add(bean);
    }

    public void removeComment(String commentId) {
        // The count drops before the search, so it falls even when no comment has the given id.
        commentCount--;
        // 从集合中移除该评论
        for (int i = 0; i < commentList.size(); i++) {
            DynamicCommentBean commentItem = commentList.get(i);
            if (commentItem.commentId.equals(commentId)) {
                commentList.remove(i);
                break;
            }
        }
    }

    /**
     * Writes the default fields first, then extraJson as a string or null. readObject must read in
     * this same order.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
        out.writeObject(extraJson == null ? null : extraJson.toString());
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        // Reads the extra string written by writeObject. A null string restores extraJson as null.
        String json = (String) in.readObject();
        try {
            extraJson = json == null ? null : new JSONObject(json);
        } catch (JSONException e) {
            // Malformed JSON is rethrown as IOException, so deserialization fails instead of
            // leaving extraJson half-set.
            throw new IOException(e);
        }
    }


}
