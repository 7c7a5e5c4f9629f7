package syvelio.mage.http.request;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import syvelio.mage.log.Logger;
import syvelio.mage.net.NetCallback;
import syvelio.mage.net.config.NetworkConfig;

/**
 * One HTTP request of the app: url, form parameters and headers, sent as a POST form (GET when
 * set) on a background thread; the callback hears on the main thread: onStart, then either
 * shouldProcess + onSuccess (HTTP 2xx), onError(httpCode, message) or onNetworkError, then
 * onFinish. A request bound to an activity or fragment that has gone away by then reports nothing.
 * T is the type of the data its parser makes.
 */
public class DownloadResult<T> {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private String url;
    private final Map<String, String> params = new LinkedHashMap<>();
    private final Map<String, String> headers = new LinkedHashMap<>();
    private String method = "POST";
    private String requestTag;
    private String requestDesc;
    private String tokenStoreKey;
    private Activity activity;
    private Fragment fragment;
    private Context context;
    private NetCallback callback;
    private T data;
    private int httpCode;
    private String responseText;
    private volatile boolean cancelled;

    public DownloadResult setUrl(String url) {
        this.url = url;
        return this;
    }

    public String getUrl() {
        return url;
    }

    public DownloadResult addParam(String key, Object value) {
        params.put(key, value == null ? "" : String.valueOf(value));
        return this;
    }

    public DownloadResult addParams(Map<String, String> values) {
        if (values != null) params.putAll(values);
        return this;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public DownloadResult addHeader(String key, String value) {
        headers.put(key, value);
        return this;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public DownloadResult setGet() {
        method = "GET";
        return this;
    }

    public DownloadResult setMethod(String method) {
        this.method = method;
        return this;
    }

    public DownloadResult setRequestTag(String tag) {
        requestTag = tag;
        return this;
    }

    public String getRequestTag() {
        return requestTag;
    }

    public DownloadResult setRequestDesc(String desc) {
        requestDesc = desc;
        return this;
    }

    public String getRequestDesc() {
        return requestDesc;
    }

    public DownloadResult setTokenStoreKey(String key) {
        tokenStoreKey = key;
        return this;
    }

    public String getTokenStoreKey() {
        return tokenStoreKey;
    }

    public DownloadResult bind(Activity activity) {
        this.activity = activity;
        return this;
    }

    public DownloadResult bind(Fragment fragment) {
        this.fragment = fragment;
        return this;
    }

    public DownloadResult bind(Context context) {
        if (context instanceof Activity) {
            this.activity = (Activity) context;
        } else {
            this.context = context;
        }
        return this;
    }

    public Activity getActivity() {
        return activity;
    }

    public Fragment getFragment() {
        return fragment;
    }

    public Context getContext() {
        return context;
    }

    public DownloadResult withCallback(NetCallback callback) {
        this.callback = callback;
        return this;
    }

    public DownloadResult setCallback(NetCallback callback) {
        return withCallback(callback);
    }

    public NetCallback getCallback() {
        return callback;
    }

    public DownloadResult build() {
        return this;
    }

    public void setData(T data) {
        this.data = data;
    }

    public T getData() {
        return data;
    }

    public int getHttpCode() {
        return httpCode;
    }

    public String getResponseText() {
        return responseText;
    }

    public void cancel() {
        cancelled = true;
    }

    public DownloadResult send(NetCallback callback) {
        withCallback(callback);
        return send();
    }

    /** Sends the request; the answer goes to the callback set before. */
    public DownloadResult send() {
        final NetCallback cb = callback;
        post(new Runnable() {
            @Override
            public void run() {
                if (cb != null) cb.onStart(DownloadResult.this);
            }
        });
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                execute(cb);
            }
        });
        return this;
    }

    private void execute(final NetCallback cb) {
        final String target = NetworkConfig.getInstance().resolve(url);
        try {
            String body = encode(params);
            boolean get = "GET".equals(method);
            String full = get && !body.isEmpty() ? target + (target.contains("?") ? "&" : "?") + body : target;
            HttpURLConnection connection = (HttpURLConnection) new URL(full).openConnection();
            connection.setConnectTimeout((int) NetworkConfig.getInstance().getConnectTimeout());
            connection.setReadTimeout((int) NetworkConfig.getInstance().getReadTimeout());
            connection.setRequestMethod(method);
            for (Map.Entry<String, String> header : headers.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            if (!get) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.getBytes("UTF-8"));
                }
            }
            final int code = connection.getResponseCode();
            InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
            final String text = in == null ? "" : read(in);
            connection.disconnect();
            httpCode = code;
            responseText = text;
            Logger.debug("Mage-Http", requestTag + " " + full + " -> " + code);
            post(new Runnable() {
                @Override
                public void run() {
                    if (cb == null || !alive()) return;
                    if (code >= 200 && code < 300) {
                        if (cb.shouldProcess(DownloadResult.this, text)) cb.onSuccess(DownloadResult.this, text);
                    } else {
                        cb.onError(code, text);
                    }
                    cb.onFinish();
                }
            });
        } catch (final IOException e) {
            Logger.warn("Mage-Http", requestTag + " " + target + " failed: " + e);
            post(new Runnable() {
                @Override
                public void run() {
                    if (cb == null || !alive()) return;
                    cb.onNetworkError();
                    cb.onFinish();
                }
            });
        }
    }

    private boolean alive() {
        if (cancelled) return false;
        if (activity != null && (activity.isFinishing() || activity.isDestroyed())) return false;
        return fragment == null || fragment.isAdded();
    }

    private static void post(Runnable runnable) {
        MAIN.post(runnable);
    }

    private static String encode(Map<String, String> values) throws IOException {
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, String> entry : values.entrySet()) {
            if (builder.length() > 0) builder.append('&');
            builder.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
        }
        return builder.toString();
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
        in.close();
        return out.toString("UTF-8");
    }
}
