package syvelio.mage.http.request;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import android.os.Build;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import syvelio.mage.MageContext;
import syvelio.mage.log.Logger;
import syvelio.mage.net.DownloadCallback;
import syvelio.mage.net.HttpDebug;
import syvelio.mage.net.NetCallback;
import syvelio.mage.net.config.NetworkConfig;
import syvelio.mage.token.TokenManager;
import syvelio.mage.utils.AppVersionUtil;

/**
 * One HTTP request of the app: url, form parameters and headers, sent as a POST form (GET when
 * set) on a background thread; the callback hears on the main thread: onStart, then either
 * shouldProcess + onSuccess (HTTP 2xx), onError(httpCode, message) or onNetworkError, then
 * onFinish. A request bound to an activity or fragment that has gone away by then reports nothing.
 * Before it goes out, the token listeners of {@link TokenManager} may refresh and replace its token.
 * Method "DOWNLOAD" (allowed once {@link #enabled} is set) fetches the url into downloadDir/fileName
 * and hands the file to a {@link DownloadCallback}. Setting the url, params, callback ... returns the
 * request, so calls chain; withCallback sends it.
 */
public class DownloadResult extends syvelio.mage.net.request.BaseRequest {

    /** Whether DOWNLOAD requests may run; the app turns it on once its download setup is done. */
    public static boolean enabled;

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final String CACHE_SPACE = "mage_http_cache";
    private static final Set<DownloadResult> RUNNING = Collections.synchronizedSet(new HashSet<DownloadResult>());

    protected String url;
    private final Map<String, String> params = new LinkedHashMap<>();
    private final Map<String, String> headers = new LinkedHashMap<>();
    private final Map<String, File> files = new LinkedHashMap<>();
    private boolean loadingEnabled;
    private String method = "POST";
    private String requestTag;
    private String requestDesc;
    private String tokenStoreKey;
    /** The bound screen (CommonRequest reads them as it adds its base parameters). */
    protected Activity activity;
    protected Fragment fragment;
    private Context context;
    private NetCallback callback;
    private boolean showLog;
    private boolean global;
    private String downloadDir;
    private String fileName;
    private boolean skipToken;
    private boolean sendPending;
    private Object data;
    private int httpCode;
    private String responseText;
    private volatile boolean cancelled;
    private boolean cacheable;

    public DownloadResult setUrl(String url) {
        this.url = url;
        return this;
    }

    public String getUrl() {
        return url;
    }

    /** The base that a url without a scheme is sent under. */
    public String getBaseUrl() {
        return NetworkConfig.getInstance().getBaseUrl();
    }

    public DownloadResult addParam(String key, Object value) {
        params.put(key, value == null ? "" : String.valueOf(value));
        return this;
    }

    /** A text parameter: CommonRequest overrides this form (it sends its parameters as JSON). */
    public DownloadResult addParam(String key, String value) {
        return addParam(key, (Object) value);
    }

    public DownloadResult addParams(Map<String, String> values) {
        if (values != null) params.putAll(values);
        return this;
    }

    /** Shows the app's loading dialog on the bound activity from the request's start to its end. */
    public DownloadResult setLoadingEnabled(boolean enabled) {
        loadingEnabled = enabled;
        return this;
    }

