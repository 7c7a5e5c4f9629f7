/*
 * Gives a game page control over its host activity: it can lock the orientation to landscape or
 * portrait, trigger back navigation and vibrate for a given number of milliseconds. Each method
 * posts a runnable to the activity's UI thread. Inside that runnable the method does nothing
 * unless the domain checker reports the page's domain as verified. The bridge holds no state
 * beyond the host reference.
 */
package com.cyvaza.libs.framework.javascript;

import android.app.Service;
import android.content.pm.ActivityInfo;
import android.os.Vibrator;
import android.webkit.JavascriptInterface;

import syvelio.mage.debug.Logger;

import com.cyvaza.sdk.browser.host.BridgeContext;
import com.cyvaza.sdk.browser.jsbridge.JsBridgeInterface;

public class ConversationGame extends JsBridgeInterface {

    public static final String TAG = "ConversationGame";

    /**
     * Host reference captured at construction; every call reaches the activity and domain checker
     * through it.
     */
    private BridgeContext browser;

    public ConversationGame(BridgeContext browser) {
        super(browser);
        this.browser = browser;
    }

    @Override
    public String getName() {
        return "conversation_game";
    }

    /**
     * 强制横屏
     */
    @JavascriptInterface
    public void forceDirectionL() {
        // The domain check runs inside the posted runnable, so it is evaluated on the UI thread
        // when the runnable executes, not at the moment script calls the method.
        browser.getActivity().runOnUiThread(
                new Runnable() {
                    @Override
                    public void run() {
                        Logger.debug(TAG, "Js--> ConversationGame.forceDirectionL()");
                        if (!browser.getDomainChecker().isDomainVerified()) {
                            Logger.debug(TAG, "Js--> 需要域名认证!");
                            return;
                        }

                        // The orientation is requested only when the current request differs. For
                        // example, if the activity already requests SCREEN_ORIENTATION_LANDSCAPE,
                        // nothing is called.
                        if (browser.getActivity().getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                            browser.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        }

                    }
                });
    }

    /**
     * 竖屏
     */
    @JavascriptInterface
    public void forceDirectionP() {
        browser.getActivity().runOnUiThread(
                new Runnable() {
                    @Override
                    public void run() {
                        Logger.debug(TAG, "Js--> ConversationGame.forceDirectionP()");
                        if (!browser.getDomainChecker().isDomainVerified()) {
                            Logger.debug(TAG, "Js--> 需要域名认证!");
                            return;
                        }

                        // Any other current request, including an unspecified or sensor-based one,
                        // is replaced by portrait; an existing portrait request is left as it is.
                        if (browser.getActivity().getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                            browser.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        }

                    }
                });
    }

    @JavascriptInterface
    public void goBack() {

        browser.getActivity().runOnUiThread(
                new Runnable() {
                    @Override
                    public void run() {
                        Logger.debug(TAG, "Js--> ConversationGame.goBack()");
                        if (!browser.getDomainChecker().isDomainVerified()) {
                            Logger.debug(TAG, "Js--> 需要域名认证!");
                            return;
                        }

                        // Hands off to the activity's normal back handling, so the page gets the
                        // same behaviour as a system back press.
                        browser.getActivity().onBackPressed();

                    }
                });

    }

    @JavascriptInterface
    public void shake(final long time) {

        browser.getActivity().runOnUiThread(
                new Runnable() {
                    @Override
                    public void run() {
                        Logger.debug(TAG, "Js--> ConversationGame.shake(): time = " + time);
                        if (!browser.getDomainChecker().isDomainVerified()) {
                            Logger.debug(TAG, "Js--> 需要域名认证!");
                            return;
                        }

                        // The system vibrator service is looked up from the activity on every
                        // call, and the single-duration form of vibrate is used.
                        Vibrator vib = (Vibrator) browser.getActivity().getSystemService(Service.VIBRATOR_SERVICE);
                        vib.vibrate(time); // 震动毫秒时间
                    }
                });

    }
}
