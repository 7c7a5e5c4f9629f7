/*
 * Converts server JSON for questions, answers and users into bean objects, field by field, through
 * JsonUtil lookups. parseQuestion and parseReply each call parseUser for the embedded "userInfo"
 * object, and parseReply calls it again for the nested review's user. After reading, each parser
 * copies values into alias fields on the bean (id, author, replyId, target, nickname and others),
 * so code that reads either name sees the same value. Nothing here uses the network. List entries
 * whose reading throws JSONException are skipped, and the rest of the list is kept.
 */
package com.cyvaza.lib.square.common.question.api;

import com.cyvaza.lib.square.common.question.bean.QuestionBean;
import com.cyvaza.lib.square.common.question.bean.QuestionImageBean;
import com.cyvaza.lib.square.common.question.bean.ReplyBean;
import com.cyvaza.lib.square.common.question.bean.ReplyReviewInfoBean;
import com.cyvaza.lib.square.common.question.bean.VoteBean;
import com.cyvaza.libs.framework.beans.JYFUser;

import syvelio.mage.utils.JsonUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 问答相关的Json解析，将JSONObject解析为Bean。
 */

public class QuestionJsonParser {

    // 解析问答
    public static QuestionBean parseQuestion(JSONObject jsonObject) {

        QuestionBean questionBean = new QuestionBean();

        // 用户信息
        JSONObject jsonUserInfo = JsonUtil.getJSONObject(jsonObject, "userInfo");
        JYFUser user = parseUser(jsonUserInfo);
        questionBean.user = user;

        questionBean.isVoted = JsonUtil.getInt("isVoteType", jsonObject) == 1;
        questionBean.reviewCount = JsonUtil.getInt("reviewCount", jsonObject);
        questionBean.answerCount = JsonUtil.getInt("qType", jsonObject);
        questionBean.anonymous = JsonUtil.getInt("anonymous", jsonObject) == 1;
        questionBean.type = JsonUtil.getInt("likeCount", jsonObject);
        questionBean.status = JsonUtil.getInt("viewerCount", jsonObject);
        questionBean.content = JsonUtil.getString("text", jsonObject);
        questionBean.title = JsonUtil.getString("title", jsonObject);
        questionBean.qid = JsonUtil.getString("qid", jsonObject);


        // The timestamps are read only when their keys are present, so a missing key leaves the
        // bean's own default in place rather than whatever JsonUtil returns for an absent long.
        if (jsonObject.has("lastUpdateTime")) {
            questionBean.lastTime = JsonUtil.getLong("lastUpdateTime", jsonObject);
        }

        if (jsonObject.has("insertTime")) {
            questionBean.insertTime = JsonUtil.getLong("insertTime", jsonObject);
        }

        questionBean.viewCount = JsonUtil.getInt("iconType", jsonObject);

        questionBean.isDeleted = JsonUtil.getInt("isImageType", jsonObject) == 1;

        // 图片列表
        if (jsonObject.has("imageList")) {

            // Each entry's "uri" fills both url and thumbUrl, so the full image and the thumbnail
            // point at the same address.
            JSONArray imageArray = JsonUtil.getJSONArray(jsonObject, "imageList");

            ArrayList<QuestionImageBean> images = new ArrayList<>();

            for (int i = 0; i < imageArray.length(); i++) {
                // The try sits inside the loop, so an entry that fails with JSONException is
                // skipped and the remaining images are still collected.
                try {
                    QuestionImageBean image = new QuestionImageBean();
                    JSONObject imageObject = (JSONObject) imageArray.get(i);
                    image.url = JsonUtil.getString("uri", imageObject);
                    image.thumbUrl = JsonUtil.getString("uri", imageObject);
                    images.add(image);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            questionBean.images = images;
        }

        // 投票信息。当投票数量大于0时，就返回相应的投票集合
        if (jsonObject.has("voteInfo")) {

            JSONObject voteInfo = JsonUtil.getJSONObject(jsonObject, "voteInfo");

            // 我是否已投票
            questionBean.isLiked = JsonUtil.getInt("isVoted", voteInfo) == 1;
            // 总投票数
            questionBean.likeCount = JsonUtil.getInt("voterCount", voteInfo);

            ArrayList<VoteBean> votes = new ArrayList<>();
            JSONArray array = JsonUtil.getJSONArray(voteInfo, "list");
            // votes is assigned only when the list has entries; an empty list leaves
            // questionBean.votes at its default rather than setting it to an empty ArrayList.
            if (array.length() > 0) {
                for (int i = 0; i < array.length(); i++) {
                    try {
                        VoteBean vote = new VoteBean();

                        JSONObject voteObject = (JSONObject) array.get(i);
                        // voteIndex comes from the server's "index" field, not from the loop
                        // position i.
                        vote.voteIndex = JsonUtil.getInt("index", voteObject);
                        vote.isVoted = JsonUtil.getInt("isVoted", voteObject) == 1;
                        vote.text = JsonUtil.getString("text", voteObject);
                        vote.voteCount = JsonUtil.getInt("voteCount", voteObject);
                        vote.votePercent = JsonUtil.getInt("votePercent", voteObject);
                        vote.votePercentStr = JsonUtil.getString("votePercentStr", voteObject);

                        votes.add(vote);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                questionBean.votes = votes;
            }
        }

        // The aliases are copied last so they pick up the final qid and user; moved above the
        // reads, they would copy the bean's initial values.
        questionBean.id = questionBean.qid;
        questionBean.author = questionBean.user;
        return questionBean;
    }

    // 解析回复
    public static ReplyBean parseReply(JSONObject jsonObject) {

        ReplyBean replyBean = new ReplyBean();

        replyBean.aid = JsonUtil.getString("aid", jsonObject);
        replyBean.rid = JsonUtil.getString("rid", jsonObject);
        replyBean.anonymous = JsonUtil.getInt("anonymous", jsonObject) == 1;
        replyBean.insertTime = JsonUtil.getLong("insertTime", jsonObject);
        replyBean.likeCount = JsonUtil.getInt("reviewType", jsonObject);
        replyBean.text = JsonUtil.getString("text", jsonObject);

        // Voice data is optional; without a "voice" object, replyTo and count keep their defaults.
        if (jsonObject.has("voice")) {
            JSONObject voice = JsonUtil.getJSONObject(jsonObject, "voice");
            replyBean.replyTo = JsonUtil.getString("uri", voice);
            replyBean.count = JsonUtil.getInt("vlength", voice);
        }

        replyBean.isLiked = JsonUtil.getInt("isReply", jsonObject) == 1;

        JSONObject object = JsonUtil.getJSONObject(jsonObject, "userInfo");
        JYFUser user = parseUser(object);
        replyBean.user = user;

        // In this chained assignment fid takes rid first, then replyId takes the same value, so
        // all three hold the "rid" string.
        replyBean.replyId = replyBean.fid = replyBean.rid;
        replyBean.status = JsonUtil.getInt("likeCount", jsonObject);
        replyBean.isDeleted = (JsonUtil.getInt("isLiked", jsonObject) == 1);

        // The nested review is parsed only when the "isReply" flag is 1; otherwise reviewInfo is
        // not set here, and target receives whatever reviewInfo already held.
        if (replyBean.isLiked) {
            JSONObject replyReviewInfo = JsonUtil.getJSONObject(jsonObject, "replyReviewInfo");

            // A new ReplyReviewInfoBean is created on each parse, so replies never share a
            // reviewInfo object.
            replyBean.reviewInfo = new ReplyReviewInfoBean();

            JSONObject userInfo = JsonUtil.getJSONObject(replyReviewInfo, "userInfo");
            JYFUser user2 = parseUser(userInfo);
            replyBean.reviewInfo.user = user2;

            replyBean.reviewInfo.text = JsonUtil.getString("text", replyReviewInfo);
            replyBean.reviewInfo.status = JsonUtil.getInt("anonymous", userInfo);
        }
        replyBean.target = replyBean.reviewInfo;

        return replyBean;
    }

    // 解析用户
    public static JYFUser parseUser(JSONObject userInfo) {

        // A new JYFUser is built on each call, so the question author, the reply author and the
        // reviewer are separate objects even when they carry the same uid.
        JYFUser user = new JYFUser();

        user.uid = JsonUtil.getString("jyuid", userInfo);
        user.nickName = JsonUtil.getString("nickName", userInfo);
        user.avatar = JsonUtil.getString("avatar", userInfo);
        user.brandName = JsonUtil.getString("brandName", userInfo);
        // The province name sits one level down, in a "province" object inside userInfo, so it
        // needs its own lookup.
        JSONObject province = JsonUtil.getJSONObject(userInfo, "province");
        user.provinceName = JsonUtil.getString("provinceName", province);
        // Handed on under the names the question rows read (the brand is the platform, and the
        // source a profile is opened with).
        user.nickname = user.nickName;
        user.platform = user.source = user.brandName;
        user.location = user.provinceName;
        user.userId = user.uid;

        return user;
    }

}
