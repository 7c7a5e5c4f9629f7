package syvelio.mage.net.response;

import syvelio.mage.net.callback.ParseResult;

/** What handling a response gave: whether it succeeded, and the server's code. */
public class HandleResult extends ParseResult {
}
