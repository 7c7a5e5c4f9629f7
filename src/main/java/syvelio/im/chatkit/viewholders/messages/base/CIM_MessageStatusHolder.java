/*
 * Drives the send-status icons of chat messages: a progress bar, a failure icon, a delivered tick
 * and a read mark. loadData refreshes them in a fixed order after the superclass binds. Subclasses
 * decide how progress and failure are shown, while the delivered and read icons are set here from
 * the message flags, only for messages this side sent. Taps on the failure icon go through onClick
 * to the subclass's onStatusFailImageClicked.
 */
package syvelio.im.chatkit.viewholders.messages.base;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;

import syvelio.im.chatkit.R;
import syvelio.im.chatkit.beans.messages.CIM_BaseMessage;
import syvelio.im.chatkit.template.activities.CIM_ChatPanelBaseActivity;

/**
 * 消息类：携带状态的消息
 */
public abstract class CIM_MessageStatusHolder<
        T1 extends CIM_ChatPanelBaseActivity,
        T2 extends CIM_BaseMessage>
        extends CIM_BaseChatHolder<T1, T2>
        implements View.OnClickListener {

    // 消息进度条
    private ProgressBar progressBar;

    // 消息发送失败标识
    private ImageView ivStatusFail;

    // 消息发送成功标识
    private ImageView ivDelivered;

    // 消息接收人已读标识
    private ImageView ivReceiverRead;

    public CIM_MessageStatusHolder(@NonNull Activity activity, @NonNull View itemView) {
        super(activity, itemView);
    }

    @Override
    public void findViews() {
        super.findViews();

        // 进度条
        this.progressBar = (ProgressBar) findViewById(R.id.cim_pb_processing);
        // 发送失败标识
        this.ivStatusFail = (ImageView) findViewById(R.id.cim_iv_status_fail);
        // 消息发送成功标识
        this.ivDelivered = (ImageView) findViewById(R.id.cim_iv_delivered);
        // 接收人已读标识
        this.ivReceiverRead = (ImageView) findViewById(R.id.cim_iv_receiver_read);

        // 点击事件
        this.ivStatusFail.setOnClickListener(this);

    }

    /**
     * 获取发送成功标记控件
     */
    public ImageView getDeliveredImageView() {
        return this.ivDelivered;
    }

    /**
     * 获取消息进度条
     */
    public ProgressBar getProgressBar() {
        return this.progressBar;
    }

    /**
     * 获取接收人已读标记控件
     */
    public ImageView getReceiverReadImageView() {
        return this.ivReceiverRead;
    }

    /**
     * 获取消息发送失败标记控件
     */
    public ImageView getStatusFailImageView() {
        return this.ivStatusFail;
    }

    /**
     * 初始化进度条
     */
    public abstract void initProgressBar(ProgressBar progressBar);

    /**
     * 消息发送失败标识显示信息
     */
    public abstract void initStatusFailImage(ImageView imageView);

    /**
     * 消息发送成功标识显示信息
     */
    public void initDeliveredImage(ImageView imageView) {

        // 首先判断是否为发送方
        if (!getMessage().isReceived()) {
            // For received messages nothing is changed, so the icon keeps whatever visibility it
            // already had.
            if (getMessage().isHasDelivered()) {
                imageView.setVisibility(View.VISIBLE);
            } else {
                imageView.setVisibility(View.GONE);
            }
        }

    }

    /**
     * 消息接收方已读标识显示信息
     */
    public void initReceiverReadImage(ImageView imageView) {

        // 首先判断是否为发送方
        if (!getMessage().isReceived()) {
            if (getMessage().isHasReceiverRead()) {
                imageView.setVisibility(View.VISIBLE);
                // The read mark replaces the delivered tick, so this method has to run after
                // initDeliveredImage; loadData keeps that order, and swapping it would let the
                // tick show again beside the read mark.
                getDeliveredImageView().setVisibility(View.GONE);
            } else {
                imageView.setVisibility(View.GONE);
            }
        }

    }

    /**
     * 消息发送失败标识点击事件
     */
    public abstract void onStatusFailImageClicked(ImageView statusFailImageView);

    @Override
    public void loadData() {
        super.loadData();

        // 进度条状态
        this.initProgressBar(progressBar);
        // 发送失败图标刷新
        this.initStatusFailImage(ivStatusFail);
        // 发送成功图标刷新
        this.initDeliveredImage(ivDelivered);
        // 已读图标刷新
        this.initReceiverReadImage(ivReceiverRead);

    }

    @Override
    public void onClick(View v) {

        // 消息发送失败点击事件
        if (v.getId() == R.id.cim_iv_status_fail) {
            // Any other view id is ignored here.
            this.onStatusFailImageClicked(this.ivStatusFail);
        }

    }

}
