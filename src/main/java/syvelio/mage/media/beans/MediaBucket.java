package syvelio.mage.media.beans;

/**
 * The album under the names of the release panel: bucket id, bucket name, all media.
 */
public class MediaBucket extends MediaAlbum {

    public String getBucketId() {
        return getId();
    }

    public void setBucketId(String bucketId) {
        setId(bucketId);
    }

    public String getBucketName() {
        return getName();
    }

    public void setBucketName(String bucketName) {
        setName(bucketName);
    }

    public void setAllMedia(boolean allMedia) {
        setAllMediaAlbum(allMedia);
    }
}
