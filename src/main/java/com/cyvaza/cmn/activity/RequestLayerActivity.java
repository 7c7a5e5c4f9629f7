/*
 * Transparent activity that reads a JSON "link" extra, sends one GET or POST request built from it
 * and then closes itself. onCreate parses request_url, request_params and request_type and calls
 * performRequest, and a link that fails to parse finishes the activity before any request is
 * built. The isPause flag set in onPause makes the next onResume finish the activity, so coming
 * back to it after leaving closes it instead of showing it again. finish is overridden so that
 * every exit path, including the request callbacks and back, closes with no transition animation.
 */
package com.cyvaza.cmn.activity;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import syvelio.mage.jump.JumpParams;
import syvelio.mage.log.Logger;
import syvelio.mage.utils.JsonUtil;

import com.cyvaza.cmn.base.R;
import com.cyvaza.cmn.base.activity.CmnActivityTemplate;
import com.cyvaza.cmn.net.request.RequestBuilder;
import com.cyvaza.cmn.net.request.RequestCallback;
import com.cyvaza.cmn.net.request.RequestFactory;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 作用在于发送一次网络请求，然后关闭当前透明的activity。
 */
public class RequestLayerActivity extends CmnActivityTemplate {

    private String requestUrl;
    private String requestParams;
    private String requestType;
    /**
     * Set in onPause, then read and cleared in onResume.
     */
    private boolean isPause;

    /**
     * @return 此页面使用的样式文件的ID
     */
    @Override
    public int getThemeStyleId() {
        return R.style.cmn_transparent_activity_style;
    }


    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        setStatusColor(getResColor(R.color.transparent));
        // Lollipop and later draw content under a transparent status bar; KitKat only gets the
        // translucent status flag; older versions keep what the theme gives.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window mWindow = getWindow();
            mWindow.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

            View mDecorView = mWindow.getDecorView();
            mDecorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
            mWindow.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            mWindow.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window mWindow = getWindow();
            mWindow.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        String link = JumpParams.getString("link", getIntent());
        try {
            JSONObject linkContent = new JSONObject(link);
            this.requestUrl = JsonUtil.getString("request_url", linkContent);
            this.requestParams = JsonUtil.getString("request_params", linkContent);
            this.requestType = JsonUtil.getString("request_type", linkContent);
        } catch (JSONException e) {
            e.printStackTrace();
            finish();
            return;
        }
        performRequest();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger.debug("RequestLayerActivity", "onResume");
        // The first onResume after onCreate sees false and keeps the page open; only a resume that
        // follows a pause finishes it.
        if (isPause) {
            isPause = false;
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isPause = true;
    }

    @Override
    public void finish() {
        super.finish();
        // Passing 0 for both animations removes the exit transition.
        overridePendingTransition(0, 0);
    }

    /**
     * 按request_type构造请求并发送，请求结束后关闭当前页面。
     */
    private void performRequest() {
        RequestBuilder builder = null;
        // The match is exact and case-sensitive: any other request_type, such as "post", leaves
        // builder null, so nothing is sent and the page stays open until it is paused and resumed
        // or back is pressed.
        if ("POST".equals(requestType)) {
            builder = RequestFactory.newPost();
        } else if ("GET".equals(requestType)) {
            builder = RequestFactory.newGet();
        }
        if (builder != null) {
            builder.bind(this);
            builder.setRequestDesc("透明activity请求接口");
            builder.setUrl(requestUrl);
            builder.applyDefaultConfig();

            // Each top-level key of request_params becomes a string parameter, and getString turns
            // numbers and booleans into text, so {"page":2} adds page="2". If request_params does
            // not parse, the request still goes out with only the URL and default config.
            try {
                JSONObject params = new JSONObject(requestParams);
                Iterator<String> iterator = params.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    String value = params.getString(key);
                    System.out.println("key: " + key + ",value:" + value);
                    builder.addParam(key, value);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

            // onStart, onFinish, onFailure and onNetworkError each close the page; onSuccess does
            // nothing by itself.
            builder.send(new RequestCallback() {
                @Override
                public void onFailure(int statusCode, String tag, JSONObject object, int error) {
                    finish();
                }

                @Override
                public void onStart(String tag) {
                    finish();
                }

                @Override
                public void onSuccess(int statusCode, String tag, JSONObject headers, JSONObject object) {

                }

                @Override
                public void onFinish(String tag) {
                    finish();
                }

                @Override
                public void onNetworkError(String tag) {
                    finish();
                }
            });

        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Routing back through finish gives this exit the same no-animation transition.
        finish();
    }
}
