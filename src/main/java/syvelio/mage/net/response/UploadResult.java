package syvelio.mage.net.response;

public class UploadResult {
}
