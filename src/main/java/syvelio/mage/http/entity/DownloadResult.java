package syvelio.mage.http.entity;

public class DownloadResult {
}
