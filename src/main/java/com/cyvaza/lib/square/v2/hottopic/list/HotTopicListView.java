/*
 * Result callbacks from HotTopicListRequester; onLoadError gets 0 for request failure, 1 for empty
 * or rejected data.
 */
package com.cyvaza.lib.square.v2.hottopic.list;

public interface HotTopicListView {

  /**
   * 数据正常返回
   */
  void onDataLoaded();

  /**
   * 数据请求失败
   */
  void onLoadError(int errorCode);

}
