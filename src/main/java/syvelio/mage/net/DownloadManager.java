package syvelio.mage.net;

public class DownloadManager {
}
