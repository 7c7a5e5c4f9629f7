/*
 * Converts server JSON for a video post into a JYLDynamicVideoBean. It reads the top-level flags
 * and then the optional status, counts, share and publisher objects. It also converts a comment
 * list item into the DynamicCommentBean carried by the dynamic feed's comment-change broadcast.
 */
package com.cyvaza.libs.txvideo.shortvideo.bean;

import syvelio.mage.util.JsonUtil;

import com.cyvaza.lib.square.v1.dynamic.bean.DynamicCommentBean;
import com.cyvaza.libs.framework.util.UserJsonUtils;
import com.cyvaza.libs.txvideo.shortvideo.colleague.comments.list.CommentInfo;

import org.json.JSONObject;

public class VideoBeanParser {
    public static JYLDynamicVideoBean parseVideo(JSONObject json) {
        JYLDynamicVideoBean video = new JYLDynamicVideoBean();
        // Any exception ends parsing early and is caught here, and the partly filled bean is still
        // returned. Examples are a null json, or a section such as status that is present but not
        // an object, because optJSONObject then yields null. Fields set before the exception keep
        // their values and the rest keep their defaults.
        try {
            /**
             * 头部基本信息
             */
            video.isAttention = JsonUtil.getInt("is_attention", json) == 1;
            video.activeId = JsonUtil.getString("activeId", json);
            video.activeName = JsonUtil.getString("activeName", json);
            /**
             * 动态基本信息
             */
            if (json.has("status")) {
                JSONObject jsonStatus = json.optJSONObject("status");
                video.dynamicId = JsonUtil.getInt("id", jsonStatus);
                video.content = JsonUtil.getString("content", jsonStatus);

                if (jsonStatus.has("videoUrl")) {
                    JSONObject jsonVideoUrl = jsonStatus.optJSONObject("videoUrl");
                    video.picUrl = JsonUtil.getString("picurl", jsonVideoUrl);
                    video.videoUrl = JsonUtil.getString("videourl", jsonVideoUrl);
                }
            }
            /**
             * 动态信息数量
             */
            if (json.has("counts")) {
                JSONObject jsonCounts = json.optJSONObject("counts");
                video.commentCount = JsonUtil.getInt("review", jsonCounts);
                video.shareCount = JsonUtil.getInt("share", jsonCounts);
                video.praiseCount = JsonUtil.getInt("praise", jsonCounts);
                video.isPraised = JsonUtil.getInt("ispraise", jsonCounts) == 1;
                video.playCount = JsonUtil.getInt("play", jsonCounts);
            }
            /**
             * 分享信息
             */
            if (json.has("share")) {
                JSONObject jsonShare = json.optJSONObject("share");
                video.shareTitle = JsonUtil.getString("title", jsonShare);
                video.shareLink = JsonUtil.getString("link", jsonShare);
            }
            /**
             * UserBean
             */
            if (json.has("publisher")) {
                // parseUserJson runs first on the publisher text, so the uid and brand assigned
                // below replace anything it wrote to those fields.
                UserJsonUtils.parseUserJson(video.publisher, JsonUtil.getString("publisher", json));
                JSONObject jsonUser = json.optJSONObject("publisher");
                video.publisher.uid = JsonUtil.getString("1", jsonUser);
                video.locationDesc = JsonUtil.getString("locDesc", jsonUser);
                video.showLocation = JsonUtil.getInt("show_loc", jsonUser) == 1;
                // brandID 1 maps to the first brand string; any other value maps to the second.
                video.publisher.brand = JsonUtil.getInt("brandID", jsonUser) == 1 ? "cyvaza" : "baihe";
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return video;
    }

    /**
     * 转换为评论bean，用来对接动态主页的广播接受者
     */
    public static DynamicCommentBean toCommentBean(CommentInfo comment) {
        // Numeric ids and the reply count become strings through String.valueOf, so an id of 42
        // becomes "42"; the other fields are copied as they are. A null comment throws a
        // NullPointerException.
        DynamicCommentBean bean = new DynamicCommentBean();
        bean.id = String.valueOf(comment.id);
        bean.tags = comment.tags;
        bean.classify = comment.classify;
        bean.content = comment.content;
        bean.dynamicId = String.valueOf(comment.dynamicId);
        bean.createTime = comment.createTime;
        bean.userId = comment.userId;
        bean.replyCount = String.valueOf(comment.replyCount);
        bean.outId = comment.outId;
        return bean;
    }
}
