/*
 * Shows the subscription list screen by inflating its layout, setting up a white title bar with a
 * back arrow and a fixed title, and handing the same root view to a SubscriberPresenter that does
 * the list work. The presenter receives this activity as both its view and its context, and the
 * title bar reports clicks through onNavigationClick. Debug logging reads its text from the shared
 * SubscriberManager singleton.
 */
package com.cyvaza.subscriber;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.framework.presenters.banner.BannerCallback;
import com.cyvaza.framework.presenters.banner.JY_BannerPresenter;
import com.cyvaza.libs.framework.util.LogUtil;
import com.cyvaza.subscriber.manager.SubscriberManager;
import com.cyvaza.subscriber.presenter.SubscriberPresenter;
import com.cyvaza.subscriber.views.SubscriberView;

public class SubscriberActivity extends JY_Activity implements SubscriberView, BannerCallback {

    private JY_BannerPresenter bannerPresenter;

    private SubscriberPresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflated without a parent so the same root view can be both the content view and the
        // view the two presenters search for their child widgets.
        View view = View.inflate(this, R.layout.jy_subscriber_activity, null);
        setContentView(view);

        // 初始化标题栏
        bannerPresenter = new JY_BannerPresenter(this, view);
        bannerPresenter.setProgressColor(getResColor(R.color.deep_red));
        bannerPresenter.showLeftButton1Image(R.drawable.ic_arrow_back_white_48dp);
        bannerPresenter.setBannerColor(getResColor(R.color.whiteColor));
        bannerPresenter.setTitle(R.string.jy_subscribe);

        // 设置presenter
        presenter = new SubscriberPresenter(this, this, view);
        // Started last, once the title bar exists and the layout is set as the content view.
        presenter.init();
    }

    @Override
    public void onRefreshEnd() {

    }

    @Override
    public void showMessage(String msg) {

    }

    @Override
    public void logSubscriberInfo() {
        // Runs only while LogUtil.isDebug is set; any exception from reading the debug text is
        // printed and swallowed, so logging cannot end the activity.
        if (LogUtil.isDebug)
            try {
                LogUtil.log("DemoApp_Subscriber:", SubscriberManager.getInstance().getDebugInfo());
            } catch (Exception e) {
                e.printStackTrace();
            }
    }

    @Override
    public void onNavigationClick(View view, int id) {
        // Id 0 closes the screen; every other id is ignored.
        if (id == 0) {
            finish();
        }
    }

    @Override
    public Activity getActivity() {
        return SubscriberActivity.this;
    }

    @Override
    public Context getContext() {
        return SubscriberActivity.this;
    }

}