    /** A file sent under the key; an UPLOAD request posts its params and files as multipart/form-data. */
    public DownloadResult addFile(String key, File file) {
        files.put(key, file);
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

    /** Headers every request of the app carries: its user agent and version. */
    public DownloadResult addCommonHeaders() {
        addHeader("User-Agent", AppVersionUtil.getUserAgent());
        addHeader("versionName", AppVersionUtil.getVersionName());
        return this;
    }

    /** Parameters every request of the app carries: app version, system, package. */
    public DownloadResult addCommonParams() {
        addParam("appver", AppVersionUtil.getVersionName());
        addParam("osver", Build.VERSION.RELEASE);
        addParam("os_type", "android");
        Context app = MageContext.getInstance().getContext();
        if (app != null) addParam("bundle", app.getPackageName());
        return this;
    }

    public DownloadResult addBaseParams() {
        return addCommonParams();
    }

    /** A global request is bound to no page, so it is kept when a page cancels its requests. */
    public DownloadResult setGlobal(boolean global) {
        this.global = global;
        return this;
    }

    public DownloadResult setShowLog(boolean showLog) {
        this.showLog = showLog;
        return this;
    }

    public DownloadResult setDownloadDir(String dir) {
        downloadDir = dir;
        return this;
    }

    public DownloadResult setSavePath(String dir) {
        return setDownloadDir(dir);
    }

    public DownloadResult setSaveDir(String dir) {
        return setDownloadDir(dir);
    }

    public DownloadResult setCacheDir(String dir) {
        return setDownloadDir(dir);
    }

    public DownloadResult setFileName(String name) {
        fileName = name;
        return this;
    }

    public String getMethod() {
        return method;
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

    public DownloadResult setTag(String tag) {
        return setRequestTag(tag);
    }

    public String getRequestTag() {
        return requestTag;
    }

    public Fragment getOwner() {
        return getFragment();
    }

    public DownloadResult setRequestDesc(String desc) {
        requestDesc = desc;
        return this;
    }

    /** {@link #setRequestDesc} under the name the sesame requests use. */
    public DownloadResult setRequestName(String name) {
        return setRequestDesc(name);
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

    /** Binds the request to the activity, which is also its context. */
    public DownloadResult bind(Activity activity) {
        this.activity = activity;
        this.context = activity;
        return this;
    }

    public DownloadResult bind(Fragment fragment) {
        this.fragment = fragment;
        return this;
    }

    public DownloadResult bindActivity(Activity activity) {
        return bind(activity);
    }

    public DownloadResult bindContext(Context context) {
        return bind(context);
    }

    /** The request bound to a fragment (the profile requests' name for {@link #bind(androidx.fragment.app.Fragment)}). */
    public DownloadResult bindContext(androidx.fragment.app.Fragment fragment) {
        return bind(fragment);
    }

    public DownloadResult bind(Context context) {
        if (context instanceof Activity) {
            this.activity = (Activity) context;
        }
        this.context = context;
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

    /**
     * The context the request is bound to: its activity, else its fragment's, else its context.
     */
    public Context findContext() {
        if (activity != null) return activity;
        if (fragment != null && fragment.getActivity() != null) return fragment.getActivity();
        return context;
    }

    /** Sets the callback and sends the request. */
    public DownloadResult withCallback(NetCallback callback) {
        this.callback = callback;
        return send();
    }

    /** {@link #withCallback} under the name the sesame requests use. */
    public DownloadResult execute(NetCallback callback) {
        return withCallback(callback);
    }

    /** As withCallback, logging the request first. */
    public DownloadResult withCallbackLogged(NetCallback callback) {
        showLog = true;
        return withCallback(callback);
    }

    public DownloadResult setCallback(NetCallback callback) {
        this.callback = callback;
        return this;
    }

    public NetCallback getCallback() {
        return callback;
    }

    /**
     * Sends the request as it stands on the next main-loop turn, unless a send or withCallback
     * chained right after build() sends it first (with its callback).
     */
    public DownloadResult build() {
        sendPending = true;
        post(new Runnable() {
            @Override
            public void run() {
                if (sendPending) send();
            }
        });
        return this;
    }

    /**
     * A cacheable request keeps its last successful answer (per url and parameters); when no
     * answer comes (no network), the kept one goes to the callback as the answer.
     */
    public DownloadResult setCacheable(boolean cacheable) {
        this.cacheable = cacheable;
        return this;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public Object getData() {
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

    /** Cancels the running requests with this tag (all of them for null); their callbacks hear nothing more. */
    public static void cancelRunning(String tag) {
        synchronized (RUNNING) {
            for (DownloadResult request : new ArrayList<>(RUNNING)) {
                if (tag == null || tag.equals(request.requestTag)) request.cancel();
            }
        }
    }

    public DownloadResult send(NetCallback callback) {
        return withCallback(callback);
    }

    /** Starts the download ({@link #send(NetCallback)}). */
    public DownloadResult download(NetCallback callback) {
        return send(callback);
    }

    /** Fetches the url into downloadDir/fileName, telling the callback. */
    public DownloadResult doDownload(NetCallback callback) {
        method = "DOWNLOAD";
        return withCallback(callback);
    }

    /** This request goes out as it is, without token handling (a token refresh request). */
    public void setSkipToken(boolean skip) {
        skipToken = skip;
    }

    /**
     * Sends the request on the calling thread and gives the response body (null when no answer
     * came). No callback is told.
     */
    public String fetch() {
        try {
            HttpURLConnection connection = open(NetworkConfig.getInstance().resolve(url));
            int code = connection.getResponseCode();
            InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
            httpCode = code;
            responseText = in == null ? "" : read(in);
            connection.disconnect();
            return code >= 200 && code < 300 ? responseText : null;
        } catch (IOException e) {
            Logger.warn("Mage-Http", requestTag + " " + url + " failed: " + e);
            return null;
        }
    }

    /** Sends the request; the answer goes to the callback set before. */
    public DownloadResult send() {
        sendPending = false;
        final NetCallback cb = callback;
        if (cb != null) cb.onPrepare(this);
        RUNNING.add(this);
        post(new Runnable() {
            @Override
            public void run() {
                if (loadingEnabled && findContext() instanceof Activity) {
                    syvelio.mage.store.loading.MageLoading.getInstance().show((Activity) findContext());
                }
                if (cb != null) cb.onStart(DownloadResult.this);
            }
        });
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    perform(cb);
                } finally {
                    RUNNING.remove(DownloadResult.this);
                }
            }
        });
        return this;
    }

    private HttpURLConnection open(String target) throws IOException {
        // a POST that carries files goes as an upload (multipart), as the certificate uploads send it
        if ("UPLOAD".equals(method) || ("POST".equals(method) && !files.isEmpty())) {
            return openUpload(target);
        }
        String body = encode(params);
        boolean get = !"POST".equals(method);
        String full = get && !body.isEmpty() ? target + (target.contains("?") ? "&" : "?") + body : target;
        if (showLog || HttpDebug.isLogged(this)) {
            Logger.info("Mage-Http", HttpDebug.getTag() + method + " " + full + (get ? "" : " body: " + body));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(full).openConnection();
        connection.setConnectTimeout((int) NetworkConfig.getInstance().getConnectTimeout());
        connection.setReadTimeout((int) NetworkConfig.getInstance().getReadTimeout());
        connection.setRequestMethod(get ? "GET" : "POST");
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
        return connection;
    }

    private HttpURLConnection openUpload(String target) throws IOException {
        if (showLog || HttpDebug.isLogged(this)) {
            Logger.info("Mage-Http", HttpDebug.getTag() + "UPLOAD " + target + " params: " + params + " files: " + files.keySet());
        }
        String boundary = "----MageBoundary" + System.nanoTime();
        HttpURLConnection connection = (HttpURLConnection) new URL(target).openConnection();
        connection.setConnectTimeout((int) NetworkConfig.getInstance().getConnectTimeout());
        connection.setReadTimeout((int) NetworkConfig.getInstance().getReadTimeout());
        connection.setRequestMethod("POST");
        for (Map.Entry<String, String> header : headers.entrySet()) {
            connection.setRequestProperty(header.getKey(), header.getValue());
        }
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        try (OutputStream out = connection.getOutputStream()) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + param.getKey()
                        + "\"\r\n\r\n" + param.getValue() + "\r\n").getBytes("UTF-8"));
            }
            for (Map.Entry<String, File> file : files.entrySet()) {
                out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + file.getKey()
                        + "\"; filename=\"" + file.getValue().getName()
                        + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
                try (InputStream in = new java.io.FileInputStream(file.getValue())) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                }
                out.write("\r\n".getBytes("UTF-8"));
            }
            out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
        }
        return connection;
    }

    private void perform(final NetCallback cb) {
        final String target = NetworkConfig.getInstance().resolve(url);
        final boolean download = "DOWNLOAD".equals(method);
        HttpURLConnection connection = null;
        InputStream in = null;
        try {
            if (download && !enabled) throw new IOException("downloads are not enabled");
            if (!skipToken) TokenManager.getInstance().prepare(this);
            connection = open(target);
            final int code = connection.getResponseCode();
            in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
            File saved = null;
            String text;
            if (download && code >= 200 && code < 300) {
                saved = new File(downloadDir, fileName);
                File parent = saved.getParentFile();
                if (parent != null) parent.mkdirs();
                try (OutputStream out = new FileOutputStream(saved)) {
                    copy(in, out);
                }
                text = saved.getAbsolutePath();
            } else {
                text = in == null ? "" : read(in);
            }
            connection.disconnect();
            httpCode = code;
            responseText = text;
            if (cacheable && !download && code >= 200 && code < 300) {
                syvelio.mage.store.CacheStore.getInstance().putString(CACHE_SPACE, target + params, text);
            }
            final File file = saved;
            Logger.debug("Mage-Http", requestTag + " " + target + " -> " + code);
            if (showLog || HttpDebug.isLogged(this)) Logger.info("Mage-Http", HttpDebug.getTag() + code + " " + text);
            post(new Runnable() {
                @Override
                public void run() {
                    if (loadingEnabled) syvelio.mage.store.loading.MageLoading.getInstance().dismiss();
                    if (cb == null || !alive()) return;
                    if (code >= 200 && code < 300) {
                        if (file != null && cb instanceof DownloadCallback) ((DownloadCallback) cb).onDownloaded(file);
                        if (cb.shouldProcess(DownloadResult.this, text)) cb.onSuccess(DownloadResult.this, text);
                    } else {
                        cb.onHttpError(DownloadResult.this, code, text);
                    }
                    cb.onFinish();
                }
            });
        } catch (final IOException | RuntimeException e) {
            if (in != null) try { in.close(); } catch (IOException ignored) { }
            if (connection != null) connection.disconnect();
            Logger.warn("Mage-Http", requestTag + " " + target + " failed: " + e);
            final String kept = cacheable ? syvelio.mage.store.CacheStore.getInstance().getString(CACHE_SPACE, target + params) : "";
            if (!kept.isEmpty()) {
                httpCode = 200;
                responseText = kept;
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (loadingEnabled) syvelio.mage.store.loading.MageLoading.getInstance().dismiss();
                        if (cb == null || !alive()) return;
                        if (cb.shouldProcess(DownloadResult.this, kept)) cb.onSuccess(DownloadResult.this, kept);
                        cb.onFinish();
                    }
                });
                return;
            }
            post(new Runnable() {
                @Override
                public void run() {
                    if (loadingEnabled) syvelio.mage.store.loading.MageLoading.getInstance().dismiss();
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
        copy(in, out);
        return out.toString("UTF-8");
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
        in.close();
    }
}
