/*
 * Shows a text advert in a fragment-hosted list. findViews caches the TextView, and loadData
 * writes the advert's text and marks the view selected. Item clicks are handled by the base class.
 */
package com.cyvaza.live.sdk.base.ui.advert.viewholders;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.cyvaza.live.sdk.base.ui.R;
import com.cyvaza.live.sdk.base.ui.advert.beans.LiveUIAdvert;

/**
 * 文本广告
 */

public class LiveUITextViewHolderForFragment extends LiveUIAdvertViewHolderForFragment<Fragment, LiveUIAdvert>
{

    public static final int LAYOUT_ID = R.layout.live_ui_base_advert_view_text;

    private TextView textView;

    public LiveUITextViewHolderForFragment(@NonNull Fragment fragment, @NonNull View itemView)
    {
        super(fragment, itemView);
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
        // A marquee TextView scrolls only while selected. Setting this after the text means each
        // rebind keeps the new text moving.
        textView.setSelected(true);
    }
}
