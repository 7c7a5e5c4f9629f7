package syvelio.mage.store.network.download.manager;

public class DownloadManager {
}
