/*
 * Fetches the personal-center layout from the listPlat endpoint and turns the root JSON into two
 * lists for the MineView: profile beans from "header" and rows from "body", each row with its grid
 * cells from "items". The callbacks switch the view's loading state on and off. Server result
 * codes go to showError, toast and error messages to showMessage, and a transport failure only
 * ends the refresh. parseMineData copies each parsed value into a second set of fields so both
 * field names carry the same data. A bad header entry is skipped on its own, while a JSON error in
 * the body drops the whole response.
 */
package com.cyvaza.lib.mine.mine.presenter;

import androidx.fragment.app.Fragment;

import syvelio.mage.net.download.DownloadResult;
import syvelio.mage.utils.JsonUtil;

import com.cyvaza.lib.mine.mine.model.MineItem;
import com.cyvaza.lib.mine.mine.model.MineItemBean;
import com.cyvaza.lib.mine.mine.model.MineProfileBean;
import com.cyvaza.lib.mine.mine.view.MineView;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 该类作用：获取并解析个人中心数据。
 */
public class MineDataPresenter {

    /**
     * May be null; every use in the callbacks and in parseMineData checks it first.
     */
    private MineView view;

    public MineDataPresenter(MineView callBack) {
        this.view = callBack;
    }

    public void requestMineData(Fragment context) {
        // The request sends an empty page_id and the cached login token, and is bound to the given
        // fragment.
        RequestFactory.postWithAgent()
                .bind(context)
                .setRequestDesc("获取个人中心接口")
                .setUrl(ApiUrls.NAPI_HOST + "Api/Ucenter/listPlat?")
                .addParam("page_id", "")
                .addParam("token", LoginCache.getTokenValue())
                .withCallbackLogged(new ResponseCallback() {
                    @Override
                    public void onRequestStart(DownloadResult data) {
                        super.onRequestStart(data);
                        if (null != view) {
                            view.needShowLoading();
                        }
                    }

                    @Override
                    public void onRequestFinish() {
                        super.onRequestFinish();
                        if (null != view) {
                            view.needDismissLoading();
                        }
                    }

                    @Override
                    public void onResultData(int code, String msg, JSONObject jsonRoot, JSONObject jsonObject) {
                        // The root object is parsed rather than the data object, because header
                        // and body are read from the root.
                        parseMineData(jsonRoot);
                    }

                    @Override
                    public void onResultCode(int code, String msg, JSONObject jsonRoot, int errCode) {
                        // A server result code is shown as an error state, unlike the toast and
                        // error callbacks below, which only show a message.
                        if (null != view) {
                            view.showError(msg);
                        }
                    }

                    @Override
                    public void showToast(String msg) {
                        if (null != view) {
                            view.showMessage(msg);
                        }
                    }

                    @Override
                    public void showError(String msg) {
                        if (null != view) {
                            view.showMessage(msg);
                        }
                    }

                    @Override
                    public void showFailure(String msg) {
                        // A failed request shows no message; the view is only told its refresh is
                        // over.
                        if (null != view) {
                            view.onRefreshComplete();
                        }
                    }
                });
    }

