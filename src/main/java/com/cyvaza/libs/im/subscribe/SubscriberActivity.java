/*
 * Shows the subscription list screen: onCreate inflates the layout, sets up the title bar, then
 * builds SubscriberListPresenter on the root view and asks it to load the list. The activity
 * itself is the SubscriberView the presenter reports back to. logData reads cell ids from the
 * shared SubscriberCellManager singleton, the same store the list adapter reads its rows from.
 */
package com.cyvaza.libs.im.subscribe;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvaza.libs.framework.listener.ActivityListener;
import com.cyvaza.libs.framework.template.activity.JYFActivityTemplate;
import com.cyvaza.libs.framework.util.AutoTestLogger;
import com.cyvaza.libs.im.R;
import com.cyvaza.libs.im.subscribe.a.SubscriberView;
import com.cyvaza.libs.im.subscribe.b.SubscriberCellManager;
import com.cyvaza.libs.im.subscribe.presenter.SubscriberListPresenter;

/**
 * 预约关注订阅列表界面
 */
public class SubscriberActivity extends JYFActivityTemplate implements SubscriberView {
    private SubscriberListPresenter presenter; // MVP模式中的presenter层
    private TextView titleView; // 标题

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View root = View.inflate(this, R.layout.jy_subscriber_activity, null);
        setContentView(root);

        initViews();

        // Built only after initViews. loadSubscriptions is called once the presenter exists, and
        // the activity is passed both as the Activity and as the SubscriberView.
        presenter = new SubscriberListPresenter(this, this, root);
        presenter.loadSubscriptions(); // 开始加载预约关注订阅列表数据
    }

    private void initViews() {
        // 初始化标题栏
        ((ImageView) findViewById(R.id.banner_title_left_arrow)).setOnClickListener(new ActivityListener() {
            @Override
            public void performOnClick(View v) {
                // getActivity returns this activity, so the back arrow closes this screen.
                SubscriberActivity.this.getActivity().finish();
            }
        });

        titleView = (TextView) findViewById(R.id.banner_title);
        titleView.setText(R.string.jy_subscribe);
    }

    @Override
    public void showMessage(String msg) {
        // 空实现
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void logData() {
        if (AutoTestLogger.enabled) { // 仅在开启自动化测试日志时记录
            try {
                // Any exception thrown while reading or writing the ids is caught and printed, so
                // it does not propagate out of logData.
                AutoTestLogger.writeLog("CyvaZa_Subscriber:", SubscriberCellManager
                        .getInstance().getCellIds()); // 记录列表中所有cell的id
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
