/*
 * A modal dialog for listening to a recorded audio file, re-recording it or finishing, with the
 * decision handed to a ShowDismissCallback. onCreate inflates the layout and wires clicks, and
 * onClick routes the close, listen, re-record and save controls. Playback runs through the shared
 * AudioPlayer instance: startPlayback installs a fresh listener that drives the play/pause icon
 * and the progress value, and stopPlayback stops that same instance. A show event is reported on
 * construction, and each button press reports a click.
 */
package com.cyvaza.lib.profile.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import syvelio.framework.activity.MageActivity;
import syvelio.framework.view.MusicProgressButton;
import syvelio.mage.audio.AudioPlayer;
import syvelio.mage.audio.bean.AudioFile;
import syvelio.mage.audio.listener.AudioPlayListener;
import syvelio.mage.log.Logger;

import com.cyvaza.lib.profile.R;
import com.cyvaza.lib.profile.callback.ShowDismissCallback;
import com.cyvaza.libs.framework.util.SpmReporter;

/**
 * 语音独白弹窗
 */

public class AudioPlayDialog extends Dialog implements View.OnClickListener {


    // 关闭按钮
    private ImageView closeView;

    // 试听布局
    private LinearLayout playLayout;

    // 播放进度
    private MusicProgressButton progressButton;

    // 播放图标
    private ImageView playIcon;

    // 重录布局
    private LinearLayout reRecordLayout;

    // 重录按钮
    private ImageView reRecordIcon;

    // 保存按钮
    private TextView saveView;

    private MageActivity activity;

    // 录音文件
    private AudioFile player;

    // 控制器

    private ShowDismissCallback presenter;

    public AudioPlayDialog(ShowDismissCallback presenter, MageActivity act, AudioFile player) {
        super(act,R.style.cr_lib_dialog);
        this.presenter = presenter;
        this.activity = act;
        this.player = player;
        // Reported when the dialog object is built, so an instance that is created but never shown
        // still counts as a display.
        SpmReporter.reportCustomEvent(activity, "22", "主态页语音独白弹层2-展示", "");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lib_profile_dialog_listen_and_re_record);
        setCanceledOnTouchOutside(false);
        // With both turned off, back presses and outside taps do not close the dialog, so closing
        // is left to the button handlers and to whatever code holds the dialog.
        setCancelable(false);

        // 根据屏幕宽度设置弹窗宽度
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Both sizes come from the screen width: on a 1080-pixel-wide screen the window is 648
        // wide and 756 high.
        params.width = (int) (getWindow().getWindowManager().getDefaultDisplay().getWidth() * 0.6);
        params.height = (int) (getWindow().getWindowManager().getDefaultDisplay().getWidth() * 0.7);
        getWindow().setAttributes(params);

        closeView = findViewById(R.id.iv_close);
        playLayout = findViewById(R.id.play_layout);
        progressButton = findViewById(R.id.music_progress);
        // Starts at zero with no animation; onPlayProgress raises it as playback advances.
        progressButton.setProgressAnimationState(false);
        progressButton.setValue(0);
        progressButton.setOnClickListener(this);
        playIcon = findViewById(R.id.iv_play);
        playIcon.setImageResource(R.drawable.jy_my_home_icon_play);
        reRecordLayout = findViewById(R.id.re_record_layout);
        reRecordIcon = findViewById(R.id.iv_re_record);
        reRecordIcon.setImageResource(R.drawable.jy_my_home_icon_re_record);
        saveView = findViewById(R.id.tv_save);

        closeView.setOnClickListener(this);
        playLayout.setOnClickListener(this);
        reRecordLayout.setOnClickListener(this);
        saveView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_close) {
            // Playback is stopped first so the shared player does not keep playing after the
            // dialog is gone.
            if(AudioPlayer.getInstance(activity).isPlaying()){
                stopPlayback();
            }
            dismiss();
        } else if (id == R.id.music_progress || id == R.id.play_layout) {
            SpmReporter.reportClickFromPipe(getContext(),"主态页语音独白弹层2-点击试听|78.347");
            // One control toggles: if the shared player is idle it starts this file, otherwise it
            // stops whatever is playing.
            if (!AudioPlayer.getInstance(activity).isPlaying()) {
                startPlayback();
            } else {
                stopPlayback();
            }
        } else if (id == R.id.re_record_layout) {
            SpmReporter.reportClickFromPipe(getContext(),"主态页语音独白弹层2-点击重录|78.348");
            // Playback is stopped before control passes to presenter.onShow, and this dialog does
            // not dismiss itself here.
            stopPlayback();
            presenter.onShow();
        } else if (id == R.id.tv_save) {
            SpmReporter.reportClickFromPipe(getContext(),"主态页语音独白弹层2-点击完成录制|78.349");
            // The dialog stays open here; dismissing it is up to the presenter.
            presenter.onDismiss();
        }
    }

    private void startPlayback() {

        // With no file nothing happens and no listener is installed.
        if (player == null) {
            return;
        }
        // The listener is set and play is called in one chain on the shared instance; each call
        // replaces the previous listener, so only the views of the latest caller get updated.
        AudioPlayer.getInstance(activity).setListener(new AudioPlayListener() {
            @Override
            public void onPlayComplete() {
                progressButton.setValue(100);
                playIcon.setImageResource(R.drawable.jy_my_home_icon_play);
            }

            @Override
            public void onPlayStart() {
                playIcon.setImageResource(R.drawable.jy_my_home_icon_pause);
            }

            @Override
            public void onPlayStop() {
                playIcon.setImageResource(R.drawable.jy_my_home_icon_play);
            }

            @Override
            public void onPlayPause() {

            }

            @Override
            public void onPlayProgress(int progress) {
                super.onPlayProgress(progress);

                // Progress and getDuration must use the same units: progress 1500 of a 3000
                // duration gives 50, and any value past the end is clamped to 100.
                float percent = progress * 100f / player.getDuration();
                if (percent > 100) {
                    percent = 100;
                }
                Logger.log("\u6536\u5230\u64ad\u653e\u8fdb\u5ea6: " + percent);
                Logger.log("progress=====" + progress);

                progressButton.setValue(percent);
            }

            @Override
            public void onPlayError(Exception e) {

            }
        }).play(player.getPath(), true);
    }

    private void stopPlayback() {
        AudioPlayer.getInstance(activity).stop();
    }
}
