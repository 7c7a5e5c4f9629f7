package com.cyvaza.webbrowser;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.DownloadListener;

import com.cyvaza.framework.presenters.banner.JY_BannerPresenter;

import org.json.JSONObject;

/**
 * Desc: 网页浏览器的JS SDK：注册各个JS桥，处理标题栏按钮、页面载入的资源与页面收到的广播
 */
public class JY_JS_SDK extends JY_JS_Common {

    /**
     * 注册JS桥对象（图片、头像、语音、语音房、三方登录、游戏、支付）
     */
    @android.annotation.SuppressLint({"JavascriptInterface", "AddJavascriptInterface"})
    public void initJsBridge() {
        webView.addJavascriptInterface(new JYImage(), "JYImage");
        webView.addJavascriptInterface(new AvatarUploader(), "AvatarUploader");
        webView.addJavascriptInterface(new JYVoice(), "JYVoice");
        webView.addJavascriptInterface(new TeamRoomBridge(), "TeamRoom");
        webView.addJavascriptInterface(new ThirdAuthBridge(), "ThirdAuth");
        webView.addJavascriptInterface(new ConversationGame(), "conversation_game");
        webView.addJavascriptInterface(new JYPay(), "JYPay");
    }

    /**
     * 页面载入的每个资源（在WebView的线程上）：可以分享时收集其中的图片，作为分享的配图
     */
    public void handleUrlLoad(String url) {
        if (isShareEnabled() && url.matches("(?i)^https?://.*\\.(jpe?g|png|webp)(\\?.*)?$")) {
            collectImage(url);
        }
    }

    /** 左上角第一个按钮：返回（网页可以先确认） */
    public void onLeftButton1Click() {
        handleExitConfirm();
    }

    /** 左上角第二个按钮：关闭页面 */
    public void onLeftButton2Click() {
        executeFinishLogic2();
    }

    /**
     * 设置标题栏元素（JY_BannerPresenter 的 ELEMENT_*）的可见性
     */
    public void setButtonVisibility(int visibility, int element) {
        View view = element == JY_BannerPresenter.ELEMENT_LEFT_TEXT || element == JY_BannerPresenter.ELEMENT_RIGHT_TEXT
                ? progressPresenter.getTextView(element) : progressPresenter.getImageView(element);
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    /** 新页面开始载入：上一页收集的分享配图作废 */
    public void resetState() {
        clearSuitableImages();
    }

    /**
     * 本地广播：短信发送结果、要执行的JS、刷新页面、标题栏右侧按钮的文字
     */
    class LocalReceiver extends BroadcastReceiver {
        LocalReceiver(Activity page) {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = String.valueOf(intent.getAction());
            if (action.endsWith("SENT_SMS_ACTION")) {
                runScript("javascript:onSendSmsEnd(" + (getResultCode() == Activity.RESULT_OK ? 1 : 0) + ")");
            } else if (action.endsWith("web.js")) {
                runScript(intent.getStringExtra("js"));
            } else if (action.endsWith("web.update")) {
                webView.reload();
            } else if (intent.getStringExtra("text") != null) {
                progressPresenter.setRightText(intent.getStringExtra("text"));
            }
        }
    }

    /** 聊天消息广播：把消息交给网页 */
    class ChatReceiver extends BroadcastReceiver {
        ChatReceiver(Activity page) {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            runScript("javascript:onReceiveChatMessage(" + JSONObject.quote(String.valueOf(intent.getStringExtra("content"))) + ")");
        }
    }

    /** 网页中的下载交给系统（浏览器或下载管理） */
    class DownloadHandler implements DownloadListener {
        DownloadHandler(Activity page) {
        }

        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            if (intent.resolveActivity(getPackageManager()) != null) {
                startActivity(intent);
            }
        }
    }
}
