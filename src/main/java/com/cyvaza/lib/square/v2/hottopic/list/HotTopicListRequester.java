/*
 * Fetches the hot-topic list with one POST carrying the login token and turns the reply into
 * HotTopicBean objects. When a result arrives, it clears every page in HotTopicDataManager. It
 * then either stores the list and calls onDataLoaded, or reports error code 1 when nothing was
 * parsed. A nonzero result code also reports 1, while showToast and showError report 0. The
 * template passed to requestTopics goes to the request through withCallback; results go to the
 * HotTopicListView given to the constructor.
 */
package com.cyvaza.lib.square.v2.hottopic.list;

import syvelio.mage.util.JsonUtil;

import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;
import com.cyvaza.libs.framework.template.activity.JYFActivityListTemplate;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class HotTopicListRequester {

  /**
   * 获取热门话题列表
   */
  public static final String hotTopicListUrl = ApiUrls.NAPI_HOST_2 + "Api/Dynamic/newHotTopicList";

  private HotTopicListView callback;

  public HotTopicListRequester(HotTopicListView callback) {
    this.callback = callback;
  }


  public void requestTopics(final JYFActivityListTemplate template) {

    /*基础请求*/
    RequestFactory.postWithAgent()
            .withCallback(template)
            .setRequestDesc("热门话题列表")
            .setUrl(hotTopicListUrl)
            .addParam("token", LoginCache.getTokenValue())
            .withCallbackLogged(new ResponseCallback() {
              @Override
              public void onResultData(int code, String message, JSONObject data, JSONObject body) {

                // The topics are read from the "list" array inside data.
                JSONArray dataArray = JsonUtil.getJsonArray(data, "list");

                //数据解析
                ArrayList<HotTopicBean> list = parseTopics(dataArray);

                //将上一次的所有数据全部清除，包括所有的页
                HotTopicDataManager.getInstance().clearAll();

                /**
                 * 判断请求数据success返回,但是size为0的时候,调完成的显示
                 * 假装当成error返回一样,不要赋值,防止数据混乱
                 */
                if (list.size() == 0) {
                  callback.onLoadError(1);
                } else {
                  //真正的数据
                  HotTopicDataManager.getInstance().addData(list);
                  //更新Activity界面
                  callback.onDataLoaded();
                }
              }

              @Override
              public void onResultCode(int code, String message, JSONObject data, int errno) {
                //返回值不为0
                callback.onLoadError(1);
              }

              @Override
              public void showToast(String s) {
                // showToast and showError both map to code 0, which the activity shows as the
                // network-error page.
                callback.onLoadError(0);
              }

              @Override
              public void showError(String s) {
                callback.onLoadError(0);
              }

              // Nothing is reported here, so the page keeps whatever it showed before.
              @Override
              public void showFailure(String s) {
              }
            });
  }


  /**
   * 解析数据
   */
  private ArrayList<HotTopicBean> parseTopics(JSONArray dataArray) {
    HotTopicBean bean;
    ArrayList<HotTopicBean> beanList = new ArrayList<>();
    // The try wraps the whole loop, so an entry that throws ends parsing, and the beans built
    // before it are returned. A null dataArray throws at once and gives an empty list, which the
    // caller reports as code 1.
    try {

      for (int i = 0; i < dataArray.length(); i++) {
        JSONObject data = dataArray.getJSONObject(i);

        //话题数据解析
        bean = new HotTopicBean();

        bean.id = JsonUtil.getString("id", data);

        bean.title = JsonUtil.getString("name", data);

        bean.desc = JsonUtil.getString("desc", data);

        bean.iconUrl = JsonUtil.getString("icon_url", data);

        bean.jumpJson = JsonUtil.getString("jump", data);

        ArrayList<String> urls = new ArrayList<>();

        // Always adds four URLs, from url, url1, url2 and url3 in that order, so HotTopicHolder
        // has nothing to pad for these beans.
        urls.add(JsonUtil.getString("url", data));
        urls.add(JsonUtil.getString("url1", data));
        urls.add(JsonUtil.getString("url2", data));
        urls.add(JsonUtil.getString("url3", data));

        bean.imageUrls = urls;

        beanList.add(bean);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

    return beanList;
  }

}
