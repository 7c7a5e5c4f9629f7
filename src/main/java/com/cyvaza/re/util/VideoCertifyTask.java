package com.cyvaza.re.util;

import android.content.Context;

import com.cyvaza.re.net.bean.CertifyResult;
import com.cyvaza.re.net.request.VideoCertifyRequest;
import com.cyvaza.re.ui.activity.msg.video.BaseHttpBean;
import com.cyvaza.re.ui.activity.msg.video.BaseHttpRequestListener;

/**
 * Submits a video certification (VideoCertifyRequest) for the page of the given code; the listener
 * hears its success, a refusal is told in a toast.
 */
public class VideoCertifyTask {

    public interface CertifyListener {
        void onSuccess();
    }

    private final int pageCode;
    private final CertifyResult result;
    private final CertifyListener listener;

    public VideoCertifyTask(int pageCode, CertifyResult result, CertifyListener listener) {
        this.pageCode = pageCode;
        this.result = result;
        this.listener = listener;
    }

    public void start(Context context) {
        VideoCertifyRequest request = new VideoCertifyRequest(context, new BaseHttpRequestListener() {
            @Override
            public void onRequestSuccess(BaseHttpBean bean, String tag) {
                if (bean.succeed()) {
                    listener.onSuccess();
                } else {
                    ToastUtil.show(bean.msg, false);
                }
            }
        });
        request.addParam("src", pageCode);
        request.submit(result.videoKey, result.toUid);
    }
}
