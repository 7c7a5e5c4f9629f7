/*
 * Builds the dynamic-list requests for the home, self and other-user lists, sends them with the
 * fragment as callback, and parses replies into the list passed in. Each reply's "ad" object is
 * parsed first into DynamicSyncList as live room, advert and hot-topic items sorted by position.
 * The page's "data" items are then appended to the list, and the fragment is told to show content,
 * an empty view or no more pages. When a reply contains an sdk_chuanshanjia advert, its load
 * finishes later through the ad loader callback, which adds the advert items and refreshes a
 * MainDynamicFragment.
 */
package com.cyvaza.lib.square.v1.dynamic.presenter;

import com.cyvaza.common.live.sdk.jy.ui.utils.LiveRoomUtils;
import com.cyvaza.lib.square.v1.dynamic.bean.DynamicDataBean;
import com.cyvaza.lib.square.v1.dynamic.bean.HotTopicGroupBean;
import com.cyvaza.lib.square.v1.dynamic.bean.HotTopicItemBean;
import com.cyvaza.lib.square.v1.dynamic.cache.DynamicDataList;
import com.cyvaza.lib.square.v1.dynamic.cache.DynamicSyncList;
import com.cyvaza.lib.square.v1.dynamic.fragment.BaseDynamicListFragment;
import com.cyvaza.lib.square.v1.dynamic.fragment.MainDynamicFragment;
import com.cyvaza.lib.square.v1.dynamic.util.DynamicDataParser;
import com.cyvaza.libs.framework.advert.beans.JYFAdvert;
import com.cyvaza.libs.framework.advert.loader.CsjAdLoader;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;
import com.cyvaza.libs.framework.request.params.JYRequest;
import com.cyvaza.libs.framework.util.UserPrefs;

import syvelio.mage.utils.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 类描述：动态列表数据获取和数据解析
 */

public class DynamicDataListPresenter {

    /**
     * List types passed to the constructor: 1 and 2 select the home and self queries in loadList,
     * while 3 is the type used with loadOtherList.
     */
    public static final int TYPE_HOME_LIST = 1;
    public static final int TYPE_SELF_LIST = 2;
    public static final int TYPE_OTHER_LIST = 3;

    public @interface ListType {

    }

    /**
     * 动态列表的类型
     */
    private int listType;
    /**
     * 动态列表的Fragment
     */
    private BaseDynamicListFragment fragment;

    /**
     * 穿山甲广告
     */
    private CsjAdLoader advertLoader;


    public DynamicDataListPresenter(@ListType int listType, BaseDynamicListFragment fragment) {
        this.listType = listType;
        this.fragment = fragment;
        // Each presenter owns its own ad loader, whose listener is set afresh in parseAdvertData
        // whenever a reply contains an sdk_chuanshanjia advert.
        advertLoader = new CsjAdLoader();

    }

    /**
     * 加载他人动态列表
     *
     * @param uid         他人的UID
     * @param otherList   他人动态的数据集合
     * @param isPullToRefresh 是否是下拉刷新
     */
    public void loadOtherList(String uid, DynamicDataList otherList, boolean isPullToRefresh) {

        // A load-more is dropped when the list reports no more pages; a pull-to-refresh always
        // goes through.
        if (!isPullToRefresh && !otherList.hasMore()) {
            return;
        }

        // Asks for the dynamics of the user given as searchUid, passing the list's current last id
        // as lastFriendScircleTrendsId, with fun selfdynamic and lookType 2.
        JYRequest otherListRequest = buildListRequest()
                .addParam("action", "fateshipread")
                .addParam("searchWay", "0")
                .addParam("lastFriendScircleTrendsId", otherList.getLastId())
                .addParam("fun", "selfdynamic")
                .addParam("lookType", "2")
                .addParam("searchUid", uid)
                .addParam("activeid", "");

        sendListRequest(otherListRequest, otherList, isPullToRefresh);
    }

