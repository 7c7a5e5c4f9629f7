package syvelio.mage.http;

/**
 * An upload's answer: the request's callbacks ({@link syvelio.mage.net.NetCallback}) under the name
 * the upload callers use.
 */
public class UploadCallback extends syvelio.mage.net.NetCallback {
}
