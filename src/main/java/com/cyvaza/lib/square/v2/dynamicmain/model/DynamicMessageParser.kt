/*
 * Turns server JSON into the square's message and comment models. parseMessage builds a
 * SquareMessage. It always reads the publisher block and the top-level fields. The trends and
 * review blocks are read only when their key is present, and inside trends so are the images,
 * video and link blocks, so a missing block leaves that field null or at the model's default.
 * parseComment reads one comment with its optional author and reply-target blocks; parse and
 * parseDynamicMomentCommentModel only forward to it. The functions keep no state and return a new
 * object on each call.
 */
package com.cyvaza.lib.square.v2.dynamicmain.model

import syvelio.mage.utils.JsonUtil
import com.cyvaza.lib.square.v2.model.NDynamicLinkModel
import com.cyvaza.lib.square.v2.model.NSquareDynamicModel
import com.cyvaza.lib.square.v2.viewholdtemplate.bean.NDynamicImageInfo
import com.cyvaza.lib.square.v2.viewholdtemplate.bean.NDynamicVideoInfo
import org.json.JSONException
import org.json.JSONObject

/**
 * 用来动态解析消息json
 */
class DynamicMessageParser {

    /**
     * The functions live in the companion so callers use them without an instance; nothing is kept
     * between calls.
     */
    companion object {

        /**
         * 解析消息json
         */
        @Throws(JSONException::class)
        fun parseMessage(msgObj: JSONObject): SquareMessage {
            val squareMessage = SquareMessage()
            // The publisher block is fetched without a has check, unlike trends and review. Its
            // values are reused for the review's author further down, so it stays in scope for the
            // whole method.
            val publisherObj = JsonUtil.getJSONObject(msgObj, "publisher")
            // A new PublisherInfo is attached on every successful call, so publisher is not null
            // in the returned message even when its fields come back empty.
            squareMessage.publisher = PublisherInfo()
            squareMessage.publisher?.avatar = JsonUtil.getString("avatar", publisherObj)
            squareMessage.publisher?.nickname = JsonUtil.getString("nickname", publisherObj)
            squareMessage.publisher?.uid = JsonUtil.getString("uid", publisherObj)
            squareMessage.publisher?.info = JsonUtil.getString("info", publisherObj)
            squareMessage.publisher?.sex = JsonUtil.getString("sex", publisherObj)
            squareMessage.publisher?.platform = JsonUtil.getString("platform", publisherObj)


            squareMessage.id = JsonUtil.getString("id", msgObj)
            squareMessage.showType = JsonUtil.getInt("show_type", msgObj)
            squareMessage.type = JsonUtil.getInt("type", msgObj)
            // isRead is read as a number and kept as an Int, while isLike and haveTool are read as
            // booleans.
            squareMessage.read = JsonUtil.getInt("isRead", msgObj)
            squareMessage.liked = JsonUtil.getBoolean("isLike", msgObj) // 当前用户是否点过这条消息的赞
            squareMessage.text = JsonUtil.getString("text", msgObj)
            squareMessage.time = JsonUtil.getString("time", msgObj)
            squareMessage.haveTool = JsonUtil.getBoolean("haveTool", msgObj)

            // 动态
            if (msgObj.has("trends")) {
                // The trends object becomes a fresh NSquareDynamicModel. Only id, uid, text, type
                // and whichever media blocks follow are set; every other field keeps the model's
                // own defaults.
                val dObj = JsonUtil.getJSONObject(msgObj, "trends")
                val nSquareDynamicModel = NSquareDynamicModel()

                nSquareDynamicModel.id = JsonUtil.getString("id", dObj)
                nSquareDynamicModel.uid = JsonUtil.getString("uid", dObj)
                nSquareDynamicModel.text = JsonUtil.getString("text", dObj)
                nSquareDynamicModel.type = JsonUtil.getInt("type", dObj)


                // Images are added in array order. An empty array still sets imageList to an empty
                // list rather than leaving it unset.
                if (dObj.has("images")) {
                    val imageList: ArrayList<NDynamicImageInfo> = ArrayList()
                    val imageArray = JsonUtil.getJSONArray(dObj, "images")
                    val length = imageArray.length()
                    for (i in 0 until length) {
                        val image = NDynamicImageInfo()
                        // getJSONObject throws JSONException when an element is not an object;
                        // that leaves parseMessage through its declared throws, and no message is
                        // returned.
                        val iObj = imageArray.getJSONObject(i)
                        val originImg = JsonUtil.getJSONObject(iObj, "origin")
                        val thumbImg = JsonUtil.getJSONObject(iObj, "thumb")
                        image.url = JsonUtil.getString("url", thumbImg)
                        image.width = JsonUtil.getInt("width", thumbImg)
                        image.height = JsonUtil.getInt("height", thumbImg)
                        image.thumbUrl = JsonUtil.getString("url", originImg)
                        image.sortIndex = JsonUtil.getInt("width", originImg)
                        image.index2 = JsonUtil.getInt("height", originImg)
                        imageList.add(image)
                    }
                    nSquareDynamicModel.imageList = imageList
                }

                // 视频内容
                if (dObj.has("video")) {
                    val nDynamicVideoInfo = NDynamicVideoInfo()
                    val videoObj = JsonUtil.getJSONObject(dObj, "video")
                    nDynamicVideoInfo.coverUrl = JsonUtil.getString("url", videoObj)
                    val thumbVideoObj = JsonUtil.getJSONObject(videoObj, "thumb")
                    nDynamicVideoInfo.url = JsonUtil.getString("url", thumbVideoObj)
                    nDynamicVideoInfo.width = JsonUtil.getInt("width", thumbVideoObj)
                    nDynamicVideoInfo.height = JsonUtil.getInt("height", thumbVideoObj)
                    nSquareDynamicModel.videoInfo = nDynamicVideoInfo
                }

                if (dObj.has("link")) {
                    val linkObj = JsonUtil.getJSONObject(dObj, "link")
                    val dynamicLinkModel = NDynamicLinkModel()
                    dynamicLinkModel.iconUrl = JsonUtil.getString("icon", linkObj)
                    dynamicLinkModel.title = JsonUtil.getString("title", linkObj)
                    dynamicLinkModel.jumpUrl = JsonUtil.getString("jump", linkObj)
                    nSquareDynamicModel.linkModel = dynamicLinkModel
                }

                // dynamic is assigned only here, so a message without trends keeps dynamic null.
                squareMessage.dynamic = nSquareDynamicModel
            }

            // 评论（包括回复的情况）
            if (msgObj.has("review")) {
                // The review uses its own key names (reviewId, senderUid, sendTime) rather than
                // the id, commentTime and commentUser keys that parseComment reads, so the two
                // parsers cannot stand in for each other.
                val comment = MomentCommentModel()
                val reviewObj = JsonUtil.getJSONObject(msgObj, "review")
                comment.uid = JsonUtil.getString("senderUid", reviewObj)
                comment.id = JsonUtil.getString("reviewId", reviewObj)
                comment.text = JsonUtil.getString("text", reviewObj)
                comment.replied = JsonUtil.getBoolean("isReply", reviewObj)
                comment.commentTime = JsonUtil.getString("sendTime", reviewObj)

                // The review carries no author block. avatar, nickname, info, sex and platform are
                // copied from the message's publisher, while uid comes from the review's
                // senderUid. likeCount and liked keep their defaults of 0 and false.
                comment.avatar = JsonUtil.getString("avatar", publisherObj)
                comment.nickname = JsonUtil.getString("nickname", publisherObj)
                comment.info = JsonUtil.getString("info", publisherObj)
                comment.sex = JsonUtil.getString("sex", publisherObj)
                comment.platform = JsonUtil.getString("platform", publisherObj)

                squareMessage.comment = comment
            }

            return squareMessage
        }


        /** [parseComment] under the names the comment presenters call. */
        fun parse(commentObj: JSONObject): MomentCommentModel = parseComment(commentObj)

        /**
         * Same as parse; each call builds a new model from the given object.
         */
        fun parseDynamicMomentCommentModel(commentObj: JSONObject): MomentCommentModel = parseComment(commentObj)

        /**
         * 解析评论json
         */
        fun parseComment(commentObj: JSONObject): MomentCommentModel {
            // Unlike parseMessage, this does not declare JSONException. It checks only the two
            // user blocks with has; every other key is read unconditionally through JsonUtil.
            val comment = MomentCommentModel()
            comment.id = JsonUtil.getString("id", commentObj)
            comment.text = JsonUtil.getString("text", commentObj)
            comment.likeCount = JsonUtil.getInt("like", commentObj)
            comment.liked = JsonUtil.getBoolean("isLike", commentObj)
            comment.replied = JsonUtil.getBoolean("isReply", commentObj)
            comment.commentTime = JsonUtil.getString("commentTime", commentObj)
            // 哪个用户
            if (commentObj.has("commentUser")) {
                // Without commentUser, uid, nickname and the other author fields stay at the
                // model's empty-string defaults.
                val commentUserObj = JsonUtil.getJSONObject(commentObj, "commentUser")
                comment.uid = JsonUtil.getString("uid", commentUserObj)
                comment.platform = JsonUtil.getString("platform", commentUserObj)
                comment.avatar = JsonUtil.getString("avatar", commentUserObj)
                comment.sex = JsonUtil.getString("sex", commentUserObj)
                comment.nickname = JsonUtil.getString("nickname", commentUserObj)
                comment.info = JsonUtil.getString("info", commentUserObj)
                comment.relation = JsonUtil.getString("relation", commentUserObj)
                comment.distance = JsonUtil.getString("distance", commentUserObj)
            }
            // 回复哪个用户
            if (commentObj.has("replyUser")) {
                // When replyUser is absent, each reply field keeps its empty-string default,
                // whatever the isReply flag read above says.
                val replyUserObj = JsonUtil.getJSONObject(commentObj, "replyUser")
                comment.replyUid = JsonUtil.getString("uid", replyUserObj)
                comment.replyPlatform = JsonUtil.getString("platform", replyUserObj)
                comment.replySex = JsonUtil.getString("sex", replyUserObj)
                comment.replyNickname = JsonUtil.getString("nickname", replyUserObj)
                comment.replyInfo = JsonUtil.getString("info", replyUserObj)
                comment.replyAvatar = JsonUtil.getString("avatar", replyUserObj)
                comment.replyRelation = JsonUtil.getString("relation", replyUserObj)
                comment.replyDistance = JsonUtil.getString("distance", replyUserObj)
            }

            return comment
        }


    }
}
