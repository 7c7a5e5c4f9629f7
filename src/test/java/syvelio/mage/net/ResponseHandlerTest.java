package syvelio.mage.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import syvelio.mage.net.callback.ResponseCheckResult;
import syvelio.mage.net.callback.ResponseHandler;
import syvelio.mage.net.result.DownloadResult;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResponseHandlerTest {

    private final List<String> events = new ArrayList<>();

    private ResponseHandler handler(final boolean intercept) {
        return new ResponseHandler() {
            @Override
            public ResponseCheckResult checkResponse(DownloadResult request, String result) {
                ResponseCheckResult check = new ResponseCheckResult();
                check.setPassed(!result.equals("login"));
                check.setErrorType(100);
                return check;
            }

            @Override
            public boolean interceptError(DownloadResult request) {
                return intercept;
            }

            @Override
            public void onError(int code, String message) {
                events.add("error:" + code);
            }

            @Override
            public void onResponse(DownloadResult result, String response) {
                events.add("response:" + response + ":" + (result == getRequest()));
            }
        };
    }

    @Test
    public void passedAnswerGoesToOnResponseAndFailedCheckToOnErrorUnlessIntercepted() {
        DownloadResult request = new syvelio.mage.net.request.DownloadResult<Void>();
        ResponseHandler handler = handler(false);
        if (handler.shouldProcess(request, "ok")) handler.onSuccess(request, "ok");
        assertFalse(handler.shouldProcess(request, "login"));
        assertFalse(handler(true).shouldProcess(request, "login"));
        assertEquals("[response:ok:true, error:100]", events.toString());
    }

    @Test
    public void httpAndNetworkFailuresGiveTheRequestAndNetworkErrorCodes() {
        ResponseHandler handler = handler(false);
        handler.onHttpError(new DownloadResult<Void>(), 500, "");
        handler.onNetworkError();
        assertEquals("[error:-10000, error:-10001]", events.toString());
        assertTrue(handler.shouldProcess(new DownloadResult<Void>(), "ok"));
    }
}
