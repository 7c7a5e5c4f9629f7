/*
 * Turns the tgad array inside a response's data object into JYFAdvert items and hands them to the
 * subclass through onAdsLoaded. onResultData passes only the data object, not the full response,
 * to handleJump, which parses each entry with parseTgAd in array order. Any exception in that
 * chain is logged and swallowed, so a failed parse produces no callback at all.
 */
package com.cyvaza.libs.framework.advert.parser;

import syvelio.mage.utils.JsonUtil;

import com.cyvaza.libs.framework.advert.beans.JYFAdvert;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;

import java.text.ParseException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class TgAdResponseParser extends ResponseCallback {

    @Override
    public void onResultData(int retCode, String msg, JSONObject data, JSONObject response) {
        try {
            handleJump(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleJump(JSONObject response) throws JSONException, ParseException {
        ArrayList<JYFAdvert> tgAds = new ArrayList<>();

        // Every parsed entry is kept because parseTgAd never returns null; an empty tgad array
        // still reaches onAdsLoaded as an empty list.
        JSONArray ad_list = JsonUtil.getJSONArray(response, "tgad");
        for (int i = 0; i < ad_list.length(); i++) {
            JYFAdvert advert = parseTgAd(ad_list.getJSONObject(i));
            tgAds.add(advert);
        }
        onAdsLoaded(tgAds);
    }

    private JYFAdvert parseTgAd(JSONObject advert_json) throws JSONException, ParseException {
        JYFAdvert advert = new JYFAdvert();

        advert.index = JsonUtil.getInt("index", advert_json);
        advert.title = JsonUtil.getString("title", advert_json);
        // Keys differ from the main advert feed: desc fills sub_title and icon fills ad_img.
        advert.sub_title = JsonUtil.getString("desc", advert_json);
        advert.ad_img = JsonUtil.getString("icon", advert_json);
        advert.ad_server = JsonUtil.getString("ad_server", advert_json);
        advert.ad_proxy_company = JsonUtil.getString("ad_proxy_company", advert_json);

        // Jump fields are read only when jump holds a JSON object string; otherwise go, link,
        // schemeList and deeplink are left unset.
        if (advert_json.has("jump") && JsonUtil.isJsonObject(advert_json.optString("jump"))) {
            JSONObject jump = JsonUtil.getJSONObject(advert_json, "jump");
            advert.go = JsonUtil.getString("go", jump);
            advert.link = JsonUtil.getString("link", jump);
            advert.schemeList = JsonUtil.getStringList("schemeList", jump);
            advert.deeplink = JsonUtil.getString("deeplink", jump);
        }

        //单次点击上报url
        JSONArray click_trace_url = JsonUtil.getJSONArray(advert_json, "click_trace_url");
        if (click_trace_url != null && click_trace_url.length() > 0) {
            ArrayList<String> click_urls = new ArrayList<>();
            for (int i = 0; i < click_trace_url.length(); i++) {
                click_urls.add(click_trace_url.optString(i));
            }
            advert.click_trace_url = click_urls;
        }

        //单次曝光上报url
        JSONArray view_trace_url = JsonUtil.getJSONArray(advert_json, "view_trace_url");
        if (view_trace_url != null && view_trace_url.length() > 0) {
            ArrayList<String> exposure_urls = new ArrayList<>();
            for (int i = 0; i < view_trace_url.length(); i++) {
                exposure_urls.add(view_trace_url.optString(i));
            }
            advert.view_trace_url = exposure_urls;
        }

        return advert;
    }

    public abstract void onAdsLoaded(ArrayList<JYFAdvert> tgAdvertList);
}
