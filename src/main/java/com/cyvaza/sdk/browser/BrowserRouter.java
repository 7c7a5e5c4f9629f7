package com.cyvaza.sdk.browser;

import android.content.Context;

import androidx.fragment.app.Fragment;

import java.util.HashMap;
import java.util.Map;

/**
 * 打开内置浏览器：先设 url（及随页面带上的参数），再从一个 Context 或 Fragment 打开（见 BrowserLauncher）
 */
public class BrowserRouter {

    private String url;
    private final Map<String, String> params = new HashMap<>();

    public static BrowserRouter getInstance() {
        return new BrowserRouter();
    }

    public static BrowserRouter builder() {
        return new BrowserRouter();
    }

    /** create and put, under the names the ID card pages call. */
    public static BrowserRouter newBuilder() {
        return create();
    }

    public BrowserRouter param(String key, String value) {
        return put(key, value);
    }

    public static BrowserRouter create() {
        return new BrowserRouter();
    }

    public BrowserRouter setUrl(String url) {
        this.url = url;
        return this;
    }

    public BrowserRouter withUrl(String url) {
        return setUrl(url);
    }

    public BrowserRouter url(String url) {
        return setUrl(url);
    }

    /** 页面可跳出的 scheme 列表 */
    public BrowserRouter schemes(String schemes) {
        params.put("schemes", schemes);
        return this;
    }

    /** 打开页面的广告位 */
    public BrowserRouter location(String location) {
        params.put("location", location);
        return this;
    }

    /** A parameter handed to the page (e.g. actionWhenDestroy: the local broadcast sent when it closes) */
    /** {@link #put(String, String)}, under the name the profile's auth row calls. */
    public BrowserRouter putExtra(String key, String value) {
        return put(key, value);
    }

    public BrowserRouter put(String key, String value) {
        params.put(key, value);
        return this;
    }

    public void start(Context context) {
        BrowserLauncher.INSTANCE.open(context, url, params);
    }

    public void open(Context context) {
        start(context);
    }

    public void go(Context context) {
        start(context);
    }

    public void go(Fragment fragment) {
        open(fragment);
    }

    public void open(Fragment fragment) {
        BrowserLauncher.INSTANCE.open(fragment, url, params);
    }

    /** go(Fragment), under the name the v1 link row calls. */
    public void jump(Fragment fragment) {
        go(fragment);
    }
}
