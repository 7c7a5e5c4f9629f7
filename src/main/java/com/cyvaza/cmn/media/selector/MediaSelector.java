package com.cyvaza.cmn.media.selector;

import android.view.View;

/**
 * One pick of the media selector: {@link #create()} starts from fresh settings
 * ({@link MediaSelectorConfig#getCleanInstance()}), a helper fills them and says how the selector
 * page opens, {@link #start(View)} opens it from the view's page.
 */
public class MediaSelector {

    public final MediaSelectorConfig config = MediaSelectorConfig.getCleanInstance();

    private Runnable launcher;

    public static MediaSelector create() {
        return new MediaSelector();
    }

    public void setLauncher(Runnable launcher) {
        this.launcher = launcher;
    }

    public void start(View view) {
        if (launcher != null) {
            launcher.run();
        }
    }
}
