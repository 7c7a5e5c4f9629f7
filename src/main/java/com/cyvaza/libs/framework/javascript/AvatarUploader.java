/*
 * Lets page script upload a new avatar. checkAvatar either opens the "JY_PhotoFrame" route or
 * falls through to uploadAvatar, which opens the avatar chooser through AvatarUploadPresenter.
 * Both entry points post their work to the activity's UI thread and stop there unless the domain
 * checker reports the page's domain as verified. On success the page's uploadSuccess function
 * receives the current avatarUrl from LoginCache; on failure the message is shown as a toast.
 */
package com.cyvaza.libs.framework.javascript;

import android.webkit.JavascriptInterface;

import syvelio.mage.debug.Logger;
import syvelio.mage.jump.activity.RouteJumper;

import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.listener2.MessageListener;
import com.cyvaza.libs.framework.presenter.AvatarUploadPresenter;
import com.cyvaza.sdk.browser.host.BridgeContext;
import com.cyvaza.sdk.browser.jsbridge.JsBridgeInterface;

/**
 * 该类解决 h5 上传头像问题
 */
public class AvatarUploader extends JsBridgeInterface {

    private final String TAG = "AvatarUploader";

    /**
     * Host of the page, used on each call to reach the activity, web view and domain checker.
     */
    private BridgeContext browser;

    public AvatarUploader(BridgeContext browser) {
        super(browser);
        this.browser = browser;
    }

    @Override
    public String getName() {
        return "AvatarUploader";
    }

    /**
     * 检查头像状态，需要时跳转到相框页，否则直接上传头像
     */
    @JavascriptInterface
    public void checkAvatar() {
        // WebView calls JavascriptInterface methods on a background thread, so the work is posted
        // to the UI thread before it touches the activity or routing.
        browser.getActivity().runOnUiThread(
                new Runnable() {
                    @Override
                    public void run() {
                        Logger.debug(TAG, "JY_JS-->AvatarUploader.checkAvatar()");
                        if (!browser.getDomainChecker().isDomainVerified()) {
                            Logger.debug(TAG, "Js--> 需要域名认证!");
                            return;
                        }

                        // Only a status of exactly 1 opens the photo-frame route; any other value
                        // goes straight to the upload.
                        if (LoginCache.getCurrentUser().avatarCheckStatus == 1) {
                            RouteJumper.create("JY_PhotoFrame")
                                    .go(browser.getActivity());
                        } else {
                            // Calling the public uploadAvatar from here posts a second runnable
                            // and repeats the domain check before the chooser opens.
                            uploadAvatar();
                        }
                    }
                });
    }

    /**
     * 上传头像
     */
    @JavascriptInterface
    public void uploadAvatar() {
        browser.getActivity().runOnUiThread(
                new Runnable() {
                    @Override
                    public void run() {
                        Logger.debug(TAG, "JY_JS-->AvatarUploader.uploadAvatar()");
                        if (!browser.getDomainChecker().isDomainVerified()) {
                            Logger.debug(TAG, "Js--> 需要域名认证!");
                            return;
                        }

                        requestAvatarUpload();
                    }
                });
    }

    private void requestAvatarUpload() {
        // A new presenter is created for each request; its listener reports back either to the
        // page or through a toast, never both.
        AvatarUploadPresenter avatarUploadPresenter = new AvatarUploadPresenter();
        avatarUploadPresenter.showAvatarChooser(browser.getActivity(), new MessageListener() {
            @Override
            public void onSuccess(String message) {
                // The URL sent to the page is read from LoginCache after success rather than taken
                // from message, so the page receives whatever avatarUrl the cache holds at that
                // moment.
                Logger.debug("onUploadAvatarSuccess(): " + message);
                // 通知 H5 上传成功
                browser.getWebView().loadJavascript(
                        "javascript:uploadSuccess('" + LoginCache.getCurrentUser().avatarUrl + "')");
            }

            @Override
            public void onFailure(String message) {
                // Only the native side sees a failure; no script function is called, so the page
                // gets no reply.
                Logger.debug("onUploadAvatarFail(): " + message);
                // 提示
                browser.getActivity().showToast(message, 0);
            }
        });
    }

}
