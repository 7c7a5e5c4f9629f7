package com.cyvaza.sdk.flash.chat.presenter.gift;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.cyvaza.sdk.flash.R;

/**
 * One tab of the flash chat's gift panel: its view (the gift pager over a "send" button that calls send()) and
 * title; load() fetches its gifts as the panel shows.
 */
public abstract class GiftPage {

    private final LinearLayout view;

    /** sendId: the send button's id, or View.NO_ID. */
    protected GiftPage(Activity activity, PagerAdapter pagerAdapter, int sendId) {
        view = new LinearLayout(activity);
        view.setOrientation(LinearLayout.VERTICAL);
        ViewPager pager = new ViewPager(activity);
        pager.setId(View.generateViewId());
        pager.setAdapter(pagerAdapter);
        view.addView(pager, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        Button send = new Button(activity);
        send.setId(sendId);
        send.setText(R.string.lib_fc_gift_send);
        send.setOnClickListener(v -> send());
        view.addView(send);
    }

    public View getView() {
        return view;
    }

    public abstract CharSequence getTitle();

    public abstract void load();

    protected abstract void send();
}
