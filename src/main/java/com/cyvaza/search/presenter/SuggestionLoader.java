package com.cyvaza.search.presenter;

import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;
import com.cyvaza.search.callback.SuggestionListener;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/** The names a typed keyword suggests (Api/Search/keyWordLenven, data "info"), for the keyword page's list. */
public class SuggestionLoader {

    private final SuggestionListener listener;

    public SuggestionLoader(SuggestionListener listener) {
        this.listener = listener;
    }

    public void load(final SuggestionListener view, String keyword) {
        RequestFactory.postWithAgent()
                .setUrl(ApiUrls.NAPI2_HOST + "Api/Search/keyWordLenven")
                .addParam("token", LoginCache.getLoginToken())
                .addParam("keyword", keyword)
                .withCallbackLogged(new ResponseCallback() {
                    @Override
                    public void onResultData(int retcode, String msg, JSONObject data, JSONObject response) {
                        JSONArray names = data.optJSONArray("info");
                        ArrayList<String> suggestions = new ArrayList<>();
                        for (int i = 0; names != null && i < names.length(); i++) {
                            suggestions.add(names.optString(i));
                        }
                        view.showSuggestions(suggestions);
                    }
                });
    }
}
