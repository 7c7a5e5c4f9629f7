package com.cyvaza.advert.viewholders;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.cyvaza.advert.bean.Advertisement;
import com.cyvaza.framework.R;

/**
 * 描述： 网页类型的卡片广告，加载广告的网页（mediaUrl）
 */
public class WebViewHolderForFragment extends AdvertViewHolderForFragment<Fragment, Advertisement> {

    public static final int LAYOUT_ID = R.layout.jy_advert_view_web;

    private WebView webView;

    public WebViewHolderForFragment(@NonNull Fragment fragment, @NonNull View itemView) {
        super(fragment, itemView);
    }

    @Override
    public void findViews() {
        webView = (WebView) findViewById(R.id.ad_web);
    }

    @Override
    public void loadData() {
        webView.loadUrl(getData().mediaUrl);
    }
}
