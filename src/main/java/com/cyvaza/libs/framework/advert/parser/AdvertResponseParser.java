/*
 * Parses an advert server response into JYFAdvert objects and routes each outcome to one of the
 * abstract callbacks that subclasses implement. checkResponse runs on the raw text and flags
 * session-related return codes. onResponse then shows an optional toast and forwards any jump
 * object to the owning fragment or activity. For retcode 1 it builds the advert list through
 * parseAdList and parseAdvert. Transport failures arrive through onError and map to the network,
 * request or unknown callbacks, while the page label held by each instance decides in
 * interceptError whether errors are claimed here.
 */
package com.cyvaza.libs.framework.advert.parser;

import android.content.Context;

import syvelio.app.base.activities.ABActivity;
import syvelio.app.base.fragments.ABFragment;
import syvelio.mage.net.callback.ResponseCheckResult;
import syvelio.mage.net.callback.ResponseHandler;
import syvelio.mage.net.result.DownloadResult;
import syvelio.mage.utils.JsonUtil;
import syvelio.mage.utils.StringUtil2;

import com.cyvaza.common.live.sdk.jy.ui.utils.LiveRoomUtils;
import com.cyvaza.libs.framework.advert.beans.JYFAdvert;
import com.cyvaza.libs.framework.util.ToastUtil2;

