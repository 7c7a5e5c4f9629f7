/*
 * Sign-in wall showing a ViewPager month calendar of signed dates, cumulative and consecutive
 * sign-in counts, charm values and a sign-in button. onCreate sets up the banner, binds the views,
 * starts SignWallPresenter and registers a no-network status view. A loaded SignWallInfoBean fills
 * the text views and merges its signed dates into signDateMap, from which a new CalendarAdapter is
 * built. Tapping the button calls SignInPresenter; on success the local consecutive count is
 * raised, today's date is added to signDateMap and the calendar is redrawn, while a failure
 * restores the button icon. Month navigation keeps currentPage within 0 to 11 and relabels the
 * previous, current and next month texts.
 */
package com.cyvaza.discover.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.cyvaza.discover.R;
import com.cyvaza.discover.behavior.SignWallCalendarView;
import com.cyvaza.discover.behavior.SignWallView;
import com.cyvaza.discover.adapter.CalendarAdapter;
import com.cyvaza.discover.bean.SignWallInfoBean;
import com.cyvaza.discover.presenter.SignInPresenter;
import com.cyvaza.discover.presenter.SignWallPresenter;
import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.framework.presenters.banner.BannerCallback;
import com.cyvaza.framework.presenters.banner.JY_BannerPresenter;
import com.cyvaza.utils.StatUtils;
import com.cyvaza.utils.ToastUtils;
import syvelio.mage.navigation.activity.ActivityLauncher;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The activity is its own listener for the banner, clicks, page changes and both presenter views.
 */
public class SignWallActivity extends JY_Activity implements BannerCallback, View.OnClickListener, ViewPager.OnPageChangeListener, SignWallView, SignWallCalendarView {

    /**
     * 整个控件的布局
     */
    private LinearLayout totalLayout;

    /**
     * 顶部日历页面
     */
    private ViewPager viewPager;

    /**
     * 月份文案
     */
    private TextView monthText;

    /**
     * 上一个月月份
     */
    private TextView prevMonthText;

    /**
     * 下一个月月份
     */
    private TextView nextMonthText;

    /**
     * 当前选中翻到第几页，因为一年只有12个月，所以值为0-11
     */
    private int currentPage = 0;

    /**
     * 记录已经连续签了几天
     */
    private int consecutiveDays = 0;

    /**
     * 日历适配器
     */
    private CalendarAdapter calendarAdapter;

    /**
     * 每日排行的布局
     */
    private LinearLayout dailyLayout;

    /**
     * 显示累计签到天数的控件
     */
    private TextView signinNumText;

    /**
     * 全勤奖励动态文案
     */
    private TextView taskAwardText;

    /**
     * 今天获得的魅力值
     */
    private TextView todayCharmText;

    /**
     * 累计获得魅力值
     */
    private TextView totalCharmText;

    /**
     * 显示连续签到天数的控件
     */
    private TextView signDaysText;

    /**
     * 签到按钮的图标
     */
    private ImageView signImage;

    /**
     * 签到presenter
     */
    private SignInPresenter signInPresenter;

    /**
     * 签到数据Presenter
     */
    SignWallPresenter signWallPresenter;

    /**
     * 记录签到日期的数据
     */
    private HashMap<String, ArrayList<String>> signDateMap;


    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View contentView = View.inflate(this, R.layout.jy_lovecamp_activity_signwall, null);
        setContentView(contentView);

        JY_BannerPresenter bannerPresenter = new JY_BannerPresenter(this, contentView);
        bannerPresenter.setBannerColor(-1);
        bannerPresenter.setProgressColor(getResources().getColor(R.color.deep_red));
        bannerPresenter.showLeftButton1Image(R.drawable.ic_arrow_back_white_48dp);
        bannerPresenter.setTitle(R.string.jy_lovecamp_signin_wall_title);

        initViews();

        initEmptyView();

        // Keys are two-digit month strings and values lists of two-digit signed days, as
        // markTodaySigned builds them; bindSignWallInfo merges server dates into this map.
        signDateMap = new HashMap<>();
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        totalLayout = findViewById(R.id.ll_signinwall_total);
        // viewpager控件
        viewPager = findViewById(R.id.viewpager);
        // 当前日历月份文案
        monthText = findViewById(R.id.month_text);
        // 上个月
        prevMonthText = findViewById(R.id.text_pre_month);
        // 下个月
        nextMonthText = findViewById(R.id.text_next_month);
        // 每日排行布局
        dailyLayout = findViewById(R.id.ll_signin_dayly);
        // 累计签到天数
        signinNumText = findViewById(R.id.tv_signin_num);
        // 任务奖励
        taskAwardText = findViewById(R.id.tv_task_award);
        // 今天获得魅力值
        todayCharmText = findViewById(R.id.tv_todaycharm);
        // 累计获得魅力值
        totalCharmText = findViewById(R.id.tv_totalcharm);
        // 连续签到几天
        signDaysText = findViewById(R.id.tv_sign_days);
        // 签到按钮
        signImage = findViewById(R.id.iv_sign_image);
        // viewpager上个月按钮
        TextView preBtn = findViewById(R.id.text_pre_btn);
        // viewpager下个月按钮
        TextView nextBtn = findViewById(R.id.text_next_btn);

