package syvelio.mage.download;

/** A voice clip's download, made with create(tag, dir, fileName); see {@link FileDownloadTask}. */
public class AudioDownloader extends FileDownloadTask {
}
