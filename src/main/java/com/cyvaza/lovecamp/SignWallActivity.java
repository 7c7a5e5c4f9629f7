/*
 * Runs the sign-in wall: a twelve-page month calendar of signed days, the daily stats, a sign-in
 * button, and a link to today's signed-in users. SignWallPresenter loads the wall data, and its
 * callbacks either show the content or switch to a no-network status page. SignInPresenter
 * performs the sign-in. On success the screen is updated locally at once, and a wall reload is
 * scheduled two seconds later. signDaysMap, serialSignCount and signedToday are shared between the
 * server-driven bind and these local updates, so their order matters.
 */
package com.cyvaza.lovecamp;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import syvelio.mage.router.activity.ActivityStarter;

import com.cyvaza.util.StatUtil;
import com.cyvaza.util.ToastUtil;
import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.framework.presenters.banner.JY_BannerPresenter;
import com.cyvaza.framework.presenters.banner.BannerCallback;
import com.cyvaza.lovecamp.callback.SignWallCallback;
import com.cyvaza.lovecamp.callback.SignWallView;
import com.cyvaza.lovecamp.adapter.CalendarAdapter;
import com.cyvaza.lovecamp.bean.SignWallInfoBean;
import com.cyvaza.lovecamp.presenter.SignInPresenter;
import com.cyvaza.lovecamp.presenter.SignWallPresenter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 签到墙，分为2个部分：
 * 1.我的签到，包含：本月签到表，签到，活力值
 * 2.今日签到的异性
 */
public class SignWallActivity extends JY_Activity implements ViewPager.OnPageChangeListener, View.OnClickListener, BannerCallback, SignWallView, SignWallCallback {

    private LinearLayout signTotalLayout;// 整个想要显示的都在这个Layout里面，使用记录显示隐藏

    /*
    *签到日历表的View
    */
    private ViewPager viewPager;
    private CalendarAdapter calendarAdapter;
    private TextView monthText, preMonthText, nextMonthText;

    private LinearLayout dailyLayout;// 每日签到

    private TextView signNumText;
    private TextView taskAwardText; // 任务奖励
    private TextView todayCharmText; // 今日活力
    private TextView totalCharmText;// 累计活力
    private TextView signDaysText;// 签到天数
    private ImageView signImage;// 签到按钮图片


    private SignInPresenter signPresenter;

    private SignWallPresenter wallPresenter;

    /**
     * Zero-based page index of the calendar pager, 0 to 11. onPageSelected keeps it in step, and
     * the previous/next buttons read it.
     */
    private int currentMonth = 0;// 当前月

    /**
     * Seeded from the server's serialDays when that is positive, and raised by one on each local
     * sign-in success.
     */
    private int serialSignCount = 0;// 记录当前view总的连续签到数

    /**
     * Keys added locally are two-digit month strings and values two-digit day strings, both built
     * by formatDay. The map is only merged into and never cleared.
     */
    private HashMap<String, ArrayList<String>> signDaysMap; //每个月已签到的日期

    private Subscription reloadSubscription;

    /**
     * Set from the server's signStatus and on local success; onSignInFailed reads it to decide
     * whether to restore the unsigned icon.
     */
    private boolean signedToday;// 今天是否已签

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View view = View.inflate(this, R.layout.jy_lovecamp_activity_signwall, null);
        setContentView(view);
        JY_BannerPresenter bannerPresenter = new JY_BannerPresenter(this, view);
        bannerPresenter.setTitleColor(Color.WHITE);
        bannerPresenter.setBackgroundColor(getResources().getColor(R.color.deep_red));
        bannerPresenter.setLeftIcon(R.drawable.ic_arrow_back_white_48dp);
        bannerPresenter.setTitle(R.string.jy_lovecamp_signin_wall_title);


        bindViews();


        // Registers the no-network page under the empty-status key; it stays hidden until
        // onSignWallFailed calls hideContent.
        showNoNetworkView();

