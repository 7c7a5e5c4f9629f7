/*
 * Shows one subscription's detail list. It reads cid, newstime and title from the launching
 * intent, puts the title text in a white title bar with a back arrow, and passes cid and newstime
 * to a SubscriberDetailPresenter that loads the items. The presenter gets both values through its
 * setters and again as loadData arguments.
 */
package com.cyvaza.subscriber;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import syvelio.mage.intent.IntentExtras;

import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.framework.presenters.banner.BannerCallback;
import com.cyvaza.framework.presenters.banner.JY_BannerPresenter;
import com.cyvaza.subscriber.presenter.SubscriberDetailPresenter;
import com.cyvaza.subscriber.views.SubscriberDetailView;

public class SubscriberDetailActivity extends JY_Activity implements SubscriberDetailView, BannerCallback {

    private JY_BannerPresenter bannerPresenter;

    private SubscriberDetailPresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View view = View.inflate(this, R.layout.jy_subscriber_detail_activity, null);
        setContentView(view);

        // 获取cid
        String cid = IntentExtras.getString("cid", getIntent());
        String newsTime = IntentExtras.getString("newstime", getIntent());
        String title = IntentExtras.getString("title", getIntent());

        // 初始化标题栏
        bannerPresenter = new JY_BannerPresenter(this, view);
        bannerPresenter.setProgressColor(getResColor(R.color.deep_red));
        bannerPresenter.showLeftButton1Image(R.drawable.ic_arrow_back_white_48dp);
        bannerPresenter.setBannerColor(getResColor(R.color.whiteColor));
        bannerPresenter.setTitleText(title);

        // 设置presenter
        presenter = new SubscriberDetailPresenter(this, this, view);
        // cid and newsTime are stored on the presenter before loadData runs, so both are set by
        // the time loading starts.
        presenter.setCid(cid);
        presenter.setNewsTime(newsTime);
        presenter.loadData(cid, newsTime);
    }

    @Override
    public void onRefreshEnd() {

    }

    @Override
    public void showMessage(String msg) {

    }

    @Override
    public void onNavigationClick(View view, int id) {
        // Id 0 closes the screen; other ids are ignored.
        if (id == 0) {
            finish();
        }
    }

    @Override
    public Context getContext() {
        return SubscriberDetailActivity.this;
    }

    @Override
    public void onInfoUpdated() {

    }
}
