package syvelio.app.base.template.universal;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import org.json.JSONObject;

/**
 * Base screen of the app: local broadcasts in and out, and the window helpers the screens call.
 */
public abstract class ABUniversalActivity extends AppCompatActivity {

    private BroadcastReceiver broadcastReceiver;
    private final java.util.Set<String> broadcastActions = new java.util.LinkedHashSet<>();

    public Activity getActivity() {
        return this;
    }

    /**
     * Listens for these actions among the app's local broadcasts; each one arrives in
     * {@link #onReceiveBroadcast} until the screen is destroyed.
     */
    public void registerBroadcastActions(String... actions) {
        if (broadcastReceiver == null) {
            broadcastReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    onReceiveBroadcast(intent.getAction(), intent);
                }
            };
        } else {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver);
        }
        java.util.Collections.addAll(broadcastActions, actions);
        IntentFilter filter = new IntentFilter();
        for (String action : broadcastActions) {
            filter.addAction(action);
        }
        LocalBroadcastManager.getInstance(this).registerReceiver(broadcastReceiver, filter);
    }

    public void onReceiveBroadcast(String action, Intent intent) {
    }

    public void sendLocalBroadcast(Intent intent) {
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /** Called with the page's configuration when a subclass loads one. */
    public void onConfigLoaded(JSONObject config) {
    }

    public void setNavigationBarTransparent() {
        getWindow().setNavigationBarColor(Color.TRANSPARENT);
    }

    public void hideNavigationBar() {
        View decor = getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    @Override
    protected void onDestroy() {
        if (broadcastReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver);
            broadcastReceiver = null;
        }
        super.onDestroy();
    }
}
