package com.cyvaza.vote.presenters;

import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;
import com.cyvaza.vote.listeners.VoteReleaseListener;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 发布投票页的随机标题：data.list 是一组标题，为空时按失败处理
 */
public class ReleaseHelper {

    private final VoteReleaseListener listener;

    public ReleaseHelper(VoteReleaseListener listener) {
        this.listener = listener;
    }

    public void loadRandomTitles(VoteReleaseListener listener) {
        listener.needShowLoading();
        RequestFactory.postWithAgent()
                .bind(listener.getContext())
                .setRequestDesc("投票随机标题")
                .setUrl(ApiUrls.NAPI_HOST + "Api/Vote/randomTitles")
                .addParam("token", LoginCache.getTokenValue())
                .withCallbackLogged(new ResponseCallback() {
                    @Override
                    public void onResultData(int code, String msg, JSONObject data, JSONObject body) {
                        listener.needDismissLoading();
                        JSONArray list = data == null ? null : data.optJSONArray("list");
                        ArrayList<String> titles = new ArrayList<>();
                        for (int i = 0; list != null && i < list.length(); i++) {
                            titles.add(list.optString(i));
                        }
                        if (titles.isEmpty()) {
                            listener.onGetDateFail(msg);
                        } else {
                            listener.onGetDateSucess(titles);
                        }
                    }

                    @Override
                    public void onResultCode(int code, String msg, JSONObject data, int retCode) {
                        listener.needDismissLoading();
                        listener.onGetDateFail(msg);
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
                        listener.needDismissLoading();
                        listener.onNetWorkError(msg);
                    }
                });
    }
}
