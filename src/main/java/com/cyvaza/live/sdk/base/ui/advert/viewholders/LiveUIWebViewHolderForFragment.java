package com.cyvaza.live.sdk.base.ui.advert.viewholders;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.cyvaza.live.sdk.base.ui.R;
import com.cyvaza.live.sdk.base.ui.advert.beans.LiveUIAdvert;

/**
 * The web page advert (type 3): its page (jumpUrl, else its link) in a web view.
 */
public class LiveUIWebViewHolderForFragment extends LiveUIAdvertViewHolderForFragment<Fragment, LiveUIAdvert> {

    public static final int LAYOUT_ID = R.layout.live_ui_base_advert_view_web;

    private WebView webView;

    public LiveUIWebViewHolderForFragment(@NonNull Fragment fragment, @NonNull View itemView) {
        super(fragment, itemView);
    }

    @Override
    public void findViews() {
        webView = (WebView) findViewById(R.id.live_ui_base_ad_web);
    }

    @Override
    public void loadData() {
        String url = TextUtils.isEmpty(getData().jumpUrl) ? getData().link : getData().jumpUrl;
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }
}
