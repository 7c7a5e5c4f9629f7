package syvelio.app.verify;

/**
 * Result of a human verification (captcha) that {@link VerifyHelper} runs. Success hands on the
 * three values the captcha service returns, under the names each caller uses; failure and cancel
 * hand on nothing.
 */
public abstract class VerifyCallback {

    public void onVerifySuccess(String first, String second, String third) {
        onVerified(first, second, third);
    }

    public void onVerified(String first, String second, String third) {
    }

    public void onVerifyFail() {
        onVerifyFailed();
    }

    public void onVerifyFailed() {
    }

    public void onFailed() {
    }

    public void onCancel() {
    }
}
