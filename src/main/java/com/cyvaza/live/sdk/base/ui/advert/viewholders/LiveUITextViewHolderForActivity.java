/*
 * Shows a text advert in an activity-hosted list. findViews caches the TextView, and loadData
 * copies the advert's text into it and marks the view selected. Clicks come from the base class.
 */
package com.cyvaza.live.sdk.base.ui.advert.viewholders;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.cyvaza.live.sdk.base.ui.R;
import com.cyvaza.live.sdk.base.ui.advert.beans.LiveUIAdvert;

/**
 * 文本广告
 */

public class LiveUITextViewHolderForActivity extends LiveUIAdvertViewHolderForActivity<AppCompatActivity, LiveUIAdvert>
{

    public static final int LAYOUT_ID = R.layout.live_ui_base_advert_view_text;

    private TextView textView;

    public LiveUITextViewHolderForActivity(@NonNull Activity activity, @NonNull View itemView)
    {
        super(activity, itemView);
    }

    @Override
    public void findViews()
    {
        //视图绑定
        textView = (TextView) findViewById(R.id.live_ui_base_ad_text);
    }

    @Override
    public void loadData()
    {
        textView.setText(getData().text);
        // If the layout uses marquee ellipsizing, the text scrolls only while the view is
        // selected, so this call starts the scrolling.
        textView.setSelected(true);
    }
}
