package syvelio.app.helper;

import android.app.Activity;

/**
 * The human verification (captcha) stand-in under the package the code login screen uses: an
 * outside service not rebuilt, whose plain stand-in reports each check passed.
 */
public class VerifyHelper extends syvelio.app.verify.VerifyHelper {

    public VerifyHelper(Activity activity) {
        super(activity);
    }
}
