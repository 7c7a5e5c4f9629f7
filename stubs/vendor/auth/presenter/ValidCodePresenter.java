package vendor.auth.presenter;

import android.app.Activity;

/**
 * Stand-in for the verification (captcha) vendor's presenter that the web page holds: the
 * verification service is not available here, so it starts nothing and holds nothing to release.
 */
public class ValidCodePresenter {

    public ValidCodePresenter(Activity activity) {
    }

    public void destroy() {
    }
}
