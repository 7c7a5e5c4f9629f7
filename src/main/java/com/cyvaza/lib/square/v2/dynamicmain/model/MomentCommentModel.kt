/*
 * Holds one comment: its text and time, the author's profile, the profile of the user it replies
 * to, and the like state. Parsed instances come from DynamicMessageParser. applyLike changes the
 * like fields in place, and the Parcelable methods let the whole object travel in an Android
 * Parcel. The getter-named functions add fixed JVM names beside the properties' own accessors.
 */
package com.cyvaza.lib.square.v2.dynamicmain.model

import android.os.Parcel
import android.os.Parcelable

/**
 * 评论模型
 */
class MomentCommentModel() : Parcelable {

    /**
     * Each String field starts as an empty string but is nullable, because Parcel.readString
     * returns null when a null value was written.
     */
    var id: String? = ""
    @get:JvmName("getContent")
    var text: String? = ""// 评论内容
    var commentTime: String? = ""// 评论时间

    // 评论人
    var uid: String? = ""
    var platform: String? = ""
    var nickname: String? = ""
    var info: String? = ""
    var avatar: String? = ""
    var sex: String? = ""
    var relation: String? = ""
    var distance: String? = ""

    // 回复人
    var replyUid: String? = ""
    var replyPlatform: String? = ""
    var replySex: String? = ""
    @get:JvmName("getReplyToNickname")
    var replyNickname: String? = ""
    var replyInfo: String? = ""
    var replyAvatar: String? = ""
    var replyRelation: String? = ""
    var replyDistance: String? = ""

    /**
     * 点赞数
     */
    var likeCount: Int = 0
    /**
     * 是否点赞
     */
    @get:JvmName("isLiked")
    var liked: Boolean = false
    /**
     * 是否回复
     */
    @get:JvmName("isReply")
    var replied: Boolean = false

    /**
     * Kotlin-callable form of replied. The property's JVM getter is named isReply, so this name
     * does not clash with it.
     */
    fun isReplied(): Boolean = replied

    // The detail page's comment row reads these in getter form (Kotlin callers cannot use the
    // properties' own getters by those names); the JVM names keep clear of the properties', but
    // for text and replyNickname, whose properties' getters are getContent and getReplyToNickname,
    // the video detail's Java rows call them by these names.
    @JvmName("avatarOf") fun getAvatar(): String? = avatar
    @JvmName("nicknameOf") fun getNickname(): String? = nickname
    @JvmName("infoOf") fun getInfo(): String? = info
    fun getReplyNickname(): String? = replyNickname
    fun getText(): String? = text
    @JvmName("commentTimeOf") fun getCommentTime(): String? = commentTime
    @JvmName("uidOf") fun getUid(): String? = uid
    @JvmName("likedOf") fun isLiked(): Boolean = liked

    /** The like state as a property, under the name the comment strategy reads. */
    val isLiked: Boolean
        /**
         * Mirrors liked. This property is read-only, so setting liked or calling applyLike is the
         * only way to change it.
         */
        @JvmName("likedState") get() = liked
    @JvmName("likeCountOf") fun getLikeCount(): Int = likeCount

    /**
     * Reads the fields in exactly the order writeToParcel writes them: id, text, likeCount, liked,
     * commentTime, replied, then the author fields, then the reply fields. A field added or moved
     * must change both methods at the same position, or every later value lands in the wrong
     * field.
     */
    constructor(parcel: Parcel) : this() {
        id = parcel.readString()
        text = parcel.readString()
        likeCount = parcel.readInt()
        // Booleans travel as bytes, 1 for true and 0 for false; any non-zero byte reads back as
        // true.
        liked = parcel.readByte() != 0.toByte()
        commentTime = parcel.readString()
        replied = parcel.readByte() != 0.toByte()

        uid = parcel.readString()
        platform = parcel.readString()

        nickname = parcel.readString()
        info = parcel.readString()
        avatar = parcel.readString()
        sex = parcel.readString()
        relation = parcel.readString()
        distance = parcel.readString()

        replyUid = parcel.readString()
        replyPlatform = parcel.readString()
        replySex = parcel.readString()
        replyNickname = parcel.readString()
        replyInfo = parcel.readString()
        replyAvatar = parcel.readString()
        replyRelation = parcel.readString()
        replyDistance = parcel.readString()
    }

    /**
     * 点赞或取消点赞时更新点赞状态和点赞数
     */
    fun applyLike(isPraise: Boolean) {
        // The count moves by one without checking the current liked state or zero. Liking a
        // comment with likeCount 3 gives 4, and unliking at 0 gives -1.
        if (isPraise) { // 点赞
            this.liked = true
            this.likeCount++
        } else {
            this.liked = false
            this.likeCount--
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(text)
        parcel.writeInt(likeCount)
        parcel.writeByte(if (liked) 1 else 0)
        parcel.writeString(commentTime)
        parcel.writeByte(if (replied) 1 else 0)

        parcel.writeString(uid)
        parcel.writeString(platform)

        parcel.writeString(nickname)
        parcel.writeString(info)
        parcel.writeString(avatar)
        parcel.writeString(sex)
        parcel.writeString(relation)
        parcel.writeString(distance)

        parcel.writeString(replyUid)
        parcel.writeString(replyPlatform)
        parcel.writeString(replySex)
        parcel.writeString(replyNickname)
        parcel.writeString(replyInfo)
        parcel.writeString(replyAvatar)
        parcel.writeString(replyRelation)
        parcel.writeString(replyDistance)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * A companion named CREATOR is exposed as the static CREATOR field that Android uses to
     * rebuild instances through the Parcel constructor.
     */
    companion object CREATOR : Parcelable.Creator<MomentCommentModel> {
        override fun createFromParcel(parcel: Parcel): MomentCommentModel {
            return MomentCommentModel(parcel)
        }

        override fun newArray(size: Int): Array<MomentCommentModel?> {
            return arrayOfNulls(size)
        }
    }

}
