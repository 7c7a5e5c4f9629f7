package syvelio.mage.net.callback;

/** What parsing a response gave: whether it succeeded, and the server's code. */
public class ParseResult {

    private boolean success;

    private int code;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