    private JYRequest buildListRequest() {
        // This is the common part of every list request: a POST to app.php with the fragment as
        // callback, the logged-in user's uid and token, the web user agent and device parameters.
        // The debug tag includes listType to tell requests apart in logs.
        return RequestFactory.postWithAgent()
                .withCallback(fragment)
                .setDebugTag("获取动态列表数据 ListType = " + listType)
                .setUrl(ApiUrls.API_HOST + "app.php?")
                .addParam("uid", LoginCache.getCurrentUser().uid)
                .addParam("token", LoginCache.getTokenValue())
                .addHeader("User-Agent", UserPrefs.getWebUa())
                .addDeviceParams();
    }

    /**
     * 加载动态列表
     *
     * @param dynamicList     动态的数据集合
     * @param isPullToRefresh 是否是下拉刷新
     */
    public void loadList(DynamicDataList dynamicList, boolean isPullToRefresh) {

        // As in loadOtherList, a load-more with no pages left sends nothing.
        if (!isPullToRefresh && !dynamicList.hasMore()) {
            return;
        }

        JYRequest djyRequest = buildListRequest()
                .addParam("action", "fateshipread")
                .addParam("searchWay", "0")
                .addParam("lastFriendScircleTrendsId", dynamicList.getLastId());
        // Only the home and self types add fun and lookType here; any other type sends the request
        // without them.
        if (listType == TYPE_HOME_LIST) {
            djyRequest.addParam("fun", "homelist").addParam("lookType", "1");
        } else if (listType == TYPE_SELF_LIST) {
            djyRequest.addParam("fun", "selfdynamic").addParam("lookType", "0")
                    .addParam("searchUid", LoginCache.getCurrentUser().uid)
                    .addParam("activeid", "");
        }

        sendListRequest(djyRequest, dynamicList, isPullToRefresh);
    }

    /**
     * All results go back to the fragment. Start shows the refresh or load-more indicator, data is
     * parsed into the list, and the other paths only show a message.
     */
    private void sendListRequest(JYRequest djyRequest, final DynamicDataList dynamicList, final boolean isPullToRefresh) {
        djyRequest.withCallbackLogged(new ResponseCallback() {

            @Override
            public void onStart() {
                super.onStart();
                if (isPullToRefresh) {
                    fragment.showRefreshing();
                } else {
                    fragment.showLoadingMore();
                }
            }

            @Override
            public void onResultData(int resultCode, String resultMsg, JSONObject resultInfo, JSONObject resultData) {
                parseListResponse(dynamicList, resultData, resultMsg);
            }

            @Override
            public void onResultCode(int resultCode, String resultMsg, JSONObject resultInfo, int responseCode) {
                fragment.showMessage(resultMsg, 0);
            }

            @Override
            public void showToast(String toastMsg) {
                // A network failure on an empty list switches to the error page. The text shown is
                // a fixed network message, not toastMsg.
                if (dynamicList.getCount() == 0) {
                    fragment.showErrorPage();
                }
                fragment.showMessage("无法连接到网络", 0);
            }

            @Override
            public void showError(String errorMsg) {
                fragment.showMessage(errorMsg, 0);
            }

            @Override
            public void showFailure(String failureMsg) {
                fragment.showMessage(failureMsg, 0);
            }
        });
    }

