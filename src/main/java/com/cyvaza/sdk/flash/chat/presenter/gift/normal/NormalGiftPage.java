package com.cyvaza.sdk.flash.chat.presenter.gift.normal;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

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
    private final LinearLayout view;
    private final GiftListPagerAdapter pagerAdapter;

    public NormalGiftPage(FCPresenterManager presenterManager) {
        this.presenterManager = presenterManager;
        view = new LinearLayout(presenterManager.getActivity());
        view.setOrientation(LinearLayout.VERTICAL);
        ViewPager pager = new ViewPager(presenterManager.getActivity());
        pager.setId(View.generateViewId());
        pagerAdapter = new GiftListPagerAdapter(presenterManager.getActivity());
        pager.setAdapter(pagerAdapter);
        view.addView(pager, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        Button send = new Button(presenterManager.getActivity());
        send.setId(R.id.lib_fc_gift_send);
        send.setText(R.string.lib_fc_gift_send);
        send.setOnClickListener(v -> send());
        view.addView(send);
    }

    @Override
    public View getView() {
        return view;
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

    private void send() {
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
