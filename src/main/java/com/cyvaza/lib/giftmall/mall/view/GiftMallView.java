package com.cyvaza.lib.giftmall.mall.view;

import com.cyvaza.lib.giftmall.mall.bean.GiftMallBean;

import java.util.List;

/**
 * 功能描述：礼物商城预览View
 */
public interface GiftMallView {

    /**
     * 展示礼物列表
     */
    public void showGiftList(List<GiftMallBean> list);

    /**
     * 加载失败
     */
    public void onLoadFailed();

}
