package com.cyvaza.discover.presenter;

import android.content.Context;

import com.cyvaza.discover.behavior.SignWallCalendarView;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.TokenPost;

import org.json.JSONObject;

/**
 * Signs the user in for today (Api/LoveCamp/signIn): the reward, or the refusal, to the page.
 */
public class SignInPresenter {

    private final SignWallCalendarView view;

    public SignInPresenter(SignWallCalendarView view) {
        this.view = view;
    }

    public void signIn(Context context) {
        TokenPost.post(context, "签到", ApiUrls.NAPI_HOST + "Api/LoveCamp/signIn", new TokenPost.Answer() {
            @Override
            public void onData(JSONObject data) {
                view.onSignInSuccess(data.optString("reward"));
            }

            @Override
            public void onFail(String msg) {
                view.onSignFailed(msg);
            }
        });
    }
}
