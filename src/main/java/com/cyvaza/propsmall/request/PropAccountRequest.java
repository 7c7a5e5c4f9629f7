package com.cyvaza.propsmall.request;

import syvelio.mage.utils.JsonUtil;

import com.cyvaza.framework.beans.prop.PropAccountBean;
import com.cyvaza.framework.beans.prop.PropBean;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.params.JYRequest;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;
import com.cyvaza.propsmall.cache.PropAccountManager;
import com.cyvaza.propsmall.callback.PropsListCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 道具账户列表请求：结果存入 PropAccountManager 后通知页面
 */
public class PropAccountRequest {

    private final PropsListCallback callback;

    public PropAccountRequest(PropsListCallback callback) {
        this.callback = callback;
    }

    public void load(PropsListCallback callback) {
        send(callback, prepare(callback, "道具账户", "Api/Prop/propAccount"), new Store() {
            @Override
            public void keep(List<PropAccountBean> accounts) {
                PropAccountManager.getInstance().setAccounts(accounts);
            }
        });
    }

    interface Store {
        void keep(List<PropAccountBean> accounts);
    }

    static JYRequest prepare(PropsListCallback callback, String desc, String path) {
        callback.onRequestStart();
        callback.needShowLoading();
        return RequestFactory.postWithAgent()
                .bind(callback.getContext())
                .setRequestDesc(desc)
                .setUrl(ApiUrls.NAPI_HOST + path)
                .addParam("token", LoginCache.getTokenValue());
    }

    /**
     * data.list 中每一项是一个账户（title、type、status 和 props 道具列表）；
     * 列表存入缓存后，为空时 onListEmpty，否则 onListLoaded
     */
    static void send(final PropsListCallback callback, JYRequest request, final Store store) {
        request.withCallbackLogged(new ResponseCallback() {
            @Override
            public void onResultData(int code, String msg, JSONObject data, JSONObject body) {
                callback.needDismissLoading();
                List<PropAccountBean> accounts = parseAccounts(JsonUtil.getJSONArray(data, "list"));
                store.keep(accounts);
                if (accounts.isEmpty()) {
                    callback.onListEmpty();
                } else {
                    callback.onListLoaded();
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
                callback.onListLoadFailed(msg);
            }
        });
    }

    static List<PropAccountBean> parseAccounts(JSONArray list) {
        List<PropAccountBean> accounts = new ArrayList<>();
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject item = list.optJSONObject(i);
            PropAccountBean account = new PropAccountBean();
            account.title = JsonUtil.getString("title", item);
            account.type = JsonUtil.getString("type", item);
            account.status = JsonUtil.getString("status", item);
            account.propId = JsonUtil.getString("propId", item);
            account.desc = JsonUtil.getString("desc", item);
            account.price = JsonUtil.getString("price", item);
            account.msg = JsonUtil.getString("msg", item);
            account.imageUrl = JsonUtil.getString("imageUrl", item);
            account.props.addAll(parseProps(JsonUtil.getJSONArray(item, "props")));
            accounts.add(account);
        }
        return accounts;
    }

    static ArrayList<PropBean> parseProps(JSONArray list) {
        ArrayList<PropBean> props = new ArrayList<>();
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject item = list.optJSONObject(i);
            PropBean prop = new PropBean();
            prop.propId = JsonUtil.getString("propId", item);
            prop.itemId = JsonUtil.getString("itemId", item);
            prop.id = JsonUtil.getString("id", item);
            prop.name = JsonUtil.getString("name", item);
            prop.type = JsonUtil.getString("type", item);
            prop.propType = JsonUtil.getString("propType", item);
            prop.sourceId = JsonUtil.getString("sourceId", item);
            prop.count = JsonUtil.getString("count", item);
            prop.price = JsonUtil.getString("price", item);
            prop.imageUrl = JsonUtil.getString("imageUrl", item);
            prop.gifUrl = JsonUtil.getString("gifUrl", item);
            prop.displayType = JsonUtil.getInt("displayType", item);
            prop.priceDesc = JsonUtil.getString("priceDesc", item);
            prop.iconUrl = JsonUtil.getString("iconUrl", item);
            prop.actionId = JsonUtil.getString("actionId", item);
            prop.tagId = JsonUtil.getInt("tagId", item);
            props.add(prop);
        }
        return props;
    }
}
