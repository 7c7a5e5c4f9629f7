/*
 * Builds and sends the search-page POST requests for one SearchFragment and turns their JSON
 * replies into UserTag and SearchDataBean objects. loadUserTags refills the tag list held by the
 * SearchDataManager singleton. loadSearchPage first moves the page counter in that same manager,
 * then sends the token, the condition, the location and the paging values. On reply it rebuilds
 * the tags (first page only) and hands two parsed user lists to the fragment. parseSearchDataBean
 * maps one user object; getLocationJson and getConditionJson build the loc and condition
 * parameters, and prepare and load are the entry points the page calls.
 */
package com.cyvaza.libs.search.v1.controller;

import syvelio.mage.utils.JsonUtil;
import syvelio.mage.utils.StringUtil2;

import com.cyvaza.lib.location.UserLocation;
import com.cyvaza.libs.framework.beans.SearchCondition;
import com.cyvaza.libs.framework.beans.UserDetail;
import com.cyvaza.libs.framework.beans.UserTag;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.store.LocationStore;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;
import com.cyvaza.libs.framework.request.params.JYRequest;
import com.cyvaza.libs.framework.util.UserPrefs;
import com.cyvaza.libs.search.R;
import com.cyvaza.libs.search.v1.bean.SearchDataBean;
import com.cyvaza.libs.search.v1.condition.SearchConditionStore;
import com.cyvaza.libs.search.v1.fragment.SearchFragment;
import com.cyvaza.libs.search.v1.manager.SearchDataManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description :
 * 发起网络请求
 */
public class SearchFragmentRequest {

    /**
     * Receives list refreshes, parsed data, status reports and loading changes from every request
     * built here; set once in the constructor and never replaced.
     */
    private SearchFragment fragment;

