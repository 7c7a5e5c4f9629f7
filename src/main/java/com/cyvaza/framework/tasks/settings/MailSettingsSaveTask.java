package com.cyvaza.framework.tasks.settings;

import android.app.Activity;

import syvelio.mage.network.request.BaseRequest;
import syvelio.mage.utils.JsonUtils;

import com.cyvaza.framework.callback.SaveResultView;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.net.request.ApiRequest;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * Saves numbered profile fields (the mate conditions of the mail limit page) by the profile update
 * (Api/Userinfo/updateInfo): the page hears the fields kept, or the backend's refusal.
 */
public class MailSettingsSaveTask {

    private final SaveResultView view;

    public MailSettingsSaveTask(SaveResultView view) {
        this.view = view;
    }

    public void save(Activity activity, JSONObject params) {
        ((ApiRequest) RequestFactory.postWithAgent().bindContext(activity))
                .setRequestName("修改用户资料信息接口")
                .setUrl(ApiUrls.NAPI_HOST + "Api/Userinfo/updateInfo?")
                .addParam("userinfo", params.toString())
                .addParam("token", LoginCache.getTokenValue())
                .execute(new ResponseCallback() {
                    @Override
                    public void onStart(BaseRequest baseRequest) {
                        super.onStart(baseRequest);
                        view.needShowProgress();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        view.needDismissProgress();
                    }

                    @Override
                    public void onResultData(int retcode, String msg, JSONObject data, JSONObject all) {
                        Map<String, String> saved = new HashMap<>();
                        for (Iterator<String> keys = data.keys(); keys.hasNext(); ) {
                            String key = keys.next();
                            saved.put(key, JsonUtils.getString(key, data));
                        }
                        view.onUpdateUserBackSuccess(msg, saved);
                    }

                    @Override
                    public void onResultCode(int errno, String errdes, JSONObject all, int status) {
                        view.onUpdateUserBackFail(errdes);
                    }

                    @Override
                    public void showToast(String string) {
                        view.onUpdateUserBackFail(string);
                    }
                });
    }
}
