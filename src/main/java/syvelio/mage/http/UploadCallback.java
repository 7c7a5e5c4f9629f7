package syvelio.mage.http;

public class UploadCallback {
}
