/*
 * Shows a wish result and lets the user answer it, switching between a preview pane and an input
 * pane. initViews reads the "type" extra, registers for the "com.cyvaza.re.action.service.update"
 * broadcast and sends ReplyTypeRequest. showReplyResult fills the preview, stores resultMessage in
 * replyUrl and wires the submit listener. When the broadcast arrives and replyUrl is set,
 * ReplySubmitRequest is sent with that URL, the type and the trimmed reply. ReplyPresenter reports
 * keyboard events, and a closed keyboard returns from the input pane to the preview.
 */
package com.cyvaza.wish;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvaza.interceptor.builder.RequestBuilder;
import com.cyvaza.interceptor.callback.CallbackInterceptor;
import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.utils.ActionDispatcher;
import com.cyvaza.utils.ProgressDialogUtil;
import com.cyvaza.utils.ToastUtils;
import com.cyvaza.wish.presenter.ReplyPublishView;
import com.cyvaza.wish.presenter.ReplySubmitRequest;
import com.cyvaza.wish.presenter.ReplyTypeRequest;
import com.cyvaza.wish.presenter.ReplyUpdateView;
import com.cyvaza.wish.helper.ReplyPresenter;
import com.cyvaza.wish.helper.WishAnimator;
import com.cyvaza.wish.helper.WishTextUtils;
import com.cyvaza.wish.bean.WishResultResponse;

import syvelio.mage.log.Logger;
import syvelio.mage.text.StringUtils;

import org.json.JSONObject;

/**
 * 回复愿望
 */

