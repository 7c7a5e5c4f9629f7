/*
 * Shows the broadcaster verification screen for ID-card and sesame-credit status. On every resume
 * it reloads the ad board and refreshes the cached user, and then refreshStatus sets the
 * description, the status labels and the click handlers from the two status values. Submitting
 * sends a LiveInfoRequest with the launching intent's link_path. The request reports back through
 * the LiveHostView methods, which show progress, show toasts, handle interceptor JSON, or on
 * success finish this screen and open LiveInfoActivity with the same link_path. Events posted with
 * the live_moudle_finish tag also finish the screen.
 */
package com.cyvaza.live;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import syvelio.mage.jump.JumpParams;
import syvelio.mage.jump.builder.ClassJump;
import syvelio.mage.jump.builder.ModuleJump;
import syvelio.mage.jump.builder.PageJump;
import syvelio.mage.log.Logger;

import com.cyvaza.advert.BillBoardLayout;
import com.cyvaza.utils.InterceptorUtil;
import com.cyvaza.utils.ProgressHelper;
import com.cyvaza.utils.StatHelper;
import com.cyvaza.utils.ToastUtil;
import com.cyvaza.framework.callback.UserInfoCallback;
import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.framework.jump.ChatInfo;
import com.cyvaza.framework.jump.NewbieTaskJumper;
import com.cyvaza.framework.cache.UserCache;
import com.cyvaza.framework.presenters.banner.BannerListener;
import com.cyvaza.framework.presenters.banner.JY_BannerPresenter;
import com.cyvaza.framework.presenters.userinfo.UserInfoRefresher;
import com.cyvaza.interceptor.core.InterceptorManager;
import com.cyvaza.interceptor.callback.InterceptorCallback;
import com.cyvaza.interceptor.beans.JY_ButtonInfo;
import com.cyvaza.interceptor.action.InterceptorAction;
import com.cyvaza.interceptor.handler.InterceptorHandler;
import com.cyvaza.live.auth.LiveHostView;
import com.cyvaza.live.auth.LiveInfoRequest;
import com.cyvaza.sesamecredit.SesameCredit;

import org.json.JSONObject;
import org.simple.eventbus.Subscriber;

/**
 * 直播认证界面
 */
public class LiveAuthActivity extends JY_Activity implements BannerListener, LiveHostView {

