/*
 * Receives the result of a topic detail request: the parsed header with its post rows on success,
 * or an error signal.
 */
package com.cyvaza.lib.square.v1.topic.detail;

import com.cyvaza.lib.square.v1.dynamic.bean.DynamicDataBean;
import com.cyvaza.lib.square.v1.dynamic.bean.HotTopicItemBean;

import java.util.List;

public interface TopicDetailCallback {

    void onTopicLoaded(HotTopicItemBean headBean, List<DynamicDataBean> dynamicDataList);

    void onLoadError();
}
