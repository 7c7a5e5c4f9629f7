package com.cyvaza.cmn.module;

import android.app.Activity;
import android.content.Context;
import android.view.View;

/**
 * A module the host app registers with the common SDK under a name
 * ({@link com.cyvaza.cmn.core.CmnSDK#registerModule}): the module's pages report their statistics
 * events and take their network error view through it.
 */
public interface ModuleService {

    void onEvent(Context context, String eventId, String desc);

    View getNetworkErrorView(Activity activity);
}
