package com.cyvaza.sdk.browser;

import android.content.Context;

/**
 * 打开内置浏览器：先设 url，再从一个 Context 打开（见 BrowserLauncher）
 */
public class BrowserRouter {

    private String url;

    public static BrowserRouter getInstance() {
        return new BrowserRouter();
    }

    public static BrowserRouter create() {
        return new BrowserRouter();
    }

    public BrowserRouter setUrl(String url) {
        this.url = url;
        return this;
    }

    public BrowserRouter url(String url) {
        return setUrl(url);
    }

    public void start(Context context) {
        BrowserLauncher.INSTANCE.open(context, url);
    }

    public void open(Context context) {
        start(context);
    }
}
