package com.cyvaza.fatecircle.presenter;

import com.cyvaza.fatecircle.contract.TopicSponsorView;
import com.cyvaza.framework.config.ApiPaths;
import com.cyvaza.framework.net.DownloadHelper;
import com.cyvaza.libs.framework.cache.LoginCache;

import org.json.JSONException;
import org.json.JSONObject;

import syvelio.mage.net.ResponseCallback;
import syvelio.mage.net.request.DownloadResult;

/**
 * Sends a new topic (Api/Dynamic/sponsorTopic, named by us): its title, text and category; the
 * answer's message goes to the page as kept or refused.
 */
public class PublishPresenter {

    public static final String SPONSOR_URL = ApiPaths.BASE_URL + "Api/Dynamic/sponsorTopic";

    private final TopicSponsorView view;

    public PublishPresenter(TopicSponsorView view) {
        this.view = view;
    }

    public void publish(TopicSponsorView page, String title, String content, String classifyId) {
        view.needShowProgress();
        DownloadHelper.create().bind(page.getContext()).setUrl(SPONSOR_URL).setRequestDesc("发起话题")
                .addParam("token", LoginCache.getTokenValue())
                .addParam("title", title)
                .addParam("content", content)
                .addParam("classifyId", classifyId == null ? "" : classifyId)
                .send(new ResponseCallback() {
                    @Override
                    public void onResponse(DownloadResult response, String responseText) {
                        view.needDismissProgress();
                        try {
                            JSONObject answer = new JSONObject(responseText);
                            if (answer.optInt("retcode") == 1) {
                                view.onPublishSuccess(answer.optString("msg"));
                            } else {
                                view.onPublishFailed(answer.optString("msg"));
                            }
                        } catch (JSONException e) {
                            view.onPublishFailed("bad answer");
                        }
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        view.needDismissProgress();
                        view.onPublishFailed(message);
                    }
                });
    }
}
