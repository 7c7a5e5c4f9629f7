/*
 * Sends the result requests of the search screens and turns each answer into SearchResultBean
 * items for one shared SearchResultCallback. Four request methods post their own parameter sets to
 * different endpoints. Three of them read the "userList" array, the like-me request reads
 * "user_data", and all pass it to parseUserList, which reports a filled page with its last_page
 * flag and condition, or an empty page with its pay_word flag. A null data object or a missing
 * array key gives onEmpty. The listener is used without null checks, so setListener or setCallback
 * must run before any answer arrives.
 */
package com.cyvaza.libs.search.v2.helper;

import syvelio.framework.activity.MageActivity;
import syvelio.mage.json.JsonUtil;

import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;
import com.cyvaza.libs.search.v2.bean.SearchAvatarLabelBean;
import com.cyvaza.libs.search.v2.bean.SearchResultBean;
import com.cyvaza.libs.search.v2.bean.SearchUserDataBean;
import com.cyvaza.libs.search.v2.fragment.SearchResultBaseV2Fragment;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：为搜索结果页面提供网络请求
 */
public class SearchResultRequester {

    public static final int CODE_SUCCESS = 0;
    public static final int CODE_FIRST_ERROR = 1;

    /**
     * Server result codes that requestStandardSearch, requestPrecisionSearch and
     * requestLikeMeMultiple route to onSpecialError (1005) and onErrorWithData (1006); any other
     * code goes to onErrorMessage.
     */
    private static final int CODE_RETRY_ERROR = 1005;
    private static final int CODE_SECOND_ERROR = 1006;

    /**
     * One listener serves every request of this instance, so answers from overlapping requests all
     * land in the same callback and cannot be told apart by request.
     */
    private SearchResultCallback listener;

    /**
     * Failure routing differs by request: showToast, showError and showFailure end in
     * onNetworkError for all four requests, while a server result code ends in onNetworkError only
     * for requestSearchIndex and in onSpecialError, onErrorWithData or onErrorMessage for the
     * other three.
     */
    public interface SearchResultCallback {
        /**
         * 搜索结果成功查询的提示
         */
        void onResultLoaded(List<SearchResultBean> result, boolean isLastPage, String condition);

        /**
         * 没有搜索结果时的默认数据
         */
        void onEmpty();

        /**
         * 网络错误的提示
         */
        void onNetworkError();

        /**
         * 网络返回错误的提示
         */
        void onErrorMessage(String message);

        /**
         * 网络返回错误的提示
         */
        void onErrorWithData(String message, JSONObject extraObject);

        /**
         * 特殊错误提示
         */
        void onSpecialError(String message);

        /**
         * 网络返回pay_word字段
         */
        void onPayWordStatus(boolean payWord);

        /** Extra data of an answer; no request here hands any on. */
        default void onExtraData(JSONObject result) {
        }
    }

    public void setListener(SearchResultCallback listener) {
        this.listener = listener;
    }

    /** setListener under the name the result fragments call. */
    public void setCallback(SearchResultCallback listener) {
        setListener(listener);
    }

    /**
     * 获取搜索主页数据
     */
    public void requestSearchIndex(SearchResultBaseV2Fragment target,
                                   String page, String pageSize,
                                   String sorType, String condition, String eventId) {
        // The "loc" value is the string form of the fragment's extra data; page and pageSize are
        // passed through as strings without checks.
        RequestFactory.postWithAgent()
                .withCallback(target)
                .setRequestDesc("\u641c\u7d22\u4e3b\u9875\u6570\u636e")
                .setUrl(ApiUrls.NAPI2_HOST + "Api/Search/newIndex?")
                .addParam("token", LoginCache.getTokenValue())
                .addParam("page", page)
                .addParam("pagesize", pageSize)
                .addParam("sortype", sorType)
                .addParam("loc", target.getExtraData().toString())
                .addParam("condition", condition)
                .addParam("eventId", eventId)
                .withCallbackLogged(new ResponseCallback() {
                    @Override
                    public void onResultData(int state, String msg, JSONObject jsObjData, JSONObject extra) {
                        // A null data object and data without "userList" are both treated as an
                        // empty result, never as an error.
                        if (jsObjData != null) {
                            if (jsObjData.has("userList")) {
                                JSONArray userList = JsonUtil.getJsonArray(jsObjData, "userList");
                                parseUserList(jsObjData, userList);
                            } else {
                                listener.onEmpty();
                            }
                        } else {
                            listener.onEmpty();
                        }
                    }

                    @Override
                    public void onResultCode(int state, String msg, JSONObject jsObjData, int resultCode) {
                        // This request reports every server result code as a network error; the
                        // other three look at resultCode.
                        listener.onNetworkError();
                    }

                    @Override
                    public void showToast(String s) {
                        listener.onNetworkError();
                    }

                    @Override
                    public void showError(String s) {
                        listener.onNetworkError();
                    }

                    @Override
                    public void showFailure(String s) {
                        listener.onNetworkError();
                    }
                });
    }

