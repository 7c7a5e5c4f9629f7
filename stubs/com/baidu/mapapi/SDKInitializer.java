// Stand-in for the Baidu map SDK's initializer (no registry serves the SDK): it keeps the
// application context, from which BitmapDescriptorFactory reads drawables. The map itself is the
// small in-process map of com.baidu.mapapi.map.MapView.
package com.baidu.mapapi;

import android.content.Context;

public final class SDKInitializer {

    private static Context context;

    private SDKInitializer() {
    }

    public static void initialize(Context appContext) {
        context = appContext.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
