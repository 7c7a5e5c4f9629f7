package com.cyvaza.common.live.sdk.base.ui.http;

import android.app.Activity;

import syvelio.mage.net.NetCallback;

import com.cyvaza.libs.framework.request.params.JYRequest;

/**
 * A request of the live pages ({@link LiveHttp#createRequest}): the app's request, whose builder calls
 * keep this type, and which an {@link ApiCallback} hears as the request it answers.
 */
public class ApiRequest extends JYRequest {

    @Override
    public ApiRequest bindActivity(Activity activity) {
        super.bindActivity(activity);
        return this;
    }

    @Override
    public ApiRequest setUrl(String url) {
        super.setUrl(url);
        return this;
    }

    @Override
    public ApiRequest setDesc(String desc) {
        super.setDesc(desc);
        return this;
    }

    @Override
    public ApiRequest addParam(String key, String value) {
        return addParam(key, (Object) value);
    }

    @Override
    public ApiRequest addParam(String key, Object value) {
        super.addParam(key, value);
        return this;
    }

    @Override
    public ApiRequest send(NetCallback callback) {
        if (callback instanceof ApiCallback) {
            ((ApiCallback) callback).apiRequest = this;
        }
        super.send(callback);
        return this;
    }

    @Override
    public ApiRequest bindFragment(androidx.fragment.app.Fragment fragment) {
        super.bindFragment(fragment);
        return this;
    }

    @Override
    public ApiRequest setRequestDesc(String desc) {
        super.setRequestDesc(desc);
        return this;
    }
}
