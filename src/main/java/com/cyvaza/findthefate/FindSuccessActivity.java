/*
 * Shows the matched user that another screen passes in through Intent extras. onCreate reads the
 * extras "userInfo", "date" and "discardUid", styles the banner, finds the views, then fills them
 * in bindData. FindSuccessClickListener handles taps on the discard button, the hold button and
 * the user row. discardFate sends discardUid to DiscardFatePresenter. showToast and close are the
 * FindSuccessCallback methods, which show a short toast and finish the page.
 */
package com.cyvaza.findthefate;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cyvaza.findthefate.callback.FindSuccessCallback;
import com.cyvaza.findthefate.presenter.DiscardFatePresenter;
import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.framework.beans.user.UserInfo;
import com.cyvaza.framework.presenters.banner.BannerCallback;
import com.cyvaza.framework.presenters.banner.JY_BannerPresenter;
import com.cyvaza.framework.view.ViewClickListener;
import com.cyvaza.plist.manager.PlistManager;
import com.cyvaza.utils.ToastUtils;

import syvelio.mage.log.Logger;
import syvelio.mage.utils.DateUtils;

/**
 * 找缘分成功界面
 */
public class FindSuccessActivity extends JY_Activity implements BannerCallback,
        FindSuccessCallback {

    private RelativeLayout rlUser;
    private TextView nameView;
    private TextView info1View;
    private TextView info2View;
    private TextView dateView;
    private TextView holdView;
    private TextView discardView;

    private ImageView avatarView;

    /**
     * Stays null when the "userInfo" extra is absent, and then bindData leaves every view at its
     * layout default.
     */
    UserInfo userInfo;
    /**
     * Read from the "date" extra, which defaults to 0 when missing, and shown through
     * DateUtils.formatTime.
     */
    private long date;
    // 点击舍弃按钮时需要用到的
    String discardUid;


    /**
     * 包含了其他的两个点击事件
     */
    private ViewClickListener clickListener = new FindSuccessClickListener(this);

    // ----------------------------------------------------
    // 初始化方法

    @Override
    public void showToast(String msg) {
        ToastUtils.showToast(msg, false);
    }


    /**
     * Passes the uid taken from the Intent; if the "discardUid" extra was missing, null is passed
     * on as it is.
     */
    protected void discardFate() {

        // 请求是否删除有缘分的人
        new DiscardFatePresenter(this).discard(discardUid);
    }

    /**
     * 关闭页面
     */
    @Override
    public void close() {
        finish();
    }


    private void initViews() {
        rlUser = findViewById(R.id.rl_user);
        nameView = findViewById(R.id.tv_name);
        info1View = findViewById(R.id.tv_info_1);
        info2View = findViewById(R.id.tv_info_2);
        dateView = findViewById(R.id.tv_date);
        discardView = findViewById(R.id.tv_discard);
        holdView = findViewById(R.id.tv_hold);
        avatarView = findViewById(R.id.iv_avatar);

        discardView.setOnClickListener(clickListener);
        holdView.setOnClickListener(clickListener);
        // The three views share one listener, which has to distinguish them by the view it
        // receives.
        rlUser.setOnClickListener(clickListener);

    }

    /**
     * 绑定数据
     */
    private void bindData() {
        // This early return also skips the date line, so without a user the date view is not set
        // either.
        if (userInfo == null)
            return;

        //头像
        Glide.with(this).load(userInfo.avatarUrl)
                .placeholder(R.drawable.jy_default_unlogin_image)
                .error(R.drawable.jy_default_unlogin_image)
                .into(avatarView);
        //名字
        nameView.setText(userInfo.nickname);
        // The lookup numbers are passed to PlistManager as they stand, and the two results are
        // joined with no separator between them.
        String xingzuo = PlistManager.getInstance().getDisplayName(100, userInfo.constellation);
        String marry = PlistManager.getInstance().getDisplayName(101, userInfo.marriage);
        // For example, age 28 and height 170 give "28" + jy_age + " | 170" + jy_height_unit + " |
        // " + constellation text + marriage text.
        info1View.setText(userInfo.age + getString(R.string.jy_age) + " | " + userInfo.height +
                getString(R.string.jy_height_unit) + " | " + xingzuo + marry);
        // Income and education go through getName, while the line above uses getDisplayName.
        String monthIncome = PlistManager.getInstance().getName(104, userInfo.income);
        String Education = PlistManager.getInstance().getName(114, userInfo.education);

        info2View.setText(monthIncome + " | " + Education);

        //设置时间
        Logger.logWithTag("timeformat", "" + date);
        // Logs both the raw and the formatted value, but only the formatTime result reaches the
        // screen.
        Logger.logWithTag("timeformat", DateUtils.format(date, "yyyy-MM-dd HH:mm"));
        dateView.setText(DateUtils.formatTime(date));

        if (date == 0) {
        }
    }

    // ----------------------------------------------------
    // 生命周期

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The extras are read before super.onCreate, because getIntent is already set at that
        // point and bindData later depends on these fields.
        userInfo = (UserInfo) getIntent().getSerializableExtra("userInfo");
        date = getIntent().getLongExtra("date", 0);
        discardUid = getIntent().getStringExtra("discardUid");
        super.onCreate(savedInstanceState);

        View root = View.inflate(this, R.layout.jy_find_fate_activity_find_success, null);
        setContentView(root);


        // Banner
        JY_BannerPresenter bannerPresenter = new JY_BannerPresenter(this, root);
        bannerPresenter.setBannerColor(Color.WHITE);
        bannerPresenter.setProgressColor(getResources().getColor(R.color.deep_red));
        bannerPresenter.showLeftButton1Image(R.drawable.ic_arrow_back_white_48dp);
        bannerPresenter.setTitle(R.string.jy_find_the_fate_title);

        initViews();

        bindData();
    }

    @Override
    public void onBannerClick(View v, int position) {
        if (v.getId() == R.id.banner_btn_left1)
            finish();
    }

    @Override
    public void onRightClick() {

    }

    @Override
    public Context getContext() {
        return FindSuccessActivity.this;
    }


}
