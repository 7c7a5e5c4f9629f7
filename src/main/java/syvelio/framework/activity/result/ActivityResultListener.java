package syvelio.framework.activity.result;

/** {@link ActivityResultCallback} under the name some callers use. */
public class ActivityResultListener extends ActivityResultCallback {
}
