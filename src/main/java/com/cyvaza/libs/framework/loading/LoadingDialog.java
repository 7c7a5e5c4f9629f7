/*
 * Shows a loading spinner with one line of text. The view is built in the constructor, so the
 * fields are ready before any show call. show() uses the constructor message, or the default
 * "数据请求中" when it is empty. showWithMessage uses its argument instead. dismiss also calls the
 * static TimerHelper.cancel().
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

public class LoadingDialog extends Dialog
{

    private AVLoadingIndicatorView indicatorView;


    private TextView messageView;


    private String message;

    public LoadingDialog(@NonNull Context context)
    {
        super(context, R.style.abt_loading_dialog);
        initView(context);
    }

    public LoadingDialog(@NonNull Context context, String message)
    {
        super(context, R.style.abt_loading_dialog);
        initView(context);
        // The message is only read in show(), so setting it after initView is harmless.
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
    }

    @Override
    public void show()
    {
        super.show();

        // A null or empty message falls back to the default text.
        if (StringUtil2.isEmpty(message))
            messageView.setText("数据请求中");
        else messageView.setText(message);

        indicatorView.show();
    }

    /**
     * The argument is not stored, so a later plain show() still uses the constructor message.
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
        // This is the same static TimerHelper.cancel() that SlowLoadingDialog uses to stop its
        // slow-network timer.
        TimerHelper.cancel();
    }
}
