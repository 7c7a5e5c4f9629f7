package syvelio.mage.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import syvelio.mage.service.bean.CountDownBean;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MageCountDownServiceTest {

    @Test
    public void ticksOncePerSecondUnderTheBeansActionAndStopsAtZero() {
        Context app = RuntimeEnvironment.getApplication();
        List<Long> ticks = new ArrayList<>();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                ticks.add(((CountDownBean) intent.getSerializableExtra("bean")).getRemainSeconds());
            }
        }, new IntentFilter("test.countdown"));

        CountDownBean bean = new CountDownBean.Builder("test.countdown").setCountdown(2).build();
        Intent start = new Intent(app, MageCountDownService.class).putExtra(MageCountDownService.EXTRA_BEAN, bean);
        MageCountDownService service = Robolectric.buildService(MageCountDownService.class, start)
                .create().startCommand(0, 1).get();

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(List.of(1L), ticks);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(List.of(1L, 0L), ticks);
        assertTrue(shadowOf(service).isStoppedBySelf());
    }
}
