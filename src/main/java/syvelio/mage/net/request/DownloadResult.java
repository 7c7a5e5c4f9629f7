package syvelio.mage.net.request;

/**
 * The app's HTTP request ({@link syvelio.mage.http.request.DownloadResult}) under the name the
 * request classes extend.
 */
public class DownloadResult<T> extends syvelio.mage.http.request.DownloadResult<T> {
}
