package com.cyvaza.propsmall.request;

import syvelio.mage.utils.JsonUtil;

import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;
import com.cyvaza.propsmall.bean.PropGroupBean;
import com.cyvaza.propsmall.bean.PropsMallGroupBean;
import com.cyvaza.propsmall.cache.PropsMallGroupManager;
import com.cyvaza.propsmall.callback.PropsMallCallback;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 道具商城请求：data.list 中每一行带 viewType（1 广告 positionKey，2 标题 titleInfo，
 * 3 一组道具 group：title 和 props），存入 PropsMallGroupManager 后通知页面
 */
public class PropsMallRequest {

    private final PropsMallCallback callback;

    public PropsMallRequest(PropsMallCallback callback) {
        this.callback = callback;
    }

    public void load(final PropsMallCallback callback, String source, boolean showAll, int fromUPlus) {
        callback.onRequestStart();
        callback.needShowLoading();
        RequestFactory.postWithAgent()
                .bind(callback.getContext())
                .setRequestDesc("道具商城")
                .setUrl(ApiUrls.NAPI_HOST + "Api/Prop/propsMall")
                .addParam("src", source == null ? "" : source)
                .addParam("isShowAll", showAll ? "1" : "0")
                .addParam("isFromUPlus", String.valueOf(fromUPlus))
                .addParam("token", LoginCache.getTokenValue())
                .withCallbackLogged(new ResponseCallback() {
                    @Override
                    public void onResultData(int code, String msg, JSONObject data, JSONObject body) {
                        callback.needDismissLoading();
                        List<PropsMallGroupBean> rows = parseRows(JsonUtil.getJSONArray(data, "list"));
                        PropsMallGroupManager.getInstance().setGroups(rows);
                        if (rows.isEmpty()) {
                            callback.onMallEmpty();
                        } else {
                            callback.onMallLoaded();
                        }
                    }

                    @Override
                    public void onResultCode(int code, String msg, JSONObject data, int retCode) {
                        showFailure(msg);
                    }

                    @Override
                    public void showToast(String msg) {
                        showFailure(msg);
                    }

                    @Override
                    public void showError(String msg) {
                        showFailure(msg);
                    }

                    @Override
                    public void showFailure(String msg) {
                        callback.needDismissLoading();
                        callback.onMallLoadFailed();
                    }
                });
    }

    static List<PropsMallGroupBean> parseRows(JSONArray list) {
        List<PropsMallGroupBean> rows = new ArrayList<>();
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject item = list.optJSONObject(i);
            PropsMallGroupBean row = new PropsMallGroupBean();
            row.viewType = JsonUtil.getInt("viewType", item);
            row.positionKey = JsonUtil.getString("positionKey", item);
            JSONObject title = JsonUtil.getJSONObject(item, "titleInfo");
            if (title != null) {
                row.titleInfo = new PropsMallGroupBean.TitleInfo();
                row.titleInfo.title = JsonUtil.getString("title", title);
                row.titleInfo.viceTitle = JsonUtil.getString("viceTitle", title);
                row.titleInfo.desc = JsonUtil.getString("desc", title);
                row.titleInfo.linkCode = JsonUtil.getString("linkCode", title);
            }
            JSONObject group = JsonUtil.getJSONObject(item, "group");
            if (group != null) {
                row.group = new PropGroupBean();
                row.group.title = JsonUtil.getString("title", group);
                row.group.props = PropAccountRequest.parseProps(JsonUtil.getJSONArray(group, "props"));
            }
            rows.add(row);
        }
        return rows;
    }
}
