package com.cyvaza.cmn.redpacket.presenter;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.cyvaza.cmn.redpacket.bean.RedPacketBean;
import com.cyvaza.cmn.redpacket.bean.RedPacketConf;
import com.cyvaza.cmn.redpacket.callback.RedPacketCallback;
import com.cyvaza.cmn.utils.ToastUtil;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.RequestFactory;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 我的红包列表（收到的或发出的）：红包、总个数、更新时间与页面配置
 */
public class RedPacketListPresenter {

    private final RedPacketCallback callback;

    public RedPacketListPresenter(RedPacketCallback callback) {
        this.callback = callback;
    }

    public void requestList(Fragment fragment, String type) {
        RequestFactory.postWithAgent().getRequest(fragment)
                .setRequestDesc("我的红包")
                .setUrl(ApiUrls.NAPI_HOST + "Api/RedPacket/" + type + "?")
                .addParam("token", LoginCache.getTokenValue())
                .withCallbackLogged(new RedPacketResponse() {
                    @Override
                    public void onResultData(int retcode, String msg, JSONObject data, JSONObject response) {
                        if (data == null || !fragment.isAdded()) {
                            return;
                        }
                        ArrayList<RedPacketBean> list = new ArrayList<>();
                        JSONArray array = data.optJSONArray("list");
                        for (int i = 0; array != null && i < array.length(); i++) {
                            list.add(RedPacketBean.parse(array.optJSONObject(i), RedPacketBean.TYPE_RECEIVER));
                        }
                        callback.onRedPacketsLoaded(list, data.optLong("total"), data.optString("update_time"));
                        JSONObject conf = data.optJSONObject("conf");
                        if (conf != null) {
                            callback.onConfLoaded(new RedPacketConf(conf).getContent());
                        }
                    }

                    @Override
                    void onFailed(int code, String msg, JSONObject json) {
                        if (fragment.isAdded() && !TextUtils.isEmpty(msg)) {
                            ToastUtil.show(fragment.requireContext(), msg);
                        }
                    }
                });
    }
}
