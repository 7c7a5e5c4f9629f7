package com.cyvaza.findthefate.presenter;

import android.content.Context;

import com.cyvaza.findthefate.callback.SearchFateCallback;

import org.json.JSONObject;

/**
 * 找缘分（Api/FindFate/search）：找到的缘分交给页面；没找到（-1）或今日机会用完（-2）交给页面的 handleErrorCode。
 */
public class SearchFatePresenter {

    private final Context context;

    public SearchFatePresenter(SearchFateCallback callback) {
        this.context = callback.getContext();
    }

    public void search(SearchFateCallback callback) {
        FateRequest.post(context, "找缘分", "search", new FateRequest.Answer() {
            @Override
            public void onData(JSONObject data) {
                callback.onMatchResult(data.optInt("rest"), data.optString("id"), data.optLong("date"),
                        FateRequest.parseUser(data.optJSONObject("user")));
                callback.onSearchSuccess();
            }

            @Override
            public void onFail(int err, String msg, JSONObject body) {
                if (err == -1 || err == -2) {
                    JSONObject data = body.optJSONObject("data");
                    callback.handleErrorCode(err, data == null ? 0 : data.optInt("rest"));
                } else {
                    callback.onSearchError(msg);
                }
            }
        });
    }
}