        // 设置监听
        preBtn.setOnClickListener(this);
        nextBtn.setOnClickListener(this);
        dailyLayout.setOnClickListener(this);
        viewPager.setOnPageChangeListener(this);

        signInPresenter = new SignInPresenter(this);

        signWallPresenter = new SignWallPresenter(this);

        // The initial load; onRetry repeats this same call.
        signWallPresenter.load(this);
    }


    @Override
    public void onSignInfoLoaded(SignWallInfoBean bean) {
        // 显示界面
        showEmptyState();
        // 如果签到天数大于 0，则更新连续签到天数
        if (bean.serialDays > 0) {
            // Only a positive server value overwrites the local count, so a count raised by
            // onSignInSuccess survives a reload that reports 0.
            this.consecutiveDays = bean.serialDays;
        }

        // 绑定数据
        bindSignWallInfo(bean);
    }

    /**
     * 绑定数据
     *
     * @param bean 签到数据
     */
    private void bindSignWallInfo(SignWallInfoBean bean) {
        // 累计签到天数
        signinNumText.setText(bean.signInNum + " >>");
        // 签到任务奖励
        taskAwardText.setText(bean.taskAward);
        // 今日签到获得魅力值
        todayCharmText.setText(bean.todayCharm);
        // 累计魅力值
        totalCharmText.setText(bean.totalCharm);

        // 如果有连续签到天数，判断服务器与本地哪个更大，展示大的，否则展示服务器的数据
        // 没有本地的时候，用服务器的大小
        if (consecutiveDays > 0) {
            // Because onSignInfoLoaded first copies any positive serialDays into consecutiveDays,
            // the local count can only be larger when the server sent 0 or less: local 3 with
            // server 0 shows the formatted 3, while server 5 makes both 5 and the server's own
            // text is used.
            if (consecutiveDays > bean.serialDays) {
                signDaysText.setText(getString(R.string.jy_lovecamp_signin_serial, consecutiveDays));
            } else {
                signDaysText.setText(bean.serialDaysText);
            }
        } else {
            signDaysText.setText(bean.serialDaysText);
        }

        // 判断签到按钮的图标是否签到
        if (bean.signStatus == 1) {
            signImage.setImageResource(R.drawable.jy_lovecamp_sign_already_icon);
            // Disabled once the server reports status 1, so an already signed day cannot be
            // submitted again from this button.
            signImage.setEnabled(false);
        } else {
            signImage.setImageResource(R.drawable.jy_lovecamp_sign_icon);
            // 开启点击事件
            signImage.setEnabled(true);
        }

        signImage.setOnClickListener(this);

        // putAll merges: months present in the bean replace the same keys, and months held only
        // locally stay.
        signDateMap.putAll(bean.signDates);

        setupCalendar(signDateMap);
    }

    private void setupCalendar(HashMap<String, ArrayList<String>> signDateMap) {
        // A new adapter is created on every bind, so after a retry the pager starts again from the
        // merged map.
        calendarAdapter = new CalendarAdapter(this, signDateMap);
        viewPager.setAdapter(calendarAdapter);

        // Calendar.MONTH is 0-based (January = 0), matching pages 0 to 11, so the pager opens on
        // the current month.
        int month = Calendar.getInstance().get(Calendar.MONTH);
        viewPager.setCurrentItem(month);

        updateMonthLabels(month);
    }

    private void updateMonthLabels(int month) {
        // Labels are 1-based and month + 1 is added as an int before the suffix is appended: page
        // 4 gives previous 4, current 5 and next 6. Page 0 has no previous label and page 11 has
        // no next label.
        if(0 == month){
            prevMonthText.setText("");
            monthText.setText(month + 1 + getString(R.string.jy_lovecamp_month));
            nextMonthText.setText(month + 2 + getString(R.string.jy_lovecamp_month));
        }else if(11 == month){
            prevMonthText.setText(month + getString(R.string.jy_lovecamp_month));
            monthText.setText(month + 1 + getString(R.string.jy_lovecamp_month));
            nextMonthText.setText("");
        }else{
            prevMonthText.setText(month + getString(R.string.jy_lovecamp_month));
            monthText.setText(month + 1 + getString(R.string.jy_lovecamp_month));
            nextMonthText.setText(month + 2 + getString(R.string.jy_lovecamp_month));
        }
    }

    @Override
    public void onSignInSuccess(String reward) {
        // 连续签到天数 +1
        consecutiveDays += 1;

        // 更新连续签到天数
        signDaysText.setText(getString(R.string.jy_lovecamp_signin_serial, consecutiveDays));

        ToastUtils.showText(getString(R.string.jy_toast_sign_text, reward));

        // After 2000 ms SignInDelaySubscriber receives the empty string on the main thread; the
        // delay does not hold back the toast above or the calendar mark below.
        Observable.just("").observeOn(Schedulers.io())
                .delay(2000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SignInDelaySubscriber(SignWallActivity.this));

        // 给今日日期打上签到 tag
        markTodaySigned();
    }

    /**
     * 给今日日期打上签到 tag
     */
    private void markTodaySigned() {
        Calendar calendar = Calendar.getInstance();
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        // The month key comes from today's date, padded like the day, so March gives "03".
        String month = formatTwoDigits(calendar.get(Calendar.MONTH) + 1);
        String days = formatTwoDigits(day);

        // Adds today's day to its month list and creates the list on first use, so 5 March adds
        // "05" under "03".
        if (signDateMap.containsKey(month)) {
            signDateMap.get(month).add(days);
        } else {
            ArrayList<String> array = new ArrayList<>();
            array.add(days);
            signDateMap.put(month, array);
        }

        // Asks the calendar adapter to redraw after the map changes.
        calendarAdapter.notifyDataSetChanged();
    }

    private String formatTwoDigits(int num){
        // Pads single digits with a leading zero: 7 gives "07", and 12 stays "12".
        return (num >= 10 ? "" : "0") + num;
    }

    /**
     * 初始化空视图
     */
    private void initEmptyView() {
        View emptyView = View.inflate(this, R.layout.jy_no_data_layout, null);
        ImageView imageView = emptyView.findViewById(R.id.img_1);
        imageView.setImageResource(R.drawable.jy_framework_no_wifi);
        TextView textView = emptyView.findViewById(R.id.txt_1);
        textView.setText(R.string.jy_framework_have_no_network);
        getPageStatusManager().registerStatusView("jy_a_page_status_empty", emptyView);
        getPageStatusManager().setStatusListener(this);
    }

    /**
     * Shows the wall content and hides the registered status view.
     */
    private void showEmptyState() {
        totalLayout.setVisibility(View.VISIBLE);
        getPageStatusManager().hideStatus("jy_a_page_status_empty");
    }

    /**
     * Hides the wall content and shows the no-network status view under the same key as
     * initEmptyView.
     */
    final void hideEmptyState() {
        totalLayout.setVisibility(View.GONE);
        getPageStatusManager().showStatus("jy_a_page_status_empty");
    }

    @Override
    public void onNavigationClick(View v, int tag) {
        switch (tag) {

            case 0:
                finish();
                break;
        }
    }

    @Override
    public void onEmpty() {
    }

    @Override
    public void onPageSelected(int position) {
        // Kept in step with the pager so the previous and next buttons move from the visible page.
        currentPage = position;
        updateMonthLabels(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onRetry() {
        // Called on retry; a successful load merges the dates again and rebuilds the calendar.
        signWallPresenter.load(this);
    }

    @Override
    public void onClick(View v) {
        // The checks are separate ifs, and each view id matches at most one of them.
        if (v.getId() == R.id.ll_signin_dayly) {
            // 每日排行
            StatUtils.trackEvent(SignWallActivity.this, R.string.jy_lovecamp_stat_signinwall_dayly);
            ActivityLauncher.create(SignInTodayUserActivity.class).start(this);
        }

        if (v.getId() == R.id.text_pre_btn) {
            StatUtils.trackEvent(SignWallActivity.this, R.string.jy_lovecamp_stat_signinwall_pre_btn);
            // The guards keep the page within 0 to 11: previous does nothing on page 0, and next
            // does nothing on page 11.
            if (currentPage != 0) {
                viewPager.setCurrentItem(currentPage - 1);
            }
        }

        if (v.getId() == R.id.text_next_btn) {
            StatUtils.trackEvent(SignWallActivity.this, R.string.jy_lovecamp_stat_signinwall_next_btn);
            if (currentPage != 11) {
                viewPager.setCurrentItem(currentPage + 1);
            }
        }

        if (v.getId() == R.id.iv_sign_image) {
            StatUtils.trackEvent(SignWallActivity.this, R.string.jy_lovecamp_stat_signinwall_signin);
            // The signed icon appears before the request finishes; onSignFailed puts the unsigned
            // icon back.
            signImage.setImageResource(R.drawable.jy_lovecamp_sign_already_icon);

            signInPresenter.signIn(this);
        }
    }

    @Override
    public void onDataLoaded() {
        // Hides the wall content and shows the status view.
        hideEmptyState();
    }

    @Override
    public void needDismissLoading() {
        dismissLoading2();
    }

    @Override
    public void needShowLoading() {
        showLoading2();
    }

    @Override
    public void onSignFailed(String error) {
        // Restores the icon set in onClick; the button was never disabled here, so the user can
        // tap it again.
        signImage.setImageResource(R.drawable.jy_lovecamp_sign_icon);
        ToastUtils.show(error, false);
    }
}
