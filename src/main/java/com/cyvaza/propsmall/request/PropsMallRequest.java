package com.cyvaza.propsmall.request;

import syvelio.mage.utils.JsonUtil;

import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.TokenPost;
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
        TokenPost.post(callback.getContext(), "道具商城", ApiUrls.NAPI_HOST + "Api/Prop/propsMall",
                new TokenPost.Answer() {
                    @Override
                    public void onData(JSONObject data) {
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
                    public void onFail(String msg) {
                        callback.needDismissLoading();
                        callback.onMallLoadFailed();
                    }
                }, "src", source == null ? "" : source, "isShowAll", showAll ? "1" : "0", "isFromUPlus", String.valueOf(fromUPlus));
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
