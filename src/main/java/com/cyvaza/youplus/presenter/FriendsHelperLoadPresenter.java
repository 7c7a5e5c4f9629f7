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
 * Loads the friends helper's five switches (path named by us: the first commit names none) and
 * hands them to the page as its bean: need_match in remindStart, need_question in remindEnd,
 * cannot_repeat in remindInterval, msg_destroy in remindSound, show_pop in remindVibrate.
 */
public class FriendsHelperLoadPresenter {

    public static final String SETTINGS_URL = ApiPaths.BASE_URL + "Api/Uplus/helperSettings";

    private final FriendsHelperSettingListener listener;

    public FriendsHelperLoadPresenter(FriendsHelperSettingListener listener) {
        this.listener = listener;
    }

    static FriendsHelperSettingBean parse(JSONObject data) {
        FriendsHelperSettingBean bean = new FriendsHelperSettingBean();
        bean.remindType = data.optInt("need_realname");
        bean.remindStart = data.optInt("need_match");
        bean.remindEnd = data.optInt("need_question");
        bean.remindInterval = data.optInt("cannot_repeat");
        bean.remindSound = data.optInt("msg_destroy");
        bean.remindVibrate = data.optInt("show_pop");
        return bean;
    }

    /** The same load for a single page: the request's start and end, the bean to onSettingsLoaded. */
    public void load(FriendsHelperSettingListener view) {
        listener.onRequestStart();
        loadSettings(view.getContext());
    }

    public void loadSettings(Context context) {
        DownloadHelper.create().bind(context).setUrl(SETTINGS_URL).setRequestDesc("圈子小助手设置")
                .addParam("token", LoginCache.getTokenValue())
                .send(new ResponseCallback() {
                    @Override
                    public void onResponse(DownloadResult response, String responseText) {
                        listener.onSettingsLoaded();
                        listener.onRequestEnd();
                        try {
                            JSONObject answer = new JSONObject(responseText);
                            if (answer.optInt("retcode") == 1) {
                                FriendsHelperSettingBean bean = parse(answer.getJSONObject("data"));
                                listener.showSettings(bean);
                                listener.onSettingsLoaded(bean);
                            } else {
                                ToastUtils.show(answer.optString("msg"), false);
                            }
                        } catch (JSONException e) {
                            ToastUtils.show("bad answer", false);
                        }
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        listener.onSettingsLoaded();
                        listener.onRequestEnd();
                        ToastUtils.show(message, false);
                    }
                });
    }
}
