/*
 * Shows a countdown as six digit images, two each for hours, minutes and seconds, running to the
 * current user's saved meet time plus two hours. initData looks up the views and draws the first
 * value. After that, updateTimer redraws from the clock on each call. Once the meet time counts as
 * expired, it shows zeros, resets the user's meet count to 20 and posts an EventBus event that
 * swaps to the matching page. onResume schedules tickTask one second later and onPause removes any
 * pending run.
 */
package com.cyvaza.discover.fragment;

import android.os.Handler;
import android.widget.ImageView;

import syvelio.mage.utils.TimeUtils;

import com.cyvaza.discover.R;
import com.cyvaza.framework.beans.TimeBean;
import com.cyvaza.framework.beans.user.UserInfo;
import com.cyvaza.framework.cache.UserCache;
import com.cyvaza.framework.fragment.JY_Fragment;
import com.cyvaza.utils.ExpressLayoutConfig;

import java.io.File;
import java.util.Calendar;

import org.simple.eventbus.EventBus;

/**
 * 相遇倒计时页面
 */
public class MeetTimerFragment extends JY_Fragment {
    private boolean isFinished = false;
    private ImageView hourNum1View;
    private ImageView hourNum2View;
    private ImageView minuteNum1View;
    private ImageView minuteNum2View;
    private ImageView secondNum1View;
    private ImageView secondNum2View;
    private UserInfo currentUser;

    /**
     * Remaining time as digits, read as the views are filled: row 0 is hours, row 1 minutes, row 2
     * seconds, each row holding the tens digit and then the units digit.
     */
    private long[][] remainingTimes;
    private static final int TIMER_DIGITS = 6;

    private long startTime;
    /**
     * 2 × 60 × 60 × 1000 = 7,200,000 ms; this is added to the stored meet time to get the instant
     * the countdown ends.
     */
    private long countdownMillis = 2 * 60 * 60 * 1000L;

    /**
     * Index i holds the image for digit i, so the entries must stay in order from 0 to 9.
     */
    private int[] digitDrawables = {
            R.drawable.jy_meet_more_0,
            R.drawable.jy_meet_more_1,
            R.drawable.jy_meet_more_2,
            R.drawable.jy_meet_more_3,
            R.drawable.jy_meet_more_4,
            R.drawable.jy_meet_more_5,
            R.drawable.jy_meet_more_6,
            R.drawable.jy_meet_more_7,
            R.drawable.jy_meet_more_8,
            R.drawable.jy_meet_more_9};

    @Override
    protected int getLayoutResId() {
        return R.layout.jy_meet_activity_meet_timer;
    }

    @Override
    protected void initData() {
        //时
        hourNum1View = (ImageView) findView(R.id.img_hour_num1);
        hourNum2View = (ImageView) findView(R.id.img_hour_num2);
        //分
        minuteNum1View = (ImageView) findView(R.id.img_minute_num1);
        minuteNum2View = (ImageView) findView(R.id.img_minute_num2);
        //秒
        secondNum1View = (ImageView) findView(R.id.img_second_num1);
        secondNum2View = (ImageView) findView(R.id.img_second_num2);

        // currentUser must be set before any meet time lookup here or in updateTimer, since each
        // one keys on its uid.
        currentUser = UserCache.getCurrentUser();

        //获取当前的日期时间戳，并获取剩余时间
        startTime = Calendar.getInstance().getTimeInMillis();

        // The end instant (stored meet time + 7,200,000 ms) and now go to getRemainingDigits; a
        // null result leaves the views as the layout draws them.
        remainingTimes = TimeUtils.getRemainingDigits(ExpressLayoutConfig.getMeetTime(currentUser.uid) + countdownMillis, startTime);

        //根据获得的剩余时间设置图片显示
        if (remainingTimes != null) {
            hourNum1View.setImageResource(getDigitDrawable(remainingTimes[0][0]));
            hourNum2View.setImageResource(getDigitDrawable(remainingTimes[0][1]));
            minuteNum1View.setImageResource(getDigitDrawable(remainingTimes[1][0]));
            minuteNum2View.setImageResource(getDigitDrawable(remainingTimes[1][1]));
            secondNum1View.setImageResource(getDigitDrawable(remainingTimes[2][0]));
            secondNum2View.setImageResource(getDigitDrawable(remainingTimes[2][1]));
        }
    }

    /**
     * 根据剩余时间获取图片对应关系
     *
     * @param num 数字
     */
    private int getDigitDrawable(Long num) {
        // The Long is turned into an int through its text. Only 0 to 9 are valid here; any other
        // value throws ArrayIndexOutOfBoundsException.
        return digitDrawables[Integer.parseInt(num.toString())];
    }

    private File cacheFile;
    private TimeBean timeBean;

    Handler handler = new Handler();
    private Runnable tickTask = new MeetTimerTask(this);

    /**
     * 更新倒计时，时间已到时显示“0”并切换到匹配页面
     */
    final void updateTimer() {
        // Each call reads the meet time fresh, so a value saved elsewhere in the meantime is
        // picked up on the next tick.
        if (TimeUtils.isExpired(ExpressLayoutConfig.getMeetTime(currentUser.uid), 2)) {
            // Once expired, all six digits show 0, then the count is reset to 20 and the event
            // asks the host to swap to MeetUserFragment.
            hourNum1View.setImageResource(digitDrawables[0]);
            hourNum2View.setImageResource(digitDrawables[0]);
            minuteNum1View.setImageResource(digitDrawables[0]);
            minuteNum2View.setImageResource(digitDrawables[0]);
            secondNum1View.setImageResource(digitDrawables[0]);
            secondNum2View.setImageResource(digitDrawables[0]);
            //重置匹配数量
            ExpressLayoutConfig.saveMeetDataNum(currentUser.uid, 20);
            //切换到匹配页面
            EventBus.getDefault().post("MeetUserFragment", "meetFragmentTransaction");
        } else {
            // startTime is refreshed on every call, so the digits follow the wall clock instead of
            // counting ticks.
            startTime = Calendar.getInstance().getTimeInMillis();
            remainingTimes = TimeUtils.getRemainingDigits(ExpressLayoutConfig.getMeetTime(currentUser.uid) + countdownMillis, startTime);

            if (remainingTimes != null) {
                hourNum1View.setImageResource(getDigitDrawable(remainingTimes[0][0]));
                hourNum2View.setImageResource(getDigitDrawable(remainingTimes[0][1]));
                minuteNum1View.setImageResource(getDigitDrawable(remainingTimes[1][0]));
                minuteNum2View.setImageResource(getDigitDrawable(remainingTimes[1][1]));
                secondNum1View.setImageResource(getDigitDrawable(remainingTimes[2][0]));
                secondNum2View.setImageResource(getDigitDrawable(remainingTimes[2][1]));
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removing the pending tickTask stops updates while paused; onResume queues it again.
        handler.removeCallbacks(tickTask);
    }

    @Override
    public void onResume() {
        super.onResume();
        handler.postDelayed(tickTask, 1000);
    }
}
