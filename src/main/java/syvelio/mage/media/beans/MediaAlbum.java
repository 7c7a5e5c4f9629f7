package syvelio.mage.media.beans;

import java.io.Serializable;

/**
 * One album (bucket) of the media store: its id and name, the newest file as cover and the count
 * of files. The "all media" album holds every file and has the id "-1".
 */
public class MediaAlbum implements Serializable {

    public static final String ALL_MEDIA_ID = "-1";

    private String id = "";
    private String name = "";
    private String coverPath = "";
    private int count;
    private boolean allMediaAlbum;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public boolean isAllMediaAlbum() {
        return allMediaAlbum;
    }

    public void setAllMediaAlbum(boolean allMediaAlbum) {
        this.allMediaAlbum = allMediaAlbum;
    }
}
