package syvelio.app.verify;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import syvelio.mage.log.Logger;

/**
 * Runs the human verification (captcha) that the server asks for before it sends a code or
 * accepts a login: the captcha is an outside service, whose SDK this build does not have, so each
 * verification fails (on the main thread) and nothing that needs it goes ahead.
 */
public class VerifyHelper {

    private static final String TAG = "VerifyHelper";

    private Activity activity;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public VerifyHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * @param captchaData the server's answer that asks for the captcha (its parameters)
     */
    public void startVerify(String captchaData, final VerifyCallback callback) {
        Logger.warn(TAG, "captcha service not available");
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (activity == null || callback == null) {
                    return;
                }
                callback.onVerifyFail();
                callback.onFailed();
            }
        });
    }

    public void showVerify(String captchaData, VerifyCallback callback) {
        startVerify(captchaData, callback);
    }

    public void verify(String captchaData, VerifyCallback callback) {
        startVerify(captchaData, callback);
    }

    public void start(String captchaData, VerifyCallback callback) {
        startVerify(captchaData, callback);
    }

    /** Drops the screen; results still pending are not delivered. */
    public void release() {
        activity = null;
        handler.removeCallbacksAndMessages(null);
    }
}
