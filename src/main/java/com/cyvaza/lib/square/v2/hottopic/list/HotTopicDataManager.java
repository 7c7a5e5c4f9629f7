/*
 * Holds the paged hot-topic list as a lazily created singleton, so the requester that fills it and
 * the list adapter that reads it share one instance. Paging starts at page 1.
 */
package com.cyvaza.lib.square.v2.hottopic.list;

import syvelio.mage.data.PagedDataManager;
import syvelio.mage.data.config.PageConfig;

public class HotTopicDataManager extends PagedDataManager<HotTopicBean, HotTopicDataManager> {

  private static HotTopicDataManager instance;

  private HotTopicDataManager() {
  }

  public static HotTopicDataManager getInstance() {
    if (instance == null) {
      instance = new HotTopicDataManager();
    }
    return instance;
  }


  @Override
  public PageConfig createPageConfig() {
    PageConfig paramsConfig = new PageConfig();
    paramsConfig.setFirstPage(1);
    return paramsConfig;
  }
}
