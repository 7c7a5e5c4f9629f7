package syvelio.app.helper;

import android.app.Activity;

/**
 * The human verification helper under the package the code login screen uses.
 */
public class VerifyHelper extends syvelio.app.verify.VerifyHelper {

    public VerifyHelper(Activity activity) {
        super(activity);
    }
}
