package syvelio.mage.nio.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import syvelio.mage.nio.task.MessageSendTask;

/**
 * Told by the socket service how each send ended: started with the task under "task" and
 * "success".
 */
public abstract class NioResultService extends Service {

    public static final String EXTRA_TASK = "task";
    public static final String EXTRA_SUCCESS = "success";

    public abstract void onSendSuccess(MessageSendTask task);

    public abstract void onSendFail(MessageSendTask task);

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            MessageSendTask task = (MessageSendTask) intent.getSerializableExtra(EXTRA_TASK);
            if (intent.getBooleanExtra(EXTRA_SUCCESS, false)) {
                onSendSuccess(task);
            } else {
                onSendFail(task);
            }
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
