package syvelio.framework.activity.result;

import android.content.Intent;

/** Receives the results that reach its MageActivity's onActivityResult. */
public class ActivityResultCallback {
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
