package com.cyvaza.framework.dialog;

import android.app.Dialog;
import android.view.Gravity;
import android.widget.TextView;

import syvelio.framework.activity.MageActivity;
import syvelio.mage.audio.AudioRecorder;
import syvelio.mage.audio.bean.AudioFile;
import syvelio.mage.audio.listener.RecordListener;

import com.cyvaza.R;
import com.cyvaza.utils.ToastUtils;

/**
 * 录一段语音：弹窗显示时开始录（最长 60 秒），点弹窗结束，录好的文件交给回调；
 * 太短、失败或没有录音权限时提示，关掉弹窗则丢弃。
 */
public class AudioRecordDialog {

    public interface RecordCallback {
        void onRecordFinish(AudioFile file);
    }

    private final MageActivity activity;
    private final RecordCallback callback;
    private Dialog dialog;

    public AudioRecordDialog(MageActivity activity, RecordCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public void show() {
        if (dialog == null) {
            TextView finish = new TextView(activity);
            finish.setText(R.string.jy_framework_record_tap_to_finish);
            finish.setGravity(Gravity.CENTER);
            int padding = (int) (32 * activity.getResources().getDisplayMetrics().density);
            finish.setPadding(padding, padding, padding, padding);
            finish.setOnClickListener(v -> {
                dialog.dismiss();
                AudioRecorder.getInstance().stop();
            });
            dialog = new Dialog(activity);
            dialog.setContentView(finish);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setOnCancelListener(d -> AudioRecorder.getInstance().cancel());
        }
        dialog.show();
        AudioRecorder.getInstance().setListener(new RecordListener() {
            @Override
            public void onRecordingFinished(String path, long durationMillis) {
                callback.onRecordFinish(new AudioFile(path, durationMillis));
            }

            @Override
            public void onRecordingTooShort() {
                ToastUtils.show(R.string.jy_framework_record_too_short, false);
            }

            @Override
            public void onRecordingFailed(Exception e) {
                dialog.dismiss();
                ToastUtils.show(R.string.jy_framework_record_failed, false);
            }

            @Override
            public void onRecordingPermissionDenied(String[] permissions) {
                dialog.dismiss();
                ToastUtils.show(R.string.jy_framework_record_failed, false);
            }
        }).setMaxDuration(60000).start(activity);
    }

    public void reset() {
        AudioRecorder.getInstance().cancel();
    }

    public void release() {
        AudioRecorder.getInstance().cancel();
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
