package com.cyvaza.libs.framework.advert.viewholders;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.cyvaza.libs.framework.R;
import com.cyvaza.libs.framework.advert.beans.JYFAdvert;

/**
 * 类的介绍：网页广告
 */
public class JYFWebViewHolderForFragment extends JYFAdvertViewHolderForFragment<Fragment, JYFAdvert> {
    public static final int LAYOUT_ID = R.layout.lib_framework_advert_view_web;

    private WebView webView;

    public JYFWebViewHolderForFragment(@NonNull Fragment fragment, @NonNull View itemView) {
        super(fragment, itemView);
    }

    @Override
    public void findViews() {
        webView = findViewById(R.id.ad_web);
    }

    @Override
    public void loadData() {
        webView.loadUrl(getData().web_url);
    }
}
