/*
 * Lists certified members in a RecyclerView that refreshes on pull-down, and once on its own after
 * the layout is posted. Each refresh sends CertifiedMembersRequest and, on success, replaces the
 * adapter's contents with the response items. Taps on items arrive as EventBus events tagged
 * onItemClick and open that member's profile, so registration in onCreate must stay paired with
 * unregistration in onDestroy. tintStatusBar colors the status bar before the views are set up,
 * and button_cert opens another page through PageRouter.
 */
package com.cyvaza.re.ui.activity.msg.video;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.cyvaza.j_libs.core.PageRouter;
import com.cyvaza.j_libs.layout.JRefreshLayout;
import com.cyvaza.re.R;
import com.cyvaza.re.data.beans.user.BlackUser;
import com.cyvaza.re.net.request.CertifiedMembersRequest;
import com.cyvaza.re.util.FrameLockTimer;
import com.cyvaza.re.util.ClientInfo;
import com.cyvaza.re.ui.activity.BaseActivity;
import com.cyvaza.re.ui.adapter.CertifiedMemberAdapter;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class VideoCertificationMemberActivity extends BaseActivity implements View.OnClickListener {
    RecyclerView recyclerView;

    CertifiedMemberAdapter adapter;

    JRefreshLayout refreshLayout;


    private void initViews() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        findViewById(R.id.button_cert).setOnClickListener(this);
        refreshLayout = (JRefreshLayout) findViewById(R.id.refresh_layout);
        // Pull-down runs the same loadMembers as the first load.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadMembers();
            }
        });
        // Posted so it runs once the refresh layout is attached. The spinner is turned on first,
        // and loadMembers turns it off when the response arrives.
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(true);
                loadMembers();
            }
        });

    }

    /**
     * The adapter is created on the first successful response only. Later responses clear it and
     * add the new items, so the list is replaced, never appended.
     */
    final void loadMembers() {
        new CertifiedMembersRequest(this, new BaseHttpRequestListener() {
            @Override
            public void onRequestSuccess(BaseHttpBean o, String tag) {
                hideLoading();
                // Refreshing stops before the success check, so a failed response still ends the
                // spinner and leaves the old list in place.
                refreshLayout.setRefreshing(false);
                // The response is cast to ReEngagedBlackList; any other type throws
                // ClassCastException.
                ReEngagedBlackList blackList = (ReEngagedBlackList) o;
                if (blackList.succeed()) {
                    if (adapter == null) {
                        adapter = new CertifiedMemberAdapter();
                        recyclerView.setAdapter(adapter);
                    }
                    adapter.clear();
                    adapter.addItems(blackList.items);
                    adapter.notifyDataSetChanged();
                }
            }
        }).send();
    }

    /**
     * Colors the status bar with a fixed color. From API 21 it clears translucency and sets the
     * bar color directly. On API 19–20 it keeps the bar translucent and inserts a colored strip of
     * status bar height at the top of the content. Below API 19 nothing changes. It must run after
     * setContentView so the content has a first child.
     */
    private void tintStatusBar(Activity activity) {
        int color = Color.parseColor("#ffe0355e");
        Window window = activity.getWindow();
        ViewGroup contentView = (ViewGroup) activity.findViewById(android.R.id.content);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            if (Build.VERSION.SDK_INT >= 21) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(color);
                //设置contentview为fitsSystemWindows
                View mChildView = contentView.getChildAt(0);
                if (mChildView != null) {
                    ViewCompat.setFitsSystemWindows(mChildView, true);
                }
            } else {
                //状态栏高度
                int statusHeight = ClientInfo.getStatusBarHeight(activity);
                View mChildView = contentView.getChildAt(0);
                // A first child whose height equals the status bar height is taken as the strip
                // from an earlier call. Only its color changes, and no second strip is added.
                if (mChildView != null && mChildView.getLayoutParams() != null && mChildView.getLayoutParams().height == statusHeight) {
                    //已有状态栏占位view，只更新颜色
                    mChildView.setBackgroundColor(color);
                    return;
                }
                //根布局view
                if (mChildView != null) {
                    //预留出系统view的空间
                    ViewCompat.setFitsSystemWindows(mChildView, true);
                }

                //顶部控件
                View mTopView = new View(activity);
                ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        statusHeight);
                mTopView.setBackgroundColor(color);
                // Index 0 places the colored strip before the existing root view.
                contentView.addView(mTopView, 0, lp);
            }
        }

    }


    @Override
    public void onClick(View v) {
        // Only button_cert is registered to this listener, so any click here opens the same page
        // and records one event.
        PageRouter.getInstance().open(this, 293000, null);
        FrameLockTimer.trackEvent(294000, 2131231679);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_cert_member);

        // Registered before the views load so item events can reach onItemClick; it is
        // unregistered in onDestroy.
        EventBus.getDefault().register(this);

        tintStatusBar(this);

        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    @Subscriber(tag = "onItemClick")
    public void onItemClick(final BlackUser blackUser) {
        FrameLockTimer.trackEvent(294000, 2131231680);
        ClientInfo.openProfile(this, blackUser.uid, 56, blackUser.sex, false, blackUser.platform);
    }

    @Override
    public void onPause() {
        super.onPause();
        FrameLockTimer.trackPage(2131231678, 294000, true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        FrameLockTimer.trackPage(2131231678, 294000, false);
    }
}
