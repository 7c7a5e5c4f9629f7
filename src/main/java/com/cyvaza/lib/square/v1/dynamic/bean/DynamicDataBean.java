/*
 * Holds one feed moment as the parser fills it: the shared fields, one extra object per kind
 * (video, link, share, hot topic, live room, images), its comments and its likers. updateLike,
 * updateLikeWithUser and updatePraise move likeCount, likeState and likeUsers together for the
 * logged-in user. addComment and removeComment keep commentCount beside comments. fillNames runs
 * after parsing: it copies parser-written values under the names the rows read, and calls the same
 * step on each image, comment and hot topic item.
 */
package com.cyvaza.lib.square.v1.dynamic.bean;

import com.cyvaza.common.live.sdk.jy.ui.liveroom.bean.JYLiveRoomInfo;
import com.cyvaza.libs.framework.advert.beans.JYFAdvert;
import com.cyvaza.libs.framework.beans.JYFUser;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.db.data.DynamicVideoBean;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 描述: 玩友动态数据模型
 */
public class DynamicDataBean implements Serializable {

    public static final int TYPE_TEXT = 0;

    public static final int TYPE_IMAGE = 1;

    /**
     * 视频类型
     */
    public static final int TYPE_VIDEO = 2;

    /**
     * 网站分享类型
     */
    public static final int TYPE_SHARE = 3;

    /**
     * 外链分享类型
     */
    public static final int TYPE_LINK = 4;

    /**
     * 直播
     */
    public static final int TYPE_LIVE = 5;

    /**
     * 广告
     */
    public static final int TYPE_ADVERT = 6;

    /**
     * 投票
     */
    public static final int TYPE_VOTE = 7;

    /**
     * 音频
     */
    public static final int TYPE_AUDIO = 11;

    public static final int TYPE_TOPIC = 8;

    /**
     * 热门话题
     */
    public static final int TYPE_HOT_TOPIC = 9;

    public static final int TYPE_NOTICE = 10;

    /**
     * Picks the row layout and is separate from type. It starts as TYPE_IMAGE, and
     * HotTopicGroupList sets TYPE_HOT_TOPIC on the beans it wraps around topic groups.
     */
    public int viewType = TYPE_IMAGE;

    /**
     * 内容的类型
     */
    public int type;

    public int subType;

    /**
     * 排序位置
     */
    public int sortOrder;

    /**
     * 玩友动态 ID
     */
    public String dynamicId;

    /**
     * 状态
     */
    public int status;

    /**
     * 隐私设置
     */
    public int privacy;

    /**
     * 是否被置顶
     */
    public boolean isTop = false;

    /**
     * 内容
     */
    public String content;

    /**
     * 动态创建时间
     */
    public String createTime;

    /**
     * 动态更新时间
     */
    public String updateTime;

    /**
     * 头像
     */
    public String avatar;

    /**
     * 昵称
     */
    public String nickname = "";

    /**
     * 位置
     */
    public String location;

    /**
     * 城市
     */
    public String city = "";

    /**
     * 标签
     */
    public String tag = "";

    /**
     * 赞数量
     */
    public int likeCount;

    /**
     * 评论数量
     */
    public int commentCount;

    /**
     * 时间戳
     */
    public long timestamp;

    public int width;

    public int height;

    /**
     * 扩展JSON
     */
    public JSONObject extraJson;

    /**
     * 热门话题名
     */
    public String topicName = "";

    /**
     * 阅读数量
     */
    public int readCount;

    /**
     * 打赏数量
     */
    public int rewardCount;

    /**
     * 礼物数量
     */
    public int giftCount;

    /**
     * 标题
     */
    public String title;

    public String extraTitle = "";

    public String extraContent = "";

    public String videoUrl = "";

    public String coverUrl = "";

    public String audioUrl = "";

    /**
     * 点赞状态，1:已点赞；2:已取消点赞
     */
    public int likeState;

    public String shareUrl;

    public String shareTitle;


    /**
     * 视频
     */
    public DynamicVideoBean video = null;

    /**
     * 【广告 Extra】
     */
    public JYFAdvert advert;

    /**
     * 【外链 Extra】
     */
    public DynamicLinkBean link = null;

    public DynamicShareBean share;

    /**
     * 【热门话题 Extra】
     */
    public HotTopicGroupBean hotTopic;

    /**
     * 【直播 Extra】
     */
    public JYLiveRoomInfo liveRoom;

    /**
     * 【图片 Extra】
     */
    public ArrayList<DynamicImageBean> images = null;

    /**
     * comments starts empty rather than null, so addComment, removeComment and fillNames can loop
     * over it without a check; likeUsers does the same.
     */
    public ArrayList<DynamicCommentBean> comments = new ArrayList<>();

    public ArrayList<JYFUser> likeUsers = new ArrayList<>();


    public JYFUser user;

