package com.cyvaza.re.ui.activity.msg.video;

import com.cyvaza.j_libs.net.listener.ResponseListener;
import com.cyvaza.j_libs.net.result.ResponseResult;

/**
 * Hears a video chat request's answer as its bean (onRequestSuccess, with the request's path as the
 * tag). A request that failed comes as the request's empty bean, whose succeed() is false.
 */
public class BaseHttpRequestListener implements ResponseListener {

    private String tag;
    private BaseHttpBean failed = new BaseHttpBean();

    /** The request's path and the bean that stands for its failure (called by the request). */
    public void bind(String tag, BaseHttpBean failed) {
        this.tag = tag;
        this.failed = failed;
    }

    @Override
    public void onResponse(Object result) {
        ResponseResult answer = (ResponseResult) result;
        BaseHttpBean bean = answer != null && answer.data instanceof BaseHttpBean ? (BaseHttpBean) answer.data : failed;
        if (answer != null) {
            bean.code = answer.code;
            bean.msg = answer.msg;
            bean.error = answer.msg;
        }
        onRequestSuccess(bean, tag);
    }

    public void onRequestSuccess(BaseHttpBean o, String tag) {
    }
}