    /**
     * 获取标准搜索结果数据
     */
    public void requestStandardSearch(SearchResultBaseV2Fragment target,
                                      String page, String pageSize, String pageType,
                                      String sorType, String toUid, String condition,
                                      String searchType, String tagId, int isPayBack,
                                      String page_id, String eventId, String entrance, String platForm) {
        // isPayBack is sent as its decimal string, e.g. 1 becomes "1"; platForm goes out under the
        // "platfrom" key.
        RequestFactory.postWithAgent()
                .withCallback(target)
                .setRequestDesc("\u641c\u7d22\u7ed3\u679c\u6570\u636e")
                .setUrl(ApiUrls.NAPI2_HOST + "Api/Search/standardSearch?")
                .addParam("token", LoginCache.getTokenValue())
                .addParam("page", page)
                .addParam("pagesize", pageSize)
                .addParam("pagetype", pageType)
                .addParam("sortype", sorType)
                .addParam("touid", toUid)
                .addParam("loc", target.getExtraData().toString())
                .addParam("platfrom", platForm)
                .addParam("condition", condition)
                .addParam("searchType", searchType)
                .addParam("tagid", tagId)
                .addParam("isPayBack", String.valueOf(isPayBack))
                .addParam("page_id", page_id)
                .addParam("eventId", eventId)
                .addParam("entrance", entrance)
                .withCallbackLogged(new ResponseCallback() {
                    @Override
                    public void onResultData(int state, String msg, JSONObject jsObjData, JSONObject extra) {
                        if (jsObjData != null) {
                            if (jsObjData.has("userList")) {
                                JSONArray userList = JsonUtil.getJsonArray(jsObjData, "userList");
                                parseUserList(jsObjData, userList);
                            } else {
                                listener.onEmpty();
                            }
                        } else {
                            listener.onEmpty();
                        }
                    }

                    @Override
                    public void onResultCode(int state, String msg, JSONObject jsObjData, int resultCode) {
                        // e.g. resultCode 1006 hands the answer's data object to onErrorWithData
                        // for the caller to use, while 1005 passes only the message to
                        // onSpecialError.
                        if (resultCode == CODE_RETRY_ERROR) {
                            listener.onSpecialError(msg);
                        } else if (resultCode == CODE_SECOND_ERROR) {
                            listener.onErrorWithData(msg, jsObjData);
                        } else {
                            listener.onErrorMessage(msg);
                        }
                    }

                    @Override
                    public void showToast(String s) {
                        listener.onNetworkError();
                    }

                    @Override
                    public void showError(String s) {
                        listener.onNetworkError();
                    }

                    @Override
                    public void showFailure(String s) {
                        listener.onNetworkError();
                    }
                });
    }

