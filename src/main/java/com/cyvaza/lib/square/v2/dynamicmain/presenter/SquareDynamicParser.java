/*
 * Turns the server's JSON for square posts into NSquareDynamicModel objects. parseDynamicList
 * walks an array, calls parseDynamic on each element and keeps only the non-null results.
 * parseDynamic copies the publisher, topic, content (images, video, link), counters and flags into
 * one model. It then sets isSelf from the logged-in uid and finishes with fillNames. A
 * JSONException inside parseDynamic makes it return null, so one bad post is left out of the list
 * without failing the rest.
 */
package com.cyvaza.lib.square.v2.dynamicmain.presenter;

import com.cyvaza.lib.square.v2.model.NDynamicLinkModel;
import com.cyvaza.lib.square.v2.model.NSquareDynamicModel;
import com.cyvaza.lib.square.v2.viewholdtemplate.bean.NDynamicImageInfo;
import com.cyvaza.lib.square.v2.viewholdtemplate.bean.NDynamicVideoInfo;
import com.cyvaza.libs.framework.cache.LoginCache;

import java.util.ArrayList;

import syvelio.mage.json.JsonUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SquareDynamicParser {

    /**
     * 解析动态列表
     */
    public static ArrayList<NSquareDynamicModel> parseDynamicList(JSONArray dynamicList) {
        // An empty input array yields an empty list, never null.
        ArrayList<NSquareDynamicModel> list = new ArrayList<>();
        try {
            // If an element is not an object, the JSONException here ends the loop early. Posts
            // parsed before it are returned and later ones are lost.
            for (int i = 0; i < dynamicList.length(); i++) {
                JSONObject dynamicItem = dynamicList.getJSONObject(i);
                NSquareDynamicModel item = parseDynamic(dynamicItem);
                if (item != null) {
                    list.add(item);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 解析动态
     */
    public static NSquareDynamicModel parseDynamic(JSONObject item) {
        // The model is created before the try block but returned only if parsing succeeds; any
        // JSONException discards it.
        NSquareDynamicModel model = new NSquareDynamicModel();
        try {
            model.dynamicId = JsonUtil.getString("id", item);
            // 动态发布者信息
            JSONObject publisher = JsonUtil.getJSONObject(item, "publisher");
            model.avatar = JsonUtil.getString("avatar", publisher);//头像
            model.nickname = JsonUtil.getString("nickname", publisher);//昵称
            model.uid = JsonUtil.getString("uid", publisher);//id
            model.platform = JsonUtil.getString("platform", publisher);
            model.info = JsonUtil.getString("info", publisher);//个人标签
            model.sex = JsonUtil.getString("sex", publisher);//性别
            model.relation = JsonUtil.getString("relation", publisher);//关系
            model.distance = JsonUtil.getString("distance", publisher);//距离
            // canSayHi is read from the post object itself, not from the publisher.
            model.canSayHi = JsonUtil.getBoolean("canSayHi", item);//能否打招呼
            // Topic, content, images, video, link and count are optional. When one is absent, the
            // matching model fields keep their defaults.
            if (item.has("topic")) {
                JSONObject topic = JsonUtil.getJSONObject(item, "topic");//话题
                model.topicText = JsonUtil.getString("text", topic);//话题文字
                model.topicJump = JsonUtil.getString("jump", topic);//话题跳转
                model.topicColor = JsonUtil.getString("color", topic);//话题颜色
            }
            model.type = JsonUtil.getInt("type", item);//帖子类型
            model.time = JsonUtil.getString("time", item);//动态发布时间
            model.location = JsonUtil.getString("location", item);//动态发布地址
            model.orgPhotoModel = JsonUtil.getString("orgphotomodel", item);
            model.photoModel = JsonUtil.getString("photomodel", item);
            if (item.has("content")) {
                JSONObject content = JsonUtil.getJSONObject(item, "content");
                model.contentText = JsonUtil.getString("text", content);//动态宣言
                if (content.has("images")) {
                    ArrayList<NDynamicImageInfo> mImageList = new ArrayList<>();
                    JSONArray imageArray = JsonUtil.getJSONArray(content, "images");
                    for (int index = 0; index < imageArray.length(); index++) {
                        NDynamicImageInfo imageInfo = new NDynamicImageInfo();
                        // getJSONObject throws for a non-object element, and that drops the entire
                        // post, not just this image.
                        JSONObject itemImage = imageArray.getJSONObject(index);
                        JSONObject origin = JsonUtil.getJSONObject(itemImage, "origin");
                        JSONObject thumb = JsonUtil.getJSONObject(itemImage, "thumb");
                        imageInfo.url = JsonUtil.getString("url", thumb);//小图的URL
                        imageInfo.width = JsonUtil.getInt("width", thumb);//小图的宽
                        imageInfo.height = JsonUtil.getInt("height", thumb);//小图的高
                        imageInfo.thumbUrl = JsonUtil.getString("url", origin);//大图的URL
                        imageInfo.sortIndex = JsonUtil.getInt("width", origin);//大图的宽
                        imageInfo.index2 = JsonUtil.getInt("height", origin);//大图的高
                        mImageList.add(imageInfo);
                    }
                    model.imageList = mImageList;
                }

                if (content.has("video")) {
                    NDynamicVideoInfo videoInfo = new NDynamicVideoInfo();
                    JSONObject video = JsonUtil.getJSONObject(content, "video");
                    videoInfo.videoUrl = JsonUtil.getString("url", video);//原始视频
                    JSONObject thumb = JsonUtil.getJSONObject(video, "thumb");
                    videoInfo.thumbUrl = JsonUtil.getString("url", thumb);//小图
                    videoInfo.thumbWidth = JsonUtil.getInt("width", thumb);//小图的宽
                    videoInfo.thumbHeight = JsonUtil.getInt("height", thumb);//小图的高
                    // The display size starts out equal to the thumbnail size; nothing in this
                    // parser scales it.
                    videoInfo.displayHeight = videoInfo.thumbHeight;//小图的高
                    videoInfo.displayWidth = videoInfo.thumbWidth;//小图的宽
                    model.videoInfo = videoInfo;
                }

                if (content.has("link")) {
                    JSONObject link = JsonUtil.getJSONObject(content, "link");
                    NDynamicLinkModel linkModel = new NDynamicLinkModel();
                    linkModel.iconUrl = JsonUtil.getString("icon", link);//图标
                    linkModel.title = JsonUtil.getString("title", link);//标题
                    linkModel.jumpUrl = JsonUtil.getString("jump", link);//跳转
                    model.linkModel = linkModel;
                }

            }
            // The like, comment and share counts come from a nested count object.
            if (item.has("count")) {
                JSONObject count = JsonUtil.getJSONObject(item, "count");
                model.likeCount = JsonUtil.getInt("like", count);//点赞数量
                model.commentCount = JsonUtil.getInt("comment", count);//评论数量
                model.shareCount = JsonUtil.getInt("share", count);//分享数量
            }
            model.official = JsonUtil.getBoolean("official", item);//是否是官方账号
            model.isTop = JsonUtil.getBoolean("isTop", item);//是否置顶
            model.haveTool = JsonUtil.getBoolean("haveTool", item);//是否存在道具
            model.isLike = JsonUtil.getBoolean("isLike", item);//点赞
            model.jump = JsonUtil.getString("jump", item);

            // isSelf is true only when the publisher's uid string exactly equals the uid held by
            // LoginCache.
            model.isSelf = model.uid.equals(LoginCache.getUid());//是否是自己发的动态
            // fillNames runs after every field above has been set.
            model.fillNames();
            return model;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}
