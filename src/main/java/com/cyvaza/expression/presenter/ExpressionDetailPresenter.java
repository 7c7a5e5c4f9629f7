package com.cyvaza.expression.presenter;

import android.content.Context;

import com.cyvaza.expression.callback.ExpressionDetailCallback;
import com.cyvaza.libs.framework.request.TokenPost;

import org.json.JSONObject;

/**
 * 一个表情包的详情（Api/Expression/packDetail）。
 */
public class ExpressionDetailPresenter {

    private final ExpressionDetailCallback callback;

    public ExpressionDetailPresenter(ExpressionDetailCallback callback) {
        this.callback = callback;
    }

    public void loadPackageDetail(Context context, String packId) {
        callback.needShowLoading();
        ExpressionRequest.post(context, "表情包详情", "packDetail", new TokenPost.Answer() {
            @Override
            public void onData(JSONObject data) {
                callback.needDismissLoading();
                JSONObject pack = data.optJSONObject("pack");
                callback.onPackageLoaded(pack == null ? null : ExpressionRequest.parsePack(pack));
            }

            @Override
            public void onFail(String msg) {
                callback.needDismissLoading();
                callback.showToast(msg);
                callback.onPackageLoaded(null);
            }
        }, "id", packId == null ? "" : packId);
    }
}