    /**
     * 解析列表数据的返回
     *
     * @param dynamicList 动态的数据集合
     * @param data        返回的数据
     * @param resultMsg   返回的提示信息
     */
    private void parseListResponse(DynamicDataList dynamicList, JSONObject data, String resultMsg) {
        try {

            int totalNum = data.optInt("totalNum");
            int totalPageNum = data.optInt("totalPageNum");
            int nextPageNum = data.optInt("nextPageNum");
            if (data.has("trendsNum")) {
                int trendsNum = data.optInt("trendsNum");
            }

            //广告数据
            boolean isExpand = parseAdvertData(data);
            // Live, advert and hot-topic items from the "ad" object have already gone into
            // DynamicSyncList at this point. Without a "data" key nothing else happens, not even
            // onToggle.
            if (data.has("data")) {
                JSONArray dataArray = data.getJSONArray("data");
                ArrayList<DynamicDataBean> dataBeanList = new ArrayList<>();
                //解析数据
                for (int i = 0; i < dataArray.length(); i++) {
                    JSONObject dataObject = dataArray.getJSONObject(i);
                    DynamicDataBean dataBean = new DynamicDataBean();
                    DynamicDataParser.parse(dataBean, dataObject);
                    dataBeanList.add(dataBean);
                }
                // Page 1 replaces the existing items, so a refresh drops old rows only after its
                // response has arrived and parsed.
                if (dynamicList.getPage() == 1) {
                    dynamicList.clearItems();
                }
                // An empty page 1 shows the empty view through onResult with code 0. An empty
                // later page ends paging on both the fragment and the list.
                if (dataBeanList.size() == 0) {
                    if (dynamicList.getPage() == 1) {
                        fragment.onResult(resultMsg, 0);
                    } else {
                        fragment.setNoMore(true);
                        dynamicList.setHasMore(false);
                    }
                } else {
                    fragment.showContent();
                    dynamicList.appendList(dataBeanList);
                }
                // isExpand is false only when parseAdvertData started an ad load.
                fragment.onToggle(isExpand);
            }
        } catch (Exception e) {
            // Any parse error is only logged; items appended or cleared before the failure stay as
            // they are.
            e.printStackTrace();
        }
    }

