package syvelio.mage.download;

import android.app.Activity;

import java.io.File;

/**
 * A file download: the url's body is saved as fileName in dir, and the callback hears the saved
 * file or the failure. The tag names the request, so that it is cancelled with its page's others.
 */
public class FileDownloadTask extends syvelio.mage.net.request.DownloadResult<File> {

    public static FileDownloadTask create(String tag, String dir, String fileName) {
        FileDownloadTask task = new FileDownloadTask();
        task.setRequestTag(tag);
        task.setMethod("DOWNLOAD");
        task.setDownloadDir(dir);
        task.setFileName(fileName);
        return task;
    }

    @Override
    public FileDownloadTask setUrl(String url) {
        super.setUrl(url);
        return this;
    }

    @Override
    public FileDownloadTask bind(Activity activity) {
        super.bind(activity);
        return this;
    }

    @Override
    public FileDownloadTask bindActivity(Activity activity) {
        return bind(activity);
    }

    public FileDownloadTask start(DownloadCallback callback) {
        send(callback);
        return this;
    }
}
