package com.cyvaza.wish.presenter;

import com.cyvaza.wish.bean.DanmakuItem;
import com.cyvaza.wish.bean.WishBean;

import java.util.List;

/**
 * The wish page: the wish types to choose from, the danmaku lines and the others' wishes.
 */
public interface WishListView extends WishDataView, WishErrorView {

    void showWishTypes(List<WishBean> wishTypes);

    void showDanmakuItems(List<DanmakuItem> danmakuItems);

    void showWishList(List<WishBean> wishBeans);
}
