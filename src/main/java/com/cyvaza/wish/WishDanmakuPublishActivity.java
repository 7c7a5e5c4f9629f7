/*
 * Takes one line of danmaku text and waits for the publish callback. On success it posts the
 * trimmed, formatted text on the event bus with tag "addDanmaku", where WishActivity.addDanmaku
 * shows it, and then closes. The submit and root click listeners are separate classes that each
 * receive this activity.
 */
package com.cyvaza.wish;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.utils.ToastUtils;
import com.cyvaza.wish.presenter.DanmakuPublishView;
import com.cyvaza.wish.helper.WishTextUtils;

import org.simple.eventbus.EventBus;

/**
 * 发布弹幕
 */

public class WishDanmakuPublishActivity
        extends JY_Activity
        implements
        DanmakuPublishView
{

    private RelativeLayout danmakuRoot;        // 布局

    EditText danmakuEdit;         // 输入框
    private TextView danmakuSubmit;        // 提交

    /**
     * On error only a short toast is shown, and the typed text stays in the box.
     */
    @Override
    public void showErrorToast(String errorInfo)
    {
        ToastUtils.showToast(errorInfo, false);
    }

    /**
     * The text is read and posted before setText("") clears the box. If these two steps were
     * swapped, an empty string would be posted. The success toast uses the true flag, while the
     * error toast uses false.
     */
    @Override
    public void onPublishSuccess(String successInfo)
    {
        ToastUtils.showToast(successInfo, true);
        EventBus
                .getDefault()
                .post(WishTextUtils.format(danmakuEdit.getEditableText().toString().trim()), "addDanmaku");
        danmakuEdit.setText("");
        finish();
    }

    @Override
    public void needDismissProgress()
    {
        dismissLoading();
    }

    @Override
    public void needShowProgress()
    {
        showLoading();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {

        super.onCreate(savedInstanceState);

        View root = View.inflate(this, R.layout.jy_wish_activity_wish_danmaku_publish, null);
        setContentView(root);

        // 实例化
        danmakuRoot = (RelativeLayout) findViewById(R.id.wish_danmaku_root);
        danmakuEdit = (EditText) findViewById(R.id.wish_danmaku_edit);
        danmakuSubmit = (TextView) findViewById(R.id.wish_danmaku_submit);

        // 主动开启键盘
        danmakuEdit.requestFocus();

        // 设置监听器
        danmakuSubmit.setOnClickListener(new DanmakuSubmitListener(this));
        danmakuRoot.setOnClickListener(new DanmakuRootClickListener(this));
    }

}
