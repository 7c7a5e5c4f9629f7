package syvelio.mage.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import syvelio.mage.service.bean.CountDownBean;

/**
 * Counts down every started {@link CountDownBean} once a second. Each tick is broadcast under the
 * bean's own action with the bean under "bean" (to the app's receivers and its local ones); the
 * last tick has no time left, and the bean is then dropped. A bean started again under the same
 * action replaces the running one. The service stops when no countdown is left.
 */
public class MageCountDownService extends Service {

    public static final String EXTRA_BEAN = "CountDownBean";

    private static final long TICK = 1000L;

    private static final Map<String, CountDownBean> countDowns = new ConcurrentHashMap<>();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean ticking;

    private final Runnable tickTask = new Runnable() {
        @Override
        public void run() {
            Iterator<CountDownBean> iterator = countDowns.values().iterator();
            while (iterator.hasNext()) {
                CountDownBean bean = iterator.next();
                boolean finished = bean.tick();
                broadcast(bean);
                if (finished) {
                    iterator.remove();
                }
            }
            if (countDowns.isEmpty()) {
                ticking = false;
                stopSelf();
            } else {
                handler.postDelayed(this, TICK);
            }
        }
    };

    public static void startCountDown(Context context, CountDownBean bean) {
        if (context != null && bean != null && bean.getAction() != null) {
            Intent intent = new Intent(context, MageCountDownService.class);
            intent.putExtra(EXTRA_BEAN, bean);
            context.startService(intent);
        }
    }

    public static void cancelCountDown(CountDownBean bean) {
        if (bean != null && bean.getAction() != null) {
            countDowns.remove(bean.getAction());
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        CountDownBean bean = intent == null ? null : (CountDownBean) intent.getSerializableExtra(EXTRA_BEAN);
        if (bean != null && bean.getAction() != null && bean.getRemainSeconds() > 0) {
            countDowns.put(bean.getAction(), bean);
        }
        if (countDowns.isEmpty()) {
            stopSelf(startId);
        } else if (!ticking) {
            ticking = true;
            handler.postDelayed(tickTask, TICK);
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(tickTask);
        ticking = false;
        super.onDestroy();
    }

    private void broadcast(CountDownBean bean) {
        Intent intent = new Intent(bean.getAction());
        intent.putExtra("bean", bean);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        intent.setPackage(getPackageName());
        sendBroadcast(intent);
    }
}
