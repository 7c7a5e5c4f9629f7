/*
 * Shows a dialog pinned to the bottom of the screen with two seek bars, one for the recorded sound
 * and one for music, each beside a label showing its value. Dragging updates the label live, and
 * on release the value divided by 100 goes to the VolumeListener, if one is set. The three enable
 * methods choose which bars can be used, grey out the thumb of a disabled bar and preset the
 * values. They use views looked up in onCreate, so they must run after onCreate, which a Dialog
 * runs when first shown.
 */
package com.cyvaza.libs.txvideo.record.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.cyvaza.libs.txvideo.R;

public class EqualizerDialog extends Dialog {

    /**
     * Volumes arrive as progress over 100, e.g. a progress of 40 gives 0.4, and are sent only when
     * a drag ends.
     */
    public interface VolumeListener {
        void onSoundVolumeChanged(float volume);
        void onMusicVolumeChanged(float volume);
    }

    private Context context;

    private VolumeListener listener;

    private TextView soundValueText;
    private TextView musicValueText;

    private SeekBar soundSeekBar;
    private SeekBar musicSeekBar;

    public void setListener(VolumeListener listener) {
        this.listener = listener;
    }

    public EqualizerDialog(@NonNull Context context) {
        // The context is kept for inflating the layout and for loading the thumb drawables in the
        // enable methods.
        super(context, R.style.FuDialog);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        View view = LayoutInflater.from(context).inflate(R.layout.lib_txvideo_record_equalizer_layout, null);
        setContentView(view);
        setCanceledOnTouchOutside(true);
        setCancelable(true);

        // 获取对话框当前的参数值
        WindowManager.LayoutParams p = getWindow().getAttributes();
        // 设置在底部
        p.gravity = Gravity.BOTTOM;
        // 设置宽度为全屏幕
        p.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // 设置高度为自适应
        p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // 设置四周边距为0dp
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        // 重新配置对话框参数
        getWindow().setAttributes(p);

        soundValueText = view.findViewById(R.id.tv_sound_end);
        musicValueText = view.findViewById(R.id.tv_music_end);

        soundSeekBar = view.findViewById(R.id.seekbar_sound);
        musicSeekBar = view.findViewById(R.id.seekbar_music);

        soundSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The label shows the raw progress, e.g. 40, not the 0.4 sent to the listener; it
                // also changes when an enable method calls setProgress.
                soundValueText.setText("" + progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (listener != null) {
                    // Multiplying by 1.0f makes the division floating point; int division would
                    // turn 40 / 100 into 0. Without a listener the drag only changes the label.
                    listener.onSoundVolumeChanged(seekBar.getProgress() * 1.0f / 100);
                }
            }
        });

        musicSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                musicValueText.setText("" + progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (listener != null) {
                    listener.onMusicVolumeChanged(seekBar.getProgress() * 1.0f / 100);
                }
            }
        });

    }

    /**
     * 打开音乐模式
     *
     * sound 0
     * music 100
     */
    public void enableMusicMode() {
        // Only the music bar stays usable. The setProgress calls below don't reach the listener,
        // which hears only onStopTrackingTouch, so a caller that needs these volumes applied must
        // apply them itself.
        soundSeekBar.setThumb(context.getResources().getDrawable(R.drawable.lib_txvideo_record_play_seekbar_gray_thumb));
        soundSeekBar.setEnabled(false);

        musicSeekBar.setThumb(context.getResources().getDrawable(R.drawable.lib_txvideo_record_play_seekbar_white_thumb));
        musicSeekBar.setEnabled(true);

        soundSeekBar.setProgress(0);
        musicSeekBar.setProgress(100);

        // Set directly because onProgressChanged fires only when the progress actually changes, so
        // a bar already at 100 would leave its label as it was.
        musicValueText.setText("" + 100);
    }

    /**
     * 打开原音模式
     *
     * sound 100
     * music 0
     */
    public void enableSoundMode() {
        soundSeekBar.setThumb(context.getResources().getDrawable(R.drawable.lib_txvideo_record_play_seekbar_white_thumb));
        musicSeekBar.setThumb(context.getResources().getDrawable(R.drawable.lib_txvideo_record_play_seekbar_gray_thumb));

        soundSeekBar.setEnabled(true);
        musicSeekBar.setEnabled(false);

        soundSeekBar.setProgress(100);
        musicSeekBar.setProgress(0);

        // Set directly for the same reason as in enableMusicMode.
        soundValueText.setText("" + 100);
    }

    /**
     * 打开混合模式
     *
     * sound 0
     * music 100
     */
    public void enableBothModes() {

        // Both bars are enabled with white thumbs and start from sound 0 and music 100, as in
        // music mode.
        soundSeekBar.setThumb(context.getResources().getDrawable(R.drawable.lib_txvideo_record_play_seekbar_white_thumb));
        musicSeekBar.setThumb(context.getResources().getDrawable(R.drawable.lib_txvideo_record_play_seekbar_white_thumb));

        soundSeekBar.setEnabled(true);
        musicSeekBar.setEnabled(true);

        soundSeekBar.setProgress(0);
        musicSeekBar.setProgress(100);

        musicValueText.setText("" + 100);
    }


}
