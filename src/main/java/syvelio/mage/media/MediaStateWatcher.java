package syvelio.mage.media;

import android.content.Context;

/**
 * {@link MediaPlayHelper} under the live room screens' name.
 */
public class MediaStateWatcher extends MediaPlayHelper {

    public interface Callback extends MediaPlayHelper.Callback {
    }

    protected MediaStateWatcher(Context context) {
        super(context);
    }

    public static MediaStateWatcher create(Context context) {
        return new MediaStateWatcher(context);
    }
}
