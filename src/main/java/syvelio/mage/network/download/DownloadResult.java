package syvelio.mage.network.download;

public class DownloadResult {
}
