package com.cyvaza.protocol.request;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import syvelio.interceptor.InterceptorRegistry;
import syvelio.interceptor.layer.LibBaseLayer;

import com.cyvaza.framework.beans.prop.PropBean;
import com.cyvaza.interceptor.task.ApiTask;
import com.cyvaza.libs.framework.R;
import com.cyvaza.libs.framework.interceptor.bean.JYButtonInfo;
import com.cyvaza.libs.framework.interceptor.listener.ButtonClickListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * {@link ApiTask} with its data set by the caller: a prop and the user it is for. A go with a
 * registered interceptor page opens that page; otherwise the prop's layer asks to confirm, and its
 * confirm button is handed to the callback.
 */
public class HttpRequest extends ApiTask {

    private final String go;
    private final JSONObject params;
    private PropBean prop;
    private boolean enabled = true;
    private boolean cancelable = true;
    private ButtonClickListener callback;
    /** the confirm button's text */
    protected int confirmText = R.string.jy_props_layer_send;

    public HttpRequest(String go) {
        this(go, new JSONObject());
    }

    private HttpRequest(String go, JSONObject params) {
        super(go, params);
        this.go = go;
        this.params = params;
    }

    public HttpRequest setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    public HttpRequest setData(PropBean prop) {
        this.prop = prop;
        try {
            params.put("propId", prop.propId).put("name", prop.name).put("count", prop.count);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    /** Adds the given data to what is sent. */
    public HttpRequest putAll(JSONObject data) {
        java.util.Iterator<String> keys = data.keys();
        try {
            while (keys.hasNext()) {
                String key = keys.next();
                params.put(key, data.get(key));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    public HttpRequest setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public HttpRequest setTargetUid(String uid) {
        try {
            params.put("targetUid", uid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    public HttpRequest setCallback(ButtonClickListener callback) {
        this.callback = callback;
        setListener(callback);
        return this;
    }

    @Override
    public void start(Activity activity) {
        if (InterceptorRegistry.isRegistered(go) || prop == null) {
            super.start(activity);
            return;
        }
        final LibBaseLayer layer = new LibBaseLayer(activity, R.style.cr_dialog);
        layer.setContentView(R.layout.jy_framework_interceptor_system_layer);
        layer.setCancelable(cancelable);
        ((TextView) layer.findViewById(R.id.tv_title)).setText(prop.name);
        ((TextView) layer.findViewById(R.id.tv_content)).setText("x" + prop.count);
        TextView cancel = (TextView) layer.findViewById(R.id.tv_left);
        cancel.setText(android.R.string.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layer.dismiss();
            }
        });
        final JYButtonInfo info = new JYButtonInfo();
        info.title = activity.getString(confirmText);
        info.type = 1;
        TextView confirm = (TextView) layer.findViewById(R.id.tv_right);
        confirm.setText(info.title);
        confirm.setEnabled(enabled);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layer.dismiss();
                if (callback != null) {
                    callback.onButtonClick(info, layer);
                }
            }
        });
        layer.show();
    }
}
