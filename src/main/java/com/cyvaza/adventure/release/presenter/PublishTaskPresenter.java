package com.cyvaza.adventure.release.presenter;

import android.app.Activity;

import com.cyvaza.adventure.release.contract.PublishTaskContract;
import com.cyvaza.adventure.release.model.OfferRewardInfo;
import com.cyvaza.adventure.release.model.SeekRewardInfo;
import com.cyvaza.utils.ToastUtils;

import org.json.JSONObject;

/**
 * The publish page's limits for its two forms (Api/Adventure/rewardInfo) and the question which
 * kind to publish (Api/Adventure/publishDialog), named by us.
 */
public class PublishTaskPresenter {

    private final PublishTaskContract.PublishTaskView view;

    public PublishTaskPresenter(PublishTaskContract.PublishTaskView view) {
        this.view = view;
    }

    public void loadDialogInfo() {
        AdventurePost.post((Activity) view, "Api/Adventure/publishDialog", new String[0], new AdventurePost.Answer() {
            @Override
            public void onData(JSONObject data) {
                view.showPublishDialog(data.optString("type"), data.optString("title"),
                        data.optString("left"), data.optString("right"));
            }

            @Override
            public void onRefused(String msg) {
            }
        });
    }

    public void loadRewardInfo() {
        view.showLoading();
        AdventurePost.post((Activity) view, "Api/Adventure/rewardInfo", new String[0], new AdventurePost.Answer() {
            @Override
            public void onData(JSONObject data) {
                view.hideLoading();
                JSONObject offer = data.optJSONObject("offer") == null ? new JSONObject() : data.optJSONObject("offer");
                JSONObject seek = data.optJSONObject("seek") == null ? new JSONObject() : data.optJSONObject("seek");
                OfferRewardInfo offerInfo = new OfferRewardInfo();
                offerInfo.setAmountLimit(offer.optInt("amountLimit"));
                offerInfo.setPerLimit(offer.optInt("perLimit"));
                offerInfo.setP2pAmountLimit(offer.optInt("p2pAmountLimit"));
                offerInfo.setP2pPerLimit(offer.optInt("p2pPerLimit"));
                offerInfo.setMinPeople(offer.optInt("minPeople"));
                offerInfo.setMaxPeople(offer.optInt("maxPeople"));
                offerInfo.setIntroduction(offer.optString("introduction"));
                SeekRewardInfo seekInfo = new SeekRewardInfo();
                seekInfo.setOfferAmount(seek.optInt("offerAmount"));
                seekInfo.setSeekAmount(seek.optInt("seekAmount"));
                seekInfo.setOfferTotalAmount(seek.optInt("offerTotalAmount"));
                seekInfo.setSeekTotalAmount(seek.optInt("seekTotalAmount"));
                seekInfo.setIntroduction(seek.optString("introduction"));
                view.setRewardInfo(offerInfo, seekInfo);
            }

            @Override
            public void onRefused(String msg) {
                view.hideLoading();
                ToastUtils.show(msg, false);
            }
        });
    }
}
