package syvelio.mage.network.response;

public class DownloadResult {
}
