package syvelio.mage.http.response;

/**
 * What {@link CheckedResponseHandler#onPreHandle} decided about an answer: whether it is handled
 * on, and the code it set.
 */
public class HandlerResult {

    private boolean continueHandlerResult = true;
    private int resultCode;

    public boolean isContinueHandlerResult() {
        return continueHandlerResult;
    }

    public void setContinueHandlerResult(boolean continueHandlerResult) {
        this.continueHandlerResult = continueHandlerResult;
    }

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }
}
