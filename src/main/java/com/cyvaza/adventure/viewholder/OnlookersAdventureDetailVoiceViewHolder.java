/*
 * Binds one voice item in the onlookers detail list: the avatar, the name, a voice bubble whose
 * width grows with the clip length, the heart count and a send-match button. Heart and send-match
 * clicks log a stat event and then send a request built with this holder, which also implements
 * the OnlookerDetailCallback hooks for progress and heart success. Playback state lives in the
 * bean's isRead flag. A bubble click either clears the flag and stops the player, or hands the
 * item and its adapter position to the activity. setPlayStatus then redraws the icon from that
 * flag, as it also does on every bind.
 */
package com.cyvaza.adventure.viewholder;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import syvelio.framework.viewholder.MageViewHolderForActivity;
import syvelio.mage.audio.AudioPlayer;
import syvelio.mage.util.DensityUtils;

import com.cyvaza.adventure.R;
import com.cyvaza.adventure.activity.OnlookersAdventureDetailActivity;
import com.cyvaza.adventure.bean.OnlookersDetailBean;
import com.cyvaza.adventure.behavior.onlooker.OnlookerDetailCallback;
import com.cyvaza.adventure.request.SendHeartRequest;
import com.cyvaza.utils.ProgressDialogUtil;
import com.cyvaza.utils.StatUtils;

/**
 * 语音奇遇的holder
 */
public class OnlookersAdventureDetailVoiceViewHolder extends MageViewHolderForActivity<OnlookersAdventureDetailActivity, OnlookersDetailBean> implements View.OnClickListener, OnlookerDetailCallback {

    /**
     * Width bounds, in dp, for the voice bubble; setVoiceLayoutLen scales between them over clip
     * lengths from 0 to 60 seconds.
     */
    public static final int VOICE_AREA_MAX_LEN = 150;
    public static final int VOICE_AREA_MIN_LEN = 60;
    public static final int LAYOUT_ID = R.layout.item_onlookers_detail_voice;

    private ImageView ivAvatar;
    private ImageView ivVoice;
    private LinearLayout voiceLayout;
    private TextView tvHeart, tvName, tvVoiceLength;
    TextView tvSendMatch;

    public OnlookersAdventureDetailVoiceViewHolder(@NonNull Activity activity, @NonNull View rootView) {
        super(activity, rootView);
    }

    @Override
    public void findViews() {
        ivAvatar = (ImageView) findViewById(R.id.iv_avatar);
        ivVoice = (ImageView) findViewById(R.id.iv_voice);
        voiceLayout = (LinearLayout) findViewById(R.id.voice_layout);
        tvHeart = (TextView) findViewById(R.id.tv_heart);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvSendMatch = (TextView) findViewById(R.id.tv_send_match);
        tvVoiceLength = (TextView) findViewById(R.id.tv_voice_length);
        // All three clickable views share this holder as their listener, and onClick tells them
        // apart by view id.
        voiceLayout.setOnClickListener(this);
        tvHeart.setOnClickListener(this);
        tvSendMatch.setOnClickListener(this);
    }

    @Override
    public void loadData() {
        // The avatar image comes from getDistance(), the name from getLocation() and the clip
        // length from getTime(); getTime() must hold a decimal integer, or parseInt throws
        // NumberFormatException.
        loadImage(ivAvatar,getData().getDistance());
        tvName.setText(getData().getLocation());
        setVoiceLayoutLen(getActivity(), Integer.parseInt(getData().getTime()));
        setPlayStatus(getData().isRead());  //设置播放状态
        tvHeart.setText(getData().getSignature());
        // A count of 1, the value onSendHeartSuccess sets, shows the selected heart; every other
        // count shows the normal heart.
        if (getData().getCount() == 1) {
            tvHeart.setBackgroundResource(R.drawable.jy_adventure_icon_heart_seleted);
        } else {
            tvHeart.setBackgroundResource(R.drawable.jy_adventure_icon_heart_normal);
        }
    }

