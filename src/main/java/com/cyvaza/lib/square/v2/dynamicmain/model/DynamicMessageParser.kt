package com.cyvaza.lib.square.v2.dynamicmain.model

import syvelio.mage.j.g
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

    companion object {

        /**
         * 解析消息json
         */
        @Throws(JSONException::class)
        fun parseMessage(msgObj: JSONObject): SquareMessage {
            // Scalar fields are assigned unconditionally; only the nested trends and review
            // sections are guarded by has().
            val squareMessage = SquareMessage()
            // publisherObj is kept in a local because the review section below also takes the
            // comment author's profile from it.
            val publisherObj = g.b(msgObj, "publisher")
            squareMessage.publisher = PublisherInfo()
            squareMessage.publisher?.avatar = g.a("avatar", publisherObj)
            squareMessage.publisher?.nickname = g.a("nickname", publisherObj)
            squareMessage.publisher?.uid = g.a("uid", publisherObj)
            squareMessage.publisher?.info = g.a("info", publisherObj)
            squareMessage.publisher?.sex = g.a("sex", publisherObj)
            squareMessage.publisher?.platform = g.a("platform", publisherObj)


            squareMessage.id = g.a("id", msgObj)
            squareMessage.showType = g.b("show_type", msgObj)
            squareMessage.type = g.b("type", msgObj)
            squareMessage.read = g.b("isRead", msgObj)
            squareMessage.liked = g.d("isLike", msgObj) // 当前用户是否点过这条消息的赞
            squareMessage.text = g.a("text", msgObj)
            squareMessage.time = g.a("time", msgObj)
            squareMessage.haveTool = g.d("haveTool", msgObj)

            // 动态
            if (msgObj.has("trends")) {
                // Without a trends key, squareMessage.dynamic stays null.
                val dObj = g.b(msgObj, "trends")
                val nSquareDynamicModel = NSquareDynamicModel()

                nSquareDynamicModel.id = g.a("id", dObj)
                nSquareDynamicModel.uid = g.a("uid", dObj)
                nSquareDynamicModel.text = g.a("text", dObj)
                nSquareDynamicModel.type = g.b("type", dObj)


                // imageList is only assigned when the images key exists; otherwise the model keeps
                // whatever default it has.
                if (dObj.has("images")) {
                    val imageList: ArrayList<NDynamicImageInfo> = ArrayList()
                    val imageArray = g.c(dObj, "images")
                    val length = imageArray.length()
                    // getJSONObject throws JSONException when an entry is not an object, and that
                    // aborts parsing of the whole message.
                    for (i in 0 until length) {
                        val image = NDynamicImageInfo()
                        val iObj = imageArray.getJSONObject(i)
                        val originImg = g.b(iObj, "origin")
                        val thumbImg = g.b(iObj, "thumb")
                        image.url = g.a("url", thumbImg)
                        image.width = g.b("width", thumbImg)
                        image.height = g.b("height", thumbImg)
                        image.thumbUrl = g.a("url", originImg)
                        image.sortIndex = g.b("width", originImg)
                        image.index2 = g.b("height", originImg)
                        imageList.add(image)
                    }
                    nSquareDynamicModel.imageList = imageList
                }

                // 视频内容
                if (dObj.has("video")) {
                    val nDynamicVideoInfo = NDynamicVideoInfo()
                    val videoObj = g.b(dObj, "video")
                    nDynamicVideoInfo.coverUrl = g.a("url", videoObj)
                    val thumbVideoObj = g.b(videoObj, "thumb")
                    nDynamicVideoInfo.url = g.a("url", thumbVideoObj)
                    nDynamicVideoInfo.width = g.b("width", thumbVideoObj)
                    nDynamicVideoInfo.height = g.b("height", thumbVideoObj)
                    nSquareDynamicModel.videoInfo = nDynamicVideoInfo
                }

                if (dObj.has("link")) {
                    val linkObj = g.b(dObj, "link")
                    val dynamicLinkModel = NDynamicLinkModel()
                    dynamicLinkModel.iconUrl = g.a("icon", linkObj)
                    dynamicLinkModel.title = g.a("title", linkObj)
                    dynamicLinkModel.jumpUrl = g.a("jump", linkObj)
                    nSquareDynamicModel.linkModel = dynamicLinkModel
                }

                squareMessage.dynamic = nSquareDynamicModel
            }

            // 评论（包括回复的情况）
            if (msgObj.has("review")) {
                // Without a review key, squareMessage.comment stays null.
                val comment = MomentCommentModel()
                val reviewObj = g.b(msgObj, "review")
                comment.uid = g.a("senderUid", reviewObj)
                comment.id = g.a("reviewId", reviewObj)
                comment.text = g.a("text", reviewObj)
                comment.replied = g.d("isReply", reviewObj)
                comment.commentTime = g.a("sendTime", reviewObj)

                // The review object supplies only the sender uid, id, text, reply flag and time.
                // The profile fields are copied from the message publisher, so they always match
                // squareMessage.publisher.
                comment.avatar = g.a("avatar", publisherObj)
                comment.nickname = g.a("nickname", publisherObj)
                comment.info = g.a("info", publisherObj)
                comment.sex = g.a("sex", publisherObj)
                comment.platform = g.a("platform", publisherObj)

                squareMessage.comment = comment
            }

            return squareMessage
        }


        /** [parseComment] under the names the comment presenters call. */
        fun parse(commentObj: JSONObject): MomentCommentModel = parseComment(commentObj)

        fun parseDynamicMomentCommentModel(commentObj: JSONObject): MomentCommentModel = parseComment(commentObj)

        /**
         * 解析评论json
         */
        fun parseComment(commentObj: JSONObject): MomentCommentModel {
            // The keys here are id and commentTime, whereas a review inside a message uses
            // reviewId and sendTime. Do not share a reader between the two formats.
            val comment = MomentCommentModel()
            comment.id = g.a("id", commentObj)
            comment.text = g.a("text", commentObj)
            // The like count comes from the key like, not likeCount.
            comment.likeCount = g.b("like", commentObj)
            comment.liked = g.d("isLike", commentObj)
            comment.replied = g.d("isReply", commentObj)
            comment.commentTime = g.a("commentTime", commentObj)
            // 哪个用户
            if (commentObj.has("commentUser")) {
                // Without commentUser, all author fields keep their empty-string defaults.
                val commentUserObj = g.b(commentObj, "commentUser")
                comment.uid = g.a("uid", commentUserObj)
                comment.platform = g.a("platform", commentUserObj)
                comment.avatar = g.a("avatar", commentUserObj)
                comment.sex = g.a("sex", commentUserObj)
                comment.nickname = g.a("nickname", commentUserObj)
                comment.info = g.a("info", commentUserObj)
                comment.relation = g.a("relation", commentUserObj)
                comment.distance = g.a("distance", commentUserObj)
            }
            // 回复哪个用户
            if (commentObj.has("replyUser")) {
                // Without replyUser, all reply fields keep their empty-string defaults.
                val replyUserObj = g.b(commentObj, "replyUser")
                comment.replyUid = g.a("uid", replyUserObj)
                comment.replyPlatform = g.a("platform", replyUserObj)
                comment.replySex = g.a("sex", replyUserObj)
                comment.replyNickname = g.a("nickname", replyUserObj)
                comment.replyInfo = g.a("info", replyUserObj)
                comment.replyAvatar = g.a("avatar", replyUserObj)
                comment.replyRelation = g.a("relation", replyUserObj)
                comment.replyDistance = g.a("distance", replyUserObj)
            }

            return comment
        }


    }
}