import java.text.ParseException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class AdvertResponseParser extends ResponseHandler {
    //页面的标签
    private String pageName;

    /**
     * @param pageName 页面的标签
     */
    public AdvertResponseParser(String pageName) {
        // Must not be null, because interceptError calls equals on it for every error.
        this.pageName = pageName;
    }

    @Override
    public ResponseCheckResult checkResponse(DownloadResult downloadResult, String result) {
        // The result starts as passed, so text that is not valid JSON, lacks both return-code
        // keys, or carries any code not handled below is accepted unchanged.
        ResponseCheckResult autoLogin = new ResponseCheckResult();
        autoLogin.setPassed(true);
        try {
            JSONObject json = new JSONObject(result);
            // Stays 0 when neither key spelling exists, and 0 matches none of the failure codes
            // checked below.
            int retcode = 0;
            //1 查找retcode的key
            if (json.has("retcode")) {
                retcode = JsonUtil.getInt("retcode", json);
            } else if (json.has("retCode")) {
                retcode = JsonUtil.getInt("retCode", json);
            }

            //2 判断retcode的值
            if (retcode == -1025 || retcode == -401) {
                // Both -1025 and -401 give error type 100, the same type as retcode -1 with err
                // 100.
                autoLogin.setPassed(false);
                autoLogin.setErrorType(100);
                return autoLogin;
            }

            // For retcode -1 the err field picks the type: err 100 gives type 100, err 200 gives
            // type 101, and any other err value falls through as passed.
            if (retcode == -1) {
                int err = JsonUtil.getInt("err", json);
                if (err == 100) {
                    autoLogin.setPassed(false);
                    autoLogin.setErrorType(100);
                    return autoLogin;
                } else if (err == 200) {
                    autoLogin.setPassed(false);
                    autoLogin.setErrorType(101);
                    return autoLogin;
                }
            }
        } catch (JSONException e) {
            // A parse failure is only logged; the still-passed result is returned below.
            e.printStackTrace();
        }
        return autoLogin;
    }

    @Override
    public boolean interceptError(DownloadResult downloadResult) {
        //启动页广告直接返回true
        if (pageName.equals("appstartpage")) {
            // The start-page label makes this handler claim every error without consulting the
            // superclass.
            return true;
        }
        return super.interceptError(downloadResult);
    }

    //请求出错
    @Override
    public void onError(int error_code, String reason) {
        //此处错误码为返回广告时的错误码
        if (-10001 == error_code) {
            // Only -10001 and -10000 get their own callbacks; every other code, including 0,
            // reaches onUnknownError. Each callback gets a fixed message, and the reason argument
            // is not passed on.
            onNetworkError("无法连接到网络");
        } else if (-10000 == error_code) {
            onRequestError("请求出错了");
        } else {
            onUnknownError("未知错误");
        }
    }

    @Override
    public void onResponse(DownloadResult result, String response) {
        try {
            // A JSONException anywhere in this block, including invalid response text, ends in
            // onUnknownError and no advert callback is made for that response.
            JSONObject json = new JSONObject(response);
            // Only the lowercase key is read here, whereas checkResponse also accepts retCode.
            int retCode = JsonUtil.getInt("retcode", json);
            String msg = JsonUtil.getString("msg", json);
            JSONObject jump = null;
            if (json.has("jump")) {
                jump = JsonUtil.getJSONObject(json, "jump");
            }

            // A next value of 2 shows the server msg as a toast regardless of the return code; the
            // toast is skipped when the request has no context.
            if (JsonUtil.getInt("next", json) == 2) {
                Context context = getRequest().getContext();
                if (context != null) {
                    ToastUtil2.showToast(context, msg);
                }
            }

            // A jump with a go key goes to the fragment whenever the request has one; if that
            // fragment is not an ABFragment the jump is dropped and the activity is not tried.
            if (jump != null && jump.has("go")) {
                //交给Fragment处理
                if (getRequest().getFragment() != null) {
                    if (getRequest().getFragment() instanceof ABFragment) {
                        ((ABFragment) getRequest().getFragment()).dispatchJump(jump);
                    }
                }
                //交给Activity处理
                else if (getRequest().getActivity() != null && getRequest().getActivity() instanceof ABActivity) {
                    ((ABActivity) getRequest().getActivity()).dispatchJump(jump);
                }
            }
            //解析广告
            if (retCode == 1) {
                // Adverts are parsed only for retcode 1.
                try {
                    // Exceptions from parsing, such as a missing "adlist" array, are reported
                    // like an empty result through onAdResponse.
                    parseAdList(retCode, json);
                } catch (Exception e) {
                    e.printStackTrace();
                    onAdResponse(-10101, "", json);
                }
            } else {
                // Every other code, including 0, keeps the server msg and passes the whole
                // response object to the subclass.
                onAdResponse(retCode, msg, json);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            onUnknownError("未知错误");
        }
    }


    /**
     * 当广告被成功加载的时候回调
     */
    public abstract void onAdsLoaded(ArrayList<JYFAdvert> adList);

    /**
     * 当广告获得了除成功外的结果时的回调
     */
    public abstract void onAdResponse(int retCode, String msg, JSONObject json);

    /**
     * Requires an adlist array: getJSONArray throws when it is missing, and onResponse turns that
     * into onAdResponse with -10101. Entries for which parseAdvert returns null are dropped, so an
     * array of three where one has show_type 0 delivers two adverts.
     */
    private void parseAdList(int retCode, JSONObject response) throws JSONException, ParseException {
        ArrayList<JYFAdvert> adList = new ArrayList<>();
        JSONArray ad_list = response.getJSONArray("adlist");
        for (int i = 0; i < ad_list.length(); i++) {
            // A non-object entry throws here and aborts the whole list, unlike a malformed advert
            // object, which parseAdvert only turns into null.
            JYFAdvert advert = parseAdvert(ad_list.getJSONObject(i));
            if (advert != null) {
                adList.add(advert);
            }
        }

        //解析出的数量为零时按失败回调
        if (adList.size() != 0) {
            // onAdsLoaded therefore only ever receives a non-empty list.
            onAdsLoaded(adList);
        } else {
            onAdResponse(-10101, "", response);
        }
    }

    /*解析单条广告*/
    private JYFAdvert parseAdvert(JSONObject advert_json) {
        // Any exception while filling the advert, such as a missing show_data object, is caught
        // below and makes the whole advert null, so a partly filled advert is never returned.
        JYFAdvert advert = new JYFAdvert();
        try {
            advert.validity_start_time = JsonUtil.getString("validity_start_time", advert_json);
            advert.validity_end_time = JsonUtil.getString("validity_end_time", advert_json);
            advert.click_trace_time = JsonUtil.getInt("click_trace_time", advert_json);
            advert.view_trace_time = JsonUtil.getInt("view_trace_time", advert_json);
            // Each trace URL array is copied only when present and non-empty, otherwise the field
            // is left untouched; optString turns non-string entries into their text form.
            JSONArray click_trace_url = JsonUtil.getJSONArray(advert_json, "click_trace_url");
            if (click_trace_url != null && click_trace_url.length() > 0) {
                ArrayList<String> click_urls = new ArrayList<>();
                for (int i = 0; i < click_trace_url.length(); i++) {
                    click_urls.add(click_trace_url.optString(i));
                }
                advert.click_trace_url = click_urls;
            }
            JSONArray view_trace_url = JsonUtil.getJSONArray(advert_json, "view_trace_url");
            if (view_trace_url != null && view_trace_url.length() > 0) {
                ArrayList<String> view_urls = new ArrayList<>();
                for (int i = 0; i < view_trace_url.length(); i++) {
                    view_urls.add(view_trace_url.optString(i));
                }
                advert.view_trace_url = view_urls;
            }
            advert.index = JsonUtil.getInt("index", advert_json);
            advert.sortId = JsonUtil.getInt("sortId", advert_json);

            advert.show_close = JsonUtil.getBoolean("show_close", advert_json);
            JSONArray close_trace_url = JsonUtil.getJSONArray(advert_json, "close_trace_url");
            if (close_trace_url != null && close_trace_url.length() > 0) {
                ArrayList<String> close_urls = new ArrayList<>();
                for (int i = 0; i < close_trace_url.length(); i++) {
                    close_urls.add(close_trace_url.optString(i));
                }
                advert.close_trace_url = close_urls;
            }

            // optJSONObject yields null when ad_data is absent or not an object; the getJSONObject
            // call on it further down then throws and the catch discards the advert.
            JSONObject adJson = advert_json.optJSONObject("ad_data");
            advert.link = JsonUtil.getString("link", adJson);
            advert.go = JsonUtil.getString("go", adJson);
            advert.schemeList = JsonUtil.getStringList("schemeList", adJson);
            advert.deeplink = JsonUtil.getString("deeplink", adJson);
            advert.ad_id = JsonUtil.getInt("ad_id", adJson);
            advert.ad_server = JsonUtil.getString("ad_server", adJson);
            advert.ad_proxy_company = JsonUtil.getString("ad_proxy_company", adJson);
            advert.show_type = JsonUtil.getInt("show_type", adJson);
            advert.app_id = JsonUtil.getString("app_id", adJson);
            advert.third_ad_id = JsonUtil.getString("third_ad_id", adJson);
            advert.page_position_ad = JsonUtil.getString("page_position_ad", adJson);
            // show_data is required for every show type; getJSONObject throws when it is missing,
            // which discards the advert.
            JSONObject show_data = adJson.getJSONObject("show_data");
            advert.link_title = JsonUtil.getString("link_title", show_data);
            // show_type selects which show_data fields are read: 0 discards the advert, and any
            // code not listed falls into the media branch at the end. For example, type 61 reads
            // the same fields as type 60 plus ad_bg.
            if (advert.show_type == 0) {
                advert = null;
            } else if (advert.show_type == 3) {//web页广告
                advert.web_url = JsonUtil.getString("web_url", show_data);
            } else if (advert.show_type == 2) {//文字链广告
                advert.content = JsonUtil.getString("content", show_data);
                advert.link_color = JsonUtil.getString("link_color", show_data);
                advert.link_img = JsonUtil.getString("link_img", show_data);
            } else if (advert.show_type == 60) {
                // ad_flag is read as an int here and counts as set only when positive, whereas
                // type 65 reads it as a boolean.
                advert.ad_flag = (JsonUtil.getInt("ad_flag", show_data) > 0);
                advert.ad_img = JsonUtil.getString("ad_img", show_data);
                advert.title = JsonUtil.getString("title", show_data);
                advert.sub_title = JsonUtil.getString("sub_title", show_data);
                advert.red_superscript = JsonUtil.getString("red_superscript", show_data);
            } else if (advert.show_type == 61) {//带ad_bg
                advert.ad_flag = (JsonUtil.getInt("ad_flag", show_data) > 0);
                advert.ad_img = JsonUtil.getString("ad_img", show_data);
                advert.ad_bg = JsonUtil.getString("ad_bg", show_data);
                advert.title = JsonUtil.getString("title", show_data);
                advert.sub_title = JsonUtil.getString("sub_title", show_data);
                advert.red_superscript = JsonUtil.getString("red_superscript", show_data);
            } else if (advert.show_type == 10) {
                advert.ad_img = JsonUtil.getString("img_url", show_data);
                advert.title = JsonUtil.getString("title", show_data);
                advert.height = JsonUtil.getInt("height", show_data);
                advert.width = JsonUtil.getInt("wight", show_data);
                advert.content = JsonUtil.getString("content", show_data);
                advert.sub_title = JsonUtil.getString("sub_title", show_data);
            } else if (advert.show_type == 63) {
                advert.title = JsonUtil.getString("title", show_data);
                advert.btn_text = JsonUtil.getString("btn_text", show_data);
                advert.sub_title = JsonUtil.getString("sub_title", show_data);
            } else if (advert.show_type == 8 || advert.show_type == 23) {
                // Types 8 and 23 share one field set, which reads the image from img_url rather
                // than ad_img.
                advert.ad_img = JsonUtil.getString("img_url", show_data);
                advert.content = JsonUtil.getString("content", show_data);
                advert.title = JsonUtil.getString("title", show_data);
                advert.height = JsonUtil.getInt("height", show_data);
                advert.width = JsonUtil.getInt("width", show_data);
                advert.p_avatar = JsonUtil.getString("p_avatar", show_data);
                advert.p_nickname = JsonUtil.getString("p_nickname", show_data);
            } else if (advert.show_type == 65) {
                advert.ad_img = JsonUtil.getString("ad_img", show_data);
                advert.title = JsonUtil.getString("title", show_data);
                advert.sub_title = JsonUtil.getString("sub_title", show_data);
                advert.ad_flag = JsonUtil.getBoolean("ad_flag", show_data);
                //红色角标提示
                advert.red_superscript = JsonUtil.getString("red_superscript", show_data);
                advert.p_avatar = JsonUtil.getString("p_avatar", show_data);
                advert.p_nickname = JsonUtil.getString("p_nickname", show_data);
            } else if (advert.show_type == 100) { //直播间
                // Live-room data is parsed only when info holds a JSON object string; otherwise
                // liveRoomData stays unset but the advert is still kept.
                if (show_data.has("info") && JsonUtil.isJsonObject(show_data.optString("info"))) {
                    advert.liveRoomData = LiveRoomUtils.parseLiveRoomData(JsonUtil.getJSONObject(show_data, "info"));
                }
            } else {//其他类型：媒体广告
                advert.height = JsonUtil.getInt("height", show_data);
                advert.width = JsonUtil.getInt("wight", show_data);
                advert.media_url = JsonUtil.getString("media_url", show_data);

                //封面url，默认为空，为空表示无此内容
                if (!StringUtil2.isEmpty(JsonUtil.getString("cover_url", show_data))) {
                    advert.cover_url = JsonUtil.getString("cover_url", show_data);
                }
                advert.length = JsonUtil.getInt("length", show_data);
            }
        } catch (Exception e) {
            e.printStackTrace();
            advert = null;
        }
        return advert;
    }

    /**
     * 当广告因为网络环境出错时的回调
     */
    public abstract void onNetworkError(String msg);

    /**
     * 当广告请求出错时的回调
     */
    public abstract void onRequestError(String msg);

    /**
     * 当广告由于未知原因出错时的回调
     */
    public abstract void onUnknownError(String msg);

}
