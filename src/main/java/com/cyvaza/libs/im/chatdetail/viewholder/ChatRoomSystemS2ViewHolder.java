/*
 * Renders an advert sent as a chat message. The message content is a JSON object whose "advert"
 * value is read as a string and parsed again as a JSON array, and only the first element is used.
 * mine() and yours() both call text(), so the advert looks the same whichever side sent it.
 * findViews() has to bind the three views before text() writes to them. text() builds a JYFAdvert
 * with parseAdItem, reports a show, fills the title and subtitle, and makes the container report a
 * click and open a link in the in-app browser.
 */
package com.cyvaza.libs.im.chatdetail.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import syvelio.mage.utils.JsonUtil;
import syvelio.mage.utils.StringUtil2;

import com.cyvaza.libs.framework.advert.beans.JYFAdvert;
import com.cyvaza.libs.framework.advert.loader.AdvertReportPresenter;
import com.cyvaza.libs.im.R;
import com.cyvaza.sdk.browser.BrowserRouter;

import java.util.ArrayList;
import java.util.zip.DataFormatException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 聊天中的广告消息
 */
public class ChatRoomSystemS2ViewHolder extends ChatRoomBaseHolder {
    public static int LAYOUT_ID = R.layout.lib_message_holder_jy_sy4;


    /**
     * Receives the element's sub_title; the view ending in _t gets the title, and the LinearLayout
     * is the tap target for the whole advert.
     */
    private TextView lib_message_chat_sy_text;
    private TextView lib_message_chat_sy_text_t;
    private LinearLayout lib_message_chat_sy_text_lin;

    public ChatRoomSystemS2ViewHolder(Fragment fragment, @NonNull View itemView) {
        super(fragment, itemView);
    }

    @Override
    public void loadData() {
        super.loadData();

    }

    /**
     * Example content:
     * {"advert":"[{\"title\":\"A\",\"sub_title\":\"B\",\"link\":\"L\",\"ad_data\":{...}}]"} shows
     * "A" over "B", and a tap opens "L". If the array is empty, nothing is reported, written or
     * wired. A JSONException is printed and the views are left as they were.
     */
    private void text() {
        try {
            // The value is first taken out as a string and then parsed as an array on the next
            // line, so the array has to arrive encoded as a string inside the content.
            String advert = JsonUtil.getString("advert", new JSONObject(getData().content));
            final JSONArray jsonArray = new JSONArray(advert);
            if (jsonArray.length() > 0) {
                JSONObject ja = jsonArray.getJSONObject(0);
                // parseAdItem catches every exception itself, so reportShow always receives an
                // object, though it may be only partly filled.
                final JYFAdvert ad = parseAdItem(ja);
                // A show is reported each time text() runs, so it happens on every mine() or
                // yours() call for this holder.
                AdvertReportPresenter.reportShow(ad, getFragment().getActivity());
                String title = JsonUtil.getString("title", ja);
                String sub_title = JsonUtil.getString("sub_title", ja);
                // The browser opens this top-level "link" of the element, not the ad_data link
                // that parseAdItem stores in the advert; final lets the listener capture it.
                final String link = JsonUtil.getString("link", ja);
                lib_message_chat_sy_text_t.setText(title);
                lib_message_chat_sy_text.setText(sub_title);
                lib_message_chat_sy_text_lin.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The click is reported before navigating, using the same advert object
                        // that was reported as shown.
                        AdvertReportPresenter.reportClick(ad, getFragment());
                        BrowserRouter.create()
                                .url(link)
                                .open(mActivity);
                    }
                });
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void mine() {
        text();
    }

    @Override
    public void yours() {
        text();

    }

    @Override
    public void findViews() {
        lib_message_chat_sy_text = itemView.findViewById(R.id.lib_message_chat_sy_text);
        lib_message_chat_sy_text_t = itemView.findViewById(R.id.lib_message_chat_sy_text_t);

        lib_message_chat_sy_text_lin = itemView.findViewById(R.id.lib_message_chat_sy_text_lin);
    }

