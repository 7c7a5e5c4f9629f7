package com.cyvaza.truewords.presenter.request;

import androidx.fragment.app.Fragment;

import com.cyvaza.framework.cache.UserCache;
import com.cyvaza.framework.config.ApiPaths;
import com.cyvaza.framework.net.DownloadHelper;
import com.cyvaza.truewords.contract.RecommendCloseListener;

import org.json.JSONException;
import org.json.JSONObject;

import syvelio.mage.net.ResponseCallback;
import syvelio.mage.net.request.DownloadResult;

/** Closes the recommended question of the recommend list's advert row (m=truewords c=operation a=closerecommend, named by us). */
public class CloseRecommendRequest {

    private final RecommendCloseListener listener;

    public CloseRecommendRequest(RecommendCloseListener listener) {
        this.listener = listener;
    }

    public void send(Fragment fragment) {
        DownloadHelper.newRequest()
                .bind(fragment)
                .setUrl(ApiPaths.API_HOST + "app_new.php?")
                .setRequestDesc("关闭推荐问题")
                .addParam("uid", UserCache.getUser().uid + "")
                .addParam("token", UserCache.getToken())
                .addParam("m", "truewords")
                .addParam("c", "operation")
                .addParam("a", "closerecommend")
                .send(new ResponseCallback() {
                    @Override
                    public void onResponse(DownloadResult response, String responseText) {
                        try {
                            JSONObject result = new JSONObject(responseText);
                            if (result.optInt("retcode") == 1) {
                                listener.OnCloseRecommendSuccess(result.optString("msg"));
                            } else {
                                listener.OnCloseRecommendFail(result.optString("msg"));
                            }
                        } catch (JSONException e) {
                            listener.OnCloseRecommendFail(e.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        listener.OnCloseRecommendFail(message);
                    }
                });
    }
}
