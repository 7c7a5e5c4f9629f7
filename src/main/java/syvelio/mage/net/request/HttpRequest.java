package syvelio.mage.net.request;

import android.app.Activity;

/** A request whose setters give it back as an HttpRequest; see {@link syvelio.mage.http.request.DownloadResult}. */
public class HttpRequest<T> extends DownloadResult<T> {

    @Override
    public HttpRequest<T> setMethod(String method) {
        super.setMethod(method);
        return this;
    }

    public HttpRequest<T> setDesc(String desc) {
        setRequestDesc(desc);
        return this;
    }

    @Override
    public HttpRequest<T> setUrl(String url) {
        super.setUrl(url);
        return this;
    }

    @Override
    public HttpRequest<T> bindActivity(Activity activity) {
        super.bindActivity(activity);
        return this;
    }

    @Override
    public HttpRequest<T> addParam(String key, String value) {
        return addParam(key, (Object) value);
    }

    @Override
    public HttpRequest<T> addParam(String key, Object value) {
        super.addParam(key, value);
        return this;
    }
}
