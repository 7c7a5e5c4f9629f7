/*
 * Requests the square's hot-article list and hands the parsed result to a HotListView. loadTopList
 * posts a request tied to the given fragment. The request carries the login token, the current
 * location as a small JSON string, and the page and page size read from the ToplistDataManager
 * singleton, so whatever page the manager holds at call time is the one fetched. On success the
 * callback turns "hot_list" into TopBean objects and "find_list" into one DiscoverItem list per
 * station, then calls onHotListLoaded. Every error path ends in onHotListError with the message it
 * received.
 */
package com.cyvaza.lib.square.v1.toplist;

import androidx.fragment.app.Fragment;

import syvelio.mage.utils.JsonUtil;

import com.cyvaza.lib.square.v1.toplist.model.DiscoverItem;
import com.cyvaza.lib.square.v1.toplist.model.TopBean;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.store.LocationStore;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TopListPresenter {

    /**
     * Receives every outcome of loadTopList; it is set once in the constructor and called from the
     * response callback without a null check.
     */
    private HotListView view;

    public TopListPresenter(HotListView view) {
        this.view = view;
    }

    public void loadTopList(Fragment fragment) {
        // The loc value is built by string concatenation into a JSON object; for example,
        // longitude 116.4 and latitude 39.9 give {"lng":116.4,"lat":39.9}, and loadLocation is
        // called once for each coordinate.
        RequestFactory.postWithAgent()
                .bindFragment(fragment)
                .setRequestDesc("广场热文列表接口")
                .setUrl(ApiUrls.NAPI_HOST + "Api/Dynamic/talkDisplay?")
                .addParam("token", LoginCache.getTokenValue())
                .addParam("loc", "{\"lng\":" + LocationStore.loadLocation().getLongitude() + ",\"lat\":" + LocationStore.loadLocation().getLatitude() + "}")
                .addParam("page", String.valueOf(ToplistDataManager.getInstance().getPage()))
                .addParam("pageNum", String.valueOf(ToplistDataManager.getInstance().getPageNum()))
                .send(new ResponseCallback() {
                    @Override
                    public void onResultData(int statusCode, String errorCode, JSONObject resultData, JSONObject responseHeader) {
                        try {
                            // Each hot_list entry is copied field by field into a TopBean, mapping
                            // server keys such as groupid, showtime, main_title and url_fx onto
                            // the bean's camel-case fields; getJSONObject throws if an entry is
                            // not an object.
                            JSONArray top = JsonUtil.getJsonArray(resultData, "hot_list");
                            List<TopBean> topBeans = new ArrayList<>();
                            for (int i = 0; i < top.length(); i++) {
                                JSONObject item = top.getJSONObject(i);
                                TopBean bean = new TopBean();
                                bean.cid = JsonUtil.getString("cid", item);
                                bean.name = JsonUtil.getString("name", item);
                                bean.sid = JsonUtil.getString("sid", item);
                                bean.type = JsonUtil.getString("type", item);
                                bean.groupId = JsonUtil.getString("groupid", item);
                                bean.showTime = JsonUtil.getString("showtime", item);
                                bean.mainTitle = JsonUtil.getString("main_title", item);
                                bean.subTitle = JsonUtil.getString("sub_title", item);
                                bean.pic = JsonUtil.getString("pic", item);
                                bean.url = JsonUtil.getString("url", item);
                                bean.urlFx = JsonUtil.getString("url_fx", item);
                                topBeans.add(bean);
                            }

                            // Each find_list element is one station whose "product" array becomes
                            // one inner list, so the outer list keeps station order and its size
                            // equals the number of stations.
                            JSONArray discover = JsonUtil.getJsonArray(resultData, "find_list");
                            List<List<DiscoverItem>> discoverBeans = new ArrayList<>();
                            for (int i = 0; i < discover.length(); i++) {
                                JSONObject station = discover.getJSONObject(i);
                                // optJSONArray yields null when "product" is absent or not an
                                // array; replacing it with an empty array means such a station
                                // still contributes an empty inner list instead of being skipped.
                                JSONArray data = station.optJSONArray("product");
                                if (data == null) {
                                    data = new JSONArray();
                                }
                                List<DiscoverItem> item = new ArrayList<>();
                                for (int j = 0; j < data.length(); j++) {
                                    // Unlike the hot-list loop, optJSONObject does not throw on a
                                    // non-object entry; it returns null, and that null is passed
                                    // on to JsonUtil.getString.
                                    JSONObject e = data.optJSONObject(j);
                                    DiscoverItem discoverItem = new DiscoverItem();
                                    discoverItem.id = JsonUtil.getString("id", e);
                                    discoverItem.subColor = JsonUtil.getString("subcolor", e);
                                    discoverItem.icon = JsonUtil.getString("icon", e);
                                    discoverItem.corner = JsonUtil.getString("corner", e);
                                    discoverItem.title = JsonUtil.getString("title", e);
                                    discoverItem.subTitle = JsonUtil.getString("subTitle", e);
                                    discoverItem.go = JsonUtil.getString("go", e);
                                    discoverItem.link = JsonUtil.getString("link", e);
                                    item.add(discoverItem);
                                }
                                discoverBeans.add(item);
                            }

                            // This is reached only when both arrays parsed. A JSONException
                            // anywhere drops the whole response, prints the trace, and reports
                            // onHotListError instead.
                            view.onHotListLoaded(topBeans, discoverBeans);

                        } catch (JSONException e) {
                            e.printStackTrace();
                            view.onHotListError(e.getMessage());
                        }
                    }

                    @Override
                    public void onResultCode(int statusCode, String errorCode, JSONObject resultData, int errno) {
                        // A non-success result reports the errorCode string to the view; errno and
                        // resultData are not used.
                        view.onHotListError(errorCode);
                    }

                    // Toast, error and failure messages all go to the same onHotListError, so the
                    // view cannot tell these paths apart.
                    @Override
                    public void showToast(String toastMsg) {
                        view.onHotListError(toastMsg);
                    }

                    @Override
                    public void showError(String msg) {
                        view.onHotListError(msg);
                    }

                    @Override
                    public void showFailure(String msg) {
                        view.onHotListError(msg);
                    }
                });
    }
}
