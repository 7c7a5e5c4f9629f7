/*
 * Fills one DynamicDataBean in place from a single feed item's JSON. parse first reads a nested
 * publisher object for the header fields, then uses the item's isAd and mediaType values to pick a
 * view type. It then reads the status object for the body, media, link and tracking fields, and
 * finally the share, review, praise, counts and ad-server sections. Later steps can overwrite the
 * view type chosen earlier, so the order of the steps decides the final value. In this method an
 * advert object is created only when isAd is 1, and the jump, trace-url, link and ad-server steps
 * write into the bean's advert.
 */
package com.cyvaza.lib.square.v1.dynamic.util;

import syvelio.mage.util.JsonUtil;
import syvelio.mage.util.StringUtil2;

import com.cyvaza.lib.square.v1.dynamic.bean.DynamicCommentBean;
import com.cyvaza.lib.square.v1.dynamic.bean.DynamicDataBean;
import com.cyvaza.lib.square.v1.dynamic.bean.DynamicImageBean;
import com.cyvaza.lib.square.v1.dynamic.bean.DynamicLinkBean;
import com.cyvaza.lib.square.v1.dynamic.bean.DynamicShareBean;
import com.cyvaza.libs.framework.advert.beans.JYFAdvert;
import com.cyvaza.libs.framework.beans.JYFUser;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.db.data.DynamicVideoBean;
import com.cyvaza.libs.framework.plist.query.PListManager;
import com.cyvaza.libs.framework.util.UserJsonUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：动态数据的解析类
 */

public class DynamicDataParser {