    /**
     * 获取精准搜索结果数据
     */
    public void requestPrecisionSearch(SearchResultBaseV2Fragment target,
                                       String page, String pageSize,
                                       String type, String sorType,
                                       String condition, int isPayBack,
                                       String eventId) {
        // The search condition is sent under "keys" here rather than "condition", and "type" takes
        // the place of "pagetype".
        RequestFactory.postWithAgent()
                .withCallback(target)
                .setRequestDesc("\u7cbe\u51c6\u641c\u7d22\u7ed3\u679c\u6570\u636e")
                .setUrl(ApiUrls.NAPI2_HOST + "Api/Search/precisionSearch?")
                .addParam("token", LoginCache.getTokenValue())
                .addParam("page", page)
                .addParam("pagesize", pageSize)
                .addParam("type", type)
                .addParam("sortype", sorType)
                .addParam("loc", target.getExtraData().toString())
                .addParam("keys", condition)
                .addParam("isPayBack", String.valueOf(isPayBack))
                .addParam("eventId", eventId)
                .withCallbackLogged(new ResponseCallback() {
                    @Override
                    public void onResultData(int state, String msg, JSONObject jsObjData, JSONObject extra) {
                        if (jsObjData != null) {
                            if (jsObjData.has("userList")) {
                                JSONArray userList = JsonUtil.getJsonArray(jsObjData, "userList");
                                parseUserList(jsObjData, userList);
                            } else {
                                listener.onEmpty();
                            }
                        } else {
                            listener.onEmpty();
                        }
                    }

                    @Override
                    public void onResultCode(int state, String msg, JSONObject jsObjData, int resultCode) {
                        if (resultCode == CODE_RETRY_ERROR) {
                            listener.onSpecialError(msg);
                        } else if (resultCode == CODE_SECOND_ERROR) {
                            listener.onErrorWithData(msg, jsObjData);
                        } else {
                            listener.onErrorMessage(msg);
                        }
                    }

                    @Override
                    public void showToast(String s) {
                        listener.onNetworkError();
                    }

                    @Override
                    public void showError(String s) {
                        listener.onNetworkError();
                    }

                    @Override
                    public void showFailure(String s) {
                        listener.onNetworkError();
                    }
                });
    }

    /**
     * Runs from an activity instead of a result fragment, so no "loc" parameter is sent;
     * dataSource goes out under the "tagid" key.
     */
    public void requestLikeMeMultiple(MageActivity activity, String page, String dataSource, int isPayBack, String eventID) {
        RequestFactory.postWithAgent()
                .withCallback(activity)
                .setRequestDesc("\u6307\u5b9a\u6570\u636e\u6e90\u6570\u636e")
                .setUrl(ApiUrls.NAPI2_HOST + "Api/Search/likeMeMultiple?")
                .addParam("token", LoginCache.getTokenValue())
                .addParam("page", page)
                .addParam("tagid", dataSource)
                .addParam("isPayBack", String.valueOf(isPayBack))
                .addParam("eventId", eventID)
                .withCallbackLogged(new ResponseCallback() {
                    @Override
                    public void onResultData(int state, String msg, JSONObject jsObjData, JSONObject extra) {
                        if (jsObjData != null) {
                            // This endpoint lists users under "user_data" rather than "userList";
                            // parseUserList takes the array as an argument, so the same parser
                            // serves it.
                            if (jsObjData.has("user_data")) {
                                JSONArray userList = JsonUtil.getJsonArray(jsObjData, "user_data");
                                parseUserList(jsObjData, userList);
                            } else {
                                listener.onEmpty();
                            }
                        } else {
                            listener.onEmpty();
                        }
                    }

                    @Override
                    public void onResultCode(int state, String msg, JSONObject jsObjData, int resultCode) {
                        if (resultCode == CODE_RETRY_ERROR) {
                            listener.onSpecialError(msg);
                        } else if (resultCode == CODE_SECOND_ERROR) {
                            listener.onErrorWithData(msg, jsObjData);
                        } else {
                            listener.onErrorMessage(msg);
                        }
                    }

                    @Override
                    public void showToast(String s) {
                        listener.onNetworkError();
                    }

                    @Override
                    public void showError(String s) {
                        listener.onNetworkError();
                    }

                    @Override
                    public void showFailure(String s) {
                        listener.onNetworkError();
                    }
                });
    }

