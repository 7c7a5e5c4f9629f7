package syvelio.mage.http.entity;

/**
 * The app's HTTP request ({@link syvelio.mage.http.request.DownloadResult}) under the name that
 * callers of this package use; the names form one line of subclasses, so a request is each of them.
 * T is the type of the data its parser makes.
 */
public class DownloadResult<T> extends syvelio.mage.request.entity.DownloadResult<T> {
}