    // 【相关方法】==========
    public void updateLike(boolean isLike) {
        // An unlike lowers likeCount by one and sets likeState to 2, then drops only the first
        // liker whose uid equals the logged-in uid. If none is found, the list is unchanged but
        // the count still falls.
        if (!isLike) {
            likeCount--;
            likeState = 2;
            for (int i = 0; i < likeUsers.size(); i++) {
                if (likeUsers.get(i).uid.equals(LoginCache.getUid())) {
                    likeUsers.remove(i);
                    break;
                }
            }
        } else {
            // A like appends a new user that carries only the logged-in uid and sex, then raises
            // likeCount and sets likeState to 1.
            JYFUser user = new JYFUser();
            user.uid = LoginCache.getUid();
            user.sex = LoginCache.getCurrentUser().sex;
            likeUsers.add(user);
            likeCount++;
            likeState = 1;
        }
    }

    /**
     * Does the same bookkeeping as updateLike, except that a like appends the given user as is; an
     * unlike still matches on the logged-in uid, not on the uid of user.
     */
    public void updateLikeWithUser(boolean isLike, JYFUser user) {
        if (!isLike) {
            likeCount--;
            likeState = 2;
            for (int i = 0; i < likeUsers.size(); i++) {
                if (likeUsers.get(i).uid.equals(LoginCache.getUid())) {
                    likeUsers.remove(i);
                    break;
                }
            }
        } else {
            likeUsers.add(user);
            likeCount++;
            likeState = 1;
        }
    }

    public void addComment(DynamicCommentBean comment) {
        commentCount++;
        comments.add(comment);
    }

    public void removeComment(String id) {
        // The count drops before the search, and only the first comment whose id equals id is
        // removed: with ids [a, b, a] and id a, the list becomes [b, a].
        commentCount--;
        for (int i = 0; i < comments.size(); i++) {
            if (comments.get(i).id.equals(id)) {
                comments.remove(i);
                break;
            }
        }
    }


    // 【The names the detail page and rows read】 the publisher's uid (createTime, as the parser
    // writes it), the moment's id, whether it is the user's own, its topic id (location), its
    // pictures and video; fillNames() hands the parser's values on to them.
    public String uid = "";

    public String id = "";

    public boolean mine;

    public String topicId = "";

    public int shareCount;

    public String signature = "";

    public String school = "";

    public ArrayList<DynamicImageBean> imageList = null;

    public DynamicVideoBean videoInfo = null;

    public void fillNames() {
        // The parser stores the publisher's uid in createTime, so both uid and the mine check read
        // it; mine is true only when it equals the logged-in uid.
        uid = createTime;
        id = dynamicId;
        mine = createTime != null && createTime.equals(LoginCache.getUid());
        topicId = location;
        imageList = images;
        videoInfo = video;
        // images may be null, so the null test sits in the loop condition.
        for (int i = 0; images != null && i < images.size(); i++) {
            images.get(i).fillNames();
        }
        for (int i = 0; i < comments.size(); i++) {
            comments.get(i).fillNames();
        }
        for (int i = 0; i < likeUsers.size(); i++) {
            // A liker keeps an existing nickname; only a null one is taken from nickName.
            if (likeUsers.get(i).nickname == null) {
                likeUsers.get(i).nickname = likeUsers.get(i).nickName;
            }
        }
        if (share != null) {
            share.url = share.link;
        }
        if (link != null) {
            // Each link field the row reads gets a parser value: text fills both title and
            // subtitle, htmlText fills both htmlContent and richText, image fills both imageUrl
            // and iconUrl, and jump fills both intent and target.
            link.title = link.text;
            link.subtitle = link.text;
            link.htmlContent = link.htmlText;
            link.imageUrl = link.image;
            link.intent = link.jump;
            link.richText = link.htmlText;
            link.iconUrl = link.image;
            link.jumpUrl = link.url;
            link.target = link.jump;
        }
        if (hotTopic != null) {
            hotTopic.avatarUrl = hotTopic.icon;
            hotTopic.subTitle = hotTopic.desc;
            hotTopic.rightTitle = hotTopic.title;
            hotTopic.topics = hotTopic.items;
            // items is created non-null in HotTopicGroupBean, and topics now refers to that same
            // list.
            for (int i = 0; i < hotTopic.items.size(); i++) {
                hotTopic.items.get(i).fillNames();
            }
        }
    }

    /**
     * A like (true) or unlike by the logged-in user, as the detail's broadcast hands it: the liker
     * joins the likers under the name the detail's liker line shows.
     */
    public void updatePraise(boolean isLike) {
        JYFUser me = new JYFUser();
        me.uid = LoginCache.getUid();
        me.sex = LoginCache.getCurrentUser().sex;
        // A null current nickname is stored as an empty string.
        me.nickname = LoginCache.getCurrentUser().nickname == null ? "" : LoginCache.getCurrentUser().nickname;
        updateLikeWithUser(isLike, me);
    }
}
