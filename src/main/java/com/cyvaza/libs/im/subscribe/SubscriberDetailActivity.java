/*
 * Shows the detail list of one subscription. It reads a cell id, a news timestamp and a title from
 * the launching intent through JumpParams, and sets the title bar from that title. It then hands
 * the id and time to SubscriberDetailPresenter and asks it to load the news. The activity itself
 * is the SubscriberDetailView the presenter reports to.
 */
package com.cyvaza.libs.im.subscribe;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvaza.libs.framework.listener.ActivityListener;
import com.cyvaza.libs.framework.template.activity.JYFActivityTemplate;
import com.cyvaza.libs.im.R;
import com.cyvaza.libs.im.subscribe.a.SubscriberDetailView;
import com.cyvaza.libs.im.subscribe.presenter.SubscriberDetailPresenter;

import syvelio.mage.jump.JumpParams;

/**
 * 预约关注订阅的详情列表界面。
 */
public class SubscriberDetailActivity extends JYFActivityTemplate implements SubscriberDetailView {

    private SubscriberDetailPresenter presenter; // MVP模式中的presenter层
    private TextView titleView; // 标题栏的标题

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View root = View.inflate(this, R.layout.jy_subscriber_detail_activity, null);
        setContentView(root);

        // 获取从上个界面传递过来的参数：cellId和时间戳
        String cellId = JumpParams.getString("cid", getIntent());
        // The launching screen must put these values under exactly the keys "cid", "newstime" and
        // "title".
        long newsTime = JumpParams.getLong("newstime", getIntent());

        // 设置标题栏标题
        initTitle(JumpParams.getString("title", getIntent()));

        presenter = new SubscriberDetailPresenter(this, this, root);
        presenter.setCid(cellId);
        presenter.setNewsTime(newsTime);
        // The setters run before loadNews, so the presenter already holds the id and time when the
        // first load starts.
        presenter.loadNews(cellId, newsTime);
    }

    private void initTitle(String title) {
        ((ImageView) findViewById(R.id.banner_title_left_arrow)).setOnClickListener(new ActivityListener() {
            @Override
            public void performOnClick(View v) {
                // getActivity returns this activity, so the back arrow closes this screen.
                SubscriberDetailActivity.this.getActivity().finish();
            }
        });

        titleView = (TextView) findViewById(R.id.banner_title);
        titleView.setText(title);
    }

    @Override
    public void showMessage(String msg) {
        // 空实现
    }

    @Override
    public void logData() {

    }
}
