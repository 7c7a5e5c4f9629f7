/*
 * Lets AccurateSearchActivity receive the association tag list that KeywordAssociationLoader loads
 * for the typed keyword.
 */
package com.cyvaza.libs.search.v2.callback;

import com.cyvaza.libs.search.v2.bean.SearchAccurateTagBean;

import java.util.ArrayList;

/**
 * 精准搜索联想标签的回调
 */

public interface AccurateTagCallback {
    void onTagsLoaded(ArrayList<SearchAccurateTagBean> datas);
}
