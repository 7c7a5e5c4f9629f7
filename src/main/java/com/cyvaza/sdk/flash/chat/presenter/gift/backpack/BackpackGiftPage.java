package com.cyvaza.sdk.flash.chat.presenter.gift.backpack;

import android.view.View;

import com.cyvaza.sdk.flash.R;
import com.cyvaza.sdk.flash.chat.FCPresenterManager;
import com.cyvaza.sdk.flash.chat.presenter.gift.GiftPage;
import com.cyvaza.sdk.flash.chat.presenter.gift.GiftRequests;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/** The backpack tab: the user's own gifts with their counts; "send" gives one of the picked gift to the matched user. */
public class BackpackGiftPage extends GiftPage {

    private final FCPresenterManager presenterManager;
    private final BackpackGiftListPagerAdapter pagerAdapter;

    public BackpackGiftPage(FCPresenterManager presenterManager) {
        this(new BackpackGiftListPagerAdapter(presenterManager), presenterManager);
    }

    private BackpackGiftPage(BackpackGiftListPagerAdapter pagerAdapter, FCPresenterManager presenterManager) {
        super(presenterManager.getActivity(), pagerAdapter, View.NO_ID);
        this.presenterManager = presenterManager;
        this.pagerAdapter = pagerAdapter;
    }

    @Override
    public CharSequence getTitle() {
        return presenterManager.getActivity().getString(R.string.lib_fc_backpack);
    }

    @Override
    public void load() {
        GiftRequests.post(presenterManager.getActivity(), "Api/Gift/listOwnGift", new String[0], data -> {
            List<Gift> gifts = new ArrayList<>();
            JSONArray own = data.optJSONArray("data");
            for (int i = 0; own != null && i < own.length(); i++) {
                gifts.add(new Gift(own.optJSONObject(i)));
            }
            GiftStore.instance().setGifts(gifts);
            pagerAdapter.notifyDataSetChanged();
        });
    }

    @Override
    protected void send() {
        final Gift gift = GiftStore.instance().getSelected();
        if (gift == null) {
            return;
        }
        GiftRequests.post(presenterManager.getActivity(), "Api/Gift/singleSendGift", new String[]{"pid", gift.getPid(),
                "bid", gift.getBid(), "cid", "1", "touid", presenterManager.getUser().getUserID()}, data -> {
            gift.setCount(data.optInt("amount"));
            if (gift.getCount() == 0) {
                GiftStore.instance().list().remove(gift);
                GiftStore.instance().select(null);
            }
            pagerAdapter.notifyDataSetChanged();
            presenterManager.onGiftSent(presenterManager.giftPanelPresenter.getGiftCount() + 1);
        });
    }
}
