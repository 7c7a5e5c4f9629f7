package syvelio.mage.net.result;

public class DownloadResult {
}
