package com.cyvaza.libs.framework.request.params;

import android.content.Context;

/**
 * The app's HTTP request under the name the user info and level order requests hold it: one link of
 * the request line ({@link syvelio.mage.net.request.DownloadResult} extends it), so every request
 * ({@link JYRequest}) is one.
 */
public class ApiRequest<T> extends com.cyvaza.libs.framework.request.builder.RequestBuilder<T> {

    /** Binds the request to the screen that sends it (its answer is dropped once that screen is gone). */
    public ApiRequest<T> bindLifecycle(androidx.fragment.app.Fragment fragment) {
        bind(fragment);
        return this;
    }

    public ApiRequest<T> bindLifecycle(android.app.Activity activity) {
        bind(activity);
        return this;
    }

    public ApiRequest<T> bindLifecycle(Context context) {
        bind(context);
        return this;
    }

    /** The request's description in the log ({@link #setRequestDesc}). */
    public ApiRequest<T> setDebugTag(String desc) {
        setRequestDesc(desc);
        return this;
    }
}