    public SearchFragmentRequest(SearchFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * 加载个人标签
     */
    public void loadUserTags() {
        // The fragment is registered as the request's callback, and a logged ResponseCallback is
        // attached below; only the login token is sent, with no guest fallback.
        JYRequest request = RequestFactory.postWithAgent()
                .withCallback(fragment)
                .setTag("个人标签请求")
                .setUrl(ApiUrls.NAPI2_HOST + "Api/Search/getUserTag?")
                .addParam("token", LoginCache.getLoginToken());
        request.withCallbackLogged(new ResponseCallback() {
            @Override
            public void onResultData(int code, String msg, JSONObject data, JSONObject extra) {
                // A reply without user_tag leaves the shared tag list untouched. With the key
                // present the list is cleared first, so an empty or null array ends with no tags
                // at all, unlike loadSearchPage, which adds a placeholder tag in that case.
                if (data.has("user_tag")) {
                    JSONArray jsonArray = data.optJSONArray("user_tag");
                    SearchDataManager.getInstance().getUserTags().clear();
                    if (jsonArray != null && jsonArray.length() > 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject itobj = null;
                            try {
                                itobj = jsonArray.getJSONObject(i);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // Each server tag is shown as selected; its name goes to tagValue and
                            // its id to tagName, the same mapping loadSearchPage uses.
                            UserTag tag = new UserTag();
                            tag.selected = true;
                            tag.tagValue = itobj.optString("name");
                            tag.tagName = itobj.optString("id");
                            SearchDataManager.getInstance().getUserTags().add(tag);
                            fragment.refreshList();
                        }
                    }
                }
            }

            // Toasts, errors, failures and status codes are all ignored for this request; only a
            // data reply changes any state.
            @Override
            public void showToast(String msg) {

            }

            @Override
            public void showError(String msg) {

            }

            @Override
            public void showFailure(String msg) {

            }

            @Override
            public void onResultCode(int statusCode, String msg, JSONObject extra, int err) {

            }
        });
    }

    /**
     * 加载列表数据
     */
    public void loadSearchPage(String condition, final boolean isRefresh, final boolean isContent) {
        // A refresh resets the shared page counter to 1; otherwise the counter is advanced before
        // the request is built, so the p parameter below carries whatever getPage returns after
        // this step. For example, isRefresh true always sends p=1.
        if (isRefresh) {
            SearchDataManager.getInstance().setPage(1);
        } else {
            SearchDataManager.getInstance().nextPage();
        }
        JYRequest request = RequestFactory
                .postWithAgent()
                .withCallback(fragment)
                .setTag("搜索主页请求")
                .setUrl(ApiUrls.NAPI2_HOST + "Api/Search/index?");

        // Logged-in users send their login token and may send a condition; guests send only the
        // guest token, so no condition is ever sent for them.
        if (LoginCache.isTokenValid()) {
            // With no condition passed in, the one saved under the session key is loaded and
            // rebuilt by getConditionJson.
            if (StringUtil2.isEmpty(condition) && SearchConditionStore.hasSavedCondition(LoginCache.getSessionKey())) {

                // 使用上次保存的搜索条件
                condition = getConditionJson();
                request.addParam("is_condition", "false");

            }

            // A non-empty condition, whether passed in or loaded above, is sent as the condition
            // parameter with is_condition set to true.
            if (!StringUtil2.isEmpty(condition)) {
                request.addParam("is_condition", "true");
                request.addParam("condition", condition);
            }

            request.addParam("token", LoginCache.getLoginToken());
        } else {
            //未登录
            request.addParam("token", UserPrefs.getTokenGuest());
        }
        // Location, page number, a fixed page size of 50 and a fixed eventId go with every call,
        // logged in or not.
        request.addParam("loc", getLocationJson())
                .addParam("p", "" + SearchDataManager.getInstance().getPage())
                .addParam("pagesize", "50")
                .addParam("eventId", "14.50");

        request.withCallbackLogged(new ResponseCallback() {
            @Override
            public void onResultData(final int statusCode, final String msg, final JSONObject data, final JSONObject extra) {
                // Any exception while parsing, such as an array element that is not an object, is
                // caught and ignored, and onDataLoaded is then not called for this reply.
                try {
                    /**
                     * 首页的个人标签
                     */
                    if (SearchDataManager.getInstance().getPage() == 1) {
                        // Tags are rebuilt only when the shared counter is at page 1, and
                        // markPageLoaded is called then; later pages leave the tag list as it is.
                        SearchDataManager.getInstance().markPageLoaded();
                        /**
                         * 个人标签标识
                         */
                        if (data.has("user_tag")) {
                            JSONArray jsonArray = data.optJSONArray("user_tag");
                            SearchDataManager.getInstance().getUserTags().clear();
                            if (jsonArray != null && jsonArray.length() > 0) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    // getJSONObject throws on an element that is not an object,
                                    // which ends the whole handler through the outer catch.
                                    JSONObject itobj = jsonArray.getJSONObject(i);
                                    UserTag tag = new UserTag();
                                    tag.selected = true;
                                    tag.tagValue = itobj.optString("name");
                                    tag.tagName = itobj.optString("id");
                                    SearchDataManager.getInstance().getUserTags().add(tag);
                                }
                            } else {
                                // 无个人标签提示
                                UserTag tag = new UserTag();
                                // An empty or null user_tag array yields one unselected tag whose
                                // value is the no-attention-tag resource string and whose tagName
                                // is left unset.
                                tag.selected = false;
                                tag.tagValue = fragment.getString(R.string.lib_search_no_attention_tag);
                                SearchDataManager.getInstance().getUserTags().add(tag);
                            }
                        }
                    }

                    /**
                     * 用户数据
                     */
                    ArrayList<SearchDataBean> activeUsers = new ArrayList<>();
                    // Both the user and user_ext arrays are parsed with parseSearchDataBean and
                    // given sortType 2; a missing key or null array leaves an empty list, never
                    // null.
                    if (data.has("user")) {
                        JSONArray jsonArray = data.optJSONArray("user");
                        if (jsonArray != null) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject itobj = jsonArray.getJSONObject(i);
                                // Each element is turned back into a string and parsed again
                                // inside parseSearchDataBean, starting from a fresh bean so no
                                // earlier values carry over.
                                SearchDataBean bean = parseSearchDataBean(new SearchDataBean(), itobj.toString());
                                bean.sortType = 2;
                                activeUsers.add(bean);
                            }
                        }
                    }

                    /**
                     * 扩展用户数据
                     */
                    ArrayList<SearchDataBean> searchDatas = new ArrayList<>();
                    if (data.has("user_ext")) {
                        JSONArray jsonArray = data.optJSONArray("user_ext");
                        if (jsonArray != null) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject itobj = jsonArray.getJSONObject(i);
                                SearchDataBean bean = parseSearchDataBean(new SearchDataBean(), itobj.toString());
                                bean.sortType = 2;
                                searchDatas.add(bean);
                            }
                        }
                    }