    /**
     * Copies the fields of one advert element into a new JYFAdvert, reading the trace and order
     * fields first, then ad_data, then show_data according to show_type. Any exception is caught
     * and printed, and the object is returned with whatever was set before the failure.
     */
    private JYFAdvert parseAdItem(JSONObject json) {
        JYFAdvert adItem = new JYFAdvert();

        try {
            adItem.validity_start_time = JsonUtil.getString("validity_start_time", json);
            adItem.validity_end_time = JsonUtil.getString("validity_end_time", json);
            adItem.click_trace_time = JsonUtil.getInt("click_trace_time", json);
            adItem.view_trace_time = JsonUtil.getInt("view_trace_time", json);
            // Trace URL arrays are copied only when present and non-empty; optString turns each
            // element into its string form, and otherwise the field keeps its default.
            JSONArray click = JsonUtil.getJSONArray(json, "click_trace_url");
            if (click != null && click.length() > 0) {
                ArrayList<String> clickUrls = new ArrayList<>();
                for (int i = 0; i < click.length(); i++) {
                    clickUrls.add(click.optString(i));
                }
                adItem.click_trace_url = clickUrls;
            }
            JSONArray view = JsonUtil.getJSONArray(json, "view_trace_url");
            if (view != null && view.length() > 0) {
                ArrayList<String> viewUrls = new ArrayList<>();
                for (int i = 0; i < view.length(); i++) {
                    viewUrls.add(view.optString(i));
                }
                adItem.view_trace_url = viewUrls;
            }

            adItem.index = JsonUtil.getInt("index", json);
            adItem.sortId = JsonUtil.getInt("sortId", json);

            adItem.show_close = JsonUtil.getBoolean("show_close", json);
            // The close trace URLs are collected into a list named clickUrls and stored in
            // close_trace_url.
            JSONArray close = JsonUtil.getJSONArray(json, "close_trace_url");
            if (close != null && close.length() > 0) {
                ArrayList<String> clickUrls = new ArrayList<>();
                for (int i = 0; i < close.length(); i++) {
                    clickUrls.add(close.optString(i));
                }
                adItem.close_trace_url = clickUrls;
            }

            // optJSONObject gives null when ad_data is missing or is not an object. At the latest,
            // the show_data lookup below then throws into the catch, and no display fields are
            // set.
            JSONObject adDay = json.optJSONObject("ad_data");
            adItem.link = JsonUtil.getString("link", adDay);
            adItem.go = JsonUtil.getString("go", adDay);
            adItem.schemeList = JsonUtil.getStringList("schemeList", adDay);
            adItem.deeplink = JsonUtil.getString("deeplink", adDay);
            adItem.ad_id = JsonUtil.getInt("ad_id", adDay);
            adItem.ad_server = JsonUtil.getString("ad_server", adDay);
            adItem.show_type = JsonUtil.getInt("show_type", adDay);

            // getJSONObject throws when show_data is absent, which ends parsing before any
            // show_type branch runs.
            JSONObject showData = adDay.getJSONObject("show_data");
            // A show_type of 0 throws DataFormatException. It is caught below like every other
            // error, so the advert is still returned and used by text().
            if (adItem.show_type == 0) {
                throw new DataFormatException("展示数据类型show_type未知");
            } else if (3 == adItem.show_type) {
                // Each show_type reads its own keys: 3 reads a web page URL, 2 reads a text link
                // with colour and image, and 60 and 61 read the same image and text fields, with
                // 61 adding ad_bg.
                adItem.web_url = JsonUtil.getString("web_url", showData);
            } else if (2 == adItem.show_type) {
                adItem.content = JsonUtil.getString("content", showData);
                adItem.link_color = JsonUtil.getString("link_color", showData);
                adItem.link_img = JsonUtil.getString("link_img", showData);
            } else if (adItem.show_type == 60) {
                adItem.ad_flag = JsonUtil.getInt("ad_flag", showData) > 0;
                adItem.ad_img = JsonUtil.getString("ad_img", showData);
                adItem.title = JsonUtil.getString("title", showData);
                adItem.sub_title = JsonUtil.getString("sub_title", showData);
                adItem.red_superscript = JsonUtil.getString("red_superscript", showData);
            } else if (adItem.show_type == 61) {
                adItem.ad_flag = JsonUtil.getInt("ad_flag", showData) > 0;
                adItem.ad_img = JsonUtil.getString("ad_img", showData);
                adItem.ad_bg = JsonUtil.getString("ad_bg", showData);
                adItem.title = JsonUtil.getString("title", showData);
                adItem.sub_title = JsonUtil.getString("sub_title", showData);
                adItem.red_superscript = JsonUtil.getString("red_superscript", showData);
            } else if (adItem.show_type == 10) {
                // Type 10 stores the "img_url" key in ad_img.
                adItem.ad_img = JsonUtil.getString("img_url", showData);
                adItem.title = JsonUtil.getString("title", showData);
                adItem.height = JsonUtil.getInt("height", showData);
                // The width comes from the key "wight" as spelled, here and in the fallback
                // branch.
                adItem.width = JsonUtil.getInt("wight", showData);
                adItem.content = JsonUtil.getString("content", showData);
            } else if (adItem.show_type == 63) {
                adItem.title = JsonUtil.getString("title", showData);
                adItem.btn_text = JsonUtil.getString("btn_text", showData);
                adItem.sub_title = JsonUtil.getString("sub_title", showData);
            } else {
                // Any show_type not matched above is treated as media, with size, media_url and
                // length.
                adItem.height = JsonUtil.getInt("height", showData);
                adItem.width = JsonUtil.getInt("wight", showData);
                adItem.media_url = JsonUtil.getString("media_url", showData);
                // cover_url is assigned only when non-empty, so an empty value keeps JYFAdvert's
                // default.
                if (!StringUtil2.isEmpty(JsonUtil.getString("cover_url", showData))) {
                    adItem.cover_url = JsonUtil.getString("cover_url", showData);
                }
                adItem.length = JsonUtil.getInt("length", showData);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return adItem;
    }

}
