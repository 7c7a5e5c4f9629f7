/*
 * A loading dialog that first shows "数据请求中". After 4000 ms, through TimerHelper.schedule, it
 * changes the text to a slow-network notice. dismiss cancels that timer through the static
 * TimerHelper. show() does nothing when the host is a finishing Activity. showWithMessage skips
 * both that check and the timer.
 */
package com.cyvaza.libs.framework.loading;

import android.app.Activity;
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

public class SlowLoadingDialog extends Dialog
{
    private AVLoadingIndicatorView indicatorView;

    private TextView messageView;

    /**
     * Kept only so show() can check whether the host Activity is finishing.
     */
    private Context hostContext;

    public SlowLoadingDialog(@NonNull Context context)
    {
        super(context, R.style.abt_loading_dialog);
        hostContext = context;
        initView(context);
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
        // 页面已经 finish 时不再显示
        if (hostContext != null && hostContext instanceof Activity && ((Activity) hostContext).isFinishing())
            return;

        // The early return above means a finishing Activity never gets the window, since showing
        // one there can throw a bad-token error.
        super.show();
        if (messageView != null)
        {
            messageView.setText("数据请求中");
        }
        // The timer is scheduled only after the dialog is visible. A dismiss before 4000 ms
        // cancels it, so the text never changes.
        indicatorView.show();

        // 4秒后提示网络较慢
        TimerHelper.schedule(4000L, new TimerHelper.TickListener()
        {
            @Override
            public void onTick(long time)
            {
                // The tick's time argument is ignored; only the text is swapped.
                if (messageView != null)
                {
                    messageView.setText("当前网络较慢\n请稍候…");
                }
            }
        });
    }

    public void showWithMessage(String msg)
    {
        super.show();
        // An empty msg leaves whatever text the view already shows, and no slow-network timer is
        // started.
        if (messageView != null && !StringUtil2.isEmpty(msg))
            messageView.setText(msg);
        indicatorView.show();
    }

    @Override
    public void dismiss()
    {
        // The window is dismissed before the timer is cancelled.
        super.dismiss();
        // 取消定时器
        TimerHelper.cancel();
    }
}
