package syvelio.mage.network.request;

public class DownloadResult {
}
