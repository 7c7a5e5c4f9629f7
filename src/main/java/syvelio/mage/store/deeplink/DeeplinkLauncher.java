package syvelio.mage.store.deeplink;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens a deeplink in the app that handles it. With a scheme list, only links whose scheme is on
 * it are opened.
 */
public class DeeplinkLauncher {

    /** True when an app took the link. */
    public static boolean launch(Activity activity, String deeplink, String[] schemeList) {
        if (activity == null || deeplink == null || deeplink.isEmpty()) return false;
        Uri uri = Uri.parse(deeplink);
        if (schemeList != null && schemeList.length > 0) {
            boolean allowed = false;
            for (String scheme : schemeList) {
                if (scheme != null && scheme.equalsIgnoreCase(uri.getScheme())) allowed = true;
            }
            if (!allowed) return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        if (intent.resolveActivity(activity.getPackageManager()) == null) return false;
        try {
            activity.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}
