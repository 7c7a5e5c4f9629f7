package syvelio.mage.http;

import syvelio.mage.net.NetCallback;

/**
 * A request's answer handler: the request's steps (start, answer, errors, finish) as a
 * {@link NetCallback}, which the app's requests call.
 */
public abstract class ResponseHandler extends NetCallback {
}
