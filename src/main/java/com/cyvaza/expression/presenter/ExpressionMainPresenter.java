package com.cyvaza.expression.presenter;

import android.content.Context;

import com.cyvaza.expression.callback.ExpressionMainCallback;
import com.cyvaza.expression.data.ExpressionPackManager;
import com.cyvaza.libs.framework.request.TokenPost;

import org.json.JSONObject;

/**
 * 表情商城的表情包列表（Api/Expression/packList），放进 {@link ExpressionPackManager}。
 */
public class ExpressionMainPresenter {

    private final ExpressionMainCallback callback;

    public ExpressionMainPresenter(ExpressionMainCallback callback) {
        this.callback = callback;
    }

    public void loadPackageList(Context context) {
        callback.needShowLoading();
        ExpressionRequest.post(context, "表情包列表", "packList", new TokenPost.Answer() {
            @Override
            public void onData(JSONObject data) {
                callback.needDismissLoading();
                ExpressionPackManager.getInstance().setPacks(ExpressionRequest.parsePacks(data.optJSONArray("list")));
                callback.refreshAdapter();
            }

            @Override
            public void onFail(String msg) {
                callback.needDismissLoading();
                callback.showToast(msg);
            }
        });
    }
}
