package com.cyvaza.lib.giftmall.mall.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：礼物商城实体类，对应一个礼物模块
 */
public class GiftMallBean implements Serializable {

    /**
     * 配置的礼物模块标题
     */
    public String title;

    /**
     * 礼物列表
     */
    public List<GiftBean> gifts = new ArrayList<>();
}
