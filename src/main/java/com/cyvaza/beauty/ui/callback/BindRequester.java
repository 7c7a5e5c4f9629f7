package com.cyvaza.beauty.ui.callback;

import android.app.Activity;
import android.opengl.GLSurfaceView;

/** {@link com.cyvaza.beauty.ui.render.BindRequester} under the name the gesture page uses. */
public class BindRequester extends com.cyvaza.beauty.ui.render.BindRequester {

    public BindRequester(Activity activity, GLSurfaceView surfaceView, Callback callback) {
        super(activity, surfaceView, callback);
    }
}
