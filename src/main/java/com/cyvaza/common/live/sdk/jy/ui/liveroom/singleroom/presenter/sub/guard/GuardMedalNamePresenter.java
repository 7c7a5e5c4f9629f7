/*
 * Sends a request to rename the guard medal for one grade and, when the reply's isModified is
 * above zero, reports the new name to the MedalNameView.
 */
package com.cyvaza.common.live.sdk.jy.ui.liveroom.singleroom.presenter.sub.guard;

import androidx.fragment.app.Fragment;

import syvelio.mage.utils.JsonUtil;

import com.cyvaza.common.live.sdk.base.ui.http.ApiCallback;
import com.cyvaza.common.live.sdk.base.ui.http.ApiRequest;
import com.cyvaza.common.live.sdk.base.ui.http.LiveHttp;
import com.cyvaza.common.live.sdk.jy.ui.liveroom.singleroom.contract.MedalNameView;

import org.json.JSONObject;

/**
 * 描述：修改自己守护勋章名
 */
public class GuardMedalNamePresenter {
    private MedalNameView medalNameView;

    public GuardMedalNamePresenter(MedalNameView view) {
        this.medalNameView = view;
    }

    /**
     * medalName is final so the callback can hand back exactly the name sent. Errors, and a reply
     * whose isModified is not above zero, produce no call on the view at all.
     */
    public void updateMedalName(Fragment mFragment, String tag, String grade, final String medalName) {
        LiveHttp.create("hylive/guard/update_medal_name")
                .bind(mFragment)
                .setTag(tag)
                .setRequestDesc("修改守护用户备注")
                .addParam("grade", grade)
                .addParam("medal_name", medalName)
                .send(new ApiCallback() {
                    @Override
                    public void onSuccess(ApiRequest apiRequest, JSONObject jsonObject) {
                        if (JsonUtil.getInt("isModified", jsonObject) > 0) {
                            medalNameView.onMedalNameUpdated(medalName);
                        }
                    }
                });
    }
}
