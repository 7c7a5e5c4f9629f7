/*
 * Listener for a charm list load: it gets the loaded data with tip text, count and level, an empty
 * result, or an ad load.
 */
package com.cyvaza.lib.mine.charm.callback;

import com.cyvaza.lib.mine.charm.bean.CharmBaseBean;

import java.util.ArrayList;

/**
 * 魅力提升回调接口
 */
public interface CharmListCallback {
    void onCharmListLoaded(ArrayList<CharmBaseBean> dataList,
                          String vipTipText,
                          String myCharmCount,
                          int myCharmLevel);

    void onLoadEmpty();

    void onAdLoaded();

}
