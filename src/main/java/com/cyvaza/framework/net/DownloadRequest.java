package com.cyvaza.framework.net;

import android.app.Activity;
import android.content.Context;

import syvelio.mage.net.request.DownloadResult;

/**
 * A request of the framework's callers, on the app's request layer: the setters they chain return
 * this type. Internal requests go to the app's own hosts with the login token; external ones
 * (third-party statistics links) go out as GET without it.
 */
public class DownloadRequest extends DownloadResult<Object> {

    @Override
    public DownloadRequest setUrl(String url) {
        super.setUrl(url);
        return this;
    }

    public DownloadRequest url(String url) {
        return setUrl(url);
    }

    @Override
    public DownloadRequest setTag(String tag) {
        super.setTag(tag);
        return this;
    }

    @Override
    public DownloadRequest setRequestDesc(String desc) {
        super.setRequestDesc(desc);
        return this;
    }

    public DownloadRequest setDescription(String desc) {
        return setRequestDesc(desc);
    }

    @Override
    public DownloadRequest addParam(String key, String value) {
        return addParam(key, (Object) value);
    }

    @Override
    public DownloadRequest addParam(String key, Object value) {
        super.addParam(key, value);
        return this;
    }

    /** A request with a file posts it as multipart/form-data (an upload). */
    @Override
    public DownloadRequest addFile(String key, java.io.File file) {
        super.addFile(key, file);
        setMethod("UPLOAD");
        return this;
    }

    @Override
    public DownloadRequest addHeader(String key, String value) {
        super.addHeader(key, value);
        return this;
    }

    @Override
    public DownloadRequest bind(Context context) {
        super.bind(context);
        return this;
    }

    @Override
    public DownloadRequest bind(Activity activity) {
        super.bind(activity);
        return this;
    }

    @Override
    public DownloadRequest bindActivity(Activity activity) {
        super.bindActivity(activity);
        return this;
    }

    /** No loading view is shown by this layer; the caller's screen stays as it is. */
    public DownloadRequest setShowLoading(boolean show) {
        return this;
    }

    /** true: a global request, kept when the bound screen cancels its requests. */
    public DownloadRequest setFlag(boolean flag) {
        super.setGlobal(flag);
        return this;
    }
}
