package syvelio.mage.media.helpers;

public class UploadService {
}