                    // Both lists go to the fragment together with the server message, even when
                    // both are empty.
                    fragment.onDataLoaded(activeUsers, searchDatas, msg);
                } catch (Exception e) {

                }
            }

            @Override
            public void onResultCode(int state, final String msg, final JSONObject data, final int code) {
                // For content loads (isContent true) status codes are ignored. Otherwise 900 goes
                // to onDataError, 901 to onDataEmpty, and any other value to onNoMore.
                if (!isContent) {
                    if (code == 900) {
                        fragment.onDataError(msg);
                    } else if (code == 901) {
                        fragment.onDataEmpty(msg);
                    } else {
                        fragment.onNoMore(msg);
                    }
                }
            }

            @Override
            public void onFinish() {
                // Loading is hidden after the base onFinish has run, whatever the reply was.
                super.onFinish();
                fragment.hideLoading();
            }

            @Override
            public void showToast(String msg) {
                // Here a toast from the request layer is reported to the fragment as a failed
                // load.
                fragment.onDataFailed(msg);
            }

            @Override
            public void showError(String msg) {

            }

            @Override
            public void showFailure(String msg) {

            }
        });
    }

    /**
     * 解析用户信息
     */
    public SearchDataBean parseSearchDataBean(final SearchDataBean info, final String userJson) {
        // Only keys present in the object are copied, so an absent key keeps whatever the
        // passed-in bean already held. The numeric string keys, such as "1" and "113", are read as
        // they stand.
        try {
            JSONObject itobj = new JSONObject(userJson);
            if (itobj.has("uid")) {
                info.uid = JsonUtil.getString("uid", itobj);
            }
            if (itobj.has(String.valueOf(1))) {
                info.nickname = JsonUtil.getString(String.valueOf(1), itobj);
            }
            if (itobj.has(String.valueOf(2))) {
                info.field2 = JsonUtil.getString(String.valueOf(2), itobj);
            }
            if (itobj.has(String.valueOf(3))) {
                info.field3 = JsonUtil.getString(String.valueOf(3), itobj);
            }
            if (itobj.has(String.valueOf(21))) {
                info.field21 = JsonUtil.getInt(String.valueOf(21), itobj);
            }
            if (itobj.has(String.valueOf(104))) {
                info.field104 = JsonUtil.getInt(String.valueOf(104), itobj);
            }
            if (itobj.has(String.valueOf(112))) {
                info.field112 = JsonUtil.getString(String.valueOf(112), itobj);
            }
            if (itobj.has(String.valueOf(113))) {
                info.field113 = JsonUtil.getString(String.valueOf(113), itobj);
            }
            if (itobj.has(String.valueOf(114))) {
                info.field114 = JsonUtil.getInt(String.valueOf(114), itobj);
            }
            if (itobj.has("show_url")) {
                info.showUrl = JsonUtil.getString("show_url", itobj);
            }
            if (itobj.has("right_show_type")) {
                info.rightShowType = JsonUtil.getInt("right_show_type", itobj);
            }
            if (itobj.has("right_arr")) {
                // right_arr is mapped only when its string form is JSON. Its keys land in generic
                // UserDetail fields (status as level, count as type, roomid as content, go as
                // remark, link as extra) and are copied to named fields after parsing.
                if (JsonUtil.isJson(itobj.optString("right_arr"))) {
                    JSONObject arr_itobj = JsonUtil.getJSONObject(itobj, "right_arr");
                    UserDetail rightArr = new UserDetail();
                    rightArr.setLevel(JsonUtil.getInt("status", arr_itobj));
                    rightArr.setTitle(JsonUtil.getString("title", arr_itobj));
                    rightArr.setType(JsonUtil.getInt("count", arr_itobj));
                    rightArr.setContent(JsonUtil.getString("roomid", arr_itobj));
                    rightArr.setRemark(JsonUtil.getString("go", arr_itobj));
                    rightArr.setExtra(JsonUtil.getString("link", arr_itobj));
                    info.rightArr = rightArr;
                }
            }
            if (itobj.has("fatetype")) {
                info.fateType = JsonUtil.getInt("fatetype", itobj);
            }
            if (itobj.has("is_like")) {
                info.isLike = JsonUtil.getInt("is_like", itobj);
            }
            if (itobj.has("platform")) {
                info.platform = JsonUtil.getString("platform", itobj);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // These copies run after the try even if parsing stopped part way. String fields are
        // copied only when non-null, so a missing key keeps the older value; int fields are always
        // copied, so with key "21" absent on a fresh bean, age becomes field21's default of 0.
        info.sex = info.field2 != null ? info.field2 : info.sex;
        info.personalSignature = info.field3 != null ? info.field3 : info.personalSignature;
        info.age = info.field21;
        info.avatarState = info.field104;
        info.signature = info.field112 != null ? info.field112 : info.signature;
        info.avatarUrl = info.field113 != null ? info.field113 : info.avatarUrl;
        info.weight = info.field114;
        info.signType = info.rightShowType;
        info.likeStatus = info.isLike;
        // gender copies sex only after sex has been settled above, so these two lines must keep
        // their order.
        info.gender = info.sex;
        info.incomeCode = info.income;
        info.rankType = info.rightShowType;
        info.likeState = info.isLike;
        // The generic right_arr fields are mirrored into roomId, go and link, and the same object
        // is also stored as liveInfo.
        if (info.rightArr != null) {
            info.rightArr.setRoomId(info.rightArr.getContent());
            info.rightArr.setGo(info.rightArr.getRemark());
            info.rightArr.setLink(info.rightArr.getExtra());
            info.liveInfo = info.rightArr;
        }
        return info;
    }

    /**
     * 搜索定位信息
     */
    private String getLocationJson() {
        // Coordinates are sent only when both parse to non-zero; otherwise the result is "{}". For
        // instance a latitude of "0" with any longitude yields an empty object. A non-numeric
        // coordinate string makes Double.parseDouble throw NumberFormatException out of this
        // method.
        JSONObject json = new JSONObject();
        UserLocation location = LocationStore.loadLocation();
        double lat = Double.parseDouble(location.getLatitude());
        double lng = Double.parseDouble(location.getLongitude());
        if (lat != 0.0 && lng != 0.0) {
            try {
                json.put("lng", lng);
                json.put("lat", lat);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return json.toString();
    }

    /**
     * 获取搜索条件
     */
    private String getConditionJson() {
        // Rebuilds the SearchCondition saved under the session key as a JSON string, leaving out
        // every field that is empty, "0" or 0, so an all-default condition becomes "{}". A
        // JSONException stops adding fields, but the fields built so far are still returned.
        JSONObject conditionJson = new JSONObject();
        try {
            SearchCondition condition = SearchConditionStore.loadCondition(LoginCache.getSessionKey());

            // 最小年纪
            if (!StringUtil2.isEmpty(condition.minAge) && !"0".equals(condition.minAge)) {
                conditionJson.put("min_age", condition.minAge);
            }

            // 最大年纪
            if (!StringUtil2.isEmpty(condition.maxAge) && !"0".equals(condition.maxAge)) {
                conditionJson.put("max_age", condition.maxAge);
            }

            // 工作地点
            if (!StringUtil2.isEmpty(condition.workLocation) && !"0".equals(condition.workLocation)) {
                conditionJson.put("work_location", condition.workLocation);
            }

            // 工作区县
            if (!StringUtil2.isEmpty(condition.workSubLocation) && !"0".equals(condition.workSubLocation)) {
                conditionJson.put("work_sublocation", condition.workSubLocation);
            }

            // 最低身高
            if (!StringUtil2.isEmpty(condition.minHeight) && !"0".equals(condition.minHeight)) {
                conditionJson.put("min_height", condition.minHeight);
            }

            // 最高身高
            if (!StringUtil2.isEmpty(condition.maxHeight) && !"0".equals(condition.maxHeight)) {
                conditionJson.put("max_height", condition.maxHeight);
            }

            // 最低收入
            if (!StringUtil2.isEmpty(condition.minIncome) && !"0".equals(condition.minIncome)) {
                conditionJson.put("min_income", condition.minIncome);
            }

            // 最高收入
            if (!StringUtil2.isEmpty(condition.maxIncome) && !"0".equals(condition.maxIncome)) {
                conditionJson.put("max_income", condition.maxIncome);
            }

            // 婚恋状况
            if (condition.marriage != 0) {
                conditionJson.put("marriage", condition.marriage);
            }

            // 学历
            if (condition.education != 0) {
                conditionJson.put("education", condition.education);
            }

            // 汽车
            if (condition.auto != 0) {
                conditionJson.put("auto", condition.auto);
            }

            // 住房
            if (condition.house != 0) {
                conditionJson.put("house", condition.house);
            }

            // 星座
            if (condition.astro != 0) {
                conditionJson.put("astro", condition.astro);
            }

            // 血型
            if (condition.bloodType != 0) {
                conditionJson.put("bloodtype", condition.bloodType);
            }

            // 有无孩子
            if (condition.children != 0) {
                conditionJson.put("children", condition.children);
            }

            // 从事行业
            if (condition.industry != 0) {
                conditionJson.put("industry", condition.industry);
            }

            // 公司类型
            if (condition.company != 0) {
                conditionJson.put("company", condition.company);
            }

            // 家乡省份
            if (condition.homeLocation != 0) {
                conditionJson.put("home_location", condition.homeLocation);
                // home_sublocation is sent whenever home_location is set, even if the sub-location
                // itself is 0.
                conditionJson.put("home_sublocation", condition.homeSubLocation);
            }

            // 民族
            if (condition.nation != 0) {
                conditionJson.put("nation", condition.nation);
            }

            // 信仰
            if (condition.belief != 0) {
                conditionJson.put("belief", condition.belief);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return conditionJson.toString();
    }

    /** The user's tags first ({@link #loadUserTags}), under the name the search page calls. */
    public void prepare() {
        // Sends only the tag request; it does not load the first page.
        loadUserTags();
    }

    /** {@link #loadSearchPage}, under the name the search page calls. */
    public void load(String condition, boolean isRefresh, boolean isContent) {
        loadSearchPage(condition, isRefresh, isContent);
    }
}
