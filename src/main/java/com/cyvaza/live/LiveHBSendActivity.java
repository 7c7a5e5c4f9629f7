/*
 * Screen for sending a red packet: a banner with a back button, fields for count, amount and
 * greeting, plus limit and tip texts. Limits arrive through HBSendView in onLimitsLoaded, which
 * fills the texts, caps input length and starts watching the amount field. Success arrives as
 * onSendFinished, which closes the screen, and a failure response goes to handleResponse. Pause
 * and resume are broadcast locally, and a live_moudle_finish event closes the screen.
 */
package com.cyvaza.live;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import syvelio.mage.log.Logger;
import syvelio.mage.utils.StringUtil;

import com.cyvaza.util.InterceptorUtil;
import com.cyvaza.util.StatHelper;
import com.cyvaza.util.ToastUtil;
import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.framework.jump.ChatInfo;
import com.cyvaza.framework.jump.NewbieTaskJumper;
import com.cyvaza.framework.presenters.banner.BannerListener;
import com.cyvaza.framework.presenters.banner.JY_BannerPresenter;
import com.cyvaza.interceptor.manager.InterceptorManager;
import com.cyvaza.interceptor.callback.InterceptorCallback;
import com.cyvaza.interceptor.beans.JY_ButtonInfo;
import com.cyvaza.interceptor.action.InterceptorAction;
import com.cyvaza.interceptor.handler.InterceptorHandler;
import com.cyvaza.live.views.HBSendErrorView;
import com.cyvaza.live.views.HBSendView;

import org.json.JSONObject;
import org.simple.eventbus.Subscriber;

/**
 * 红包发送界面
 */
public class LiveHBSendActivity extends JY_Activity implements BannerListener, HBSendView, HBSendErrorView {

    /**
     * These fields are filled by bindViews during onCreate, and showLimits dereferences them, so
     * limits must not arrive before that.
     */
    private EditText sumEdit;
    private EditText numEdit;
    private EditText greetingsEdit;
    private TextView submitButton;
    private TextView limitText;
    private TextView tipsText;

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onBannerClick(View view, int i) {
        if (view.getId() == R.id.banner_btn_left1) {
            finish();
        }
    }

    @Override
    public void onBannerDetach() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The group_id and anchorid extras are only logged; this class keeps neither.
        Logger.log("TCConstants.GROUP_ID=" + getIntent().getStringExtra("group_id"));
        Logger.log("TCConstants.ANCHOR_ID=" + getIntent().getStringExtra("anchorid"));

        // 初始化头部导航条
        View view = View.inflate(this, R.layout.jy_live_activity_live_hb_send, null);
        setContentView(view);

        JY_BannerPresenter bannerPresenter = new JY_BannerPresenter(this, view);
        bannerPresenter.setTitleTextColor(Color.WHITE);
        bannerPresenter.setBackgroundColor(getResources().getColor(R.color.deep_red));
        bannerPresenter.setLeftIcon(R.drawable.ic_arrow_back_white_48dp);
        bannerPresenter.setTitleText(R.string.jy_live_hb_send);

