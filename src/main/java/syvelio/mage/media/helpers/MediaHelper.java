package syvelio.mage.media.helpers;

public class MediaHelper {
}
