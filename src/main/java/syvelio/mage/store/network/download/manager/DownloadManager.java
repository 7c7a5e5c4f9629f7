package syvelio.mage.store.network.download.manager;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import java.io.File;

import syvelio.mage.net.DownloadCallback;
import syvelio.mage.net.request.DownloadResult;
import syvelio.mage.store.network.download.model.ADDownAppModel;

/**
 * Downloads apps (apks) in the background: each task fetches its model's url into savePath/fileName
 * and then posts a notification, with the given icon on the given channel, that names the file.
 */
public class DownloadManager {

    private static DownloadManager instance;

    private final Context context;

    private DownloadManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized DownloadManager getInstance(Context context) {
        if (instance == null) instance = new DownloadManager(context);
        return instance;
    }

    public Task newTask(ADDownAppModel model) {
        return new Task(model);
    }

    /** One download; set its notification icon and channel, then start it. */
    public class Task {

        private final ADDownAppModel model;
        private int icon = android.R.drawable.stat_sys_download_done;
        private String channelId = "download";

        Task(ADDownAppModel model) {
            this.model = model;
        }

        public Task setIcon(int icon) {
            this.icon = icon;
            return this;
        }

        public Task setChannelId(String channelId) {
            this.channelId = channelId;
            return this;
        }

        public void start() {
            new DownloadResult<Void>().setUrl(model.getUrl()).setDownloadDir(model.getSavePath())
                    .setFileName(model.getFileName()).doDownload(new DownloadCallback() {
                        @Override
                        public void onDownloaded(File file) {
                            notifyDone(file);
                        }
                    });
        }

        private void notifyDone(File file) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager == null) return;
            Notification.Builder builder;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                manager.createNotificationChannel(new NotificationChannel(channelId, channelId, NotificationManager.IMPORTANCE_DEFAULT));
                builder = new Notification.Builder(context, channelId);
            } else {
                builder = new Notification.Builder(context);
            }
            manager.notify(file.getName().hashCode(), builder.setSmallIcon(icon)
                    .setContentTitle(file.getName()).setContentText(file.getAbsolutePath()).build());
        }
    }
}
