/*
 * Shows a text advert in an activity: findViews caches the ad_text view, and loadData writes the
 * advert's text into it, so findViews must run first.
 */
package com.cyvaza.live.sdk.ui.advert.viewholders;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.cyvaza.live.sdk.ui.R;
import com.cyvaza.live.sdk.ui.advert.beans.LiveUIAdvert;

/**
 * 功能：文字广告单元
 */

public class LiveUITextViewHolderForActivity extends LiveUIAdvertViewHolderForActivity<AppCompatActivity, LiveUIAdvert> {

    public static final int LAYOUT_ID = R.layout.live_ui_advert_view_text;

    // 文本控件
    private TextView textView;

    public LiveUITextViewHolderForActivity(@NonNull Activity activity, @NonNull View itemView) {
        super(activity, itemView);
    }

    @Override
    public void loadData() {
        textView.setText(getData().text);
        // A TextView scrolls a marquee-ellipsized line only while selected, so selecting it starts
        // the scroll when the layout uses that mode.
        textView.setSelected(true);
    }

    @Override
    public void findViews() {
        textView = (TextView) findViewById(R.id.ad_text);
    }
}
