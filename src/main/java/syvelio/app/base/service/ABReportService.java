package syvelio.app.base.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import syvelio.mage.log.Logger;
import syvelio.mage.net.config.NetworkConfig;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sends reports (statistics points, ad impression, click and close trace URLs) off the main
 * thread: each report is one GET of its URL. A report without a URL is dropped.
 */
public class ABReportService extends Service {

    public static final String EXTRA_REPORT = "ab_report";

    private static final String TAG = "ABReportService";

    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private int pending = 0;

    public static void submit(Context context, ABReport report) {
        if (context == null || report == null || TextUtils.isEmpty(report.getUrl())) {
            return;
        }
        Intent intent = new Intent(context, ABReportService.class);
        intent.putExtra(EXTRA_REPORT, report);
        context.startService(intent);
    }

    public static void send(Context context, ABReport report) {
        submit(context, report);
    }

    public static void start(Context context, ABReport report) {
        submit(context, report);
    }

    public static void report(Context context, ABReport report) {
        submit(context, report);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        final ABReport report = intent == null ? null : (ABReport) intent.getSerializableExtra(EXTRA_REPORT);
        if (report == null || TextUtils.isEmpty(report.getUrl())) {
            stopIfIdle(startId);
            return START_NOT_STICKY;
        }
        synchronized (this) {
            pending++;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    int code = sendReport(report);
                    Logger.debug(TAG, report.getReportDesc() + " -> " + code);
                } catch (IOException e) {
                    Logger.warn(TAG, "report failed: " + e.getMessage());
                }
                synchronized (ABReportService.this) {
                    pending--;
                }
                stopIfIdle(startId);
            }
        });
        return START_NOT_STICKY;
    }

    private synchronized void stopIfIdle(int startId) {
        if (pending == 0) {
            stopSelf(startId);
        }
    }

    /** Sends one report and returns the HTTP status code. */
    static int sendReport(ABReport report) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(NetworkConfig.getInstance().resolve(report.getUrl())).openConnection();
        try {
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            if (!TextUtils.isEmpty(report.getLocation())) {
                connection.setRequestProperty("location", report.getLocation());
            }
            if (!TextUtils.isEmpty(report.getAppVersion())) {
                connection.setRequestProperty("appversion", report.getAppVersion());
            }
            int code = connection.getResponseCode();
            InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
            if (in != null) {
                in.close();
            }
            return code;
        } finally {
            connection.disconnect();
        }
    }

    @Override
    public void onDestroy() {
        executor.shutdown();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