        signDaysMap = new HashMap<>();

    }

    /*
    *绑定view
     */
    private void bindViews() {
        signTotalLayout = (LinearLayout) findViewById(R.id.ll_signinwall_total);
        viewPager = (ViewPager) findViewById(R.id.viewpager);

        monthText = (TextView) findViewById(R.id.month_text);
        preMonthText = (TextView) findViewById(R.id.text_pre_month);
        nextMonthText = (TextView) findViewById(R.id.text_next_month);

        dailyLayout = (LinearLayout) findViewById(R.id.ll_signin_dayly);

        signNumText = (TextView) findViewById(R.id.tv_signin_num);
        taskAwardText = (TextView) findViewById(R.id.tv_task_award);
        todayCharmText = (TextView) findViewById(R.id.tv_todaycharm);
        totalCharmText = (TextView) findViewById(R.id.tv_totalcharm);
        signDaysText = (TextView) findViewById(R.id.tv_sign_days);
        signImage = (ImageView) findViewById(R.id.iv_sign_image);


        TextView preBtn = (TextView) findViewById(R.id.text_pre_btn);
        TextView nextBtn = (TextView) findViewById(R.id.text_next_btn);
        preBtn.setOnClickListener(this);
        nextBtn.setOnClickListener(this);

        dailyLayout.setOnClickListener(this);//日常签到的监听
        viewPager.setOnPageChangeListener(this);

        signPresenter = new SignInPresenter(this);
        wallPresenter = new SignWallPresenter(this);
        // Starts the first wall load. The calendar has no adapter until a result callback runs
        // setupCalendar.
        wallPresenter.loadSignWallInfo(this);
    }


    /**
     * 初始化没有网络时的View
     */
    private void showNoNetworkView() {
        View emptyView = View.inflate(this, R.layout.jy_no_data_layout, null);
        ImageView emptyImage = (ImageView) emptyView.findViewById(R.id.img_1);
        emptyImage.setImageResource(R.drawable.jy_framework_no_wifi);
        TextView emptyText = (TextView) emptyView.findViewById(R.id.txt_1);
        emptyText.setText(R.string.jy_framework_have_no_network);

        getStatusPageManager().addStatusPage("jy_a_page_status_empty", emptyView);

        getStatusPageManager().attach(this);
    }

    /**
     * 隐藏内容，显示空页面
     */
    private void hideContent() {
        signTotalLayout.setVisibility(View.GONE);
        getStatusPageManager().showStatusPage("jy_a_page_status_empty");
    }

    /**
     * 显示内容，隐藏空页面
     */
    private void showContent() {
        signTotalLayout.setVisibility(View.VISIBLE);
        getStatusPageManager().hideStatusPage("jy_a_page_status_empty");
    }

    @Override
    public Context getContext() {
        return this;
    }


    /*
    *Banner Click Action
     */
    @Override
    public void onBannerClick(View view, int i) {
        if (i == 0) {
            finish();
        }
    }

    @Override
    public void onBannerExtraClick() {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_signin_dayly) { // 每日签到布局
            StatUtil.onEvent(this, R.string.jy_lovecamp_stat_signinwall_dayly);
            // 跳转到今日签到的异性列表
            ActivityStarter.create(SignInTodayUserActivity.class)
                    .start(this);
        }

        if (v.getId() == R.id.text_pre_btn) {
            StatUtil.onEvent(this, R.string.jy_lovecamp_stat_signinwall_pre_btn);
            // Pages run 0 to 11, so the buttons stop at the first and last month. The new position
            // reaches currentMonth through onPageSelected, not here.
            if (currentMonth != 0) {
                viewPager.setCurrentItem(currentMonth - 1);
            }
        }
        if (v.getId() == R.id.text_next_btn) {
            StatUtil.onEvent(this, R.string.jy_lovecamp_stat_signinwall_next_btn);
            if (currentMonth != 11) {
                viewPager.setCurrentItem(currentMonth + 1);
            }
        }
        // signImage gets this listener only in bindSignInfo, so a tap here always comes after
        // setupCalendar has built calendarAdapter, which markTodaySigned needs. The icon switches
        // to signed before the request, and onSignInFailed may switch it back.
        if (v.getId() == R.id.iv_sign_image) { // 具体得签到操作
            StatUtil.onEvent(this, R.string.jy_lovecamp_stat_signinwall_signin);

            signImage.setImageResource(R.drawable.jy_lovecamp_sign_already_icon);

            signPresenter.signIn(this);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        currentMonth = position;
        updateMonthLabels(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * 设置签到日历
     * @param signDaysMap k:月,v：已签到的日期
     */
    private void setupCalendar(HashMap<String, ArrayList<String>> signDaysMap) {
        calendarAdapter = new CalendarAdapter(this,signDaysMap);
        viewPager.setAdapter(calendarAdapter);

        // Calendar.MONTH is zero-based, which matches the pager. In March it is 2, so the pager
        // opens on page 2 and updateMonthLabels labels it 3.
        int month = Calendar.getInstance().get(Calendar.MONTH);
        viewPager.setCurrentItem(month);
        updateMonthLabels(month);
    }


    /**
     * 加载签到日历和日常签到信息
     * @param bean
     */
    private void bindSignInfo(SignWallInfoBean bean) {

        signNumText.setText(bean.signInCount + " >>");
        taskAwardText.setText(bean.taskAward);
        todayCharmText.setText(bean.todayCharm);
        totalCharmText.setText(bean.totalCharm);

        // A local count beats the server text only when it is larger. For example, the count is 0,
        // a sign-in raises it to 1, and the reload reports serialDays 0, so the count stays 1.
        // Since 1 > 0, the serial string with 1 is shown. When serialDays is positive,
        // onSignWallInfo has already copied it here, so the server's description is used.
        if (serialSignCount > 0) {
            // 连续签到
            if (serialSignCount > bean.serialDays) {
                signDaysText.setText(getString(R.string.jy_lovecamp_signin_serial, serialSignCount));
            } else {
                signDaysText.setText(bean.signDaysDesc);
            }
        } else {// 没有签到数
            signDaysText.setText(bean.signDaysDesc);
        }

        // Both branches leave the image enabled; only the icon depends on signStatus being 1.
        signedToday = bean.signStatus == 1;
        if (bean.signStatus == 1) { // 显示是否已签
            signImage.setImageResource(R.drawable.jy_lovecamp_sign_already_icon);
            signImage.setEnabled(true);
        } else {
            signImage.setImageResource(R.drawable.jy_lovecamp_sign_icon);
            signImage.setEnabled(true);

        }
        signImage.setOnClickListener(this);

        // 显示已经签到的日历
        signDaysMap.putAll(bean.signedDaysMap);
        setupCalendar(signDaysMap);

    }


    /**
     * 更新当前月及左右两个月的文字
     * @param position
     */
    private void updateMonthLabels(int position) {


        // Labels are one-based month numbers. Position 0 gives an empty previous label, 1 and 2.
        // Position 11 gives 11, 12 and an empty next label. Position 4 gives 4, 5 and 6.
        if (position == 0) {
            preMonthText.setText("");
            monthText.setText((position + 1) + getString(R.string.jy_lovecamp_month));
            nextMonthText.setText((position + 2) + getString(R.string.jy_lovecamp_month));
        } else if (position == 11) {
            preMonthText.setText(position + getString(R.string.jy_lovecamp_month));
            monthText.setText((position + 1) + getString(R.string.jy_lovecamp_month));
            nextMonthText.setText("");
        } else {

            preMonthText.setText((position) + getString(R.string.jy_lovecamp_month));
            monthText.setText((position + 1) + getString(R.string.jy_lovecamp_month));
            nextMonthText.setText((position + 2) + getString(R.string.jy_lovecamp_month));

        }
    }

    /**
     * 在日历上立刻标记今天已签到
     */
    private void markTodaySigned() {
        int todayToInt = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        // The month key comes from today's date. March gives key "03", and day 5 gives "05".
        String currentM = formatDay(Calendar.getInstance().get(Calendar.MONTH) + 1);
        String todayStr = formatDay(todayToInt);

        // If today's month key is missing, a new list holding only today is stored. In both cases
        // the calendar adapter is then told to redraw.
        if (signDaysMap.containsKey(currentM)) {
            signDaysMap.get(currentM).add(todayStr);
        } else {
            ArrayList<String> daysArray = new ArrayList<>();
            daysArray.add(todayStr);
            signDaysMap.put(currentM, daysArray);
        }

        calendarAdapter.notifyDataSetChanged();

    }

    /**
     * 格式化为两位数字
     *
     * @param day
     * @return
     */
    private String formatDay(int day) {
        // Pads single digits: 7 becomes "07", while 12 stays "12".
        return day >= 10 ? (day + "") : ("0" + day);
    }


    @Override
    public void needShowLoading() {
        showLoadingDialog();
    }

    @Override
    public void needDismissLoading() {
        dismissLoadingDialog();
    }

    // 签到成功后
    @Override
    public void onSignInSuccess(String signInNum) {

        // The local count rises at once, and the delayed reload then lets bindSignInfo choose
        // between this count and the server's text.
        serialSignCount += 1;
        signedToday = true;

        // 文案提示
        signDaysText.setText(getString(R.string.jy_lovecamp_signin_serial, serialSignCount));
        ToastUtil.showText(getString(R.string.jy_toast_sign_text, signInNum));

        // 等待2秒后重新请求签到墙信息
        reloadSubscription = Observable.just("")
                .observeOn(Schedulers.io())
                .delay(2000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        wallPresenter.loadSignWallInfo(SignWallActivity.this);
                    }
                });

        // 临时立刻更新
        markTodaySigned();
    }

    //签到信息失败操作
    @Override
    public void onSignInFailed(String errorMsg) {
        if (!signedToday) {
            signImage.setImageResource(R.drawable.jy_lovecamp_sign_icon);
        }
        ToastUtil.show(errorMsg, false);
    }

    // 签到展示view
    @Override
    public void onSignWallInfo(SignWallInfoBean bean) {
        showContent();
        // A zero or negative serialDays keeps the local count, so a count raised by
        // onSignInSuccess survives a reload that reports 0.
        if (bean.serialDays > 0) {
            serialSignCount = bean.serialDays;
        }
        bindSignInfo(bean);
    }

    /**
     * 返回数据为空的情况下
     */
    @Override
    public void onSignWallEmpty() {
        showContent();
        // Builds the calendar with a null map instead of signDaysMap, so the pager still opens on
        // the current month.
        setupCalendar((HashMap<String, ArrayList<String>>)null);
    }

    /**
     * 网络请求出现问题的情况下
     */
    @Override
    public void onSignWallFailed() {
        // Switches to the no-network page registered in showNoNetworkView.
        hideContent();
    }

    @Override
    protected void onDestroy() {
        // Null until the first successful sign-in. Unsubscribing stops a pending delayed reload
        // from calling the presenter after the activity is gone.
        if (reloadSubscription != null) {
            reloadSubscription.unsubscribe();
        }
        super.onDestroy();
    }
}
