package syvelio.mage.net.callback;

/** What a response check decided: whether the response passed, else the kind of error. */
public class ResponseCheckResult {

    private boolean passed;

    private int errorType;

    public boolean isPassed() {
        return passed;
    }

    public void setPassed(boolean passed) {
        this.passed = passed;
    }

    public int getErrorType() {
        return errorType;
    }

    public void setErrorType(int errorType) {
        this.errorType = errorType;
    }
}
