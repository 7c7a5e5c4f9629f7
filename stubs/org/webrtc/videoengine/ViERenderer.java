// Stand-in for the WebRTC video engine's renderer factory that the call screens use (the call SDK
// is not available): the local preview is a plain SurfaceView, on which nothing is drawn.
package org.webrtc.videoengine;

import android.content.Context;
import android.view.SurfaceView;

public final class ViERenderer {

    private ViERenderer() {
    }

    public static SurfaceView CreateLocalRenderer(Context context) {
        return new SurfaceView(context);
    }
}
