package com.cyvaza.cmn.net.request;

import android.app.Activity;
import android.content.Context;

import com.cyvaza.cmn.request.CommonRequest;

/**
 * A POST {@link CommonRequest} under the name the link's request interceptor and the SMS sender hold
 * it; its builder calls keep this type.
 */
public class PostRequest extends CommonRequest {

    public PostRequest() {
        setMethod("POST");
    }

    @Override
    public PostRequest setRelativeUrl(String relativeUrl) {
        super.setRelativeUrl(relativeUrl);
        return this;
    }

    @Override
    public PostRequest bind(Activity activity) {
        super.bind(activity);
        return this;
    }

    @Override
    public PostRequest bind(Context context) {
        super.bind(context);
        return this;
    }

    @Override
    public PostRequest setRequestDesc(String desc) {
        super.setRequestDesc(desc);
        return this;
    }

    @Override
    public PostRequest putJsonParam(String key, String value) {
        super.putJsonParam(key, value);
        return this;
    }
}
