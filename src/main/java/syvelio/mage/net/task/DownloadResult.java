package syvelio.mage.net.task;

public abstract class DownloadResult<T> {
}
