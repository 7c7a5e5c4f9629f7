package com.cyvaza.service.request;

import android.app.Activity;

import com.cyvaza.framework.beans.prop.PropBean;
import com.cyvaza.libs.framework.R;
import com.cyvaza.libs.framework.interceptor.bean.JYButtonInfo;
import com.cyvaza.libs.framework.interceptor.listener.ButtonClickListener;

import syvelio.mage.utils.StringUtils;

/**
 * {@link com.cyvaza.protocol.request.HttpRequest} under the names the mall's prop cells use:
 * with a confirm needed, send shows the prop's layer (buy, or send when a user is given);
 * without, the callback acts at once.
 */
public class HttpRequest extends com.cyvaza.protocol.request.HttpRequest {

    private boolean needConfirm = true;
    private ButtonClickListener callback;

    public HttpRequest(String go) {
        super(go);
    }

    /** The confirm layer has no loading of its own; the request it starts shows one. */
    public HttpRequest setShowLoading(boolean showLoading) {
        return this;
    }

    public HttpRequest setNeedConfirm(boolean needConfirm) {
        this.needConfirm = needConfirm;
        return this;
    }

    @Override
    public HttpRequest setData(PropBean prop) {
        super.setData(prop);
        return this;
    }

    @Override
    public HttpRequest setTargetUid(String uid) {
        super.setTargetUid(uid);
        confirmText = StringUtils.isEmpty(uid) ? R.string.jy_props_mall_buy : R.string.jy_props_layer_send;
        return this;
    }

    @Override
    public HttpRequest setCallback(ButtonClickListener callback) {
        super.setCallback(callback);
        this.callback = callback;
        return this;
    }

    public void send(Activity activity) {
        if (needConfirm || callback == null) {
            start(activity);
        } else {
            callback.onButtonClick(new JYButtonInfo(), null);
        }
    }
}
