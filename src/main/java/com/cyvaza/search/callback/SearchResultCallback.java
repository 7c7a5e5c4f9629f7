package com.cyvaza.search.callback;

import org.json.JSONObject;

/** The search result page as its loaders report to it: OnlineUserCallback's calls and the bar's anchor text. */
public interface SearchResultCallback extends OnlineUserCallback {

    /** The answer's anchor ("title", and where a tap on it goes) for the bar's right text. */
    void showBannerTitle(JSONObject json);
}
