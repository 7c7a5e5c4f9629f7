package com.cyvaza.libs.framework.interceptor.config;

import com.cyvaza.libs.framework.interceptor.layer.JYHeartLayer;

/**
 * 打招呼弹窗 {@link JYHeartLayer} 的配置：显示哪些按钮、文案、能否关闭与按钮回调。
 * 默认两个按钮都显示、不显示"今日不再提醒"、点击后自动关闭、可以关闭；空文案保留布局里的默认文案。
 */
public class HeartSendConfig {

    /** 按钮回调，带上弹窗本身和"今日不再提醒"是否勾选 */
    public interface OnHeartClickListener {
        void onSendWithStamp(JYHeartLayer layer, boolean isNotifyChecked);

        void onSendNoStamp(JYHeartLayer layer, boolean isNotifyChecked);
    }

    private OnHeartClickListener onHeartClickListener;
    private boolean autoDismiss = true;
    private boolean cancelable = true;
    private boolean canceledOnTouchOutside = true;
    private boolean showStampButton = true;
    private boolean showNoStampButton = true;
    private boolean showNotifyCheck;
    private String notifyText;
    private String stampButtonText;
    private String noStampButtonText;
    private String matchText;

    public OnHeartClickListener getOnHeartClickListener() {
        return onHeartClickListener;
    }

    public HeartSendConfig setOnHeartClickListener(OnHeartClickListener listener) {
        this.onHeartClickListener = listener;
        return this;
    }

    public boolean isAutoDismiss() {
        return autoDismiss;
    }

    public HeartSendConfig setAutoDismiss(boolean autoDismiss) {
        this.autoDismiss = autoDismiss;
        return this;
    }

    public boolean isCancelable() {
        return cancelable;
    }

    public HeartSendConfig setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public boolean isCanceledOnTouchOutside() {
        return canceledOnTouchOutside;
    }

    public HeartSendConfig setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
        return this;
    }

    public boolean isShowStampButton() {
        return showStampButton;
    }

    public HeartSendConfig setShowStampButton(boolean showStampButton) {
        this.showStampButton = showStampButton;
        return this;
    }

    public boolean isShowNoStampButton() {
        return showNoStampButton;
    }

    public HeartSendConfig setShowNoStampButton(boolean showNoStampButton) {
        this.showNoStampButton = showNoStampButton;
        return this;
    }

    public boolean isShowNotifyCheck() {
        return showNotifyCheck;
    }

    public String getNotifyText() {
        return notifyText;
    }

    /** 显示"今日不再提醒"勾选框；文案为空时仍不显示 */
    public HeartSendConfig setNotifyCheck(String notifyText) {
        this.showNotifyCheck = true;
        this.notifyText = notifyText;
        return this;
    }

    public String getStampButtonText() {
        return stampButtonText;
    }

    public HeartSendConfig setStampButtonText(String stampButtonText) {
        this.stampButtonText = stampButtonText;
        return this;
    }

    public String getNoStampButtonText() {
        return noStampButtonText;
    }

    public HeartSendConfig setNoStampButtonText(String noStampButtonText) {
        this.noStampButtonText = noStampButtonText;
        return this;
    }

    public String getMatchText() {
        return matchText;
    }

    public HeartSendConfig setMatchText(String matchText) {
        this.matchText = matchText;
        return this;
    }
}
