/*
 * Contract between the user item presenter and its holder. The setters receive the item's views
 * during binding, and the click callbacks are invoked by the presenter's shared listener when the
 * matching view is tapped.
 */
package com.cyvaza.libs.framework.template.viewholder.user;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Des: 用户模块ITEM接口
 **/
public interface UserItemView {

    /**
     * Item 头像
     */
    void setUserPhoto(ImageView userPhoto);

    /**
     * Item 昵称/基本资料
     */
    void setUserInfo(TextView userName, TextView userInfo);

    /**
     * 动态按钮
     */
    void setDynamicSign(ImageView iconDynamic);

    /**
     * 标识图标
     */
    void setBaiheSign(ImageView iconBaihe);

    /**
     * 点赞View
     */
    void setLikeSign(ImageView iconLike);

    /**
     * 左上角文本标签
     */
    void setLeftTopTextSign(TextView advertSign);

    /**
     * 直播标签
     */
    void setLiveSign(TextView liveSign);

    /**
     * 排名标签
     */
    void setRankSign(TextView rankSign);

    /**
     * 广告已查看标签
     */
    void setAdvertSeeSign(TextView advertSign);

    /**
     * Item 点击
     */
    void onItemClicked();

    /**
     * Invoked when the dynamic sign icon is tapped. The callbacks below match the like icon, live
     * sign, rank sign and advert-seen label in the same way.
     */
    void onDynamicIconClicked();

    void onLikeIconClicked();

    void onLiveIconClicked();

    void onRankIconClicked();

    void onAdvertSeeClicked();
}
