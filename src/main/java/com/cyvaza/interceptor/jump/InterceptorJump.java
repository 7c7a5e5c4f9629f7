package com.cyvaza.interceptor.jump;

import android.content.Context;

/**
 * An interceptor's action as the search condition page continues it: jump opens the action's page
 * from the given page.
 */
public interface InterceptorJump {

    void jump(Context context);
}
