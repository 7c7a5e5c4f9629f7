/*
 * Shows another user's score when the "is_show" extra is 1, or a hint built from their nickname
 * when it is 0. getTitleString reads the extras into fields and builds the title from the
 * nickname, so initContent relies on it having run first. When the score is shown, initContent
 * counts the score text from 350 and sets the tip and update time. initTitleBar then rotates the
 * needle while animating an angle value, and onWindowFocusChanged sizes and reveals the arc from
 * the avatar's height. The ensure button calls SesameManager.openSesameCredit with the session
 * user's uid and nickname, not those of the viewed user.
 */
package com.cyvaza.re.ui.activity.sesame;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvaza.re.R;
import com.cyvaza.re.ui.activity.CommTitleActivity;
import com.cyvaza.re.ui.views.SeekArc;
import com.cyvaza.re.util.StatisticsUtil;
import com.cyvaza.re.util.UserSession;

/**
 * Shows another user's Sesame credit score.
 */
public class OppSesameCreditActivity extends CommTitleActivity implements View.OnClickListener {

    private View rootView;
    private String nickname;
    private long uid;
    /**
     * isShow defaults to -1 when the extra is missing, which matches neither branch in
     * initContent.
     */
    private int score, isShow;
    private String upTime;
    private boolean autoFlag;
    private SesameManager scoreHelper;
    private ImageView iconView, needle;
    SeekArc arc;

    private void initTitleBar() {
        // rotates the needle to the score's angle while the angle value is animated
        float scale=scoreHelper.getAngle(context2, score);
        // Duration is 10 ms per degree of the score's angle, so an angle of 90 gives 900 ms.
        long duration = (long) (10*scale);
        final float startAngle=0, endAngle=scale;
        // Pivots at the horizontal centre of the needle's top edge, and fillAfter holds the final
        // angle.
        RotateAnimation an = new RotateAnimation(startAngle, endAngle,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0f);
        an.setDuration(duration);
        an.setFillAfter(true);
        an.setStartOffset(0L);
        needle.setAnimation(an);
        // Counts from 0 to the truncated angle over the same duration, 80 ms late, feeding
        // PhotoHolder.
        ValueAnimator scoreanim=ValueAnimator.ofInt(0, (int) endAngle);
        scoreanim.setDuration(duration);
        scoreanim.setStartDelay(80);
        scoreanim.addUpdateListener(new PhotoHolder(this));
        scoreanim.start();
    }

    @Override
    protected String getTitleString() {
        Intent intent = this.getIntent();
        uid = intent.getLongExtra("uid", 0);
        nickname=intent.getStringExtra("toNickname");
        autoFlag=intent.getBooleanExtra("is_auto",false);
        isShow=intent.getIntExtra("is_show",-1);
        score=intent.getIntExtra("score", 0);
        upTime=intent.getStringExtra("upTime");
        // String.valueOf turns a missing toNickname into the text "null" at the start of the
        // title.
        return new StringBuilder(String.valueOf(nickname)).append(getString(R.string.sesame_schedule)).toString();
    }

    @Override
    protected void setupTitleButtons(TextView mButton1, ImageView mButton2) {
        mButton1.setVisibility(View.GONE);
        mButton2.setVisibility(View.GONE);
    }

    @SuppressLint("InflateParams")
    @Override
    protected View isLoginOrRegisterTransition() {
        rootView=View.inflate(this, R.layout.sp_opp_zmxy, null);
        return rootView;
    }

    @Override
    protected void isAdvertShadeTransition() {
        RelativeLayout rl_main=(RelativeLayout)rootView.findViewById(R.id.soz_rl_cont);
        TextView tv_hide=(TextView) rootView.findViewById(R.id.soz_tv_hide);
        scoreHelper=SesameManager.getInstance();
        // Only 1 and 0 are handled. For any other value both views stay as inflated and the gauge
        // fields stay null.
        if(isShow==1){
            rl_main.setVisibility(View.VISIBLE);
            tv_hide.setVisibility(View.GONE);
            // These views are found only in the shown branch, so iconView, arc and needle remain
            // null otherwise.
            iconView = (ImageView) findViewById(R.id.soz_iv_main);
            arc = (SeekArc) findViewById(2131493635);
            needle = (ImageView) rootView.findViewById(R.id.soz_iv_needle);
            TextView tv_score=(TextView) rootView.findViewById(R.id.soz_tv_score);
            TextView tv_tip=(TextView) rootView.findViewById(R.id.soz_tv_tip);
            TextView tv_updateTime=(TextView) rootView.findViewById(R.id.soz_tv_updateTime);

            scoreHelper=SesameManager.getInstance();
            final long duration = (long) (scoreHelper.getAngle(context2, score)*10);
            // Animates from 350 to the score, counting down for scores below 350.
            ValueAnimator va = ValueAnimator.ofInt(350, score);
            va.setDuration(duration);
            va.addUpdateListener(new PhotoClickListener(this, tv_score));
            va.start();
            tv_tip.setText(scoreHelper.getScoreTip(context2, score));
            tv_updateTime.setText(getString(R.string.my_credit_last_update)+upTime);

            initTitleBar();
        } else if(isShow==0){
            rl_main.setVisibility(View.GONE);
            tv_hide.setVisibility(View.VISIBLE);
            // The hint is the nickname followed by not_sesame_hint, so a missing nickname also
            // reads "null" here.
            tv_hide.setText(new StringBuilder(String.valueOf(nickname)).append(getString(R.string.not_sesame_hint)).toString());
        }

        // Wired whatever isShow is, so the button works on both the shown and hidden layouts.
        Button bt_confirm=(Button) rootView.findViewById(R.id.soz_bt_ensure);
        bt_confirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.soz_bt_ensure:
                StatisticsUtil.trackClickRes(287000, 2131427921);
                // Passes the logged-in session's uid and nickname, not the uid read from the
                // intent.
                scoreHelper.openSesameCredit(
                        context2, UserSession.getInstance().uid,
                        UserSession.getInstance().nickname);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        StatisticsUtil.trackPageRes(R.string.pv_zhimaxinyong_other, 287000, true);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        StatisticsUtil.trackPageRes(R.string.pv_zhimaxinyong_other, 287000, false);
        super.onResume();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Guarded because arc and iconView are set only when isShow is 1.
        if(isShow==1){
            arc.setVisibility(View.VISIBLE);
            // Same geometry as in MySesameCreditActivity: an icon height of 276 gives base 199,
            // diameter 308 and top margin 44.
            int avatarheight=(int)(iconView.getHeight()/(1+0.38268343f));
            int radius=(int)(avatarheight*0.7754386f);
            int diameter=2*radius;
            RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(
                    diameter, diameter);
            lp2.setMargins(0, (int)(avatarheight*(1-0.7754386f)), 0, 0);
            lp2.addRule(RelativeLayout.CENTER_HORIZONTAL);
            arc.setLayoutParams(lp2);
        }
        // The base class is called after the arc has been resized.
        super.onWindowFocusChanged(hasFocus);
    }

	/** The title page's content: this page's, under the name it gives it. */
	@Override
	protected View createContentView() {
		return isLoginOrRegisterTransition();
	}

	/** The title page's content set up: this page's, under the name it gives it. */
	@Override
	protected void initContent() {
		isAdvertShadeTransition();
	}
}
