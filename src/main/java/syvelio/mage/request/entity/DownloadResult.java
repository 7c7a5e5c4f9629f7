package syvelio.mage.request.entity;

public class DownloadResult {
}
