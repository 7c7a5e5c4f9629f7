/*
 * Serializable data for one hot topic, filled by HotTopicListRequester and bound by
 * HotTopicHolder; jumpJson stays raw JSON until tapped.
 */
package com.cyvaza.lib.square.v2.hottopic.list;

import java.io.Serializable;
import java.util.ArrayList;

public class HotTopicBean implements Serializable {

  public String id;

  /**
   * 话题名称
   */
  public String title;

  /**
   * 描述文字
   */
  public String desc;

  /**
   * 图标
   */
  public String iconUrl;

  /**
   * 图片集合
   */
  public ArrayList<String> imageUrls;

  /**
   * 跳转连接
   */
  public String jumpJson;

}