    // 顶部广告牌
    private BillBoardLayout billBoard;
    // 描述文字
    private TextView descText;
    // 身份证和芝麻信用认证区域
    private LinearLayout idCardLayout;
    /**
     * The two row containers are clickable only while their status still allows verification to
     * start.
     */
    private LinearLayout sesameLayout;
    /**
     * The status labels switch between a guide arrow background and colored text depending on the
     * state.
     */
    private TextView idCardStatus;
    private TextView sesameStatus;
    // 主播直播声明
    private TextView termsText;
    // 提交认证
    private TextView noneButton;
    // 身份证状态
    private int idCardState;
    // 芝麻信用状态
    private int sesameState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 加载根布局
        View rootView = View.inflate(this, R.layout.jy_live_activity_live_auth, null);
        setContentView(rootView);
        // banner条
        JY_BannerPresenter presenter = new JY_BannerPresenter(this, rootView);
        presenter.setTitleColor(Color.WHITE);
        presenter.setBannerBackgroundColor(getResources().getColor(R.color.deep_red));
        presenter.setLeftIcon(R.drawable.ic_arrow_back_white_48dp);
        presenter.setTitle(R.string.jy_live_auth);
        // 找到所有的组件
        initViews();
    }

    @Override
    protected void onResume() {
        // Refreshing on every resume lets the labels pick up changes made in the identity or
        // sesame screens opened from here.
        super.onResume();
        // 重新加载广告牌
        billBoard.load(this, "315001_0");
        // The progress indicator stays up until the success, failure or interceptor callback
        // dismisses it.
        ProgressHelper.show(LiveAuthActivity.this);
        UserInfoRefresher.refresh(LiveAuthActivity.this, new UserInfoCallback() {
            @Override
            public void onSuccess() {
                Logger.log("刷新用户信息成功");
                ProgressHelper.dismiss();
                refreshStatus();
            }

            @Override
            public void onFailure(String error) {
                ProgressHelper.dismiss();
                ToastUtil.show(error, false);
            }

            @Override
            public void onInterceptor(JSONObject interceptor) {
                ProgressHelper.dismiss();
                InterceptorUtil.handle(LiveAuthActivity.this, interceptor);
            }
        });
    }

    private void initViews() {
        billBoard = (BillBoardLayout) findViewById(R.id.live_auth_ad_board);
        descText = (TextView) findViewById(R.id.live_auth_desc);
        idCardLayout = (LinearLayout) findViewById(R.id.live_auth_idcard_layout);
        sesameLayout = (LinearLayout) findViewById(R.id.live_auth_sesame_layout);
        idCardStatus = (TextView) findViewById(R.id.live_auth_idcard_status);
        sesameStatus = (TextView) findViewById(R.id.live_auth_sesame_status);
        termsText = (TextView) findViewById(R.id.live_auth_terms_txt2);
        noneButton = (TextView) findViewById(R.id.live_none_btn);
    }

    private void refreshStatus() {
        // If there is no cached user or no idCardAuth, idCardState keeps its previous value, which
        // is 0 on the first refresh.
        if(UserCache.getUser() != null && UserCache.getUser().idCardAuth != null) {
            idCardState = UserCache.getUser().idCardAuth.status;
        }
        Logger.log("idcardStatus=" + idCardState);
        // Both states are logged before they are used to choose the UI below.
        sesameState = UserCache.getUser().sesameStatus;
        Logger.log("seseamStatus=" + sesameState);
        // 根据认证状态，显示不同的描述
        if (idCardState == 2 || sesameState == -1 || sesameState >= 0) {
            descText.setText(getString(R.string.jy_live_auth_tips3));
        } else if (idCardState == 1) {
            descText.setText(getString(R.string.jy_live_auth_tips2));
        } else {
            descText.setText(getString(R.string.jy_live_auth_tips1));
        }
        // 根据身份证认证状态，显示不同的按钮文字
        switch (idCardState) {
            case 0:
                idCardStatus.setBackgroundResource(R.drawable.jy_live_direction_guide);
                idCardLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener stays attached after later refreshes, so the state is
                        // checked again on click, and the identify screen opens only while the
                        // state is still 0.
                        if (idCardState == 0) {
                            ModuleJump.with("IdCardIdentify")
                                    .put("statusIdentifyFinishClose", true)
                                    .go(LiveAuthActivity.this);
                        }
                    }
                });
                break;
            case 1:
                idCardStatus.setBackgroundColor(Color.parseColor("#00000000"));
                idCardStatus.setTextColor(Color.parseColor("#FFA500"));
                idCardStatus.setText(getString(R.string.jy_live_auth_ing));
                break;
            case 2:
                idCardStatus.setBackgroundColor(Color.parseColor("#00000000"));
                idCardStatus.setTextColor(Color.parseColor("#32CD32"));
                idCardStatus.setText(getString(R.string.jy_live_auth_done));
                break;
        }
        // 根据芝麻信用的与否，显示不同的按钮文字
        if (sesameState == -2) {
            sesameStatus.setBackgroundResource(R.drawable.jy_live_direction_guide);
            sesameLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Checked again for the same reason as the ID row, because the listener
                    // outlives the refresh that attached it.
                    if (sesameState == -2) {
                        SesameCredit.getInstance()
                                .setNeedResult(false)
                                .startAuth(LiveAuthActivity.this, UserCache.getUser().uid, UserCache.getUser().nickname);
                    }
                }
            });
        } else if (sesameState == -1 || sesameState >= 0) {
            sesameStatus.setBackgroundColor(Color.parseColor("#00000000"));
            sesameStatus.setTextColor(Color.parseColor("#32CD32"));
            sesameStatus.setText(getString(R.string.jy_live_auth_done));
        }
        // 点击主播直播声明
        termsText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StatHelper.onEvent(LiveAuthActivity.this, R.string.jy_statistic_live_auth_terms);
                // Opens the broadcaster terms in the app's web browser page.
                PageJump.create("JY_WebBrowser")
                        .put("url", "http://w.livedating.example/w/live/zhuborenzheng.jsp")
                        .go(LiveAuthActivity.this);
            }
        });
        noneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The link_path is read from the launching intent each time, and the request's
                // outcome comes back through the LiveHostView callbacks below.
                StatHelper.onEvent(LiveAuthActivity.this, R.string.jy_statistic_live_auth_sumbit);
                // 提交直播认证
                new LiveInfoRequest().submit(LiveAuthActivity.this, JumpParams.getString("link_path", getIntent()));
            }
        });
    }

    // ------------------------------------------------------------------------------
    //
    // 实现Banner的监听器
    //
    // ------------------------------------------------------------------------------

    @Override
    public void onBannerButtonClick(View v, int btnId) {
        // Only the left banner button is handled, and it closes the screen.
        if (v.getId() == R.id.banner_btn_left1) {
            finish();
        }
    }

    @Override
    public void onPageRefresh() {

    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void needShowProgress() {
        // The base activity's loading indicator is used here, not the ProgressHelper dialog used
        // in onResume.
        showLoading();
    }

    @Override
    public void needDismissProgress() {
        dismissLoading();
    }

    @Override
    public void onLiveAuthSuccess(String result) {
        Logger.log("onLiveAuthSuccess");
        // finish only schedules this screen to close, so the following jump can still use this
        // activity as its context.
        ToastUtil.show(result, true);
        finish();
        // 转到直播信息录入界面
        Logger.logWithTag("Coder", "LiveAuth.link_path=" + JumpParams.getString("link_path", getIntent()));
        ClassJump.create(LiveInfoActivity.class).put("link_path", JumpParams.getString("link_path", getIntent())).go(this);
    }

    @Override
    public void handleJoinInterceptor(JSONObject interceptorJson) {
        // optString returns an empty string for a missing key, so the comparison below gets a
        // non-null value.
        String interceptor = interceptorJson.optString("go");
        // The 999010 interceptor is parsed into an InterceptorHandler, and its buttons route
        // through NewbieTaskJumper. Every other value goes to the generic InterceptorUtil
        // handling.
        if (interceptor.equals("999010")) {
            Logger.log("onChatGroupJoinInterceptor.方形拦截层");
            ((InterceptorHandler) new InterceptorManager<>(interceptor).parse(interceptorJson))
                    .setButtonCallback(new InterceptorCallback() {
                        @Override
                        public void onButtonClick(JY_ButtonInfo buttonInfo, InterceptorAction kind) {
                            // The button's goType and goParams are copied into a ChatInfo that is
                            // tied to this activity for the jump.
                            ChatInfo info = new ChatInfo();
                            info.setActivity(LiveAuthActivity.this);
                            info.setGoType(String.valueOf(buttonInfo.goType));
                            info.setGoParams(buttonInfo.goParams);
                            // 跳转
                            NewbieTaskJumper.jump(info);
                        }
                    })
                    .show(this);
        } else {
            Logger.log("onChatGroupJoinInterceptor.其他拦截层");
            InterceptorUtil.handle(LiveAuthActivity.this, interceptorJson);
        }
    }

    @Override
    public void showToast(String toast) {
        ToastUtil.show(toast, false);
    }

    /**
     * Runs for events posted with the live_moudle_finish tag and closes this screen.
     */
    @Subscriber(tag="live_moudle_finish")
    public void liveMoudleFinish(String msg){
        Logger.logWithTag("Coder","liveMoudleFinish.LiveAuthActivity");
        finish();
    }
}
