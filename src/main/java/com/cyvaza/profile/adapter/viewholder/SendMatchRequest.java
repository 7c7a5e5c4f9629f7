package com.cyvaza.profile.adapter.viewholder;

import android.app.Activity;

import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;
import com.cyvaza.profile.R;
import com.cyvaza.utils.ToastUtils;

import org.json.JSONObject;

/**
 * A same-interest row's like (Api/Relation/addLike, with the row's source and match tag): once the
 * backend keeps it the row's button shows it sent and stays off; a refusal shows its message.
 */
class SendMatchRequest {

    private final DoubanSameFunsHolder holder;
    private final long uid;
    private final int src;
    private final String matchTag;

    SendMatchRequest(DoubanSameFunsHolder holder, long uid, int src, String matchTag) {
        this.holder = holder;
        this.uid = uid;
        this.src = src;
        this.matchTag = matchTag;
    }

    void execute(Activity activity) {
        RequestFactory.postWithAgent().bind(activity)
                .setRequestDesc("发送匹配").setUrl(ApiUrls.NAPI_HOST + "Api/Relation/addLike?")
                .addParam("touid", String.valueOf(uid))
                .addParam("platform", "cyvaza")
                .addParam("src", String.valueOf(src))
                .addParam("matchTag", matchTag == null ? "" : matchTag)
                .addParam("token", LoginCache.getTokenValue())
                .withCallbackLogged(new ResponseCallback() {
                    @Override
                    public void onResultData(int code, String msg, JSONObject data, JSONObject json) {
                        if (holder.item != null && holder.item.uid == uid) {
                            holder.item.showAdvert = false;
                        }
                        holder.ivSendMatch.setImageResource(R.drawable.jy_profile_icon_favor_presed);
                        holder.ivSendMatch.setEnabled(false);
                        ToastUtils.show(msg, true);
                    }

                    @Override
                    public void onResultCode(int code, String msg, JSONObject json, int err) {
                        ToastUtils.show(msg, false);
                    }
                });
    }
}
