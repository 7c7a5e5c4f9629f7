package syvelio.mage.media.beans;

/**
 * A screenshot the media store just gained: its file and when it was added (seconds).
 */
public class MediaBean {

    private String path;
    private long dateAdded;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getDateAdded() {
        return dateAdded;
    }

    public void setDateAdded(long dateAdded) {
        this.dateAdded = dateAdded;
    }
}
