package syvelio.mage.net;

public abstract class UploadCallback {
}
