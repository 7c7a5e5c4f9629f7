package syvelio.mage.net.beans;

public class DownloadResult {
}
