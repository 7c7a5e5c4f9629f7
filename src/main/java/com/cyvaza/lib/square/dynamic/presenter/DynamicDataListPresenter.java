/*
 * Builds and sends the POST requests that fetch post lists for the home, own-user and other-user
 * feeds. Each response is parsed into a DynamicList, and the bound fragment's refresh, paging and
 * error states are driven from it. loadDynamics and loadOtherDynamics share buildBaseRequest and
 * requestDynamics; a success goes to parseDynamicList, which first reads the optional "ad" block
 * into the shared DynamicAdCache and then adds the posts. When the ad block names an SDK ad, that
 * ad is fetched asynchronously, and the cache is filled and committed again from the loader's
 * callback.
 */
package com.cyvaza.lib.square.dynamic.presenter;

import syvelio.mage.utils.JsonUtils;

import com.cyvaza.common.live.sdk.jy.ui.utils.LiveRoomParser;
import com.cyvaza.lib.square.dynamic.bean.DynamicDataBean;
import com.cyvaza.lib.square.dynamic.bean.HotTopicGroupBean;
import com.cyvaza.lib.square.dynamic.bean.HotTopicItemBean;
import com.cyvaza.lib.square.dynamic.data.DynamicAdCache;
import com.cyvaza.lib.square.dynamic.data.DynamicList;
import com.cyvaza.lib.square.dynamic.fragment.BaseDynamicListFragment;
import com.cyvaza.lib.square.dynamic.fragment.MainDynamicFragment;
import com.cyvaza.lib.square.dynamic.parser.DynamicDataParser;
import com.cyvaza.libs.framework.advert.beans.JYFCsjAdvert;
import com.cyvaza.libs.framework.advert.loader.CsjAdvertLoader;
import com.cyvaza.libs.framework.cache.UserInfoCache;
import com.cyvaza.libs.framework.config.ServerHosts;
import com.cyvaza.libs.framework.network.JYHttp;
import com.cyvaza.libs.framework.network.callback.JYCallback;
import com.cyvaza.libs.framework.network.request.JYRequest;
import com.cyvaza.libs.framework.utils.DeviceUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DynamicDataListPresenter {

    /**
     * Marker annotation for parameters that take one of the TYPE_ constants below; it declares no
     * members.
     */
    public @interface ListType {
    }

    /**
     * These values select the request parameters in loadDynamics; the fragment also compares
     * TYPE_OTHER with the listType carried in praise broadcasts.
     */
    public static final int TYPE_HOME = 1;
    public static final int TYPE_SELF = 2;
    public static final int TYPE_OTHER = 3;

    private int listType;
    private BaseDynamicListFragment fragment;

    /**
     * One loader per presenter; parseAdList sets its listener each time SDK ads are found.
     */
    private CsjAdvertLoader advertLoader;

    public DynamicDataListPresenter(@ListType int listType, BaseDynamicListFragment fragment) {
        this.listType = listType;
        this.fragment = fragment;
        this.advertLoader = new CsjAdvertLoader();
    }

    public void loadOtherDynamics(String searchUid, DynamicList dataList, boolean loadMore) {
        // A refresh is skipped when dataList.canLoad() is false, but a load-more is always sent;
        // the last post id tells the server where the next page starts.
        if (!loadMore && !dataList.canLoad()) {
            return;
        }
        JYRequest request = buildBaseRequest()
                .addParam("action", "fateshipread")
                .addParam("searchWay", "0")
                .addParam("lastFriendScircleTrendsId", dataList.getLastId())
                .addParam("fun", "selfdynamic")
                .addParam("lookType", "2")
                .addParam("searchUid", searchUid)
                .addParam("activeid", "");
        requestDynamics(request, dataList, loadMore);
    }

    /**
     * Every request is bound to the fragment and carries the logged-in uid and token from
     * UserInfoCache plus the device user agent. It is sent as POST.
     */
    private JYRequest buildBaseRequest() {
        return JYHttp
                .newRequest()
                .bind(fragment)
                .setDescription("获取动态列表数据 ListType = " + listType)
                .setUrl(ServerHosts.APP_HOST + "app.php?")
                .addParam("uid", UserInfoCache.getUserInfo().uid)
                .addParam("token", UserInfoCache.getToken())
                .addHeader("User-Agent", DeviceUtils.getUserAgent())
                .usePost();
    }

    public void loadDynamics(DynamicList dataList, boolean loadMore) {
        if (!loadMore && !dataList.canLoad()) {
            return;
        }
        JYRequest request = buildBaseRequest()
                .addParam("action", "fateshipread")
                .addParam("searchWay", "0")
                .addParam("lastFriendScircleTrendsId", dataList.getLastId());
        // TYPE_OTHER adds no fun or lookType here; that list is loaded through loadOtherDynamics.
        if (listType == TYPE_HOME) {
            request
                    .addParam("fun", "homelist")
                    .addParam("lookType", "1");
        } else if (listType == TYPE_SELF) {
            request
                    .addParam("fun", "selfdynamic")
                    .addParam("lookType", "0")
                    .addParam("searchUid", UserInfoCache.getUserInfo().uid)
                    .addParam("activeid", "");
        }
        requestDynamics(request, dataList, loadMore);
    }

    private void requestDynamics(JYRequest request, DynamicList dataList, boolean loadMore) {
        request.send(new JYCallback() {
            @Override
            public void onFinish() {
                super.onFinish();
                // The indicator started for this request is stopped when it finishes, whatever the
                // outcome.
                if (loadMore) {
                    fragment.finishLoadMore();
                } else {
                    fragment.finishRefresh();
                }
            }

            @Override
            public void onSuccess(int requestId, String resultMsg, JSONObject resultObj, JSONObject rawObj) {
                // The raw response object is parsed, not resultObj, so keys such as data and ad
                // are read from the top level.
                parseDynamicList(dataList, rawObj, resultMsg);
            }

            @Override
            public void onResultError(int errType, String errMsg, JSONObject rawObject, int resultId) {
                fragment.showToast(errMsg, 0);
            }

            @Override
            public void onNetworkError(String errMsg) {
                // The error page replaces the list only when nothing has been loaded; otherwise
                // the existing posts stay and only a toast appears.
                if (dataList.size() == 0) {
                    fragment.showErrorPage();
                }
                fragment.showToast("无法连接到网络", 0);
            }

            @Override
            public void onServerError(String errMsg) {
                fragment.showToast(errMsg, 0);
            }

            @Override
            public void onParseError(String errMsg) {
                fragment.showToast(errMsg, 0);
            }
        });
    }

    /**
     * Ads are parsed before posts, so the cache is filled by the time onDataRefreshed runs.
     * Without a data key, the list and the fragment are left unchanged; any exception goes to the
     * catch below.
     */
    private void parseDynamicList(DynamicList dataList, JSONObject dataObj, String resultMsg) {
        try {
            dataObj.optInt("totalNum");
            dataObj.optInt("totalPageNum");
            dataObj.optInt("nextPageNum");

            if (dataObj.has("trendsNum")) {
                dataObj.optInt("trendsNum");
            }

            // 解析广告和专区
            boolean hasServerAd = parseAdList(dataObj);

            // 解析列表数据
            if (dataObj.has("data")) {
                JSONArray dataArray = dataObj.getJSONArray("data");
                ArrayList<DynamicDataBean> onceDataList = new ArrayList<>();
                // Items are parsed into a separate list and added only after the loop, so a
                // failure on any item leaves dataList as it was.
                for (int i = 0; i < dataArray.length(); i++) {
                    JSONObject dataItem = dataArray.getJSONObject(i);
                    DynamicDataBean data = new DynamicDataBean();

                    DynamicDataParser.parse(data, dataItem);

                    onceDataList.add(data);
                }
                // On page 1 the new batch replaces the list, and old posts are cleared only after
                // the whole batch has parsed.
                if (dataList.getPage() == 1) {
                    dataList.clear();
                }
                // An empty batch on page 1 gives the fragment onLoadFailed with code 0, which
                // shows the server message with no button. On a later page it marks the end of the
                // list and stops paging.
                if (onceDataList.size() == 0) {
                    if (dataList.getPage() == 1) {
                        fragment.onLoadFailed(resultMsg, 0);
                    } else {
                        fragment.setNoMoreData(true);
                        // 不是第一页，则最后一页
                        dataList.setHasMore(false);
                    }
                } else {
                    fragment.showContentPage();
                    dataList.addAll(onceDataList);
                }

                // Called for empty and non-empty batches alike, so the adapter is rebuilt after
                // every parsed response that has a data key.
                fragment.onDataRefreshed(hasServerAd);
            }
        } catch (Exception e) {
            // Parse failures are logged; the error page is shown only when nothing is shown yet.
            e.printStackTrace();
            // The error page is shown only when no posts are loaded yet.
            if (dataList.size() == 0) {
                fragment.showErrorPage();
            }
        }

    }

    /**
     * Returns true unless all_ad holds an SDK ad entry; in that case it returns false and those
     * ads reach the cache later through the loader callback. A missing or non-object ad key leaves
     * the cache untouched and returns true.
     */
    private boolean parseAdList(JSONObject dataObj) throws Exception {
        boolean clientAd = true;
        // 解析广告和专区
        if (dataObj.has("ad") && JsonUtils.isJsonObject(dataObj.optString("ad"))) {
            JSONObject adObj = JsonUtils.getJsonObject(dataObj, "ad");
            if (adObj.has("livevideo") && JsonUtils.isJsonObject(adObj.optString("livevideo"))) {
                JSONObject liveObj = JsonUtils.getJsonObject(adObj, "livevideo");
                if (liveObj.has("info") && JsonUtils.isJsonObject(liveObj.optString("info"))) {
                    JSONObject infoObj = JsonUtils.getJsonObject(liveObj, "info");
                    DynamicDataBean bean = new DynamicDataBean();
                    // Live room entries use type 8, with live_show_tag stored in reportCount; an
                    // entry is cached only when a room with room info was parsed.
                    bean.type = 8;
                    bean.reportCount = JsonUtils.getInt("live_show_tag", liveObj);
                    bean.liveRoomInfo = LiveRoomParser.parse(infoObj);
                    if (bean.liveRoomInfo != null && bean.liveRoomInfo.getRoomInfo() != null) {
                        DynamicAdCache.getInstance().addAd(bean);
                    }
                }
            }
            if (adObj.has("all_ad") && JsonUtils.isJsonArray(adObj.optString("all_ad"))) {
                JSONArray dataItemArray = JsonUtils.getJsonArray(adObj, "all_ad");
                List<DynamicDataBean> allDataList = new ArrayList<>();
                List<Integer> csjIndexes = new ArrayList<Integer>();
                csjIndexes.clear();
                for (int i = 0; i < dataItemArray.length(); i++) {
                    JSONObject dataObject = dataItemArray.getJSONObject(i);
                    DynamicDataBean bean = new DynamicDataBean();
                    parseDynamicBean(bean, dataObject);
                    // 记录穿山甲SDK广告的位置
                    if (bean.advert.ad_server != null && bean.advert.ad_server.equals("sdk_chuanshanjia")) {
                        // i is also the entry's position in allDataList, since every entry is
                        // added in the same order.
                        csjIndexes.add(i);
                    }
                    allDataList.add(bean);
                }
                if (csjIndexes.size() > 0) {
                    // Requests one advert; only the first recorded SDK position is used by either
                    // callback.
                    advertLoader.load(CsjAdvertLoader.TYPE_DYNAMIC, 1, fragment.getActivity());
                    advertLoader.setListener(new CsjAdvertLoader.OnLoadListener() {
                        @Override
                        public void onLoaded(List<JYFCsjAdvert> advertList) {
                            // The first returned advert goes to the first recorded SDK entry. The
                            // whole list is then cached and committed, and a MainDynamicFragment
                            // is asked to refresh its adapter.
                            allDataList.get(csjIndexes.get(0)).advert.csjAdvert = advertList.get(0);
                            DynamicAdCache.getInstance().addAds(allDataList);
                            DynamicAdCache.getInstance().commit();

                            if (fragment instanceof MainDynamicFragment) {
                                ((MainDynamicFragment) fragment).refreshAdapter();
                            }
                        }

                        @Override
                        public void onFailed() {
                            // intValue makes this call remove(int), dropping the entry at that
                            // position rather than searching for an equal Integer.
                            allDataList.remove(csjIndexes.get(0).intValue());
                            DynamicAdCache.getInstance().addAds(allDataList);
                            DynamicAdCache.getInstance().commit();

                            if (fragment instanceof MainDynamicFragment) {
                                ((MainDynamicFragment) fragment).refreshAdapter();
                            }
                        }
                    });
                    clientAd = false;
                } else {
                    // Without SDK ads, all entries are cached at once and saved by the commit at
                    // the end of the method.
                    DynamicAdCache.getInstance().addAds(allDataList);
                }
            }
            if (adObj.has("ht") && JsonUtils.isJsonArray(adObj.optString("ht"))) {
                JSONArray hotTopicArray = JsonUtils.getJsonArray(adObj, "ht");
                for (int i = 0; i < hotTopicArray.length(); i++) {
                    JSONObject hotTopicItem = hotTopicArray.getJSONObject(i);
                    DynamicDataBean bean = new DynamicDataBean();
                    bean.hotTopicGroup = new HotTopicGroupBean();
                    bean.reportCount = hotTopicItem.optInt("index");
                    // Hot topic groups use type 9, and their index is stored both in reportCount
                    // and in the group.
                    bean.type = 9;
                    bean.hotTopicGroup.index = hotTopicItem.optInt("index");
                    bean.hotTopicGroup.iconUrl = hotTopicItem.optString("icon_url");
                    bean.hotTopicGroup.titleDesc1 = hotTopicItem.optString("title_desc1");
                    bean.hotTopicGroup.titleDesc2 = hotTopicItem.optString("title_desc2");
                    bean.hotTopicGroup.titleDesc3 = hotTopicItem.optString("title_desc3");

                    JSONArray tagJSONArray = JsonUtils.getJsonArray(hotTopicItem, "topic_list");
                    bean.hotTopicGroup.topicList.clear();
                    for (int tagIndex = 0; tagIndex < tagJSONArray.length(); tagIndex++) {
                        JSONObject hotTopicObj = tagJSONArray.getJSONObject(tagIndex);
                        HotTopicItemBean itemBean = new HotTopicItemBean();
                        itemBean.tagId = hotTopicObj.optString("tag_id");
                        itemBean.name = JsonUtils.getString("name", hotTopicObj);
                        itemBean.num = hotTopicObj.optInt("num");
                        itemBean.smallPicUrl = hotTopicObj.optString("small_pic_url");
                        bean.hotTopicGroup.topicList.add(itemBean);
                    }
                    DynamicAdCache.getInstance().addAd(bean);
                }
            }
            // Commits the live, hot topic and non-SDK ad entries added above; SDK ad lists are
            // committed separately in the loader callback.
            DynamicAdCache.getInstance().commit();
        }
        return clientAd;
    }


    private void parseDynamicBean(DynamicDataBean bean, JSONObject dataObject) {
        // reportCount is taken from the index key before DynamicDataParser.parse fills the rest of
        // the bean.
        bean.reportCount = JsonUtils.getInt("index", dataObject);

        DynamicDataParser.parse(bean, dataObject);
    }

}
