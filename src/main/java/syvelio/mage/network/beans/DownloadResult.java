package syvelio.mage.network.beans;

public class DownloadResult {
}
