package syvelio.mage.http;

import syvelio.mage.net.NetCallback;

/**
 * The request callback ({@link NetCallback}) under the name some callers use.
 */
public abstract class ResponseCallback extends NetCallback {
}