public class WishReplyActivity
        extends JY_Activity
        implements
        ReplyPresenter.ReplyView,
        ReplyUpdateView,
        ReplyPublishView
{

    /**
     * Created in onCreate before the layout is set, with this activity as its ReplyView for
     * keyboard callbacks.
     */
    private ReplyPresenter replyPresenter;   // 回复逻辑

    // 预览
    private ImageView replyClose;          // 预览页 - 关闭按钮
    ImageView replyImage;          // 预览页 - 预览图片
    private TextView replyText;           // 预览页 - 预览文字
    private TextView replyButton;         // 预览页 - 预览回复按钮
    private RelativeLayout replyOutput;         // 预览页

    // 输入
    private LinearLayout replyInput;          // 输入页
    EditText replyEdit;           // 输入页 - 愿望回复输入框
    private TextView replySubmit;         // 输入页 - 愿望回复提交按钮

    // 类型
    int replyType;

    // 出入页面
    boolean inputShown;

    /**
     * Stays empty until showReplyResult runs, and is cleared again in onDestroy. While it is
     * empty, the broadcast handler sends nothing.
     */
    String replyUrl = "";

    /**
     * Reverses showReplyInput. inputShown is cleared first, so any later onKeyboardClosed does
     * nothing.
     */
    final void showReplyView()
    {
        // 页面标记
        inputShown = false;

        // 视图恢复
        replyClose.setVisibility(View.VISIBLE);
        replyButton.setVisibility(View.VISIBLE);
        replyInput.setVisibility(View.GONE);

        // 执行关闭动画
        WishAnimator.animateOut(this, replyInput);
    }

    /**
     * Must run after setContentView. replyType is -1 when the intent carries no "type". The
     * preview text stays hidden until showReplyResult has content for it.
     */
    private void initViews()
    {
        // types
        replyType = getIntent().getIntExtra("type", -1);

        // 预览 - 实例化
        replyClose = (ImageView) findViewById(R.id.wish_reply_close);
        replyOutput = (RelativeLayout) findViewById(R.id.wish_reply_output);
        replyImage = (ImageView) findViewById(R.id.wish_reply_img);
        replyText = (TextView) findViewById(R.id.wish_reply_txt);
        replyButton = (TextView) findViewById(R.id.wish_reply);

        // 输入 - 实例化
        replyInput = (LinearLayout) findViewById(R.id.wish_reply_input);
        replyEdit = (EditText) findViewById(R.id.wish_reply_edit);
        replySubmit = (TextView) findViewById(R.id.wish_reply_submit);

        replyText.setVisibility(View.GONE);

        // 设置监听器
        replyClose.setOnClickListener(new ReplyCloseListener(this));
        replyButton.setOnClickListener(new ReplyButtonListener(this));


        // 注册广播
        Logger.d("WishReply.registerReceiver");
        // The receiver is registered before the request goes out, so an update can arrive while
        // replyUrl is still empty; onReceiveBroadcast skips that case.
        registerActions(new String[]{"com.cyvaza.re.action.service.update"});
        new ReplyTypeRequest().send(this, replyType);
    }

    final void showReplyInput()
    {
        // 页面标记
        inputShown = true;

        // 视图回复
        replyClose.setVisibility(View.GONE);
        replyButton.setVisibility(View.GONE);
        replyInput.setVisibility(View.VISIBLE);

        // 执行打开动画
        WishAnimator.animateIn(this, replyInput);

        // 让输入框请求焦点，打开动画结束，获取焦点，触发键盘显示监听器，键盘显示成功
        replyEdit.requestFocus();
    }

    @Override
    public void showErrorToast(String errorInfo)
    {
        ToastUtils.showToast(errorInfo, false);
    }

    @Override
    public void onPublishFail(String failInfo)
    {
        Logger.d("onWishPublishFail");
        ToastUtils.showToast(failInfo, false);
    }

    /**
     * Leaves the input pane only while it is open; when the preview is showing, this does nothing.
     */
    @Override
    public void onKeyboardClosed()
    {
        Logger.d("onKeyboardClosed");
        if (inputShown)
        {
            showReplyView();
        }
    }

    @Override
    public void onPublishSuccess(String success)
    {
        Logger.d("onWishPublishSuccess");
        ToastUtils.showToast(success, true);
        finish();
    }

    @Override
    public void needDismissProgress()
    {
        ProgressDialogUtil.dismiss();
    }

    @Override
    public void needShowProgress()
    {
        ProgressDialogUtil.show(WishReplyActivity.this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        replyPresenter = new ReplyPresenter(this);
        replyPresenter.setReplyView(this);

        // setStatusBarColor exists only from API 21 on, which is why the version is checked.
        if (Build.VERSION.SDK_INT >= 21) {
            // 修改状态栏颜色
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }

        View root = View.inflate(this, R.layout.jy_wish_activity_wish_reply, null);
        setContentView(root);

        // 初始化控件
        initViews();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();

        // 清空下数据
        replyUrl = "";
    }

    // 获取当前有效键盘高度
    @Override
    public void onKeyboardShown(int keyboardHeight)
    {
        Logger.d("onKeyboardShown");
    }

    /**
     * The action is read from the intent, not from the action argument. For example, a broadcast
     * that arrives before showReplyResult finds replyUrl empty and sends nothing. A broadcast that
     * arrives after a result sends the current text of replyEdit, trimmed.
     */
    @Override
    public void onReceiveBroadcast(String action, Intent intent)
    {
        super.onReceiveBroadcast(action, intent);

        Logger.d("WishReply.onReceive");

        if ("com.cyvaza.re.action.service.update".equals(intent.getAction()))
        {
            Logger.d("WishReply.onReceive.ACTION_SERVICE_UPDATE");
            if (!StringUtils.isEmpty(replyUrl)){
                new ReplySubmitRequest().send(
                        WishReplyActivity.this,
                        replyUrl,
                        replyType,
                        0,
                        replyEdit.getEditableText().toString().trim()
                );
            }

        }
    }

    /**
     * The image click listener receives the type. The submit listener receives both the type and
     * the whole response.
     */
    @Override
    public void showReplyResult(int type, WishResultResponse resultResponse)
    {
        replyUrl = resultResponse.resultMessage;
        Logger.log("Coder", "许愿内容imgUrl＝" + resultResponse.resultImageUrl);
        Logger.log("Coder", "许愿内容content＝" + resultResponse.resultTitle);
        com.bumptech.glide.Glide
                .with(WishReplyActivity.this)
                .load(resultResponse.resultImageUrl)
                .listener(new ReplyImageLoadListener(this))
                .placeholder(R.drawable.jy_default_unlogin_image)
                .error(R.drawable.jy_default_unlogin_image)
                .into(replyImage);

        // 图片点击事件监听器
        replyImage.setOnClickListener(new ReplyImageClickListener(this, type));

        replyText.setText(WishTextUtils.format(resultResponse.resultTitle));
        replyText.setVisibility(View.VISIBLE);

        replySubmit.setOnClickListener(new ReplySubmitListener(this, resultResponse, type));
    }

    /**
     * optString returns a non-null default when "go" is missing, so equals cannot throw. "999001"
     * builds a CallbackInterceptor from the data, with a listener that carries extraData. Any
     * other value passes the raw data to ActionDispatcher.
     */
    @Override
    public void onPublishInterceptor(JSONObject paramData, String extraData)
    {
        Logger.d("onWishPublishInterceptor");
        String go = paramData.optString("go");
        if (go.equals("999001"))
        {
            ((CallbackInterceptor) new RequestBuilder<>(go)
                    .parse(paramData))
                    .setListener(new ReplyInterceptorListener(this, extraData))
                    .start(WishReplyActivity.this);
        } else
        {
            ActionDispatcher.dispatch(WishReplyActivity.this, paramData);
        }
    }

}
