/*
 * Runs a video match page. onCreate builds the match request text and registers a broadcast
 * receiver, then binds views and starts the flow. Half a second later MatchTimerCallback polls
 * MatchRepository every 3 s with requestJson, matchId and matchToken while finished is false. When
 * the matching view's flash animation ends, the partner's profile is requested;
 * MatchRequestCallback either fills both profile cards and crossfades them in or sets
 * profileFailed. onBackPressed and onDestroy share finished and timerSubscription to stop polling,
 * and onDestroy also releases the receiver and filter.
 */
package com.cyvaza.re.ui.activity.msg.video;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.cyvaza.j_libs.log.Logger;
import com.cyvaza.j_libs.request.RequestManager;
import com.cyvaza.re.R;
import com.cyvaza.re.data.beans.ActionFilterRegistrar;
import com.cyvaza.re.data.beans.user.PartnerProfile;
import com.cyvaza.re.data.beans.user.UserInfo;
import com.cyvaza.re.net.repository.match.MatchRepository;
import com.cyvaza.re.net.request.ProfileRequest;
import com.cyvaza.re.net.response.MatchVideoResponse;
import com.cyvaza.re.util.UserManager;
import com.cyvaza.re.util.FrameLockTimer;
import com.cyvaza.re.util.ProfileFormatter;
import com.cyvaza.re.service.ValidCodeService;
import com.cyvaza.re.ui.activity.BaseActivity;
import com.cyvaza.re.ui.views.VideoMatchingView;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MatchActivity extends BaseActivity {

    /**
     * 请求匹配结果的文本
     */
    private String requestJson;

    @Bind(R.id.animate_area)
    VideoMatchingView animateArea;

    @Bind(R.id.ll_anim)
    View layout_anim;

    @Bind(R.id.text_tips)
    TextView text_tips;

    @Bind(R.id.ll_profile)
    View ll_profile;
    // 女士头像
    @Bind(R.id.profile_woman_image)
    ImageView profile_woman_image;
    // 女士会员
    @Bind(R.id.iv_woman_isvip)
    ImageView iv_woman_isvip;
    //    女士昵称
    @Bind(R.id.tv_woman_name)
    TextView tv_woman_name;
    //    女士info1
    @Bind(R.id.text_woman_info1)
    TextView text_woman_info1;
    //    女士info2
    @Bind(R.id.text_woman_info2)
    TextView text_woman_info2;
    //    男士头像
    @Bind(R.id.profile_man_image)
    ImageView profile_man_image;
    //    男士会员
    @Bind(R.id.iv_man_isvip)
    ImageView iv_man_isvip;
    //    男士昵称
    @Bind(R.id.tv_man_name)
    TextView tv_man_name;
    //    男士info1
    @Bind(R.id.text_man_info1)
    TextView text_man_info1;
    //    男士info2
    @Bind(R.id.text_man_info2)
    TextView text_man_info2;

    @Bind(R.id.toolbar)
    Toolbar mToolbar;

    @Bind(R.id.tv_video_match_toolbar_title)
    TextView text_match_title;

    // 视频信息
    MatchVideoResponse matchResponse;

    /**
     * Set only by MatchRequestCallback when a profile arrives, then passed to bindProfiles; it
     * stays null when the request fails.
     */
    PartnerProfile partnerProfile;

    /** The partner's profile could not be had (its tip stays past the animation's end). */
    boolean profileFailed;

    /**
     * 是否正在匹配(false-匹配中  true-匹配完成)
     */
    boolean finished = false;

    /**
     * Registered in initState and unregistered in onDestroy, so those two calls must stay paired.
     */
    private BroadcastReceiver matchReceiver = new MatchReceiver(this);
    /**
     * Built in initState with the match count action and a count of 60, registered with
     * ValidCodeService in startMatchingFlow and unregistered in onDestroy.
     */
    private ActionFilterRegistrar matchCountFilter;
    String pendingText;
    /**
     * Created by MatchTimerCallback just before polling starts, so it is null until the 500 ms
     * delay has passed.
     */
    MatchRepository matchRepository;
    /**
     * Copied from the MatchVideoResponse extra in startMatchingFlow and sent with every poll,
     * together with matchToken.
     */
    String matchId;
    String matchToken;
    private String videoId;

    /**
     * Kept so onBackPressed and onDestroy can stop polling; both check isUnsubscribed and then
     * null it, so stopping twice does nothing.
     */
    Subscription timerSubscription;

    private void bindProfiles(PartnerProfile partnerProfile) {
        //women
        tv_woman_name.setText(partnerProfile.nickname);
        int ages_sex = ProfileFormatter.parseMainIndex(partnerProfile.mainCode);
        String age = ProfileFormatter.getMainName(ages_sex);

        String sex = ProfileFormatter.getSubName(ages_sex, ProfileFormatter.parseSubIndex(ages_sex, partnerProfile.subCode), false);

        text_woman_info1.setText(new StringBuilder().append(partnerProfile.totalMark).append(getString(R.string.total_mark)).append(" | ").append(partnerProfile.height).append(context.getString(R.string.tv_height)).append(" | ").append(age + sex).toString());

        // partnerProfile.work is a string parsed here, so a null or non-numeric value throws
        // NumberFormatException before the avatar loads; the user's work is passed as it is.
        String work = com.cyvaza.re.common.ProfileDict.formatWork(Integer.parseInt(partnerProfile.work));
        String income = com.cyvaza.re.common.ProfileDict.formatIncome(partnerProfile.income);
        text_woman_info2.setText(new StringBuilder().append(work).append(" | ").append(income).toString());

        if (partnerProfile.isVip) {
            iv_woman_isvip.setImageResource(R.drawable.vip);
        } else {
            iv_woman_isvip.setImageResource(R.drawable.not_vip);
        }

        // The placeholder shows while loading and again on error; WomanAvatarListener is given the
        // load's outcome.
        Glide.with(this)
                .load(partnerProfile.avatarUrl)
                .listener(new WomanAvatarListener(this))
                .placeholder(R.drawable.image_placeholder).error(R.drawable.image_placeholder).into(profile_woman_image);
        //man
        UserInfo userInfo = UserManager.getUser();
        // The user from UserManager is used without a null check, so a missing signed-in user
        // stops the binding here.
        tv_man_name.setText(userInfo.nickname);

        int ages_man = ProfileFormatter.parseMainIndex(userInfo.mainCode);
        String age_man = ProfileFormatter.getMainName(ages_man);
        String sex_man = ProfileFormatter.getSubName(ages_man, ProfileFormatter.parseSubIndex(ages_man, userInfo.subCode), false);

        text_man_info1.setText(new StringBuilder().append(userInfo.totalMark).append(getString(R.string.total_mark)).append(" | ").append(userInfo.height).append(context.getString(R.string.tv_height)).append(" | ").append(age_man + sex_man).toString());
        String work_man = com.cyvaza.re.common.ProfileDict.formatWork(userInfo.work);
        String income_man = com.cyvaza.re.common.ProfileDict.formatIncome(userInfo.income);
        text_man_info2.setText(new StringBuilder().append(work_man).append(" | ").append(income_man).toString());

        if (userInfo.isVip) {
            iv_man_isvip.setImageResource(R.drawable.vip);
        } else {
            iv_man_isvip.setImageResource(R.drawable.not_vip);
        }

        Glide.with(this)
                .load(userInfo.avatarUrl)
                .listener(new ManAvatarListener(this))
                .placeholder(R.drawable.image_placeholder).error(R.drawable.image_placeholder).into(profile_man_image);

    }

    /**
     * Switches the title to the success text before the profile is known, then sends a
     * ProfileRequest for pv with 59, handled by MatchRequestCallback.
     */
    private void requestMatch(String pv) {
        text_match_title.setText("用户匹配成功");
        new ProfileRequest(this).send(new MatchRequestCallback(this), pv, 59);
    }

    private void initState() {
        // This string is also the cancel key: onDestroy passes it to RequestManager.cancel. For
        // uid 42 it reads {"cmd":2024,"uid":42}.
        requestJson = String.format("{\"cmd\":2024,\"uid\":%d}", UserManager.getUser().uid);

        videoId = getIntent().getStringExtra("vid");

        // startMatchingFlow reads matchId and matchToken from this object, so without the extra
        // that read throws a NullPointerException.
        matchResponse = (MatchVideoResponse) getIntent().getSerializableExtra("MatchVideoResponse");

        matchCountFilter = new ActionFilterRegistrar();
        matchCountFilter.setAction("com.cyvaza.re.action.video.match.count");
        matchCountFilter.setCount(60);

        // Covers the random video success, match count and match close actions.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.cyvaza.re.action.random.video.success");
        filter.addAction("com.cyvaza.re.action.video.match.count");
        filter.addAction("com.cyvaza.re.action.video.match.close");
        registerReceiver(matchReceiver, filter);
    }

    private void initViews() {
        ButterKnife.bind(this);

        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle((CharSequence) null);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        text_match_title.setText("用户匹配中");

        mToolbar.setNavigationOnClickListener(new ToolbarNavClickListener(this));

        // The flash-end listener is the one that triggers the profile request; the plain end
        // listener is separate.
        animateArea.setAnimationEndListener(new AnimationEndListener(this));
        animateArea.setAnimationFlashEndListener(new AnimationFlashEndListener(this));

        startMatchingFlow();
    }

    private void startMatchingFlow() {
        // Starts ValidCodeService before registering the count filter with it.
        Intent order = new Intent(context, ValidCodeService.class);
        context.startService(order);

        ValidCodeService.register(matchCountFilter);

        matchId = matchResponse.matchId;
        matchToken = matchResponse.matchToken;

        // The emitted value is unused; the chain only waits 500 ms, then runs MatchTimerCallback
        // on the main thread. Its subscription is not kept, so leaving within that half second is
        // handled by the finished check in the callback.
        Observable.just("Anima")
                .subscribeOn(Schedulers.io())
                .delay(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MatchTimerCallback(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initState touches no views, so it can precede setContentView; initViews must follow it
        // so ButterKnife finds the layout's views.
        initState();

        setContentView(R.layout.msg_video_match_activity);

        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Set so that a tick already queued on the main thread, or the delayed start, sees
        // finished and sends nothing.
        finished = true;
        Logger.d("dev", "match onDestroy " + requestJson);
        if (null != timerSubscription && !timerSubscription.isUnsubscribed()) {
            timerSubscription.unsubscribe();
            timerSubscription = null;
        }
        // 取消匹配请求
        RequestManager.getInstance().cancel(requestJson);

        // Undoes startMatchingFlow's filter registration, then the receiver registered in
        // initState.
        ValidCodeService.unregister(matchCountFilter);
        unregisterReceiver(matchReceiver);
    }

    /**
     * Crossfades over 1800 ms: layout_anim fades from 1 to 0 while ll_profile fades from 0 to 1. A
     * null interpolator gives linear timing, and the set's duration overrides each animator's own.
     * RevealAnimatorListener is attached to the reveal animation only.
     */
    final void playRevealAnimation() {
        ObjectAnimator hideMatchAnim = ObjectAnimator.ofFloat(layout_anim,
                "alpha", 1, 0);

        hideMatchAnim.setInterpolator(null);

        ObjectAnimator revealResultAnim = ObjectAnimator.ofFloat(ll_profile,
                "alpha", 0, 1);

        revealResultAnim.setInterpolator(null);

        revealResultAnim.addListener(new RevealAnimatorListener(this));

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(1800);
        animatorSet.play(hideMatchAnim).with(revealResultAnim);
        animatorSet.start();
    }

    @Override
    public void onBackPressed() {
        // Stops polling before the activity finishes; onDestroy repeats these steps without
        // effect.
        finished = true;

        if (null != timerSubscription && !timerSubscription.isUnsubscribed()) {
            timerSubscription.unsubscribe();
            timerSubscription = null;
        }

        super.onBackPressed();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses the timer keyed by this string resource while the page is hidden; onResume passes
        // the same key and value with false, so both calls must change together.
        FrameLockTimer.setPaused(R.string.ms_video_match, 295000, true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        FrameLockTimer.setPaused(R.string.ms_video_match, 295000, false);
    }

    /** The matched partner's video key (the random video connection's), for the call. */
    int videoKey;

    /**
     * 500 ms after the page opened: the match is asked for at once and every 3 s while matching lasts
     * (the timer; the wait's countdown, the partner found or the page's close end it).
     */
    static class MatchTimerCallback implements rx.functions.Action1<String> {

        private final MatchActivity activity;

        MatchTimerCallback(MatchActivity activity) {
            this.activity = activity;
        }

        @Override
        public void call(String payload) {
            final MatchActivity page = activity;
            // The page may have closed during the 500 ms delay; then no repository is made and
            // polling never starts.
            if (page.finished) {
                return;
            }
            page.matchRepository = new MatchRepository(page);
            // The first tick fires at 0 s and then every 3 s on the main thread, so polls go out
            // at 0, 3, 6 s and so on until stopped.
            page.timerSubscription = Observable.interval(0, 3, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                    .subscribe(tick -> {
                        // Checked on each tick because finished can be set before the subscription
                        // is cancelled.
                        if (!page.finished) {
                            page.matchRepository.requestMatch(page.requestJson, page.matchId, page.matchToken);
                        }
                    });
        }
    }

    /** The sprites' flash after their collision ended: the partner's profile is asked for. */
    static class AnimationFlashEndListener implements com.cyvaza.re.ui.views.AnimationEndListener {

        private final MatchActivity activity;

        AnimationFlashEndListener(MatchActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onAnimationEnd() {
            // pendingText is read at this moment, so its value when the flash ends is what gets
            // requested.
            activity.requestMatch(activity.pendingText);
        }
    }

    /**
     * The partner's profile (a ProfileResponse): shown beside the user's, faded in over the animation;
     * without it the tip tells so.
     */
    static class MatchRequestCallback implements com.cyvaza.j_libs.net.listener.ResponseListener {

        private final MatchActivity activity;

        MatchRequestCallback(MatchActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onResponse(Object result) {
            // A response that arrives after the page is destroyed is dropped without touching
            // views.
            if (activity.isDestroyed()) {
                return;
            }
            // A result that isn't a ResponseResult, or whose data isn't a ProfileResponse, ends up
            // null and counts as a failure below.
            Object data = result instanceof com.cyvaza.j_libs.net.result.ResponseResult
                    ? ((com.cyvaza.j_libs.net.result.ResponseResult) result).data : null;
            com.cyvaza.re.net.response.ProfileResponse answer = data instanceof com.cyvaza.re.net.response.ProfileResponse
                    ? (com.cyvaza.re.net.response.ProfileResponse) data : null;
            // Failure covers a missing answer, a code other than 1 and a missing profile; only the
            // tip text changes and no reveal animation plays.
            if (answer == null || answer.code != 1 || answer.profile == null) {
                activity.profileFailed = true;
                activity.text_tips.setText(R.string.video_match_profile_failed);
                return;
            }
            activity.partnerProfile = answer.profile;
            // Binding runs before the animation, so the cards are filled by the time they fade in.
            activity.bindProfiles(activity.partnerProfile);
            activity.playRevealAnimation();
        }
    }
}
