/*
 * Shows the voice-monologue row of a profile list: a title, and then either a playable voice
 * bubble or an empty hint. loadData copies the item's user into userInfo, and updateVoiceUI picks
 * the layout from voiceStatus; on another user's profile with no voice, the whole row collapses.
 * On the own-profile page the reset link asks for microphone and storage permission, then opens a
 * record-and-upload dialog whose callback writes the new url and length back into userInfo and
 * redraws. Tapping the bubble toggles playback on the shared AudioPlayer, and setPlayStatus swaps
 * the icon between a still image and an animation to match that player's state.
 */
package com.cyvaza.lib.profile.viewholder;

import android.Manifest;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.activity.permission.PermissionRequest;
import syvelio.framework.fragment.MageFragment;
import syvelio.framework.viewholder.MageViewHolderForFragment;
import syvelio.mage.audio.AudioPlayer;
import syvelio.mage.audio.listener.AudioPlayListener;
import syvelio.mage.log.Logger;
import syvelio.mage.utils.DensityUtil;

import com.cyvaza.lib.profile.R;
import com.cyvaza.lib.profile.bean.InfoItem;
import com.cyvaza.lib.profile.callback.BindResultCallback;
import com.cyvaza.lib.profile.fragment.MyInfoFragment;
import com.cyvaza.lib.profile.fragment.OtherInfoFragment;
import com.cyvaza.lib.profile.upload.AudioRecordUploader;
import com.cyvaza.libs.framework.beans.JYFUser;
import com.cyvaza.libs.framework.listener.ActivityListener;
import com.cyvaza.libs.framework.util.SpmReporter;

public class InfoVoiceMonologueViewHolder extends MageViewHolderForFragment<Fragment, InfoItem> {

    private TextView tvTitle;
    private TextView tvReset;
    private ConstraintLayout voiceLayout;
    private TextView tvEmpty;
    private TextView tvVoice;
    private ImageView ivVoice;

    /**
     * Replaced in loadData, so this empty instance only stands in before the first bind. Playback
     * and the upload callback read it, and the callback changes it in place.
     */
    private JYFUser userInfo = new JYFUser();

    public static int LAYOUT_ID = R.layout.lib_profile_item_info_voice_monologue;

    /**
     * Bubble width bounds in dp; setVoiceLen scales between them by the voice length in seconds.
     */
    public static final int VOICE_AREA_MAX_LEN = 150;
    public static final int VOICE_AREA_MIN_LEN = 60; // 语音区域最小的长度

    public InfoVoiceMonologueViewHolder(@NonNull Fragment fragment, @NonNull View itemView) {
        super(fragment, itemView);
    }

    @Override
    public void loadData() {
        // Runs after findViews, because it writes into the views that method looks up.
        userInfo = getData().getUserInfo();
        tvTitle.setText(getData().getTitle());

        updateVoiceUI();
    }

