package syvelio.mage.net.response;

/** What handling a response gave: whether it succeeded, and the server's code. */
public class HandleResult {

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