    @Override
    public void needDismissProgress() {
        ProgressDialogUtil.dismissProgress();
    }

    @Override
    public void needShowProgress() {
        ProgressDialogUtil.showProgress(getActivity());
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.tv_heart){
            StatUtils.onEvent(getActivity(), R.string.jy_stat_adventure_onlooker_detail_send_heart_click);
            // The request gets this holder, an OnlookerDetailCallback, along with getNickname()
            // from the bean.
            new SendHeartRequest(this, getData().getNickname()).send();
        }else if (vId == R.id.tv_send_match){
            StatUtils.onEvent(getActivity(), R.string.jy_stat_adventure_onlooker_detail_send_match_click);
            // getAvatarUrl() is parsed with Long.valueOf as the numeric argument, so non-numeric
            // text throws NumberFormatException before any request is sent.
            new SendMatchRequest2(this, Long.valueOf(getData().getAvatarUrl()), 0, "").send(getActivity());
        }else if (vId == R.id.voice_layout){
            StatUtils.onEvent(getActivity(), R.string.jy_stat_adventure_onlooker_detail_voice_click);
            // While the flag is set, a click clears it and stops the shared AudioPlayer; otherwise
            // starting playback is left to the activity.
            if (getData().isRead()){
                getData().setRead(false);
                AudioPlayer.getInstance(getActivity()).stop();
            }else {
                getActivity().onDetailItemClick(getData(), getAdapterPosition());
            }
            // The icon is redrawn after either branch; in the second branch the flag holds
            // whatever onDetailItemClick left on the same bean.
            setPlayStatus(getData().isRead());
        }
    }

    @Override
    public void onSendHeartSuccess() {
        //发送爱心之后，如果是第一次，心变红；数字+1
        if (getData().getCount() == 0) {
            getData().setCount(1);
            tvHeart.setBackgroundResource(R.drawable.jy_adventure_icon_heart_seleted);
        }
        // The shown number is the signature plus one, for example "5" becomes "6"; the signature
        // must parse as an integer.
        tvHeart.setText(Integer.parseInt(getData().getSignature()) + 1+ "");
    }

    /**
     * 设置播放/停止状态
     */
    public void setPlayStatus(boolean isPlaying) {

        // Stopped: clearing the background removes any running animation, and the static frame
        // goes in the foreground.
        if (!isPlaying) {
            ivVoice.setBackgroundDrawable(null);
            ivVoice.setImageResource(R.drawable.jy_adventure_audio_receive03);
        } else {
            // Playing: the foreground is made transparent so the animated background shows; the
            // cast needs that resource to inflate as an AnimationDrawable.
            ivVoice.setImageDrawable(new ColorDrawable(Color.TRANSPARENT));
            ivVoice.setBackgroundResource(R.drawable.jy_adventure_record_anim_rece);
            AnimationDrawable d = (AnimationDrawable) ivVoice.getBackground();
            d.start();
        }
    }

    /**
     * 设置 语音区域长度
     */
    public void setVoiceLayoutLen(Context context, int voiceLength) {

        int maxLen = DensityUtils.dp2px(context, VOICE_AREA_MAX_LEN);
        int minLen = DensityUtils.dp2px(context, VOICE_AREA_MIN_LEN);
        // Linear scale with integer math, multiplying before dividing. At density 1, min 60 px and
        // max 150 px, a 30 s clip gives 60 + 90 * 30 / 60 = 105 px; clips over 60 s exceed max.
        int curLen = minLen + (maxLen - minLen) * voiceLength / 60;

        // New LinearLayout params replace the old ones, so the bubble's parent has to accept
        // LinearLayout params.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                curLen,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        voiceLayout.setLayoutParams(params);
        // The label is the seconds followed by a double-quote mark, such as 30".
        tvVoiceLength.setText(voiceLength + "\"");
    }
}