    /**
     * 解析UserList部分
     */
    private void parseUserList(JSONObject jsObjData, JSONArray userList) {
        // jsObjData carries the page fields last_page, condition and pay_word, while userList
        // holds the items; an empty array takes the empty-page branch instead of reporting an
        // empty list.
        List<SearchResultBean> list = new ArrayList<>();

        int length = userList.length();
        if (length > 0) {
            for (int i = 0; i < length; i++) {
                SearchResultBean bean = new SearchResultBean();
                JSONObject object;
                try {
                    object = (JSONObject) userList.get(i);
                    // Every parsed user gets item type 0.
                    bean.setItemType(0);
                    // Profile fields use numeric string keys and each is read only when present,
                    // so an absent key leaves the bean's default, e.g. an item with "21" sets
                    // level and one without it leaves level untouched.
                    if (object.has(String.valueOf(21))) {
                        bean.level = JsonUtil.getInt(String.valueOf(21), object);
                    }
                    if (object.has(String.valueOf(2))) {
                        bean.sex = JsonUtil.getString(String.valueOf(2), object);
                    }
                    if (object.has(String.valueOf(100))) {
                        bean.degreeCode = JsonUtil.getString(String.valueOf(100), object);
                    }
                    if (object.has(String.valueOf(101))) {
                        bean.height = JsonUtil.getString(String.valueOf(101), object);
                    }
                    if (object.has(String.valueOf(112))) {
                        bean.relation = JsonUtil.getString(String.valueOf(112), object);
                    }
                    if (object.has(String.valueOf(274))) {
                        bean.tagLabel = JsonUtil.getString(String.valueOf(274), object);
                    }
                    // These fields are read without a presence check, so what they hold for a
                    // missing key depends on JsonUtil.
                    bean.uid = JsonUtil.getString("uid", object);
                    bean.avatar = JsonUtil.getString("avatar", object);
                    bean.nickname = JsonUtil.getString("nickname", object);
                    bean.setColor(JsonUtil.getString("color", object));
                    bean.distance = JsonUtil.getString("dis", object);//距离
                    //图标数组
                    JSONArray iconList = JsonUtil.getJsonArray(object, "icons");
                    // Each icon entry is cast to String and appended to the bean's photo list in
                    // array order.
                    for (int j = 0; j < iconList.length(); j++) {
                        bean.getPhotoList().add((String) iconList.get(j));
                    }
                    //标签数组
                    JSONArray labels = JsonUtil.getJsonArray(object, "labels");
                    // Labels become SpecialtyTag objects holding text and an integer style,
                    // gathered in a fresh list and set on the bean in one call.
                    List<SearchUserDataBean.SpecialtyTag> tags = new ArrayList<>();
                    for (int k = 0; k < labels.length(); k++) {
                        JSONObject tagObject = labels.getJSONObject(k);
                        SearchUserDataBean.SpecialtyTag bean1 = new SearchUserDataBean.SpecialtyTag();
                        bean1.setText(JsonUtil.getString("text", tagObject));
                        bean1.setStyle(JsonUtil.getInt("style", tagObject));
                        tags.add(bean1);
                    }
                    bean.setLabels(tags);
                    //是否可以打招呼
                    bean.canSayHi = JsonUtil.getBoolean("canSayHi", object);

                    //头像角标
                    JSONObject avatarLabel = JsonUtil.getJsonObject(object, "avatarLabel");
                    SearchAvatarLabelBean bean1 = new SearchAvatarLabelBean();
                    //icon
                    bean1.setIcon(JsonUtil.getString("icon", avatarLabel));
                    //跳转的路由
                    bean1.setJump(JsonUtil.getString("jump", avatarLabel));
                    //曝光事件ID
                    bean1.setShowEventId(JsonUtil.getString("show_eventID", avatarLabel));
                    //点击事件ID
                    bean1.setClickEventId(JsonUtil.getString("click_eventID", avatarLabel));
                    bean1.setIsSer(JsonUtil.getBoolean("is_Ser", avatarLabel));
                    //按钮类型
                    bean1.setButtonType(JsonUtil.getString("button_type", avatarLabel));
                    bean.setAvatarLabel(bean1);
                } catch (JSONException e) {
                    e.printStackTrace();
                    listener.onErrorMessage(e.getMessage());
                }
                // The list holds one bean per array entry, in array order, including beans whose
                // parsing stopped part way.
                list.add(bean);
            }
            boolean has = false;
            // Page fields fall back when absent: last_page to false and condition to the empty
            // string, e.g. data holding only a non-empty "userList" yields onResultLoaded(list,
            // false, "").
            if (jsObjData.has("last_page")) {
                has = JsonUtil.getBoolean("last_page", jsObjData);
            }
            String condition = "";
            if (jsObjData.has("condition")) {
                condition = JsonUtil.getString("condition", jsObjData);
            }
            listener.onResultLoaded(list, has, condition);
        } else {
            // An empty array reports onEmpty first and then onPayWordStatus, with pay_word false
            // when the key is missing.
            boolean payWord = false;
            if (jsObjData.has("pay_word")) {
                payWord = JsonUtil.getBoolean("pay_word", jsObjData);
            }
            listener.onEmpty();
            listener.onPayWordStatus(payWord);
        }
    }
}
