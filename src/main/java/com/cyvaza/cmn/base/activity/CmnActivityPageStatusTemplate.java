package com.cyvaza.cmn.base.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import syvelio.app.base.template.universal.ABUniversalActivity;
import syvelio.framework.layout.PageStatusLayout;

import org.json.JSONObject;

/**
 * 公共的带状态页的页面：顶部栏在上，内容在下；内容之上是页面给出的网络错误页与空页
 * （页面没有给出的不显示）。保存与恢复的数据走 onSaveData / onRestoreData。
 */
public abstract class CmnActivityPageStatusTemplate extends ABUniversalActivity {

    public static final String STATUS_NETWORK_ERROR = "cmn_status_network_error";
    public static final String STATUS_EMPTY = "cmn_status_empty";

    private PageStatusLayout statusLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            onRestoreData(savedInstanceState);
        }
        int match = ViewGroup.LayoutParams.MATCH_PARENT;
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        FrameLayout topBar = new FrameLayout(this);
        FrameLayout body = new FrameLayout(this);
        root.addView(topBar, new LinearLayout.LayoutParams(match, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(body, new LinearLayout.LayoutParams(match, 0, 1));
        setContentView(root);
        addTopBar(topBar);
        statusLayout = new PageStatusLayout(this);
        statusLayout.setVisibility(View.GONE);
        View content = createContentView(statusLayout);
        if (content != null) {
            body.addView(content, new FrameLayout.LayoutParams(match, match));
        }
        body.addView(statusLayout, new FrameLayout.LayoutParams(match, match));
        View error = createNetworkErrorView(statusLayout);
        if (error != null) {
            statusLayout.addStatusView(STATUS_NETWORK_ERROR, error);
        }
        View empty = createEmptyView(statusLayout);
        if (empty != null) {
            statusLayout.addStatusView(STATUS_EMPTY, empty);
        }
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        onSaveData(outState);
    }

    public abstract void addTopBar(FrameLayout topBarContainer);

    public abstract View createContentView(PageStatusLayout statusLayout);

    public abstract View createNetworkErrorView(PageStatusLayout statusLayout);

    public abstract View createEmptyView(PageStatusLayout statusLayout);

    /** Shows the network error page, when the page gave one. */
    public void showNetworkErrorView() {
        statusLayout.showStatus(STATUS_NETWORK_ERROR);
    }

    /** Runs a jump ({"go": ...}) that the page's data carries. */
    public void jumpByJson(JSONObject json) {
        dispatchJump(json);
    }

    public void onRestoreData(Bundle savedInstanceState) {
    }

    public void onSaveData(Bundle outState) {
    }
}
