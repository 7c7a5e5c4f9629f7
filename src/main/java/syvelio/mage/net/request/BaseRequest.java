package syvelio.mage.net.request;

/** Every request of the app ({@link syvelio.mage.http.request.DownloadResult} and its names) is a BaseRequest. */
public class BaseRequest extends syvelio.mage.network.request.BaseRequest {
}
