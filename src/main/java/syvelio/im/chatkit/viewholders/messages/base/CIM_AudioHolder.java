/*
 * Renders a voice message row on top of CIM_MediaHolder. The bubble's width grows with the clip's
 * running time, and an AnimationDrawable on the play icon shows whether the clip is playing. Each
 * bind picks the left or right animation set depending on whether the message was received, then
 * starts or stops it from the message's playing flag. Tapping the bubble hands the raw chat data
 * to the hosting chat activity's playAudio.
 */
package syvelio.im.chatkit.viewholders.messages.base;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import syvelio.im.chatkit.R;
import syvelio.im.chatkit.beans.messages.CIM_AudioMessage;
import syvelio.im.chatkit.template.activities.CIM_ChatPanelBaseActivity;
import syvelio.mage.utils.DensityUtils;

/**
 * 功能：音频消息基类容器
 */
public abstract class CIM_AudioHolder<T1 extends CIM_ChatPanelBaseActivity> extends CIM_MediaHolder<T1, CIM_AudioMessage> {

    private ImageView ivPlayAnimation;
    private AnimationDrawable animationDrawable;

    private RelativeLayout rlItemContent;

    ///////////////////////////////////////////////////////////////////////
    // 消息宽度
    ///////////////////////////////////////////////////////////////////////
    private long maxRecordTime = 60000L;
    /**
     * Field initialisers run after the superclass constructor returns, so getActivity() here gives
     * whatever that constructor left in place.
     */
    private int maxWidth = DensityUtils.dip2px(this.getActivity(), 180);
    private int minWidth = DensityUtils.dip2px(this.getActivity(), 70);
    /**
     * Must stay below maxWidth and minWidth because it is computed from them; in dp it is 110.
     */
    private int diffWidth = maxWidth - minWidth;

    public CIM_AudioHolder(@NonNull Activity activity, @NonNull View itemView) {
        super(activity, itemView);
    }

    ///////////////////////////////////////////////////////////////////////////
    // 生命周期方法
    ///////////////////////////////////////////////////////////////////////////

    @Override
    public void findViews() {
        super.findViews();

        // 播放动画
        ivPlayAnimation = findViewById(R.id.cim_iv_audio_play_animation);

        // 消息内容容器
        rlItemContent = findViewById(R.id.cim_audio_layout);
        rlItemContent.setOnClickListener(this);
    }

    public ImageView getPlayAnimationImageView() {
        return ivPlayAnimation;
    }

    public void initPlayAnimation(ImageView ivPlayAnimation) {
        // Received messages use the left-hand animation and idle frame, sent ones the right-hand
        // set; the drawable is fetched again on each bind.
        if (this.getMessage().isReceived()) {
            animationDrawable = (AnimationDrawable) this.getActivity().getResources().getDrawable(R.drawable.cim_playing_left_audio);
            ivPlayAnimation.setBackgroundResource(R.drawable.cim_playing_audio_left03);
        } else {
            animationDrawable = (AnimationDrawable) this.getActivity().getResources().getDrawable(R.drawable.cim_playing_right_audio);
            ivPlayAnimation.setBackgroundResource(R.drawable.cim_playing_audio_right03);
        }

        // Checking isPlaying on every bind keeps a reused row from showing another message's
        // animation state.
        if (this.getMessage().isPlaying()) {
            startAnimation();
        } else {
            stopAnimation();
        }
    }

    @Override
    public void loadData() {
        super.loadData();

        // 显示音频播放动画
        initPlayAnimation(ivPlayAnimation);

        // 长度动画
        float audioRecordTime = this.getMessage().getRunningTime();
        // Width is linear in running time: with maxRecordTime 60000, a time of 30000 gives percent
        // 0.5 and a width of minWidth plus half of diffWidth, about 125dp; times above 60000 give
        // widths beyond maxWidth because nothing clamps the value.
        float percent = audioRecordTime / maxRecordTime;
        int curWidth = (int) (diffWidth * percent + minWidth);

        // 动态设置消息体内容宽度
        LinearLayout.LayoutParams contentLp = (LinearLayout.LayoutParams) rlItemContent.getLayoutParams();
        // The width is written into the existing LayoutParams; the cast requires the bubble's
        // parent to be a LinearLayout.
        contentLp.width = curWidth;
    }

    @Override
    public void onClick(View v) {
        // The superclass handles avatar taps first; only the bubble's own id starts playback.
        super.onClick(v);
        if (v.getId() == R.id.cim_audio_layout) {
            ((CIM_ChatPanelBaseActivity) this.getActivity()).playAudio(this.getData());
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // 控制动画
    ///////////////////////////////////////////////////////////////////////////
    public void startAnimation() {
        // Needs initPlayAnimation to have run for this bind, since animationDrawable is assigned
        // there; the running check avoids restarting an animation already in progress.
        ivPlayAnimation.setBackgroundDrawable(animationDrawable);
        if (!animationDrawable.isRunning()) {
            animationDrawable.start();
        }
    }

    public void stopAnimation() {
        if (animationDrawable.isRunning()) {
            animationDrawable.stop();
        }

        // After stopping, the static idle frame for the message's direction replaces the
        // animation.
        if (this.getMessage().isReceived()) {
            ivPlayAnimation.setBackgroundResource(R.drawable.cim_playing_audio_left03);
        } else {
            ivPlayAnimation.setBackgroundResource(R.drawable.cim_playing_audio_right03);
        }
    }

    @Override
    public CIM_AudioMessage createMessage() {
        return new CIM_AudioMessage(this.getData());
    }

}
