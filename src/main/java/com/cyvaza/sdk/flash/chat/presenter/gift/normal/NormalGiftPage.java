package com.cyvaza.sdk.flash.chat.presenter.gift.normal;

import com.cyvaza.sdk.flash.R;
import com.cyvaza.sdk.flash.chat.FCPresenterManager;
import com.cyvaza.sdk.flash.chat.presenter.gift.GiftPage;
import com.cyvaza.sdk.flash.chat.presenter.gift.GiftRequests;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** The gifts tab: the gift list in pages of eight; "send" buys the picked gift with coins for the matched user. */
public class NormalGiftPage extends GiftPage {

    private final FCPresenterManager presenterManager;
    private final GiftListPagerAdapter pagerAdapter;

    public NormalGiftPage(FCPresenterManager presenterManager) {
        this(new GiftListPagerAdapter(presenterManager.getActivity()), presenterManager);
    }

    private NormalGiftPage(GiftListPagerAdapter pagerAdapter, FCPresenterManager presenterManager) {
        super(presenterManager.getActivity(), pagerAdapter, R.id.lib_fc_gift_send);
        this.presenterManager = presenterManager;
        this.pagerAdapter = pagerAdapter;
    }

    @Override
    public CharSequence getTitle() {
        return presenterManager.getActivity().getString(R.string.lib_fc_gift);
    }

    @Override
    public void load() {
        GiftRequests.post(presenterManager.getActivity(), "Api/Gift/listPlat", new String[0], data -> {
            List<GiftInfo> gifts = new ArrayList<>();
            JSONArray modules = data.optJSONArray("list");
            for (int m = 0; modules != null && m < modules.length(); m++) {
                JSONArray content = modules.optJSONObject(m).optJSONArray("content");
                for (int i = 0; content != null && i < content.length(); i++) {
                    gifts.add(new GiftInfo(content.optJSONObject(i)));
                }
            }
            GiftManager.getInstance().setGifts(gifts);
            pagerAdapter.notifyDataSetChanged();
        });
    }

    @Override
    protected void send() {
        final GiftInfo gift = GiftManager.getInstance().getSelected();
        if (gift == null) {
            return;
        }
        GiftRequests.post(presenterManager.getActivity(), "Api/Gift/buyGift",
                new String[]{"pid", gift.getPid(), "touid", presenterManager.getUser().getUserID()}, data -> {
                    presenterManager.updateCoins(data.optLong("coins"));
                    presenterManager.onGiftSent(presenterManager.giftPanelPresenter.getGiftCount() + 1);
                });
    }
}
