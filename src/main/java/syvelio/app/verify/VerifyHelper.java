package syvelio.app.verify;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

/**
 * Stand-in for the human verification (captcha) that the server asks for before it sends a code or
 * accepts a login. The captcha is an outside service that is not rebuilt here: this plain stand-in
 * shows no puzzle and reports each check passed (on the main thread), handing on the values of a
 * passed check, new each time, in the order the callers read them: the challenge, then the validate
 * as both the seccode and the validate. The backend stand-in takes them with the request they go with.
 */
public class VerifyHelper {

    private Activity activity;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public VerifyHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * @param captchaData the server's answer that asks for the captcha (its parameters)
     */
    public void startVerify(String captchaData, final VerifyCallback callback) {
        final String challenge = UUID.randomUUID().toString().replace("-", "");
        final String validate = UUID.randomUUID().toString().replace("-", "");
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (activity == null || callback == null) {
                    return;
                }
                // (a caller that takes the success as onVerified gets it from onVerifySuccess)
                callback.onVerifySuccess(challenge, validate, validate);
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
