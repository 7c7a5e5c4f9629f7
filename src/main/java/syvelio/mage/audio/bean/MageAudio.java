package syvelio.mage.audio.bean;

/**
 * One audio clip: where it is (a local file path or a URL), how long it runs in milliseconds and
 * when it was recorded. Every audio bean name extends this.
 */
public class MageAudio {

    private String path;
    private long duration;
    private long recordTime;

    public MageAudio() {
    }

    public MageAudio(String path, long duration) {
        this.path = path;
        this.duration = duration;
        this.recordTime = System.currentTimeMillis();
    }

    public String getPath() {
        return path;
    }

    public String getFilePath() {
        return path;
    }

    public String getUrl() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setFilePath(String path) {
        this.path = path;
    }

    public void setUrl(String url) {
        this.path = url;
    }

    public void setAudioUrl(String url) {
        this.path = url;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getRecordTime() {
        return recordTime;
    }

    public void setRecordTime(long recordTime) {
        this.recordTime = recordTime;
    }
}
