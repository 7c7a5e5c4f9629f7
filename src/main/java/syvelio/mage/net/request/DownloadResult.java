package syvelio.mage.net.request;

/**
 * The app's HTTP request ({@link syvelio.mage.http.request.DownloadResult}) under the name that
 * callers of this package use; the names form one line of subclasses, so a request is each of them.
 * T is the type of the data its parser makes.
 */
public class DownloadResult<T> extends com.cyvaza.libs.framework.request.params.ApiRequest<T> {
}
