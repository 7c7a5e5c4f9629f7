package com.cyvaza.framework.beans.user;

import java.io.Serializable;

/**
 * 生活相册照片
 */
public class LifePhotoBean implements Serializable {

    /**
     * TYPE_ and KIND_ constants are ints, while FLAG_ and STATE_ constants are strings. Compare
     * the latter with equals, not ==.
     */
    public static final int TYPE_0 = 0;
    public static final int TYPE_1 = 1;
    public static final int TYPE_2 = 2;

    public static final int KIND_0 = 0;
    public static final int KIND_1 = 0;

    public static final String FLAG_ZERO = "0";
    public static final String FLAG_ONE = "1";
    public static final String FLAG_FOUR = "4";
    public static final String FLAG_FIVE = "5";

    public static final String STATE_ONE = "1";
    public static final String STATE_TWO = "2";
    public static final String STATE_FOUR = "4";

    /**照片id*/
    public String photoId;

    /**创建时间 毫秒值*/
    public String createTime;

    /**图片url*/
    public String url;

    /** The picture's url under the name the baihe life photo row reads. */
    public String photoUrl;

    /**图片缩略图url*/
    public String thumbnailUrl;

    /**图片本地路径*/
    public String localPath;

    /** The picture shown in the upload grid (its local file until uploaded, then its url). */
    public String imageUrl;

    /** The upload grid's state of the photo: "1" under review, "4" uploaded, "5" failed. */
    public String auditStatus;

    /**图片宽*/
    public int width;

    /**图片高*/
    public int height;

    /**顺序*/
    public int sortIndex = -1;

    /**是否删除*/
    public boolean deleted = false;

    /**是否选中*/
    public boolean checked = false;

    /**是否已上传*/
    public boolean uploaded;

    /**照片上传时返回的id*/
    public String uploadId;

    /**标题*/
    public String title;
    /**描述*/
    public String description;
    public String extra;




    /**类型*/
    public int type;

    /**审核状态*/
    public int status;

    /**剩余可认证张数*/
    public int remindCount;

    public String content;

    /** The photo's id on the profile photo pages (its like and its deletion are sent with it). */
    public String pid;
    /** Its description, and the video's address when the entry is a video (type 2). */
    public String desc;
    public String videoUrl;
    /** Its appearance score; -1: none. */
    public int score = -1;

    /** The photo's code that its like is sent with, its like count and whether the user liked it. */
    public String photoCode;
    public int likeCount;
    public boolean liked;

    @Override
    public boolean equals(Object obj) {

        // Equality rests only on photoId. url, localPath, upload state, sortIndex and checked are
        // ignored.
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LifePhotoBean) || this.photoId == null) {
            return false;
        }
        if (this.photoId.equals(((LifePhotoBean) obj).photoId)) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        return photoId == null ? System.identityHashCode(this) : photoId.hashCode();
    }
}
