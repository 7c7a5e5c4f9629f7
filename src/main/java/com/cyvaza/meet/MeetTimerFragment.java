/*
 * Counts down to two hours after the user's stored meet time and shows the remaining hours,
 * minutes and seconds as six digit images. initViews draws the first value at once. A Handler
 * runnable then redraws the digits every second while the fragment is resumed. Once isOverHours
 * reports that the two hours have passed, the digits are zeroed and the event bus posts
 * "MeetUserFragment" under the tag "meetFragmentTransaction", which MeetHomeActivity handles to
 * switch fragments.
 */
package com.cyvaza.meet;

import android.os.Handler;
import android.widget.ImageView;

import syvelio.mage.utils.TimeUtil;

import com.cyvaza.util.CurrentUser;
import com.cyvaza.framework.beans.user.UserInfo;
import com.cyvaza.framework.cache.UserCache;
import com.cyvaza.framework.fragment.JY_Fragment;

import java.util.Calendar;

import org.simple.eventbus.EventBus;

/**
 * 令爱见面计时页面
 */

public class MeetTimerFragment extends JY_Fragment {

    // 时
    private ImageView hourTens;
    private ImageView hourOnes;

    // 分
    private ImageView minuteTens;
    private ImageView minuteOnes;

    // 秒
    private ImageView secondTens;
    private ImageView secondOnes;

    private UserInfo userInfo;

    private long currentTimeMillis;

    /**
     * Read as [unit][digit]: row 0 is hours, row 1 minutes and row 2 seconds, each holding tens
     * then ones; for example, 1 h 05 min 09 s reads {{0,1},{0,5},{0,9}}.
     */
    private long[][] remainingTime;

    private boolean isCountdownFinished = false;

    // 倒计时的时间范围，默认2小时
    private long countdownDuration = 2 * 3600 * 1000;

    // 时间数字图片：0-9
    private int[] digitDrawables = {R.drawable.jy_meet_more_0, R.drawable.jy_meet_more_1,
            R.drawable.jy_meet_more_2, R.drawable.jy_meet_more_3, R.drawable.jy_meet_more_4,
            R.drawable.jy_meet_more_5, R.drawable.jy_meet_more_6, R.drawable.jy_meet_more_7,
            R.drawable.jy_meet_more_8, R.drawable.jy_meet_more_9,};

    @Override
    protected int getLayoutRes() {
        return R.layout.jy_meet_activity_meet_timer;
    }

    @Override
    protected void initViews() {

        hourTens = (ImageView) findView(R.id.img_hour_num1);
        hourOnes = (ImageView) findView(R.id.img_hour_num2);
        minuteTens = (ImageView) findView(R.id.img_minute_num1);
        minuteOnes = (ImageView) findView(R.id.img_minute_num2);
        secondTens = (ImageView) findView(R.id.img_second_num1);
        secondOnes = (ImageView) findView(R.id.img_second_num2);

        userInfo = UserCache.getUserInfo();

        currentTimeMillis = Calendar.getInstance().getTimeInMillis();

        // The target is the meet time plus countdownDuration; a null result leaves the layout's
        // default images in place.
        remainingTime = TimeUtil.getCountdownDigits(CurrentUser.getMeetTime(userInfo.uid) + countdownDuration, currentTimeMillis);

        if (remainingTime != null) {

            hourTens.setImageResource(digitResource(remainingTime[0][0]));
            hourOnes.setImageResource(digitResource(remainingTime[0][1]));

            minuteTens.setImageResource(digitResource(remainingTime[1][0]));
            minuteOnes.setImageResource(digitResource(remainingTime[1][1]));

            secondTens.setImageResource(digitResource(remainingTime[2][0]));
            secondOnes.setImageResource(digitResource(remainingTime[2][1]));
        }
    }


    // 通过定义的 digitDrawables 的数组，传入得到数字 0-9，返回数字对应的资源文件
    private int digitResource(Long digit) {
        // The Long goes through its decimal string into an array index, so each digit must be
        // between 0 and 9.
        return digitDrawables[Integer.parseInt(digit.toString())];
    }

    /**
     * The no-argument Handler binds to the looper of the thread that creates the fragment, so the
     * ticks run on that thread.
     */
    private Handler handler = new Handler();

    /**
     * The runnable reposts itself, so the single post in onResume keeps it ticking until onPause
     * removes it.
     */
    private Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {

            refreshDigits();

            // 每秒执行一次
            handler.postDelayed(this, 1000);

        }
    };

    @Override
    public void onResume() {
        super.onResume();

        // The first tick comes one second later, since initViews has already drawn the starting
        // value.
        handler.postDelayed(tickRunnable, 1000);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Removing the callbacks stops the self-reposting loop while the fragment is not visible.
        handler.removeCallbacks(tickRunnable);
    }

    /**
     * 刷新时间数字
     */
    private void refreshDigits() {

        // 判断时间是否已经过完，如果过完的话，就跳出倒计时，然后进入主页
        if (TimeUtil.isOverHours(Calendar.getInstance().getTimeInMillis(), CurrentUser.getMeetTime(userInfo.uid), 2)) {
            // 倒计时已经结束，数字全部置零并通知切换页面
            hourTens.setImageResource(digitDrawables[0]);
            hourOnes.setImageResource(digitDrawables[0]);
            minuteTens.setImageResource(digitDrawables[0]);
            minuteOnes.setImageResource(digitDrawables[0]);
            secondTens.setImageResource(digitDrawables[0]);
            secondOnes.setImageResource(digitDrawables[0]);

            // The runnable keeps running after this post until onPause, so the event may be posted
            // again each second before the switch takes effect.
            EventBus.getDefault().post("MeetUserFragment", "meetFragmentTransaction");

        } else {
            // 倒计时正常执行
            currentTimeMillis = Calendar.getInstance().getTimeInMillis();

            remainingTime = TimeUtil.getCountdownDigits(CurrentUser.getMeetTime(userInfo.uid) + countdownDuration, currentTimeMillis);

            // 刷新视图
            if (remainingTime != null) {
                hourTens.setImageResource(digitResource(remainingTime[0][0]));
                hourOnes.setImageResource(digitResource(remainingTime[0][1]));

                minuteTens.setImageResource(digitResource(remainingTime[1][0]));
                minuteOnes.setImageResource(digitResource(remainingTime[1][1]));

                secondTens.setImageResource(digitResource(remainingTime[2][0]));
                secondOnes.setImageResource(digitResource(remainingTime[2][1]));
            }
        }
    }
}
