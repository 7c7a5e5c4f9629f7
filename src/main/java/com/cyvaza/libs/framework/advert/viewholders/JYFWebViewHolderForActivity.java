package com.cyvaza.libs.framework.advert.viewholders;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.cyvaza.libs.framework.R;
import com.cyvaza.libs.framework.advert.beans.JYFAdvert;

/**
 * 类的介绍：网页广告
 */
public class JYFWebViewHolderForActivity extends JYFAdvertViewHolderForActivity<AppCompatActivity, JYFAdvert> {
    public static final int LAYOUT_ID = R.layout.lib_framework_advert_view_web;

    private WebView webView;

    public JYFWebViewHolderForActivity(@NonNull Activity activity, @NonNull View itemView) {
        super(activity, itemView);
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
