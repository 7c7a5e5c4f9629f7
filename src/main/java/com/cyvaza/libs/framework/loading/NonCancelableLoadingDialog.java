/*
 * A copy of LoadingDialog whose initView also turns off cancel-on-outside-touch; the default text
 * is "加载中...". Only outside touches are blocked, because setCancelable is never called here.
 * show() uses the constructor message or the default, showWithMessage uses its argument, and
 * dismiss calls the static TimerHelper.cancel().
 */
package com.cyvaza.libs.framework.loading;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import syvelio.app.effect.indicator.loading.AVLoadingIndicatorView;
import syvelio.app.effect.indicator.loading.indicators.LineSpinFadeLoaderIndicator;
import syvelio.mage.util.StringUtil2;

import com.cyvaza.libs.framework.R;
import com.cyvaza.libs.framework.dialog.TimerHelper;

public class NonCancelableLoadingDialog extends Dialog
{

    private AVLoadingIndicatorView indicatorView;

    private TextView messageView;

    private String message;

    public NonCancelableLoadingDialog(@NonNull Context context)
    {
        super(context, R.style.abt_loading_dialog);
        initView(context);
    }

    public NonCancelableLoadingDialog(@NonNull Context context, String message)
    {
        super(context, R.style.abt_loading_dialog);
        initView(context);
        // Assigned after initView, which is fine because only show() reads it.
        this.message = message;
    }

    private void initView(@NonNull Context context)
    {
        // 加载动画的父布局
        View contentView = LayoutInflater.from(context).inflate(R.layout.jy_framework_dialog_loading, null);

        // 设置content view
        setContentView(contentView);

        // 找到indicatorView
        indicatorView = (AVLoadingIndicatorView) contentView.findViewById(R.id.loading);
        indicatorView.setIndicator(new LineSpinFadeLoaderIndicator());

        // 找到messageView
        messageView = (TextView) contentView.findViewById(R.id.tv_loading);

        // 点击背景时窗口不能取消
        this.setCanceledOnTouchOutside(false);
    }

    @Override
    public void show()
    {
        super.show();

        // A null or empty message shows "加载中...".
        if (StringUtil2.isEmpty(message))
            messageView.setText("加载中...");
        else messageView.setText(message);

        indicatorView.show();
    }

    /**
     * The argument is not saved, so a later show() reverts to the constructor message or the
     * default.
     */
    public void showWithMessage(String msg)
    {
        super.show();
        messageView.setText(msg);
        indicatorView.show();
    }

    @Override
    public void dismiss()
    {
        super.dismiss();
        // This cancels the shared static timer, the same one SlowLoadingDialog schedules.
        TimerHelper.cancel();

    }
}
