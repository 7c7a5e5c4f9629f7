/*
 * Adds like-relation fields to the shared UserInfo profile; isLikeMe starts as true, the liked-me
 * direction.
 */
package com.cyvaza.mine.bean;

import com.cyvaza.framework.beans.user.UserInfo;

/** 喜欢我的一个人：他的资料，喜欢我的时间（秒），是否超级喜欢，我是否也喜欢他。 */
public class LikeMeUserInfo extends UserInfo {

    public boolean isLikeMe = true;//是喜欢我的用户还是我喜欢的用户

    public long likeTime;
    public boolean superLike;
    public boolean likedBack;
}