    private void parseMineData(JSONObject jsonRoot) {
        try {
            // The header is optional: when it is absent the profile list stays empty and is still
            // delivered with the rows.
            JSONArray jaHeader = JsonUtil.getJSONArray(jsonRoot, "header");
            ArrayList<MineProfileBean> profileList = new ArrayList<>();
            if (jaHeader != null) {
                for (int i = 0; i < jaHeader.length(); i++) {
                    MineProfileBean bean = new MineProfileBean();
                    // The try sits inside the loop, so one bad header element is skipped and the
                    // rest kept; a header of three entries whose second is not an object yields
                    // two beans.
                    try {
                        JSONObject joHeader = jaHeader.getJSONObject(i);
                        bean.title = JsonUtil.getString("icon", joHeader);
                        bean.subtitle = JsonUtil.getString("content", joHeader);
                        bean.iconUrl = JsonUtil.getString("jump", joHeader);
                        bean.actionUrl = JsonUtil.getString("eventId", joHeader);
                        bean.badgeText = JsonUtil.getString("extend", joHeader);

                        profileList.add(bean);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            JSONArray jaBody = JsonUtil.getJSONArray(jsonRoot, "body");
            ArrayList<MineItem> itemList = new ArrayList<>();
            for (int i = 0; i < jaBody.length(); i++) {
                // Unlike the header loop, a JSONException here from any row or sub-item goes to
                // the outer catch, so none of the rows already parsed are delivered.
                JSONObject joItem = jaBody.getJSONObject(i);
                MineItem item = new MineItem();
                item.layout = JsonUtil.getInt("layout", joItem);
                item.title = JsonUtil.getString("title", joItem);
                item.leftIcon = JsonUtil.getString("leftIcon", joItem);
                item.rightIcon = JsonUtil.getString("rightIcon", joItem);
                item.content = JsonUtil.getString("content", joItem);
                item.banner = JsonUtil.getString("banner", joItem);
                item.bottom = JsonUtil.getString("bottom", joItem);
                item.jump = JsonUtil.getString("jump", joItem);

                JSONArray jaSubItem = JsonUtil.getJSONArray(joItem, "items");
                ArrayList<MineItemBean> subItemList = new ArrayList<>();
                // Each row's "items" array becomes that row's own list of grid cells, in server
                // order.
                for (int j = 0; j < jaSubItem.length(); j++) {
                    JSONObject joSubItem = jaSubItem.getJSONObject(j);
                    MineItemBean subItem = new MineItemBean();
                    subItem.aid = JsonUtil.getString("aid", joSubItem);
                    subItem.icon = JsonUtil.getString("icon", joSubItem);
                    subItem.name = JsonUtil.getString("name", joSubItem);
                    subItem.description = JsonUtil.getString("description", joSubItem);
                    // The badge is read as a number, while every other cell field is read as a
                    // string.
                    subItem.badge = JsonUtil.getInt("badge", joSubItem);
                    subItem.recommend = JsonUtil.getString("recommend", joSubItem);
                    subItem.jump = JsonUtil.getString("jump", joSubItem);
                    subItem.eventId = JsonUtil.getString("eventId", joSubItem);
                    subItem.extend = JsonUtil.getString("extend", joSubItem);

                    // the parsed grid cell under the names its rows read
                    subItem.iconUrl = subItem.icon;
                    // Each alias gets the value read above, so the two names cannot differ after
                    // parsing.
                    subItem.desc = subItem.description;
                    subItem.badgeCount = subItem.badge;
                    subItem.tagUrl = subItem.recommend;
                    subItem.linkData = subItem.jump;
                    subItem.reportId = subItem.eventId;
                    subItem.reportExtra = subItem.extend;
                    subItemList.add(subItem);
                }

                // The row gets a new list filled from subItemList rather than subItemList itself.
                item.items = new ArrayList<>();
                item.items.addAll(subItemList);

                // the parsed row under the names its holders and the name list read
                item.leftIconUrl = item.leftIcon;
                item.rightIconUrl = item.rightIcon;
                item.imageUrl = item.banner;
                item.linkData = item.jump;
                // gridItems and subItems point at the same list object as items, so a change made
                // through any one of the three is seen through the others.
                item.gridItems = item.items;
                item.subItems = item.items;
                item.name = item.title;
                item.noticeContent = item.content;
                itemList.add(item);
            }

            // Data reaches the view only after every row has parsed; there is no partial delivery.
            if (null != view) {
                view.showMineData(itemList, profileList);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            // On a parse error the view gets no lists at all; it is only told the refresh has
            // ended.
            if (null != view) {
                view.onRefreshComplete();
            }
        }
    }
}
