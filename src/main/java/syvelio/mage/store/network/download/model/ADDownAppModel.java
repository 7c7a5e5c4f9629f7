package syvelio.mage.store.network.download.model;

/** An app (apk) to download: where from, and the folder and file name to save it as. */
public class ADDownAppModel {

    private String fileName;
    private String url;
    private String savePath;

    public ADDownAppModel setFileName(String fileName) {
        this.fileName = fileName;
        return this;
    }

    public String getFileName() {
        return fileName;
    }

    public ADDownAppModel setUrl(String url) {
        this.url = url;
        return this;
    }

    public String getUrl() {
        return url;
    }

    public ADDownAppModel setSavePath(String savePath) {
        this.savePath = savePath;
        return this;
    }

    public String getSavePath() {
        return savePath;
    }
}
