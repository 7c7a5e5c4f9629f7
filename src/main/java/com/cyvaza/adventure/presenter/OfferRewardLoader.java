package com.cyvaza.adventure.presenter;

import com.cyvaza.adventure.bean.OfferRewardLinkBean;
import com.cyvaza.adventure.fragment.OfferRewardFragment;
import com.cyvaza.framework.config.ApiPaths;
import com.cyvaza.framework.net.DownloadHelper;
import com.cyvaza.libs.framework.cache.LoginCache;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import syvelio.mage.net.ResponseCallback;
import syvelio.mage.net.request.DownloadResult;

/**
 * The offers pushed to the user, one-to-one (Api/Adventure/pushOffers, named by us): each an html
 * text and its two actions (a link, or "我知道了"). The list is told them when there are any.
 */
public class OfferRewardLoader {

    public static final String URL = ApiPaths.BASE_URL + "Api/Adventure/pushOffers";

    private final OfferRewardFragment page;

    public OfferRewardLoader(OfferRewardFragment page) {
        this.page = page;
    }

    public void load() {
        DownloadHelper.create().bind(page.getActivity()).setUrl(URL).setRequestDesc("一对一悬赏推送")
                .addParam("token", LoginCache.getTokenValue())
                .send(new ResponseCallback() {
                    @Override
                    public void onResponse(DownloadResult response, String responseText) {
                        try {
                            JSONObject data = new JSONObject(responseText).optJSONObject("data");
                            JSONArray list = data == null ? null : data.optJSONArray("list");
                            List<OfferRewardLinkBean> offers = new ArrayList<>();
                            for (int i = 0; list != null && i < list.length(); i++) {
                                OfferRewardLinkBean offer = new OfferRewardLinkBean();
                                offer.setContent(list.getJSONObject(i).optString("content"));
                                AdventureListRequest.actions(list.getJSONObject(i).optJSONArray("actions"), offer.getActions());
                                offers.add(offer);
                            }
                            if (!offers.isEmpty() && page.isAdded()) {
                                page.onTasksLoaded(offers);
                            }
                        } catch (JSONException e) {
                            // no offers shown
                        }
                    }

                    @Override
                    public void onFailure(int code, String message) {
                    }
                });
    }
}
