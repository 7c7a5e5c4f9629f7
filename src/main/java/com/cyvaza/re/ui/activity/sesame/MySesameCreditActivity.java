/*
 * Shows the current user's score on a gauge and lets them choose whether it is shown, sending the
 * choice as a "setisshow" request. getTitleString reads the intent extras into fields, and
 * initContent then reads score, upTime and isShow, so the title must be built first. initContent
 * finds the views, styles the SeekArc and counts the score text up from 350. Through initTitleBar
 * it also rotates the needle while animating an angle value alongside it. onWindowFocusChanged
 * sizes the arc from the avatar's measured height, and the confirm button sends the chosen setting
 * through updateShow.
 */
package com.cyvaza.re.ui.activity.sesame;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvaza.j_libs.net.AppConfig;
import com.cyvaza.re.R;
import com.cyvaza.re.net.request.ShowSettingRequest;
import com.cyvaza.re.ui.activity.CommTitleActivity;
import com.cyvaza.re.ui.views.SeekArc;
import com.cyvaza.re.util.DialogUtil;
import com.cyvaza.re.util.StatisticsUtil;
import com.cyvaza.re.util.ToastUtil;
import com.cyvaza.re.util.UserSession;

/**
 * 支付宝-“我”的芝麻信用
 */
public class MySesameCreditActivity extends CommTitleActivity implements
        View.OnClickListener {

    private View rootView;
    private String nickname;
    private long uid;
    /**
     * isShow defaults to -1 when the extra is missing, and score defaults to 0.
     */
    private int score, isShow;
    private String upTime;
    private boolean autoFlag;
    private SesameManager scoreHelper;
    private ImageView icon, needle;
    SeekArc arc;
    /**
     * Starts at 0. onClick treats 0 as nothing chosen and sends any other value as isshow.
     */
    int setting;

    private void updateShow(int isShow) {
        // Shows loading and queues the request through AppConfig. PhotoTouchListener2, bound to
        // this activity, receives the response.
        DialogUtil.showLoading(context2);
        ShowSettingRequest cf = new ShowSettingRequest(context2,
                new PhotoTouchListener2(this));
        cf.addParam("action", "sesame");
        cf.addParam("fun", "setisshow");
        cf.addParam("uid", String.valueOf(UserSession.getInstance().uid));
        cf.addParam("isshow", String.valueOf(isShow));
        AppConfig.getInstance().addRequest(cf);
    }

    private void initTitleBar() {
        // 混合动画：通过改变指针角度刷新数字
        float scale = scoreHelper.getAngle(context2, score);
        long duration = (long) (10 * scale);
        final float startAngle = 0, endAngle = scale;
        // Pivots at the horizontal centre of the needle's top edge, from the relative values 0.5f
        // and 0f.
        RotateAnimation an = new RotateAnimation(startAngle, endAngle,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0f);
        an.setDuration(duration);
        // fillAfter keeps the needle at the end angle once the rotation finishes.
        an.setFillAfter(true);
        an.setStartOffset(0L);
        needle.setAnimation(an);
        // Counts whole numbers from 0 up to the truncated angle over the same duration, starting
        // 80 ms late. Each value goes to FateImageLoadCallback.
        ValueAnimator scoreanim = ValueAnimator.ofInt(0, (int) endAngle);
        scoreanim.setDuration(duration);
        scoreanim.setStartDelay(80);
        scoreanim.addUpdateListener(new FateImageLoadCallback(this));
        scoreanim.start();
    }

    @Override
    protected String getTitleString() {
        Intent intent = this.getIntent();
        // Reads every extra here, so these fields are only filled once the base class has asked
        // for the title.
        uid = intent.getLongExtra("uid", 0);
        nickname = intent.getStringExtra("toNickname");
        autoFlag = intent.getBooleanExtra("is_auto", false);
        isShow = intent.getIntExtra("is_show", -1);
        score = intent.getIntExtra("score", 0);
        upTime = intent.getStringExtra("upTime");
        return getString(R.string.my_sesame_credit);
    }

    /**
     * 显示抬头，隐藏任何按钮
     */
    @Override
    protected void setupTitleButtons(TextView mButton1, ImageView mButton2) {
        mButton1.setVisibility(View.GONE);
        mButton2.setVisibility(View.GONE);
    }

    @Override
    protected View isLoginOrRegisterTransition() {
        rootView = View.inflate(this, R.layout.sp_me_zmxy, null);
        return rootView;
    }

    @Override
    protected void isAdvertShadeTransition() {
        icon = (ImageView) findViewById(R.id.spm_iv_head);
        arc = (SeekArc) findViewById(2131493625);
        needle = (ImageView) rootView.findViewById(R.id.spm_iv_needle);
        TextView tv_score = (TextView) rootView.findViewById(R.id.spm_tv_score);
        TextView tv_tip = (TextView) rootView.findViewById(R.id.spm_tv_tip);
        TextView tv_updateTime = (TextView) rootView
                .findViewById(R.id.spm_tv_updateTime);
        RadioGroup rg = (RadioGroup) rootView.findViewById(R.id.spm_rg_show);
        RadioButton rb_show = (RadioButton) rootView
                .findViewById(R.id.spm_rb_show);
        RadioButton rb_hide = (RadioButton) rootView
                .findViewById(R.id.spm_rb_hide);
        Button bt_confirm = (Button) rootView.findViewById(R.id.spm_bt_confirm);

        rg.setOnCheckedChangeListener(new CheckedChangeListener(this));
        bt_confirm.setOnClickListener(this);


        // 圆弧UI
        arc.setStartAngle(0);
        arc.setRotationOffset(247);
        arc.setSweepAngle(225);
        arc.setBackgroundWidth(3);
        arc.setProgressWidth(10);

        // 初始化芝麻信用数据
        scoreHelper = SesameManager.getInstance();
        // Uses the same 10-ms-per-degree formula as initTitleBar, so the score text and the needle
        // run for the same length of time.
        final long duration = (long) (scoreHelper.getAngle(context2, score) * 10);
        // 数字动画
        ValueAnimator va = ValueAnimator.ofInt(350, score);
        va.setDuration(duration);
        va.addUpdateListener(new ImageLoadCallback(this, tv_score));
        va.start();
        tv_tip.setText(scoreHelper.getScoreTip(context2, score));
        tv_updateTime
                .setText(getString(R.string.my_credit_last_update) + upTime);
        // is_show 0 checks hide and 1 checks show. Any other value, including the default -1,
        // leaves the buttons as the layout sets them.
        switch (isShow) {
            case 0:
                rb_show.setChecked(false);
                rb_hide.setChecked(true);
                break;
            case 1:
                rb_show.setChecked(true);
                rb_hide.setChecked(false);
                break;
        }
        initTitleBar();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.spm_bt_confirm:
                StatisticsUtil.trackClickRes(281000, R.string.change_done);
                // Blocks sending while setting is still 0.
                if (setting == 0) {
                    ToastUtil.show("请设置", false);
                } else {
                    updateShow(setting);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        StatisticsUtil.trackPageRes(R.string.pv_zhimaxinyong_my, 281000, true);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        StatisticsUtil.trackPageRes(R.string.pv_zhimaxinyong_my, 281000, false);
        super.onResume();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // The avatar height is divided by 1.38268343 to give a base length. The radius is
        // 0.7754386 of that base, and the top margin is the remaining 0.2245614. For example, a
        // height of 276 gives base 199, radius 154, diameter 308 and margin 44.
        int avatarheight = (int) (icon.getHeight() / (1 + 0.38268343f));
        int radius = (int) (avatarheight * 0.7754386f);
        int diameter = 2 * radius;
        RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(
                diameter, diameter);
        lp2.setMargins(0, (int) (avatarheight * (1 - 0.7754386f)), 0, 0);
        lp2.addRule(RelativeLayout.CENTER_HORIZONTAL);
        arc.setLayoutParams(lp2);
        // Runs on both gaining and losing focus; an icon not yet laid out has height 0 and gives
        // the arc size 0.
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    protected View createContentView() {
        return isLoginOrRegisterTransition();
    }

    /**
     * Delegates to isAdvertShadeTransition, which needs the fields filled by getTitleString.
     */
    @Override
    protected void initContent() {
        isAdvertShadeTransition();
    }
}
