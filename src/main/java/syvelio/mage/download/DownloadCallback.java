package syvelio.mage.download;

public abstract class DownloadCallback {
}
