package com.cyvaza.youplus.presenter;

import android.content.Context;

import com.cyvaza.framework.config.ApiPaths;
import com.cyvaza.framework.net.DownloadHelper;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.utils.ToastUtils;
import com.cyvaza.youplus.listener.FriendsHelperSettingListener;
import com.cyvaza.youplus.model.FriendsHelperSettingBean;

import org.json.JSONException;
import org.json.JSONObject;

import syvelio.mage.net.ResponseCallback;
import syvelio.mage.net.request.DownloadResult;

/**
 * Saves one friends helper switch (its key and value 0/1; path named by us). A saved switch comes
 * back with all the settings; a refused one is put back on the page and its "msg" shown.
 */
public class FriendsHelperSettingPresenter {

    public static final String SAVE_URL = ApiPaths.BASE_URL + "Api/Uplus/helperSet";

    private final FriendsHelperSettingListener listener;

    public FriendsHelperSettingPresenter(FriendsHelperSettingListener listener) {
        this.listener = listener;
    }

    /** The same save for a single page; a refused one is put back there by toggleSwitch. */
    public void updateSetting(FriendsHelperSettingListener view, int value, String key) {
        saveSetting(view.getContext(), value, key);
    }

    public void saveSetting(Context context, int value, String key) {
        DownloadHelper.create().bind(context).setUrl(SAVE_URL).setRequestDesc("保存圈子小助手设置")
                .addParam("token", LoginCache.getTokenValue())
                .addParam("key", key)
                .addParam("value", String.valueOf(value))
                .send(new ResponseCallback() {
                    @Override
                    public void onResponse(DownloadResult response, String responseText) {
                        try {
                            JSONObject answer = new JSONObject(responseText);
                            if (answer.optInt("retcode") == 1) {
                                FriendsHelperSettingBean bean = FriendsHelperLoadPresenter.parse(answer.getJSONObject("data"));
                                listener.onSettingSaved(bean, key);
                                listener.onSettingsUpdated(bean, null);
                                return;
                            }
                            ToastUtils.show(answer.optString("msg"), false);
                        } catch (JSONException e) {
                            ToastUtils.show("bad answer", false);
                        }
                        listener.onSettingChanged(key, value, key);
                        listener.toggleSwitch(key, value, key);
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        ToastUtils.show(message, false);
                        listener.onSettingChanged(key, value, key);
                        listener.toggleSwitch(key, value, key);
                    }
                });
    }
}
