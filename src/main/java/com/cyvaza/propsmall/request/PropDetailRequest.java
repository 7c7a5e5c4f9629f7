package com.cyvaza.propsmall.request;

import syvelio.mage.utils.JsonUtil;

import com.cyvaza.framework.beans.prop.PropAccountBean;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.TokenPost;
import com.cyvaza.propsmall.cache.PropBagDetailManager;
import com.cyvaza.propsmall.callback.PropDetailCallback;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

/**
 * 道具（礼包）详情请求：data 是一个账户（propId、type、desc、price、msg、imageUrl 和 props），
 * 其中的道具存入 PropBagDetailManager 后通知页面
 */
public class PropDetailRequest {

    private final PropDetailCallback callback;

    public PropDetailRequest(PropDetailCallback callback) {
        this.callback = callback;
    }

    public void load(final PropDetailCallback callback, String propId) {
        callback.onRequestStart();
        callback.needShowLoading();
        TokenPost.post(callback.getContext(), "道具详情", ApiUrls.NAPI_HOST + "Api/Prop/propDetail",
                new TokenPost.Answer() {
                    @Override
                    public void onData(JSONObject data) {
                        callback.needDismissLoading();
                        List<PropAccountBean> detail = PropAccountRequest.parseAccounts(new JSONArray().put(data));
                        PropBagDetailManager.getInstance().setProps(detail.get(0).props);
                        if (JsonUtil.getString("propId", data).isEmpty()) {
                            callback.onPropDetailEmpty();
                        } else {
                            callback.onPropDetailLoaded(detail.get(0));
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        callback.needDismissLoading();
                        callback.onPropDetailFailed(msg);
                    }
                }, "propId", propId);
    }
}
