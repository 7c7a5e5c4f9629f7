package com.cyvaza.lib.square.v2.model;

import com.cyvaza.lib.square.v2.dynamicmain.model.PhotoListModel;
import com.cyvaza.lib.square.v2.viewholdtemplate.bean.NDynamicImageInfo;
import com.cyvaza.lib.square.v2.viewholdtemplate.bean.NDynamicVideoInfo;
import com.cyvaza.libs.framework.advert.beans.JYFAdvert;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 广场动态：列表的一项（动态、话题、文章、丘比特、广告），由 SquareDynamicParser 与 DynamicMessageParser 填写
 */
public class NSquareDynamicModel implements Serializable {
    public String dynamicId = "";   // 动态id（列表）
    public String id = "";          // 动态id（消息）
    public String uid = "";
    public String publisherUid = "";   // 发布者uid
    public String ownerUid = "";       // 所在列表主人的uid
    public boolean isLandlord;
    public String avatar = "";
    public String nickname = "";
    public String platform = "";
    public String info = "";
    public String sex = "";
    public String relation = "";
    public String distance = "";
    public boolean canSayHi;
    public String sayHiParam = "";  // 打招呼时随请求发出的参数（按发布者 uid）
    public String topicText = "";
    public String topicJump = "";
    public String topicColor = "";
    public int type;
    public String time = "";
    public String location = "";
    public String orgPhotoModel = "";
    public String photoModel = "";
    public String content = "";
    public String text = "";
    public ArrayList<NDynamicImageInfo> imageList = new ArrayList<>();
    public NDynamicVideoInfo videoInfo;
    public NDynamicLinkModel linkModel;
    public int likeCount;
    public int commentCount;
    public int shareCount;
    public boolean official;
    public boolean isTop;
    public boolean haveTool;
    public boolean isLiked;
    public boolean isCommented;
    public boolean visible = true;
    public String jump = "";
    public String flag = "";
    public boolean isSelf;

    public int itemType;            // 列表项类型
    public boolean isAdvert;
    public boolean isSpecialItem;   // 话题、文章、丘比特、广告等非动态行
    public JYFAdvert advert;
    public int firstInsertPosition;  // 插入列表的位置
    public int secondInsertPosition;
    public int thirdInsertPosition;

    // 缘分圈首页的插入块：热门话题（itemType 5）、热门文章（6）、丘比特（7）、交友成功统计（列表头）
    public int topicIndex;
    public ArrayList<NsquareTopicInListModel> topicList;
    public String articleTitle = "";
    public int articleIndex;
    public String articleIcon = "";
    public ArrayList<NSquareHotArticleInListModel> articleList;
    public int cupidIndex;
    public NSquareCupidModel cupidModel;
    public transient PhotoListModel makeCountModel;
    public boolean hideSayHi;       // 隐藏打招呼（详情页）；列表数据不带，默认显示

    // The video and moment detail pages read the values above under these names (Java fields cannot
    // share one value): the parser gives each pair its value in one statement, and the like state
    // changes both names together (updatePraiseState, setPraised).
    public String momentId = "";        // dynamicId
    public String platformUid = "";     // publisherUid
    public String avatarUrl = "";       // avatar
    public String baseInfo = "";        // info
    public String publishTime = "";     // time
    public String greetInfo = "";       // sayHiParam
    public boolean isOfficial;          // official
    public NDynamicVideoInfo video;     // videoInfo
    public int praiseCount;             // likeCount
    public boolean isPraised;           // isLiked

    // The parser writes these under its own names, and the list row reads the values above under
    // the names below: fillNames gives each the parsed value once the moment is read.
    public String contentText = "";     // content
    public boolean isLike;              // isLiked
    public String relationText = "";    // relation
    public boolean top;                 // isTop
    public String topicTitle = "";      // topicText
    public String topicLink = "";       // topicJump
    public String topicExtra = "";      // topicColor
    public String releaseTime = "";     // time
    public String releaseLocation = ""; // location
    public boolean showInput;           // haveTool
    public String jumpLink = "";        // jump
    public int dynamicType;             // type

    /** Called by the parser once a moment is read: the other names of each value. */
    public void fillNames() {
        momentId = dynamicId;
        avatarUrl = avatar;
        publisherUid = platformUid = uid;
        baseInfo = info;
        itemType = type;
        publishTime = time;
        content = contentText;
        video = videoInfo;
        praiseCount = likeCount;
        isOfficial = official;
        isLiked = isPraised = isLike;
        relationText = relation;
        top = isTop;
        topicTitle = topicText;
        topicLink = topicJump;
        topicExtra = topicColor;
        releaseTime = time;
        releaseLocation = location;
        showInput = haveTool;
        jumpLink = jump;
        dynamicType = type;
        if (videoInfo != null) {
            videoInfo.handOnNames();
        }
    }

    // The moment detail page (momentdetail) reads the fields above under these names.
    public String getUserId() {
        return uid;
    }

    public String getRelationTag() {
        return relation;
    }

    public boolean getHideSayHi() {
        return hideSayHi;
    }

    public String getTopicTitle() {
        return topicText;
    }

    public String getTopicExtra() {
        return topicColor;
    }

    public String getTopicLink() {
        return topicJump;
    }

    public int getContentType() {
        return type;
    }

    public String getPhoneBrand() {
        return orgPhotoModel;
    }

    public String getPhoneModel() {
        return photoModel;
    }

    // The moment rows (Kotlin) read these under these names.
    public String getReleaseTime() {
        return time;
    }

    public String getJumpLink() {
        return jump;
    }

    public int getDynamicType() {
        return type;
    }

    /** The list row's type (viewType of the list adapters). */
    public int getViewType() {
        return itemType;
    }

    public String getTopicInfo() {
        return topicColor;
    }

    /** The made-pairs block of the list's header row, under the header's name. */
    public PhotoListModel getAd() {
        return makeCountModel;
    }

    public NDynamicLinkModel getLinkInfo() {
        return linkModel;
    }

    public void setCanSayHi(boolean canSayHi) {
        this.canSayHi = canSayHi;
    }

    public ArrayList<NDynamicImageInfo> getImageInfos() {
        return imageList;
    }

    public void setPraised(boolean praised) {
        isLiked = praised;
        isPraised = praised;
    }

    public boolean isOwner() {
        return isSelf;
    }

    // The message list's rows read the moment of a message (id, type) under these names.
    public String getDid() {
        return id;
    }

    public int getDataType() {
        return type;
    }

    /** A like (true) or unlike of this moment: the flag and the count, under both names. */
    public void updatePraiseState(boolean praised) {
        if (praised != isLiked) {
            likeCount += praised ? 1 : -1;
        }
        isLiked = praised;
        isPraised = praised;
        praiseCount = likeCount;
    }
}
