package syvelio.mage.network.request;

/** Every request of the app ({@link syvelio.mage.http.request.DownloadResult} and its names) is a BaseRequest. */
public class BaseRequest extends syvelio.mage.http.request.HttpRequest {
}
