/*
 * Bottom panel that shows a recharge title, a description, the current balance and a pager of
 * recharge items, all taken from RechargePanelData in onCreate. The first constructor registers a
 * BalanceReceiver for ACTION_UPDATE_BALANCE through LocalBroadcastManager, and dismiss unregisters
 * it and reports the interceptor key. onCreate reads the views that initView assigns, so they must
 * be bound by the time super.onCreate returns.
 */
package com.cyvaza.live.sdk.base.ui.common.intercepter.layer;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.cyvaza.live.sdk.base.ui.LiveSdkManager;
import com.cyvaza.live.sdk.base.ui.R;
import com.cyvaza.live.sdk.base.ui.common.intercepter.adapter.LiveRechargePagerAdapter;
import com.cyvaza.live.sdk.base.ui.framework.panels.LiveBottomPanelForActivity;
import com.cyvaza.live.sdk.base.ui.support.interceptor.GoCommandMatcher;
import com.cyvaza.live.sdk.base.ui.support.interceptor.data.RechargePanelData;
import com.cyvaza.live.sdk.base.ui.widget.StartLiveClickListener;

/**
 * 充值浮层
 */
public class LiveRechargePanel extends LiveBottomPanelForActivity implements View.OnClickListener {

    /**
     * Local broadcasts with this action reach balanceReceiver while the panel is registered.
     */
    public static final String ACTION_UPDATE_BALANCE = "com.cyvaza.live.sdk.action.update.balance";

    private TextView titleView;
    private TextView descView;
    TextView balanceView;
    private ViewPager viewPager;
    private BroadcastReceiver balanceReceiver = new BalanceReceiver(this);

    private RechargePanelData panelData;

    /**
     * The receiver is registered at construction, not when the panel is shown; the matching
     * unregister is in dismiss.
     */
    public LiveRechargePanel(@NonNull Activity activity, RechargePanelData panelData) {
        super(activity);
        this.panelData = panelData;

        // 注册动态余额广播接收器
        IntentFilter filter = new IntentFilter(ACTION_UPDATE_BALANCE);
        LocalBroadcastManager.getInstance(activity).registerReceiver(LiveRechargePanel.this.balanceReceiver, filter);
    }

    /**
     * Sets only the theme: panelData stays null and no receiver is registered.
     */
    public LiveRechargePanel(@NonNull Activity context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void dismiss() {
        // 注销动态余额广播接收器
        LocalBroadcastManager.getInstance(getTypedActivity()).unregisterReceiver(LiveRechargePanel.this.balanceReceiver);
        // The key is reported after the receiver has been removed and before the panel closes.
        GoCommandMatcher.onLayerDismissed(panelData.getInterceptorKey());
        super.dismiss();
    }

    @Override
    public int getLayoutId() {
        return R.layout.live_ui_base_live_room_panel_recharge;
    }

    @Override
    public void initView() {

        titleView = (TextView) findViewById(R.id.live_ui_base_tv_title);
        descView = (TextView) findViewById(R.id.live_ui_base_tv_desc);
        balanceView = (TextView) findViewById(R.id.live_ui_base_tv_balance);
        viewPager = (ViewPager) findViewById(R.id.live_ui_base_viewPager);

        // descView clicks go to a StartLiveClickListener built with this panel. onClick's tv_desc
        // branch opens descTarget through the pay bridge.
        descView.setOnClickListener(new StartLiveClickListener(this));
    }

    /**
     * Left empty; all data binding happens in onCreate.
     */
    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.live_ui_base_tv_desc) {
            // 点击描述打开对应页面
            LiveSdkManager.getInstance().getPayBridge().openPage(getTypedActivity(), panelData.getDescTarget());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 显示标题
        titleView.setText(panelData.getTitle());

        // 显示描述
        descView.setText(panelData.getDesc());

        // 显示余额
        balanceView.setText(panelData.getBalance());

        // 显示Viewpager
        LiveRechargePagerAdapter pagerAdapter = new LiveRechargePagerAdapter(getTypedActivity(), LiveRechargePanel.this);
        viewPager.setAdapter(pagerAdapter);
        // Data is set after the adapter is attached, and notifyDataSetChanged makes the pager pick
        // up the new item count.
        pagerAdapter.setData(panelData.getRechargeItems());
        pagerAdapter.notifyDataSetChanged();
    }

}
