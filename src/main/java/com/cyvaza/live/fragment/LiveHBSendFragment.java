/*
 * Lets the user enter a red packet count, an amount and a greeting, and submit them for an anchor
 * and a group. initView finds the input views and asks HBSendPresenter for the limits. onSendLimit
 * then calls bindLimits, which shows the limit texts, caps the input length, checks the amount
 * against the maximum as it is typed, and only then wires the submit button to
 * HBSendActionPresenter. Send results come back through the view callbacks: success closes the
 * page, errors and toasts are shown, and intercept responses are routed by their "go" value.
 */
package com.cyvaza.live.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import syvelio.mage.log.Logger;
import syvelio.mage.util.StringUtil;

import com.cyvaza.framework.fragment.JY_Fragment;
import com.cyvaza.framework.jump.NewbieTaskInfoBean;
import com.cyvaza.framework.jump.NewbieTaskJumper;
import com.cyvaza.framework.presenters.banner.BannerListener;
import com.cyvaza.framework.presenters.banner.JY_BannerPresenter;
import com.cyvaza.interceptor.beans.JY_ButtonInfo;
import com.cyvaza.interceptor.core.InterceptorManager;
import com.cyvaza.interceptor.impl.SquareInterceptor;
import com.cyvaza.interceptor.layers.SquareLayer;
import com.cyvaza.interceptor.listeners.SquareButtonListener;
import com.cyvaza.live.R;
import com.cyvaza.live.presenters.HBSendActionPresenter;
import com.cyvaza.live.presenters.HBSendErrorView;
import com.cyvaza.live.presenters.HBSendPresenter;
import com.cyvaza.live.presenters.HBSendView;
import com.cyvaza.util.InterceptorUtil;
import com.cyvaza.util.StatHelper;
import com.cyvaza.util.ToastUtil;

import org.json.JSONObject;

/**
 * 直播发红包页面
 */
public class LiveHBSendFragment extends JY_Fragment implements BannerListener, HBSendView, HBSendErrorView {

    /**
     * 主播ID
     */
    private String anchorId;

    /**
     * 群ID
     */
    private String groupId;

    /**
     * 红包个数文本框
     */
    private EditText numEdit;

    /**
     * 红包金额文本框
     */
    private EditText sumEdit;

    /**
     * 提示文本控件
     */
    private TextView tips1Text;

    /**
     * 问候语输入框
     */
    private EditText greetingsEdit;

    /**
     * 限额提示文本框
     */
    private TextView limitText;

    /**
     * 提交按钮
     */
    private TextView submitText;

    /**
     * 页面容器ID
     */
    private int containerId;

    /**
     * The peer id is stored under "anchorid" and read back as anchorId in onCreate.
     */
    public static LiveHBSendFragment newInstance(String peerId, String groupId, int containerId) {
        LiveHBSendFragment fragment = new LiveHBSendFragment();
        Bundle bundle = new Bundle();
        bundle.putString("anchorid", peerId);
        bundle.putString("group_id", groupId);
        bundle.putInt("containerId", containerId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            anchorId = getArguments().getString("anchorid");
            groupId = getArguments().getString("group_id");
            // Without arguments, containerId keeps its default of 0 and both ids stay null.
            containerId = getArguments().getInt("containerId");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.jy_live_activity_live_hb_send;
    }

    @Override
    protected void initView() {
        // Passing this as the listener routes banner clicks to onBannerClick below.
        JY_BannerPresenter bannerPresenter = new JY_BannerPresenter(this, rootView);
        bannerPresenter.setTitleTextColor(Color.WHITE);
        bannerPresenter.setBannerBackgroundColor(getResources().getColor(R.color.deep_red));
        bannerPresenter.setLeftIcon(R.drawable.ic_arrow_back_white_48dp);
        bannerPresenter.setTitle(R.string.jy_live_hb_send);

        // These fields must be found before the load starts, because bindLimits writes to them
        // when onSendLimit arrives.
        numEdit = (EditText) findView(R.id.live_hb_send_num);
        sumEdit = (EditText) findView(R.id.live_hb_send_sum);
        greetingsEdit = (EditText) findView(R.id.live_hb_send_greetings);
        limitText = (TextView) findView(R.id.live_hb_send_limit);
        tips1Text = (TextView) findView(R.id.live_hb_send_tips1);
        submitText = (TextView) findView(R.id.live_hb_send_submit);

        // 加载数据
        new HBSendPresenter().load(this);
    }

    @Override
    public void onBannerRightClick() {

    }

    @Override
    public void onBannerClick(View v, int id) {
        if (v.getId() == R.id.banner_btn_left1) {
            closeFragment();
        }
    }

    /**
     * 绑定数据
     */
    private void bindLimits(final long maxLimit, long sum) {
        // The maximum and the current sum are each shown between their label and the unit string.
        limitText.setText(getString(R.string.jy_live_hb_send_limit_max) + maxLimit + getString(R.string.jy_live_hb_send_sum_unit));
        tips1Text.setText(getString(R.string.jy_live_hb_send_tips1) + sum + getString(R.string.jy_live_hb_send_sum_unit));

        // 计算红包限额长度
        int maxLength = (String.valueOf(maxLimit).length()) + 3;
        numEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        sumEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});

