/*
 * Shows an ad row in the conversation list, built from JSON stored in the conversation's string
 * extra. loadData parses it into an Advertisement field and fills the image, title, subtitle and
 * flag views. onClick later passes that same object to the click presenter and AdClickHandler, so
 * a click relies on loadData having run.
 */
package com.cyvaza.baihe.message.holder;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import syvelio.framework.viewholder.MageViewHolderForActivity;
import syvelio.im.chatkit.beans.conversation.CIM_Conversation;

import com.cyvaza.advert.bean.Advertisement;
import com.cyvaza.advert.presenter.AdClickHandler;
import com.cyvaza.advert.presenter.AdClickPresenter;
import com.cyvaza.baihe.message.ConversationBaiheActivity;
import com.cyvaza.baihe.message.R;
import com.cyvaza.utils.JsonUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import syvelio.mage.log.Logger;
import syvelio.mage.utils.JsonUtils;

/**
 * 描述 聊天列表广告
 */
public class ConversationUIBaiheAdvertViewHolder extends MageViewHolderForActivity<ConversationBaiheActivity, CIM_Conversation> implements View.OnClickListener {

    public static final int LAYOUT_ID = R.layout.jy_baihe_message_conversation_ad_flow;

    private ImageView ivAd;
    private TextView tvAdTitle;
    private TextView tvAdSubtitle;
    private TextView tvAdFlag;
    private Advertisement advertisement;

    private AdClickPresenter advertClickedPresenter = new AdClickPresenter();


    public ConversationUIBaiheAdvertViewHolder(Activity activity, View itemView) {
        super(activity, itemView);
        // Clicks anywhere on the row reach onClick.
        itemView.setOnClickListener(this);
    }

    @Override
    public void findViews() {
        ivAd = (ImageView) itemView.findViewById(R.id.iv_ad_flow);
        tvAdTitle = (TextView) itemView.findViewById(R.id.tv_ad_flow_title);
        tvAdSubtitle = (TextView) itemView.findViewById(R.id.tv_ad_flow_subtitle);
        tvAdFlag = (TextView) itemView.findViewById(R.id.tv_ad_flag);
    }

    @Override
    public void loadData() {
        String ad = getData().getStringExt();
        Logger.debug("Coder","String ad = "+ad);
        JSONObject adObject = null;
        advertisement = new Advertisement();
        try {
            // A null extra becomes an empty string, which fails to parse and ends in the catch
            // below like any malformed JSON.
            adObject = new JSONObject(ad == null ? "" : ad);
            advertisement.imageUrl = JsonUtils.getString("icon",adObject);
            advertisement.title = JsonUtils.getString("title",adObject);
            advertisement.subtitle = JsonUtils.getString("desc",adObject);
            // go and link are read only from a present, valid "jump". A failure there is caught
            // locally, so the fields already read are kept and trace URL parsing still runs.
            if (adObject.has("jump") && JsonUtil.isValid(adObject.optString("jump"))){
                try {
                    advertisement.go = JsonUtils.getInt("go",JsonUtil.getJsonObject(adObject,"jump"));
                    advertisement.link = JsonUtils.getString("link",JsonUtil.getJsonObject(adObject,"jump"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Each trace array is copied into a list only when it is present and non-empty;
            // otherwise that Advertisement list is not assigned.
            JSONArray viewTraceUrls = JsonUtils.getJsonArray(adObject,"view_trace_url");
            if (null != viewTraceUrls && viewTraceUrls.length() > 0){
                ArrayList<String> view = new ArrayList<>();
                for (int i=0;i < viewTraceUrls.length();i++){
                    view.add(viewTraceUrls.optString(i));
                }
                advertisement.viewTraceUrls = view;
            }
            JSONArray clickTraceUrls = JsonUtils.getJsonArray(adObject,"click_trace_url");
            if (null != clickTraceUrls && clickTraceUrls.length() > 0){
                ArrayList<String> click = new ArrayList<>();
                for (int i=0;i < clickTraceUrls.length();i++){
                    click.add(clickTraceUrls.optString(i));
                }
                advertisement.clickTraceUrls = click;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // The empty object keeps the ad_flag lookup working. Fields assigned before the
            // failure are kept.
            adObject = new JSONObject();
        }
        // This defaults to true, so a missing "ad_flag" shows the flag. INVISIBLE keeps the flag's
        // space in the layout.
        advertisement.flagVisible = JsonUtils.getBoolean("ad_flag",adObject,true);
        loadImage(ivAd,advertisement.imageUrl);
        tvAdTitle.setText(advertisement.title);
        tvAdSubtitle.setText(advertisement.subtitle);
        if (advertisement.flagVisible){
            tvAdFlag.setVisibility(View.VISIBLE);
        }else {
            tvAdFlag.setVisibility(View.INVISIBLE);
        }
    }


    @Override
    public void onClick(View view) {
        // The presenter is notified on every click, before the lock check.
        advertClickedPresenter.onAdvertClicked(advertisement, getActivity());
        // Only a click on an unlocked conversation sets islock. Every click, locked or not,
        // performs the ad action.
        if (!getData().islock()) {
            AdClickHandler.performClick(advertisement, getActivity());
            Logger.debug("Coder","advertisement.Clicked");
            getData().setIslock(true);
        } else {
            AdClickHandler.performClick(advertisement, getActivity());
        }
    }
}
