package com.cyvaza.action.builder;

import androidx.fragment.app.Fragment;

import com.cyvaza.framework.callback.InterceptorCallback;

/** {@link com.cyvaza.request.core.RequestBuilder} under the name the mine page's cells use, from a fragment. */
public class RequestBuilder<T> extends com.cyvaza.request.core.RequestBuilder<T> {

    private static final RequestBuilder<Object> INSTANCE = new RequestBuilder<>("");

    public RequestBuilder(String go) {
        super(go);
    }

    public static RequestBuilder<Object> getInstance() {
        return INSTANCE;
    }

    public void intercept(Fragment fragment, String action, InterceptorCallback callback) {
        intercept(fragment.getActivity(), action, callback);
    }
}