    private boolean parseAdvertData(JSONObject data) throws Exception {
        // Stays true unless an sdk_chuanshanjia advert is being loaded; with no "ad" object the
        // method just returns true.
        boolean isExpand = true;
        if (data.has("ad") && JsonUtil.isJsonObject(data.optString("ad"))) {
            //广告数据
            JSONObject adData = JsonUtil.getJSONObject(data, "ad");
            //直播信息
            if (adData.has("livevideo") && JsonUtil.isJsonObject(adData.optString("livevideo"))) {
                JSONObject live = JsonUtil.getJSONObject(adData, "livevideo");
                if (live.has("info") && JsonUtil.isJsonObject(live.optString("info"))) {
                    JSONObject liveInfo = JsonUtil.getJSONObject(live, "info");
                    DynamicDataBean dataBean = new DynamicDataBean();
                    // Live room entries get view type 8 and sort by live_show_tag. They are added
                    // only when the parsed room exists and has a room id.
                    dataBean.viewType = 8;
                    dataBean.sortOrder = JsonUtil.getInt("live_show_tag", live);
                    dataBean.liveRoom = LiveRoomUtils.parseLiveRoom(liveInfo);
                    //如果直播间的id为空,就不能在此解析
                    if (dataBean.liveRoom != null && dataBean.liveRoom.getRoomId() != null) {
                        DynamicSyncList.getInstance().addItem(dataBean);
                    }
                }
            }
            //所有广告数据
            if (adData.has("all_ad") && JsonUtil.isJsonArray(adData.optString("all_ad"))) {
                JSONArray advertArray = JsonUtil.getJSONArray(adData, "all_ad");
                final List<DynamicDataBean> beans = new ArrayList<>();

                //穿山甲
                final List<JYFAdvert> adverts = new ArrayList<>();
                adverts.clear();
                // 广告在数组中的位置
                final List<Integer> adPositions = new ArrayList<>();
                adPositions.clear();

                // Each all_ad entry becomes a bean sorted by its index field. sdk_chuanshanjia
                // entries are also recorded with their array position, so the loaded ad can be
                // matched back to its bean.
                for (int i = 0; i < advertArray.length(); i++) {
                    JSONObject adObject = advertArray.getJSONObject(i);
                    DynamicDataBean dataBean = new DynamicDataBean();
                    parseListItem(dataBean, adObject);
                    if (dataBean.advert.ad_server != null && dataBean.advert.ad_server.equals("sdk_chuanshanjia")) {
                        adverts.add(dataBean.advert);
                        adPositions.add(i);
                    }
                    beans.add(dataBean);
                }
                if (adverts.size() > 0) {
                    // Only the first sdk_chuanshanjia advert is loaded. In this branch the beans
                    // reach DynamicSyncList later, in the callback, not now.
                    advertLoader.loadAd(adverts.get(0));
                    //穿山甲广告
                    advertLoader.setListener(new CsjAdLoader.AdLoadCallback() {

                        @Override
                        public void onAdLoaded(JYFAdvert advert) {
                            if (advert != null) {
                                // The loaded advert replaces the one parsed into the bean at the
                                // first recorded position; a null advert keeps the parsed one.
                                beans.get(adPositions.get(0)).advert = advert;
                            }
                            DynamicSyncList.getInstance().addItems(beans);
                            DynamicSyncList.getInstance().sortByPosition();
                            // Only a MainDynamicFragment is told to redraw; other fragments get no
                            // refresh from this callback.
                            if (fragment instanceof MainDynamicFragment) {
                                ((MainDynamicFragment) fragment).refreshDynamicList();
                            }
                        }

                        @Override
                        public void onAdFailed(JYFAdvert advert) {
                            // intValue() selects List.remove(int), so the bean is removed by index
                            // rather than by matching an Integer object. For example, positions
                            // [2] removes the third bean before the rest are added.
                            beans.remove(adPositions.get(0).intValue());
                            DynamicSyncList.getInstance().addItems(beans);
                            DynamicSyncList.getInstance().sortByPosition();
                            if (fragment instanceof MainDynamicFragment) {
                                ((MainDynamicFragment) fragment).refreshDynamicList();
                            }
                        }
                    });

                    isExpand = false;
                } else {
                    // Without a third-party advert the beans are added at once; sorting happens at
                    // the end of the ad block.
                    DynamicSyncList.getInstance().addItems(beans);
                }
            }
            //热门话题数据
            if (adData.has("ht") && JsonUtil.isJsonArray(adData.optString("ht"))) {
                JSONArray htArray = JsonUtil.getJSONArray(adData, "ht");
                for (int i = 0; i < htArray.length(); i++) {
                    JSONObject htObject = htArray.getJSONObject(i);
                    DynamicDataBean dataBean = new DynamicDataBean();
                    dataBean.hotTopic = new HotTopicGroupBean();
                    //排序
                    dataBean.sortOrder = htObject.optInt("index");
                    // Hot-topic groups use view type 9, and the entry's index serves as both sort
                    // order and position.
                    dataBean.viewType = 9;
                    dataBean.hotTopic.position = htObject.optInt("index");
                    //热门话题图标
                    dataBean.hotTopic.icon = htObject.optString("icon_url");
                    //热门话题标题
                    dataBean.hotTopic.title = htObject.optString("title_desc1");
                    // title_desc2 is stored as the topic id and title_desc3 as the description.
                    dataBean.hotTopic.topicId = htObject.optString("title_desc2");
                    dataBean.hotTopic.desc = htObject.optString("title_desc3");
                    //热门话题列表
                    JSONArray topicArray = JsonUtil.getJSONArray(htObject, "topic_list");
                    //清空原有热门话题
                    dataBean.hotTopic.items.clear();
                    for (int j = 0; j < topicArray.length(); j++) {
                        JSONObject topicObject = topicArray.getJSONObject(j);
                        HotTopicItemBean topicItem = new HotTopicItemBean();
                        //热门话题id
                        topicItem.tagId = topicObject.optString("tag_id");
                        //热门话题名称
                        topicItem.name = JsonUtil.getString("name", topicObject);
                        //热门话题参与人数
                        topicItem.num = topicObject.optInt("num");
                        //热门话题封面
                        topicItem.smallPicUrl = topicObject.optString("small_pic_url");
                        dataBean.hotTopic.items.add(topicItem);
                    }
                    DynamicSyncList.getInstance().addItem(dataBean);
                }
            }
            // Runs once on every response with an "ad" object, after the live, advert and
            // hot-topic items have been added.
            DynamicSyncList.getInstance().sortByPosition();
        }
        return isExpand;
    }

    private void parseListItem(DynamicDataBean dataBean, JSONObject object) {
        // Advert entries take their sort order from "index" before the shared parser fills in the
        // rest.
        dataBean.sortOrder = JsonUtil.getInt("index", object);
        DynamicDataParser.parse(dataBean, object);
    }
}
