package com.cyvaza.lib.square.v1.dynamic.listener;

import com.cyvaza.libs.framework.beans.JYFUser;

/*
 * 动态赞
 */

public interface PraiseListener {


    /*
     * 点赞成功
     */
    void ToPraiseSuccess(JYFUser user);


}
