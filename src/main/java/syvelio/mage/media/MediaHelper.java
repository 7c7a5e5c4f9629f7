package syvelio.mage.media;

public class MediaHelper {
}
