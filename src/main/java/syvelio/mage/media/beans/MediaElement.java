package syvelio.mage.media.beans;

import java.io.Serializable;

/**
 * One image or video of the device's media store, with the paths the pick flow gives it: the
 * file itself (path, also read as file path), and the crop, edit, compress, display and result
 * files made from it.
 */
public class MediaElement implements Serializable {

    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_VIDEO = 2;

    private String elementId = "";
    private String albumId = "";
    private String albumName = "";
    private String path = "";
    private String mimeType = "";
    private int mediaType = TYPE_IMAGE;
    private int width;
    private int height;
    private long duration;
    private long size;
    private long dateAdded;
    private boolean selected;

    private String resultPath;
    private String cropPath;
    private String compressPath;
    private String displayPath;
    private String editPath;
    private String originalPath;
    private String sourcePath;

    public String getElementId() {
        return elementId;
    }

    public void setElementId(String elementId) {
        this.elementId = elementId;
    }

    public String getAlbumId() {
        return albumId;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public String getAlbumName() {
        return albumName;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /** The path, under the name the publish page's drag check reads it by. */
    public String getUrl() {
        return path;
    }

    /** The file path is the element's path under another name. */
    public String getFilePath() {
        return path;
    }

    public void setFilePath(String filePath) {
        this.path = filePath;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public int getMediaType() {
        return mediaType;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public boolean isImage() {
        return mediaType == TYPE_IMAGE;
    }

    public boolean isVideo() {
        return mediaType == TYPE_VIDEO;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    /** Duration in milliseconds (0 for an image). */
    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public long getDateAdded() {
        return dateAdded;
    }

    public void setDateAdded(long dateAdded) {
        this.dateAdded = dateAdded;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getResultPath() {
        return resultPath;
    }

    public void setResultPath(String resultPath) {
        this.resultPath = resultPath;
    }

    public String getCropPath() {
        return cropPath;
    }

    public void setCropPath(String cropPath) {
        this.cropPath = cropPath;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }

    public String getDisplayPath() {
        return displayPath;
    }

    public void setDisplayPath(String displayPath) {
        this.displayPath = displayPath;
    }

    public String getEditPath() {
        return editPath;
    }

    public void setEditPath(String editPath) {
        this.editPath = editPath;
    }

    public String getOriginalPath() {
        return originalPath;
    }

    public void setOriginalPath(String originalPath) {
        this.originalPath = originalPath;
    }

    public String getSourcePath() {
        return sourcePath;
    }

    public void setSourcePath(String sourcePath) {
        this.sourcePath = sourcePath;
    }

    /** The second path a pick hands on: the file the crop or camera flow started from. */
    /** The publish flow's names: the bucket ("Camera" for a recorded one) is the album name. */
    public String getBucketName() {
        return albumName;
    }

    public void setBucketName(String bucketName) {
        this.albumName = bucketName;
    }

    public void setSource(String source) {
        this.albumName = source;
    }

    public String getStringExt2() {
        return sourcePath != null ? sourcePath : originalPath;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof MediaElement)) return false;
        MediaElement other = (MediaElement) o;
        return elementId.length() > 0 ? elementId.equals(other.elementId)
                : path != null && path.equals(other.path);
    }

    @Override
    public int hashCode() {
        return elementId.length() > 0 ? elementId.hashCode() : (path == null ? 0 : path.hashCode());
    }

    @Override
    public String toString() {
        return "MediaElement{id=" + elementId + ", path=" + path + ", type=" + mediaType + "}";
    }
}
