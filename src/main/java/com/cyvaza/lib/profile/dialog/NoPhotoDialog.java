/*
 * A confirm-style dialog that shows a tip text and a right-hand action label, both passed in as
 * string resource ids. The cancel button dismisses it, and the right button hands the dialog to
 * NoPhotoListener.onConfirm. One public constructor also reports a custom statistics event when
 * the object is created.
 */
package com.cyvaza.lib.profile.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.cyvaza.lib.profile.R;
import com.cyvaza.libs.framework.listener.ActivityListener;
import com.cyvaza.libs.framework.util.SpmReporter;

/**
 * 没有照片弹窗
 */
public class NoPhotoDialog extends AlertDialog {

    private TextView tipsView;
    private TextView cancelView, rightView;
    private int tipsResId;
    private int rightTextResId;// 用于切换右按钮的文案
    private NoPhotoListener callback;

    //没有spm统计的构造方法
    public NoPhotoDialog(Context context, int tipsResId, int rightTextResId, NoPhotoListener callback) {
        super(context, R.style.cr_lib_dialog);
        this.tipsResId = tipsResId;
        this.rightTextResId = rightTextResId;
        this.callback = callback;
    }

    //带spm统计的构造方法
    public NoPhotoDialog(Context context, int tipsResId, int rightTextResId,String eventId,String eventName,
                         NoPhotoListener callback) {
        super(context, R.style.cr_lib_dialog);
        this.tipsResId = tipsResId;
        this.rightTextResId = rightTextResId;
        this.callback = callback;
        // Reported at construction, before show, so creating the dialog counts even if it is never
        // displayed.
        SpmReporter.reportCustomEvent(context, eventId, eventName, "");
    }

    /**
     * These constructors leave the tip id, the right text id and the callback at their defaults of
     * 0 and null.
     */
    protected NoPhotoDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    protected NoPhotoDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lib_profile_dialog_no_photo);

        // 根据屏幕宽度设置弹窗宽度
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // The width is 80% of the screen width, which is 864 pixels on a 1080-pixel screen; the
        // height is left to the layout.
        params.width = (int) (getWindow().getWindowManager().getDefaultDisplay().getWidth() * 0.8);
        getWindow().setAttributes(params);

        //获取控件
        tipsView = (TextView) findViewById(R.id.tv_tips);
        cancelView = (TextView) findViewById(R.id.tv_cancel);
        rightView = (TextView) findViewById(R.id.tv_right);

        tipsView.setText(tipsResId);
        rightView.setText(rightTextResId);

        cancelView.setOnClickListener(clickListener);
        rightView.setOnClickListener(clickListener);
    }

    /**
     * Field initializers run during construction, so this listener exists before onCreate attaches
     * it to the buttons.
     */
    private ActivityListener clickListener = new ActivityListener() {
        @Override
        public void onClickView(View v) {
            int i = v.getId();
            if (i == R.id.tv_cancel) {
                dismiss();
            } else if (i == R.id.tv_right) {
                // The dialog is not dismissed here; the listener receives it and decides whether
                // to close it.
                callback.onConfirm(NoPhotoDialog.this);
            }
        }
    };

    public interface NoPhotoListener {
        void onConfirm(NoPhotoDialog dialog);
    }
}
