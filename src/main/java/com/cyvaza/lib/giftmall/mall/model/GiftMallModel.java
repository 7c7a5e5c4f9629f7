package com.cyvaza.lib.giftmall.mall.model;

import syvelio.mage.data.BaseDataList;

import com.cyvaza.lib.giftmall.mall.bean.GiftMallBean;
import com.cyvaza.libs.search.v1.manager.SearchFilterUserStore;

/**
 * 功能描述：礼物列表
 */
public class GiftMallModel extends BaseDataList<GiftMallBean, SearchFilterUserStore> {

}