        bindViews();
    }

    private void bindViews() {
        numEdit = (EditText) findViewById(R.id.live_hb_send_num);
        sumEdit = (EditText) findViewById(R.id.live_hb_send_sum);
        greetingsEdit = (EditText) findViewById(R.id.live_hb_send_greetings);
        limitText = (TextView) findViewById(R.id.live_hb_send_limit);
        tipsText = (TextView) findViewById(R.id.live_hb_send_tips1);
        submitButton = (TextView) findViewById(R.id.live_hb_send_submit);
    }

    /**
     * Takes the count first and the sum second, the reverse of onLimitsLoaded, which swaps them
     * when it calls this.
     */
    private void showLimits(long max_send_num, long max_send_sum) {
        limitText.setText(getString(R.string.jy_live_hb_send_limit_max) + max_send_num + getString(R.string.jy_live_hb_send_sum_unit));

        tipsText.setText(getString(R.string.jy_live_hb_send_tips1) + max_send_sum + getString(R.string.jy_live_hb_send_sum_unit));

        String sumStr = String.valueOf(max_send_num);
        // Allows three more characters than the digit count of max_send_num; for example, 500 has
        // 3 digits, so each field accepts up to 6 characters.
        int maxLength = sumStr.length() + 3;

        numEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        sumEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});

        final long finalMax_send_sum = max_send_num;

        // Every call adds another watcher, so calling this twice leaves two watchers on the amount
        // field.
        sumEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                String sumStr = s.toString();
                // An empty field counts as 0, so clearing it turns the text black and hides
                // limitText again.
                sumStr = StringUtil.isEmpty(sumStr) ? "0" : s.toString();

                // Over the limit, the text turns red and limitText appears. Otherwise it turns
                // black and limitText becomes INVISIBLE, which keeps its space so the layout does
                // not shift.
                if (Long.parseLong(sumStr) > finalMax_send_sum) {
                    sumEdit.setTextColor(Color.RED);
                    limitText.setVisibility(View.VISIBLE);
                } else {
                    sumEdit.setTextColor(Color.BLACK);
                    limitText.setVisibility(View.INVISIBLE);
                }

            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                StatHelper.record(LiveHBSendActivity.this, R.string.jy_statistic_live_hb_send);
            }
        });
    }


    /**************************************** activity-presenter callback start *******************************************/

    @Override
    public void needShowProgress() {
        showProgressDialog();
    }

    @Override
    public void needDismissProgress() {
        dismissProgressDialog();
    }

    @Override
    public void onLimitsLoaded(long max_send_sum, long max_send_num) {
        // Swaps the arguments to match showLimits' count-then-sum order.
        showLimits(max_send_num, max_send_sum);
    }

    @Override
    public void showToast(String content) {
        ToastUtil.show(content, false);
    }

    @Override
    public void onSendFinished(String content) {
        // The content string is not shown; a finished send just closes the screen.
        finish();
    }


    /**
     * 发送红包失败回调
     */
    @Override
    public void handleResponse(JSONObject response) {

        // optString returns an empty string when go is missing, so the equals check below never
        // runs on null.
        final String go = response.optString("go");

        // 方形拦截层
        if (go.equals("999010")) {

            Logger.log("onChatGroupJoinInterceptor.方形拦截层");

            new InterceptorManager<InterceptorHandler>(go)
                    .parse(response)
                    .setButtonListener(new InterceptorCallback() {

                        @Override
                        public void onButtonClick(JY_ButtonInfo buttonInfo, InterceptorAction interceptorAction) {

                            ChatInfo chatInfo = new ChatInfo();
                            chatInfo.setActivity(LiveHBSendActivity.this);
                            // ChatInfo takes the button code as a string, so it is converted with
                            // String.valueOf.
                            chatInfo.setCode(String.valueOf(buttonInfo.code));
                            chatInfo.setData(buttonInfo.data);

                            NewbieTaskJumper.jump(chatInfo);
                        }

                    }).show(LiveHBSendActivity.this);

        } else {

            Logger.log("onChatGroupJoinInterceptor.其他拦截层");

            InterceptorUtil.handle(LiveHBSendActivity.this, response);

        }

    }

    @Override
    public void showErrorToast(String content) {
        ToastUtil.show(content, false);
    }

    /**************************************** activity-presenter callback end *******************************************/


    protected boolean initialized = false;

    /**
     * Receivers registered with LocalBroadcastManager for com.cyvaza.live.pause are notified
     * within the app each time this activity pauses; onActivityResumed does the same for resume.
     */
    @Override
    public void onActivityPaused() {
        super.onActivityPaused();

        // 发广播
        Intent intent = new Intent("com.cyvaza.live.pause");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    @Override
    public void onActivityResumed() {
        super.onActivityResumed();

        // 发广播
        Intent intent = new Intent("com.cyvaza.live.resume");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }


    // 这里用于监听后台退出通知，当收到通知时，销毁本Activiyt
    @Subscriber(tag = "live_moudle_finish")
    public void liveMoudleFinish(String tag) {
        Logger.logWithTag("Coder", "liveMoudleFinish.LiveHBSendActivity");
        finish();
    }

}
