package com.cyvaza.mine.bean;

import com.cyvaza.framework.beans.user.UserInfo;

public class LikeMeUserInfo extends UserInfo {

    public boolean isLikeMe = true;//是喜欢我的用户还是我喜欢的用户
}
