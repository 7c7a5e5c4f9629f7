/*
 * Lets the topic detail loader report a loaded page with topic info, a bad network or an error,
 * each with its refresh flag.
 */
package com.cyvaza.lib.square.v2.hottopic.deail;

import com.cyvaza.lib.square.v2.model.NSquareDynamicModel;

import java.util.ArrayList;

/**
 * 标准回调方法
 */
public interface HotTopicDetailCallback {

    void showBadNet(boolean isRefresh);

    void showResult(boolean isRefresh, HotTopicActiveInfo info, ArrayList<NSquareDynamicModel> list);

    void showError(boolean isRefresh);
}