    private void updateVoiceUI() {
        // A value of 1 takes the has-voice branch; any other value is treated as no voice.
        if (userInfo.voiceStatus == 1) {
            // A recycled row may have been collapsed by an earlier bind for another fragment, so
            // it is restored before it is filled.
            if (itemView.getVisibility() == View.GONE) {
                setItemViewVisibility(true);
            }
            // parseInt throws NumberFormatException if voiceLength is null or not an integer
            // string.
            setVoiceLen(getFragment().getContext(), Integer.parseInt(userInfo.voiceLength));
            voiceLayout.setVisibility(View.VISIBLE);
            tvEmpty.setVisibility(View.GONE);
            // Seconds followed by a double-quote mark, for example 15 gives 15".
            tvVoice.setText(userInfo.voiceLength + "\"");
        } else {
            // Another user's page hides the whole row; the own page keeps it and shows the empty
            // hint.
            if (getFragment() instanceof OtherInfoFragment) {
                setItemViewVisibility(false);
            } else {
                voiceLayout.setVisibility(View.GONE);
                tvEmpty.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void findViews() {
        tvTitle = findViewById(R.id.tv_title);
        tvReset = findViewById(R.id.tv_reset);
        voiceLayout = findViewById(R.id.voice_layout);
        tvEmpty = findViewById(R.id.tv_empty);
        tvVoice = findViewById(R.id.tv_voice);
        ivVoice = findViewById(R.id.iv_voice);

        // Reset is shown only on MyInfoFragment; other hosts keep the layout's default visibility.
        if (getFragment() instanceof MyInfoFragment) {
            tvReset.setVisibility(View.VISIBLE);
        } else if (getFragment() instanceof OtherInfoFragment) {
            tvReset.setVisibility(View.INVISIBLE);
        }

        tvReset.setOnClickListener(new ActivityListener() {
            @Override
            public void onValidClick(View v) {
                SpmReporter.report(getFragment().getContext(), "主态页资料TAB-点击重设|23.90");
                checkPermission();
            }
        });

        voiceLayout.setOnClickListener(new ActivityListener() {
            @Override
            public void onValidClick(View v) {
                SpmReporter.report(getFragment().getContext(), "主态页资料TAB-点击语音独白录制|23.89");
                // The player state is read before the toggle. setPlayStatus then redraws at once,
                // and the listener callbacks redraw again when playback really starts or stops.
                if (!AudioPlayer.getInstance(getFragment().getContext()).isPlaying()) {
                    startPlay();
                } else {
                    stopPlay();
                }
                setPlayStatus();
            }
        });
    }

    private void checkPermission() {
        // Both permissions are requested together; onGranted is the only path to recording.
        String[] permissions = new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        PermissionRequest permissionRequest = new PermissionRequest(permissions) {

            @Override
            public void onGranted() {
                // 获得权限后录制并上传语音独白
                new AudioRecordUploader(getFragment(), new BindResultCallback() {
                    @Override
                    public void onBindResult(String voiceUrl, String voiceLength) {
                        voiceLayout.setVisibility(View.VISIBLE);
                        // voiceStatus is set to 1 before updateVoiceUI so that the redraw takes
                        // the has-voice branch with the new length.
                        userInfo.voiceStatus = 1;
                        userInfo.voiceUrl = voiceUrl;
                        userInfo.voiceLength = voiceLength;
                        updateVoiceUI();
                    }
                }).showRecordDialog();
            }

            // Denial does nothing, and with rationale and settings both off the user sees no
            // explanation.
            @Override
            public void onDenied(String[] permissionsRefused) {

            }
        };
        permissionRequest.setShowRationale(false);
        permissionRequest.setShowSettings(false);
        // The cast throws ClassCastException if the host fragment is not a MageFragment.
        if (getFragment() != null) {
            ((MageFragment) getFragment()).requestPermission(permissionRequest);
        }
    }


    /**
     * Width grows linearly from min at 0 seconds to max at 60 seconds. For example, at density 2
     * max is 300 px and min is 120 px, so 30 seconds gives (180 × 30) / 60 + 120 = 210, and 10 is
     * added for 220. Lengths over 60 go past max.
     */
    public void setVoiceLen(Context context, int voiceLen) {
        int max = DensityUtil.dp2px(context, VOICE_AREA_MAX_LEN);
        int min = DensityUtil.dp2px(context, VOICE_AREA_MIN_LEN);
        int m = ((max - min) * voiceLen) / 60 + min;
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) voiceLayout.getLayoutParams();
        // Only the existing LayoutParams object is changed here.
        params.width = m + 10;
    }

    public void setPlayStatus(){
        if (!AudioPlayer.getInstance(getFragment().getContext()).isPlaying()) {
            // The background is cleared so that an old animation drawable does not stay under the
            // still icon.
            ivVoice.setBackgroundDrawable(null);
            ivVoice.setImageResource(R.drawable.lib_profile_icon_audio_play_3);
        } else {
            // A transparent image lets the animated background show through.
            ivVoice.setImageDrawable(new ColorDrawable(Color.TRANSPARENT));
            ivVoice.setBackgroundResource(R.drawable.lib_profile_voice_play_anim);
            AnimationDrawable animationDrawable = (AnimationDrawable) ivVoice.getBackground();
            animationDrawable.start();
        }
    }

    private void startPlay() {
        // The listener is set on the shared singleton and replaces any listener set before it.
        AudioPlayer.getInstance(getFragment().getContext()).setPlayListener(new AudioPlayListener() {
            @Override
            public void onPrepared() {
                super.onPrepared();

            }

            @Override
            public void onStarted() {
                super.onStarted();
                setPlayStatus();
            }

            @Override
            public void onStopped() {
                super.onStopped();
                setPlayStatus();
            }

            @Override
            public void onProgress(int progress) {
                super.onProgress(progress);
                // Treats progress as milliseconds against voiceLength in seconds. For example,
                // 7500 with a length of 15 gives 7500 × 100 / 15000 = 50. Float.valueOf throws on
                // a non-numeric length.
                float v = progress * 100.0F / (Float.valueOf(userInfo.voiceLength) * 1000);
                Logger.log("收到播放进度: " + (v > 100 ? 100 : v));
                Logger.log("progress=====" + progress);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                setPlayStatus();
            }

            @Override
            public void onError(Exception e) {
                super.onError(e);

            }
        }).play(userInfo.voiceUrl, true);
    }

    private void stopPlay() {
        AudioPlayer.getInstance(getFragment().getContext()).stop();
    }

    /**
     * Hiding zeroes the row's size as well as setting GONE, so the row takes no space in the list.
     * Showing installs fresh MATCH_PARENT by WRAP_CONTENT params, because the old ones may have
     * been zeroed.
     */
    public  void setItemViewVisibility(boolean visible) {
        RecyclerView.LayoutParams holderLayoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();

        if (visible) {
            RecyclerView.LayoutParams lp1 = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            itemView.setLayoutParams(lp1);

            itemView.setVisibility(View.VISIBLE);
        } else {
            itemView.setVisibility(View.GONE);
            holderLayoutParams.height = 0;
            holderLayoutParams.width = 0;

            itemView.setLayoutParams(holderLayoutParams);
        }
    }

}
