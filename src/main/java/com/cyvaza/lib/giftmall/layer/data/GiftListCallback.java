/*
 * Callback interface through which a loaded list of GiftBeans is delivered.
 */
package com.cyvaza.lib.giftmall.layer.data;

import com.cyvaza.lib.giftmall.mall.bean.GiftBean;

import java.util.List;

public interface GiftListCallback {

    void onGiftListLoaded(List<GiftBean> giftBeans) ;

}
