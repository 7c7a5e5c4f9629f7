package syvelio.mage.net.download;

public class DownloadResult {
}
