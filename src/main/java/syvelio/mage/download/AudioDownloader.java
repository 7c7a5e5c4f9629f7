package syvelio.mage.download;

public class AudioDownloader {
}
