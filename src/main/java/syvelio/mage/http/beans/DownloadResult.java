package syvelio.mage.http.beans;

public class DownloadResult {
}
