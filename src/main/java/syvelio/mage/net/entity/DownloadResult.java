package syvelio.mage.net.entity;

public class DownloadResult {
}