    /**
     * publisherJson is one feed item and nothing is returned. When a review array is present, the
     * comments list is cleared and refilled in place. The images and likeUsers lists are replaced
     * with new lists when their arrays are present.
     */
    public static void parse(DynamicDataBean dynamicDataBean, JSONObject publisherJson) {

        try {

            // All of the header reads below go through this nested object rather than the item
            // itself.
            JSONObject publisher = JsonUtil.getJsonObject(publisherJson, "publisher");

            /* ---------- 动态头部 ---------- */
            if (true) {

                // The createTime field holds the publisher's key "1", and later isTop is set by
                // comparing this value with the logged-in user id.
                dynamicDataBean.createTime = publisher.optString("1");

                dynamicDataBean.nickname = publisher.optString("3");

                dynamicDataBean.updateTime = publisher.optString("2");

                dynamicDataBean.width = publisher.optInt("112");

                // The integer under "114" goes through UserJsonUtils.getIncomeText. optInt passes
                // 0 when the key is missing.
                dynamicDataBean.avatar = UserJsonUtils.getIncomeText(publisher.optInt("114"));

                dynamicDataBean.city = publisher.optString("221");

                // 动态用户的距离
                dynamicDataBean.tag = publisher.optString("dis");

                // 地感文案信息
                dynamicDataBean.extraTitle = publisher.optString("locDesc");

                dynamicDataBean.height = publisher.optInt("21");

                // Both values are looked up in PListManager by a list id and the integer stored
                // under the key of the same number. For example, "117": 3 gives getText(117, 3).
                dynamicDataBean.shareUrl = PListManager.getInstance().getText(117, publisher.optInt("117"));

                dynamicDataBean.shareTitle = PListManager.getInstance().getText(104, publisher.optInt("104"));

                dynamicDataBean.extraContent = JsonUtil.getString("phoneModel", publisher);

                // 与当前登录用户比较
                if (dynamicDataBean.createTime.equals(LoginCache.getUserId())) {
                    // isTop is true exactly when the field read from key "1" equals the logged-in
                    // user's id.
                    dynamicDataBean.isTop = true;
                } else {
                    dynamicDataBean.isTop = false;
                }

            }

            /* ---------- 动态ViewType，也就是rootType ---------- */
            if (true) {

                // 广告
                dynamicDataBean.type = publisherJson.optInt("isAd");

                // mediaType：动态的类型
                dynamicDataBean.status = publisherJson.optInt("mediaType");

                // 设置viewtype
                if (dynamicDataBean.type != 1) {
                    // mediaType 0 maps to view type 1, 1 or 3 to 2, 9 or 10 to 3, and 7 or 8 to 4.
                    // For example, mediaType 3 gives view type 2. Any other mediaType leaves
                    // viewType as the bean already held it.
                    if (dynamicDataBean.status == 0) {
                        dynamicDataBean.viewType = 1;
                    } else if (dynamicDataBean.status == 1 || dynamicDataBean.status == 3) {
                        dynamicDataBean.viewType = 2;
                    } else if (dynamicDataBean.status == 9 || dynamicDataBean.status == 10) {
                        dynamicDataBean.viewType = 3;
                    } else if (dynamicDataBean.status == 7 || dynamicDataBean.status == 8) {
                        dynamicDataBean.viewType = 4;
                    }
                } else {
                    // Ads start at view type 7, but later steps run in a fixed order: video sets
                    // 6, link sets 7, images set 5, and the special ad_server value sets 11, and
                    // the last one that applies wins. For example, an ad whose status has both
                    // videoUrl and a non-empty imagesUrl ends at 5.
                    dynamicDataBean.advert = new JYFAdvert();
                    dynamicDataBean.viewType = 7;
                }

            }


            /* ---------- 基本内容 ---------- */
            if (true) {

                // 动态的情感状态字段
                dynamicDataBean.content = publisherJson.optString("relationship");

                // 解析动态的活动信息
                if (publisherJson.has("activeName") && publisherJson.optString("activeName") != null) {
                    // When activeName is absent, title and location keep their previous values.
                    // location is read from activeId.
                    dynamicDataBean.title = publisherJson.optString("activeName");
                    dynamicDataBean.location = JsonUtil.getString("activeId", publisherJson);
                }

            }


            /* ---------- 动态内容 ---------- */
            if (true) {

                // 这里是动态的主体
                JSONObject status = publisherJson.getJSONObject("status");

                // 动态的id
                dynamicDataBean.dynamicId = status.optString("id");

                // 动态创建的时间（timestamp）
                dynamicDataBean.timestamp = status.optLong("time");

                // These bean fields hold status timeDesc and content text. The video's own cover
                // and play URLs go into the video object below.
                dynamicDataBean.videoUrl = status.optString("timeDesc");

                dynamicDataBean.coverUrl = status.optString("content");

                dynamicDataBean.topicName = JsonUtil.getString("subtitle", status);

                // 语音动态的Url
                dynamicDataBean.audioUrl = status.optString("voiceUrl");

                // 动态里的jump结构
                if (status.has("jump") && JsonUtil.isJsonObject(status.optString("jump"))) {
                    // extraJson keeps the whole jump object, and its go, link, deeplink and
                    // schemeList values are copied into the advert.
                    dynamicDataBean.extraJson = JsonUtil.getJsonObject(status, "jump");

                    dynamicDataBean.advert.go = JsonUtil.getString("go", dynamicDataBean.extraJson);
                    dynamicDataBean.advert.link = JsonUtil.getString("link", dynamicDataBean.extraJson);
                    dynamicDataBean.advert.deeplink = JsonUtil.getString("deeplink", dynamicDataBean.extraJson);
                    dynamicDataBean.advert.schemeList = JsonUtil.getList("schemeList", dynamicDataBean.extraJson);
                }

                // optString turns each array element into text. An empty or absent array leaves
                // the advert's view_trace_url unchanged.
                if (status.has("view_trace_url") && JsonUtil.isJsonArray(status.optString("view_trace_url"))) {
                    JSONArray tunnelWho = JsonUtil.getJsonArray(status, "view_trace_url");

                    if (tunnelWho != null && tunnelWho.length() > 0) {

                        ArrayList<String> tunnelWhoList = new ArrayList<>();

                        for (int i = 0; i < tunnelWho.length(); i++) {
                            String who = tunnelWho.optString(i);
                            tunnelWhoList.add(who);
                        }

                        dynamicDataBean.advert.view_trace_url = tunnelWhoList;
                    }
                }


                // Built the same way as view_trace_url. An empty or absent array leaves
                // click_trace_url unchanged.
                if (status.has("click_trace_url") && JsonUtil.isJsonArray(status.optString("click_trace_url"))) {
                    JSONArray tunnelWho = JsonUtil.getJsonArray(status, "click_trace_url");

                    if (tunnelWho != null && tunnelWho.length() > 0) {

                        ArrayList<String> tunnelWhoList = new ArrayList<>();

                        for (int i = 0; i < tunnelWho.length(); i++) {
                            String who = tunnelWho.optString(i);
                            tunnelWhoList.add(who);
                        }

                        dynamicDataBean.advert.click_trace_url = tunnelWhoList;
                    }
                }

                // 视频动态的具体内容
                if (status.has("videoUrl") && JsonUtil.isJsonObject(status.optString("videoUrl"))) {

                    // The video id is copied from dynamicId, so the status id must already be
                    // parsed at this point.
                    dynamicDataBean.video = new DynamicVideoBean();

                    // 视频的Json内容
                    JSONObject dynamicVideoContent = JsonUtil.getJsonObject(status, "videoUrl");

                    // 视频项目的动态ID
                    dynamicDataBean.video.dynamicId = dynamicDataBean.dynamicId;

                    // 视频的封面图Url
                    dynamicDataBean.video.coverUrl = dynamicVideoContent.optString("picurl");

                    // 视频的播放Url
                    dynamicDataBean.video.videoUrl = dynamicVideoContent.optString("videourl");

                    // 视频的宽度
                    dynamicDataBean.video.videow = dynamicVideoContent.optInt("videow");

                    // 视频的高度
                    dynamicDataBean.video.videoh = dynamicVideoContent.optInt("videoh");

                    dynamicDataBean.video.time = JsonUtil.getInt("time", dynamicVideoContent);

                    // An ad with a video object is shown as view type 6, overriding the default of
                    // 7.
                    if (dynamicDataBean.type == 1) {
                        dynamicDataBean.viewType = 6;
                    }
                }

                // 动态中的链接内容
                if (status.has("linkUrl") && JsonUtil.isJsonObject(status.optString("linkUrl"))) {

                    // A new link object replaces any earlier one. Its go, link and deeplink stay
                    // unset when linkUrl has no jump object.
                    dynamicDataBean.link = new DynamicLinkBean();

                    JSONObject linkJson = JsonUtil.getJsonObject(status, "linkUrl");

                    // 封面图
                    dynamicDataBean.link.image = JsonUtil.getString("image", linkJson);

                    // 链接的标题
                    dynamicDataBean.link.text = linkJson.optString("text");

                    // 链接的跳转链接，也就是link
                    dynamicDataBean.link.url = linkJson.optString("url");

                    // 如果所有的跳转数据独立为jump结构
                    if (linkJson.has("jump") && JsonUtil.isJsonObject(linkJson.optString("jump"))) {

                        // 整个动态关联的jump结构
                        JSONObject jumpJson = JsonUtil.getJsonObject(linkJson, "jump");

                        // 跳转类型
                        dynamicDataBean.link.go = JsonUtil.getString("go", jumpJson);

                        dynamicDataBean.link.link = JsonUtil.getString("link", jumpJson);

                        dynamicDataBean.link.deeplink = JsonUtil.getString("deeplink", jumpJson);

                        // 链接schemeList结构
                        dynamicDataBean.link.schemeList = JsonUtil.getList("schemeList", jumpJson);

                        // 动态关联的整个jump结构
                        dynamicDataBean.link.jump = jumpJson;
                    }

                    dynamicDataBean.link.htmlText = linkJson.optString("htmlText");

                    // For an ad, a non-empty link go copies the whole jump target into the advert.
                    // Otherwise the advert gets the fixed go code "289000", and advert.link is set
                    // to the link's plain url.
                    if (dynamicDataBean.type == 1) {
                        dynamicDataBean.viewType = 7;

                        if (!StringUtil2.isEmpty(dynamicDataBean.link.go)) {
                            dynamicDataBean.advert.go = dynamicDataBean.link.go;
                            dynamicDataBean.advert.link = dynamicDataBean.link.link;
                            dynamicDataBean.advert.deeplink = dynamicDataBean.link.deeplink;
                            dynamicDataBean.advert.schemeList = dynamicDataBean.link.schemeList;
                        } else {
                            dynamicDataBean.advert.go = "289000";
                            dynamicDataBean.advert.link = dynamicDataBean.link.url;
                        }
                    }

                }

                // 动态中包含的图片内容
                if (status.has("imagesUrl") && JsonUtil.isJsonArray(status.optString("imagesUrl"))) {

                    JSONArray dynamicImagesArray = JsonUtil.getJsonArray(status, "imagesUrl");

                    // The list is replaced even when the array is empty, but view type 5 is set
                    // only when at least one image was added.
                    dynamicDataBean.images = new ArrayList<>();

                    if (dynamicImagesArray != null && dynamicImagesArray.length() > 0) {

                        for (int i = 0; i < dynamicImagesArray.length(); i++) {

                            // getJSONObject throws for a non-object element, which ends the whole
                            // parse at the catch below.
                            JSONObject json = dynamicImagesArray.getJSONObject(i);

                            DynamicImageBean dynamicImageBean = new DynamicImageBean();

                            // 大图的url
                            dynamicImageBean.picUrl = json.optString("pic");

                            // 大图的高
                            dynamicImageBean.picHeight = json.optInt("pic_h");

                            // 大图的宽
                            dynamicImageBean.picWidth = json.optInt("pic_w");

                            // 缩略图的URL
                            dynamicImageBean.smallPicUrl = json.optString("pic_s");

                            // 缩略图的高
                            dynamicImageBean.smallPicHeight = json.optInt("pic_s_h");

                            // 缩略图的宽
                            dynamicImageBean.smallPicWidth = json.optInt("pic_s_w");

                            dynamicDataBean.images.add(dynamicImageBean);

                        }

                        if (dynamicDataBean.type == 1) {
                            dynamicDataBean.viewType = 5;
                        }

                    }

                }

                // 解析分享出去的链接
                if (publisherJson.has("share") && JsonUtil.isJsonObject(publisherJson.optString("share"))) {

                    dynamicDataBean.share = new DynamicShareBean();

                    // share的json数据
                    JSONObject shareJson = JsonUtil.getJsonObject(publisherJson, "share");

                    // 分享的链接
                    dynamicDataBean.share.link = shareJson.optString("link");

                    // 分享的文字标题
                    dynamicDataBean.share.title = shareJson.optString("title");

                }

            }

            /* ---------- 动态的评论 ---------- */
            if (publisherJson.has("review") && JsonUtil.isJsonArray(publisherJson.optString("review"))) {

                JSONArray reviewsArray = JsonUtil.getJsonArray(publisherJson, "review");

                // The list is cleared only when review is an array. A missing review section keeps
                // the old comments.
                dynamicDataBean.comments.clear();

                if (reviewsArray != null && reviewsArray.length() > 0) {

                    for (int i = 0; i < reviewsArray.length(); i++) {

                        JSONObject review = reviewsArray.getJSONObject(i);

                        // Besides the id and reply flag, the comment's replyToName field is filled
                        // from the review's content key.
                        DynamicCommentBean dynamicCommentBean = new DynamicCommentBean();

                        // 评论ID
                        dynamicCommentBean.reviewId = review.optString("reviewId");

                        // 评论内容
                        dynamicCommentBean.replyToName = review.optString("content");

                        // 是否是回复评论
                        dynamicCommentBean.isReply = review.optBoolean("isReply");

                        // 动态评论者
                        dynamicCommentBean.senderUid = review.optString("senderUid");
                        dynamicCommentBean.senderNickName = review.optString("senderNickName");

                        // 评论的发送时间
                        dynamicCommentBean.sendTime = review.optString("sendTime");

                        // 回复评论者
                        if (dynamicCommentBean.isReply) {
                            // The receiver fields are read only for replies. For plain comments
                            // they keep the bean's defaults.
                            dynamicCommentBean.receiveUid = review.optString("receiveUid");
                            dynamicCommentBean.receiveNickName = review.optString("receiveNickName");
                        }

                        dynamicDataBean.comments.add(dynamicCommentBean);
                    }

                }

            }

            /* ---------- 动态的点赞用户 ---------- */
            if (publisherJson.has("praise") && JsonUtil.isJsonArray(publisherJson.optString("praise"))) {

                JSONArray likesArray = JsonUtil.getJsonArray(publisherJson, "praise");

                // This new list replaces the old one. It stays empty when the praise array is
                // empty.
                dynamicDataBean.likeUsers = new ArrayList<>();

                if (likesArray != null && likesArray.length() > 0) {

                    for (int i = 0; i < likesArray.length(); i++) {

                        JSONObject like = likesArray.getJSONObject(i);

                        JYFUser likeUser = new JYFUser();

                        likeUser.uid = like.optString("uid");
                        likeUser.nickName = like.optString("nickName");

                        dynamicDataBean.likeUsers.add(likeUser);
                    }

                }

            }

            /* ---------- 动态的数量统计 ---------- */
            if (publisherJson.has("counts") && JsonUtil.isJsonObject(publisherJson.optString("counts"))) {

                // A missing counts section keeps the previous numbers. A missing key inside it
                // reads as 0.
                JSONObject countsJson = JsonUtil.getJsonObject(publisherJson, "counts");

                // 评论的数量
                dynamicDataBean.commentCount = countsJson.optInt("review");

                // 点赞数量
                dynamicDataBean.likeCount = countsJson.optInt("praise");

                // 分享数量
                dynamicDataBean.shareCount = countsJson.optInt("share");

                // 点赞状态
                dynamicDataBean.likeState = countsJson.optInt("ispraise");

            }

            // This runs last, so the one special ad_server value overrides every earlier view type
            // with 11. Any other value is stored unchanged.
            if (publisherJson.has("ad_server")) {
                if (JsonUtil.getString("ad_server", publisherJson).equals("sdk_chuanshanjia")) {
                    dynamicDataBean.advert.ad_server = "sdk_chuanshanjia";
                    dynamicDataBean.viewType = 11;
                } else {
                    dynamicDataBean.advert.ad_server = JsonUtil.getString("ad_server", publisherJson);
                }
            }
            if (publisherJson.has("third_ad_id")) {
                dynamicDataBean.advert.third_ad_id = JsonUtil.getString("third_ad_id", publisherJson);
            }

        } catch (JSONException e) {
            // The exception is printed and swallowed. Fields set before the failure stay, the
            // later sections are skipped, and the call after this block still runs. In this method
            // the exception comes from a missing or non-object status, or from a non-object
            // element in imagesUrl, review or praise.
            e.printStackTrace();
        }
        // The values parsed so far, under the names the rows and the detail page read.
        dynamicDataBean.fillNames();

    }

}
