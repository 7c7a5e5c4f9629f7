package com.cyvaza.sdk.splash;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.MutableLiveData;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import syvelio.app.base.template.universal.ABUniversalActivity;

import com.cyvaza.sdk.splash.download.SplashDownloadService;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * The splash flow that the app's launcher fills in. Each launch first asks
 * {@link #checkShowAgreement()}; while the agreement is pending nothing else runs, and
 * {@link #continueSplash()} resumes once it is agreed. Then the app is initialised, auto login
 * starts, the ad (if any) is shown, and when the splash time is over and the login state is known
 * the screen goes to home or to login.
 * <p>
 * Login states ({@link SplashStatus#getLoginState()}, also set by {@link #onInitResult(int)}):
 * 21 not logged in, 23 logged in, 24 logged in with cached live data, 25 token login under way,
 * 26 token rejected. Splash events ({@link #sendSplashEvent(int)}): 13 ad media ready, 14 no ad,
 * 15 ad loaded, 16 ad skipped, 17 ad time over, 18 ad clicked.
 */
public abstract class CmnSplashActivity extends ABUniversalActivity {

    /** Login state and whether the splash may end. */
    public static class SplashStatus {
        private final MutableLiveData<Integer> loginState = new MutableLiveData<>();
        private final MutableLiveData<Boolean> splashDone = new MutableLiveData<>(false);

        public MutableLiveData<Integer> getLoginState() {
            return loginState;
        }

        public MutableLiveData<Boolean> getSplashDone() {
            return splashDone;
        }
    }

    protected final SplashStatus splashStatus = new SplashStatus();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable endSplash = () -> splashStatus.getSplashDone().setValue(true);
    private boolean launched = false;
    private boolean routed = false;
    private boolean adShowing = false;
    private BroadcastReceiver mediaReceiver;

    public abstract int getLayoutId();

    public abstract String[] getRequiredPermissions();

    public abstract boolean checkShowAgreement();

    public abstract void onInitApp();

    public abstract void doAutoLogin();

    /** Prepares the ad views; returns whether an ad may be shown on this launch. */
    public abstract boolean prepareAd();

    public abstract void loadAd();

    public abstract void onAdMediaReady(File file);

    public abstract void showAd();

    public abstract void onAdExposed();

    public abstract void onAdNotShown(String splashId);

    public abstract void onAdError(String errorMessage);

    public abstract void goLogin();

    public abstract void goHome();

    public abstract void onGoLink(JSONObject jsonObject);

    /** Time in ms that the splash shows when there is no ad. */
    public abstract int getSplashDuration();

    public boolean shouldShowAd(boolean showAd) {
        return showAd;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        splashStatus.getLoginState().observe(this, state -> routeIfReady());
        splashStatus.getSplashDone().observe(this, done -> routeIfReady());
    }

    public void setupWindow() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    /** Listens for ad media that {@link SplashDownloadService} has downloaded. */
    public void initPrivacyFlow() {
        mediaReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String path = intent.getStringExtra(SplashDownloadService.EXTRA_FILE_PATH);
                if (path != null) {
                    onAdMediaReady(new File(path));
                }
            }
        };
        LocalBroadcastManager.getInstance(this).registerReceiver(mediaReceiver,
                new IntentFilter(SplashDownloadService.ACTION_DOWNLOAD_SUCCESS));
    }

    public void startDelayedLaunch(long delayMillis) {
        handler.postDelayed(this::startLaunch, delayMillis);
    }

    /** Runs the launch unless the agreement page has to be shown first. */
    public void startLaunch() {
        if (launched || checkShowAgreement()) {
            return;
        }
        launched = true;
        onInitApp();
        requestMissingPermissions();
        doAutoLogin();
        if (shouldShowAd(prepareAd())) {
            loadAd();
        }
        handler.postDelayed(endSplash, getSplashDuration());
    }

    /** Called once the agreement is given: the launch goes on. */
    public void continueSplash() {
        startLaunch();
    }

    public void onInitResult(int code) {
        splashStatus.getLoginState().setValue(code);
    }

    public void sendSplashEvent(int event) {
        switch (event) {
            case 15:
                // The ad shows for its own time; the splash ends with its skip, time-over or click.
                handler.removeCallbacks(endSplash);
                adShowing = true;
                showAd();
                onAdExposed();
                break;
            case 14:
            case 16:
            case 17:
            case 18:
                if (event != 14 || adShowing) {
                    adShowing = false;
                }
                handler.removeCallbacks(endSplash);
                splashStatus.getSplashDone().setValue(true);
                break;
            default:
                break;
        }
    }

    public void downloadMedia(String url, String fileName) {
        Intent intent = new Intent(this, SplashDownloadService.class);
        intent.putExtra(SplashDownloadService.EXTRA_DOWNLOAD_URL, url);
        intent.putExtra(SplashDownloadService.EXTRA_FILE_NAME, fileName);
        intent.putExtra(SplashDownloadService.EXTRA_FILE_DIR, getMediaCacheDir());
        startService(intent);
    }

    public String getMediaCacheDir() {
        return new File(getCacheDir(), "splash").getAbsolutePath();
    }

    /** Time in ms that loading the ad may take. */
    public long getAdLoadTimeout() {
        return getSplashDuration();
    }

    public String getResString(int resId) {
        return getString(resId);
    }

    private void requestMissingPermissions() {
        List<String> missing = new ArrayList<>();
        for (String permission : getRequiredPermissions()) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (!missing.isEmpty()) {
            ActivityCompat.requestPermissions(this, missing.toArray(new String[0]), 1);
        }
    }

    /** Goes home or to login once the splash is over and the login state is settled. */
    private void routeIfReady() {
        Integer state = splashStatus.getLoginState().getValue();
        if (routed || state == null || state == 25 || !Boolean.TRUE.equals(splashStatus.getSplashDone().getValue())) {
            return;
        }
        routed = true;
        if (state == 23 || state == 24) {
            goHome();
        } else {
            goLogin();
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        if (mediaReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mediaReceiver);
        }
        super.onDestroy();
    }
}
