package com.cyvaza.truewords.presenter.request;

import org.json.JSONException;
import org.json.JSONObject;

import syvelio.mage.net.ResponseCallback;
import syvelio.mage.net.request.DownloadResult;

/** The backend's answer to an exposure: who answered goes to the presenter's view, else the refusal. */
public class ExposeCallback extends ResponseCallback {

    private final ToExposeRequestPresenter presenter;

    public ExposeCallback(ToExposeRequestPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResponse(DownloadResult response, String responseText) {
        try {
            JSONObject result = new JSONObject(responseText);
            if (result.optInt("retcode") == 1) {
                presenter.view.onExposed(result.optJSONObject("data") == null ? new JSONObject() : result.getJSONObject("data"));
            } else {
                presenter.view.onExposeRefused(result.optString("msg"));
            }
        } catch (JSONException e) {
            presenter.view.onExposeRefused(e.getMessage());
        }
    }

    @Override
    public void onFailure(int code, String message) {
        presenter.view.onExposeRefused(message);
    }
}
