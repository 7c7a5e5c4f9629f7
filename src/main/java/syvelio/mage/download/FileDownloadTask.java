package syvelio.mage.download;

public class FileDownloadTask {
}
