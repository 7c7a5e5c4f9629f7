package com.cyvaza.live.sdk.jy.ui.livelist.helper;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.cyvaza.libs.framework.request.callback.ResponseCallback;
import com.cyvaza.live.sdk.base.ui.http.HttpClient;
import com.cyvaza.live.sdk.jy.ui.R;

import org.json.JSONObject;

/**
 * The JY list page's bottom banner of the user's free live starts: the start page's free count
 * (hylive/props/user_free_count, its textDetail.liveViewText) shows there while it has a text.
 */
public class FreeCountsTips {

    private final Activity activity;
    private final View banner;

    public FreeCountsTips(Activity activity, View banner) {
        this.activity = activity;
        this.banner = banner;
    }

    public void checkFreeCount() {
        HttpClient.create("hylive/props/user_free_count").bind(activity).setRequestDesc("获取免费次数")
                .send(new ResponseCallback() {
                    @Override
                    public void onSuccess(int code, String msg, JSONObject data, JSONObject response) {
                        JSONObject detail = response.optJSONObject("textDetail");
                        String text = detail == null ? "" : detail.optString("liveViewText");
                        ((TextView) banner.findViewById(R.id.tv_free_counts_tips)).setText(text);
                        banner.setVisibility(text.isEmpty() ? View.GONE : View.VISIBLE);
                    }

                    @Override
                    public void onFailure(int retCode, String msg, JSONObject response, int errCode) {
                        banner.setVisibility(View.GONE);
                    }
                });
    }
}