        // 监视钱数的变化
        sumEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty field counts as 0, so clearing it resets the colour and hides the limit
                // text.
                long sum = Long.parseLong(StringUtil.isEmpty(s.toString())?"0":s.toString());
                // For example, with maxLimit 5000, typing 5001 turns the text red and shows the
                // limit text, while 5000 stays black.
                if (sum > maxLimit) {
                    sumEdit.setTextColor(Color.RED);
                    limitText.setVisibility(View.VISIBLE);
                } else {
                    sumEdit.setTextColor(Color.BLACK);
                    // INVISIBLE, not GONE, keeps the limit text's space in the layout, so the form
                    // does not shift while typing.
                    limitText.setVisibility(View.INVISIBLE);
                }
            }
        });

        // The submit button gets its handler only here, so tapping it does nothing until the
        // limits have loaded.
        submitText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 统计代码
                StatHelper.onEvent(LiveHBSendFragment.this, R.string.jy_statistic_live_hb_send);

                // 发送红包
                new HBSendActionPresenter().send(
                        LiveHBSendFragment.this,
                        sumEdit.getText().toString(),
                        numEdit.getText().toString(),
                        anchorId,
                        groupId,
                        greetingsEdit.getText().toString()
                );
            }
        });
    }

    @Override
    public void needShowProgress() {
        showLoading();
    }

    @Override
    public void needDismissProgress() {
        dismissLoading();
    }

    @Override
    public void onSendLimit(long sum, long maxLimit) {
        // The callback delivers (sum, maxLimit), while bindLimits takes (maxLimit, sum), so the
        // arguments are swapped on purpose.
        bindLimits(maxLimit, sum);
    }

    @Override
    public void onError(String errorString) {
        ToastUtil.show(errorString, false);
    }

    @Override
    public void onSendSuccess(String message) {
        // On success the page closes; the message is not shown.
        closeFragment();
    }

    //****************
    //* 拦截错误回调
    //****************

    @Override
    public void onJoinIntercept(final JSONObject response) {
        // optString returns an empty string when "go" is absent, so such responses go to the else
        // branch.
        String go = response.optString("go");
        // Only this exact go value gets the square interceptor layer; every other value is passed
        // to InterceptorUtil.
        if (go.equals("999010")) {
            Logger.log("onChatGroupJoinInterceptor.方形拦截层");
            ((SquareInterceptor) new InterceptorManager<>(go).create(response))//方形拦截器
                    .setButtonListener(new SquareButtonListener() {//设置点击事件的回调
                        @Override
                        public void onButtonClick(JY_ButtonInfo info, SquareLayer layer) {
                            //跳转
                            NewbieTaskInfoBean bean = new NewbieTaskInfoBean();
                            // The jump bean carries this fragment together with the clicked
                            // button's go value as a string and its link.
                            bean.setFragment(LiveHBSendFragment.this);
                            bean.setGo(String.valueOf(info.go));
                            bean.setLink(info.link);
                            NewbieTaskJumper.jump(bean);
                        }
                    }).show(LiveHBSendFragment.this);
        } else {
            Logger.log("onChatGroupJoinInterceptor.其他拦截层");
            InterceptorUtil.handle(LiveHBSendFragment.this, response);
        }
    }

    @Override
    public void onToast(String message) {
        ToastUtil.show(message, false);
    }

//************
//* Closers
//************

    /**
     * 关闭页面
     */
    public void closeFragment() {
        // Removes this fragment through its manager; commit schedules the change rather than
        // running it immediately.
        FragmentManager fm = getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.remove(this);
        ft.commit();
    }
}
