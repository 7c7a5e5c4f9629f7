/*
 * Loads the home feed list: it builds a request carrying the user's location as a JSON string, the
 * token, the shared cache's last id and the page ids, and routes the reply into parseHomeList.
 * Parsing stores up to three special blocks (topic, article, cupid) as pending entries on the
 * AdvertListCache singleton and passes the parsed post list to that cache before asking the
 * fragment to redraw. When the request ends, onFinish closes the fragment's refresh or load-more
 * indicator according to isRefresh and tells the view that loading finished.
 */
package com.cyvaza.lib.square.v2.dynamicmain.presenter;

import syvelio.mage.json.JsonUtil;
import syvelio.mage.network.request.DownloadResult;
import syvelio.framework.layout.PageStatusLayout;
import syvelio.framework.refresh2.SmartRefreshLayout;

import com.cyvaza.lib.location.UserLocation;
import com.cyvaza.lib.square.v2.dynamicmain.b.AdvertListCache;
import com.cyvaza.lib.square.v2.dynamicmain.callback.HomeListView;
import com.cyvaza.lib.square.v2.dynamicmain.fragment.NDynamicMainListFragment;
import com.cyvaza.lib.square.v2.model.NSquareCupidModel;
import com.cyvaza.lib.square.v2.model.NSquareDynamicModel;
import com.cyvaza.lib.square.v2.model.NSquareHotArticleInListModel;
import com.cyvaza.lib.square.v2.model.NsquareTopicInListModel;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.store.LocationStore;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.builder.RequestBuilder;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;
import com.cyvaza.libs.framework.pagetrack.PageTracker;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomeListPresenter {

    public static final String HOME_LIST_URL = ApiUrls.NAPI_HOST_2 + "Api/Dynamic/homeList";
    /**
     * Told through onLoadFinish from the request's onFinish callback.
     */
    private HomeListView view;

    public HomeListPresenter(HomeListView view) {
        this.view = view;
    }

    /**
     * Builds the home list request. isRefresh decides which fragment indicator onFinish closes and
     * whether the request is recorded in requestList; page_id and pre_page_id are sent unchanged.
     */
    public void loadHomeList(final NDynamicMainListFragment theFragment, final boolean isRefresh, String page_id, String pre_page_id, ArrayList<DownloadResult> requestList) {
        // Stays empty if reading the stored location or building its JSON throws, so loc is then
        // added as an empty string.
        String location = "";
        try {
            UserLocation location1 = LocationStore.loadLocation();
            JSONObject locationJson = new JSONObject();
            locationJson.put("lat", location1.getLatitude());
            locationJson.put("lng", location1.getLongitude());
            location = locationJson.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // lastId is read from the shared cache when the request is built, before this reply
        // updates that cache; ent_page_id is the page id the tracker holds for the chat node.
        RequestBuilder homeListRequest = RequestFactory.getWithAgent()
                .setUrl(HOME_LIST_URL)
                .withCallback(theFragment)
                .setTitle("缘分圈大列表")
                .addParam("token", LoginCache.getTokenValue())
                .addParam("loc", location)
                .addParam("lastId", AdvertListCache.getInstance().getLastId())
                .addParam("page_id", page_id)
                .addParam("ent_page_id", PageTracker.Companion.getInstance().getNodePageId("chat"))
                .addParam("pre_page_id", pre_page_id)
                .withCallbackLogged(new ResponseCallback() {
                    @Override
                    public void onResultData(int resultCode, String descMsg, JSONObject result, JSONObject data) {
                        // The whole result object, not the data argument, is parsed, so topic,
                        // article, cupid and list are looked up at the result's top level.
                        parseHomeList(result, descMsg,theFragment);
                    }

                    @Override
                    public void onResultCode(int resultCode, String descMsg, JSONObject result, int resultData) {
                        // A result-code reply only shows the server message; the cache and the
                        // list are left as they were.
                        theFragment.showToastMessage(descMsg,0);
                    }

                    @Override
                    public void showToast(String msg) {

                        // The no-network view replaces the list only when the cache holds no
                        // items; with items already shown, just the toast appears.
                        if (AdvertListCache.getInstance().getDataCount() == 0) {
                            theFragment.showNoNetworkView();
                        }
                        theFragment.showToastMessage("无法连接到网络", 0);
                    }

                    @Override
                    public void showError(String msg) {
                        // Error and failure only toast the message; no empty or no-network view is
                        // shown.
                        theFragment.showToastMessage(msg,0);
                    }

                    @Override
                    public void showFailure(String msg) {
                        theFragment.showToastMessage(msg,0);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Closes the indicator that matches how this load began, pull-to-refresh
                        // or load-more.
                        if (isRefresh) {
                            theFragment.finishRefresh();
                        } else {
                            theFragment.finishLoadMore();
                        }
                        view.onLoadFinish();
                    }
                });
        // Only load-more requests are added to the caller's list; refresh requests are not
        // recorded there.
        if (!isRefresh) {
            requestList.add(homeListRequest);
        }
    }

    /**
     * The list's own call, with its refresh and status layouts (the request's end closes them
     * through the list itself): the page ids are the list's, and the request joins its requests.
     */
    @SuppressWarnings("unchecked")
    public void loadHomeList(NDynamicMainListFragment theFragment, boolean isRefresh, SmartRefreshLayout refreshLayout, PageStatusLayout statusLayout, ArrayList<syvelio.mage.net.entity.DownloadResult> requestList) {
        // The page id comes from the fragment's source tag and the previous page id from its
        // source page; the raw cast lets the list of the other DownloadResult type reach the
        // overload above.
        loadHomeList(theFragment, isRefresh, theFragment.getSourceTag(), theFragment.getSourcePage(), (ArrayList) requestList);
    }

    /**
     * Every section sits in one try block, so an exception in any of them skips the sections after
     * it; the exception is only printed and the fragment is not told.
     */
    private void parseHomeList(JSONObject data, String descMsg, NDynamicMainListFragment theFragment) {
        try {
        // Each key is optional and handled on its own; a reply carrying only list leaves the three
        // pending entries as they were.
        if (data.has("topic")) {
            JSONObject topic = JsonUtil.getJSONObject(data, "topic");
            NSquareDynamicModel model = new NSquareDynamicModel();
            model.topicIndex = JsonUtil.getInt("index", topic);
            model.topicTitle = JsonUtil.getString("title", topic);
            // Each topic element becomes a NsquareTopicInListModel with its six string fields,
            // kept in array order.
            JSONArray homeError_topicJsonArrayError = JsonUtil.getJSONArray(topic, "topics");
            ArrayList<NsquareTopicInListModel> topicModelsErrorList = new ArrayList<>();
            for (int rhError = 0; rhError < homeError_topicJsonArrayError.length(); rhError++) {
                JSONObject topicItem = homeError_topicJsonArrayError.getJSONObject(rhError);
                NsquareTopicInListModel topicModelForErro = new NsquareTopicInListModel();
                topicModelForErro.id = JsonUtil.getString("id", topicItem);
                topicModelForErro.corner = JsonUtil.getString("corner", topicItem);
                topicModelForErro.thumb = JsonUtil.getString("thumb", topicItem);
                topicModelForErro.number = JsonUtil.getString("number", topicItem);
                topicModelForErro.bottom = JsonUtil.getString("bottom", topicItem);
                topicModelForErro.jump = JsonUtil.getString("jump", topicItem);
                topicModelForErro.handOnNames();
                topicModelsErrorList.add(topicModelForErro);
            }
            model.topicList = topicModelsErrorList;
            // Type 5 with the special flag marks the topic block; article uses 6 and cupid 7, and
            // each is held in its own pending slot (second, first, third).
            model.itemType = 5;
            model.isSpecialItem = true;
            AdvertListCache.getInstance().pendingSecond = model;
        }
        if (data.has("article")) {
            JSONObject article = JsonUtil.getJSONObject(data, "article");
            NSquareDynamicModel model = new NSquareDynamicModel();
            model.articleTitle = JsonUtil.getString("title", article);
            model.articleIndex = JsonUtil.getInt("index", article);
            model.articleIcon = JsonUtil.getString("icon", article);
            JSONArray home_topicJsonArray = JsonUtil.getJSONArray(article, "articles");

            ArrayList<NSquareHotArticleInListModel> hotArticleList = new ArrayList<>();
            for (int rh = 0; rh < home_topicJsonArray.length(); rh++) {
                JSONObject articleItem = home_topicJsonArray.getJSONObject(rh);
                NSquareHotArticleInListModel hotArticleModel = new NSquareHotArticleInListModel();
                hotArticleModel.title = JsonUtil.getString("title", articleItem);
                hotArticleModel.thumb = JsonUtil.getString("thumb", articleItem);
                hotArticleModel.jump = JsonUtil.getString("jump", articleItem);
                hotArticleModel.handOnNames();
                hotArticleList.add(hotArticleModel);
            }
            model.articleList = hotArticleList;
            model.itemType = 6;
            model.isSpecialItem = true;
            AdvertListCache.getInstance().pendingFirst = model;
        }
        if (data.has("cupid")) {
            JSONObject cupid = JsonUtil.getJSONObject(data, "cupid");
            NSquareDynamicModel model = new NSquareDynamicModel();
            model.cupidIndex = JsonUtil.getInt("index", cupid);
            NSquareCupidModel cupidModel = new NSquareCupidModel();

            // Publisher fields land crosswise: avatar goes into title, nickname into content and
            // info into imageUrl; below, the content title goes into nickname and desc into time.
            JSONObject publisher = JsonUtil.getJSONObject(cupid, "publisher");
            cupidModel.title = JsonUtil.getString("avatar", publisher);
            cupidModel.content = JsonUtil.getString("nickname", publisher);
            cupidModel.imageUrl = JsonUtil.getString("info", publisher);

            JSONObject content = JsonUtil.getJSONObject(cupid, "content");
            cupidModel.nickname = JsonUtil.getString("title", content);
            cupidModel.time = JsonUtil.getString("desc", content);
            model.cupidModel = cupidModel;
            model.itemType = 7;
            model.isSpecialItem = true;
            AdvertListCache.getInstance().pendingThird = model;
        }
        if (data.has("list")) {
            JSONArray list = JsonUtil.getJSONArray(data, "list");
            ArrayList<NSquareDynamicModel> listIn = new ArrayList<>();
            listIn = SquareDynamicParser.parseDynamicList(list);
            // On the first page the cached list is cleared before the parsed items are checked, so
            // an empty first page leaves the cache empty.
            if (AdvertListCache.getInstance().getPageIndex() == 1) {
                AdvertListCache.getInstance().clearList();
            }
            // Example: page 1 with no items calls onLoadResult and returns; page 3 with no items
            // marks no more data in both fragment and cache but keeps the list; any non-empty page
            // hides the empty view, passes the items to replaceList and redraws.
            if (listIn.size() == 0) {
                if (AdvertListCache.getInstance().getPageIndex() == 1) {
                    theFragment.onLoadResult(descMsg,0);
                    return;
                }
                theFragment.setNoMoreData(true);
                AdvertListCache.getInstance().setHasMore(false);
            } else {
                theFragment.hideEmptyView();
                AdvertListCache.getInstance().replaceList(listIn);
                theFragment.notifyDataChanged();
            }
        }
    } catch (Exception homeError_jsonException) {
        homeError_jsonException.printStackTrace();
    }
    }
}
