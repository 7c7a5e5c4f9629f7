package com.cyvaza.truewords.contract;

import org.json.JSONObject;

/** Told how the backend took an exposure of an answerer (ToExposeRequestPresenter): who answered, or the refusal. */
public interface ExposeView {

    void onExposed(JSONObject data);

    void onExposeRefused(String msg);
}
