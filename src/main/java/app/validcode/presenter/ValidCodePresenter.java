package app.validcode.presenter;

import com.cyvaza.bindphone.BindCallback;
import com.cyvaza.bindphone.BindPhoneView;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;
import com.cyvaza.libs.framework.util.RandomCodec;

import org.json.JSONObject;

/**
 * Asks the backend to send a binding code (five digits, the length the binding form takes) by SMS
 * to a number given as "country code-number" (Api/Reglogin/sendCode, type "bind"); the callback
 * hears that it went out or why not. After {@link #release()} answers are dropped.
 */
public class ValidCodePresenter {

    public static final int CODE_LENGTH = 5;

    private BindPhoneView view;

    public ValidCodePresenter(BindPhoneView view) {
        this.view = view;
    }

    public void send(String phoneNumberWithCountryAddress, final BindCallback callback) {
        if (view == null) {
            return;
        }
        String[] parts = phoneNumberWithCountryAddress.split("-", 2);
        String area = parts.length == 2 ? parts[0] : "86";
        String mobile = parts[parts.length - 1];
        view.needShowProgress();
        RequestFactory.postWithAgent()
                .bind(view.getContext())
                .setRequestDesc("绑定手机的验证码")
                .setUrl(ApiUrls.NAPI_HOST_2 + "Api/Reglogin/sendCode?")
                .addParam("area_code", area)
                .addParam("v2_mobile", RandomCodec.encodeRandomized(mobile))
                .addParam("type", "bind")
                .addParam("code_length", String.valueOf(CODE_LENGTH))
                .withCallbackLogged(new ResponseCallback() {
                    @Override
                    public void onResultData(int requestID, String message, JSONObject dataJson, JSONObject extraJson) {
                        if (view != null) {
                            view.needDismissProgress();
                            callback.onCodeSent();
                        }
                    }

                    @Override
                    public void onResultCode(int requestID, String message, JSONObject dataJson, int resultCode) {
                        failed(callback, message);
                    }

                    @Override
                    public void showToast(String message) {
                        failed(callback, message);
                    }

                    @Override
                    public void showError(String message) {
                        failed(callback, message);
                    }

                    @Override
                    public void showFailure(String message) {
                        failed(callback, message);
                    }
                });
    }

    private void failed(BindCallback callback, String message) {
        if (view != null) {
            view.needDismissProgress();
            callback.onCodeRefused(message);
        }
    }

    public void release() {
        view = null;
    }
}
