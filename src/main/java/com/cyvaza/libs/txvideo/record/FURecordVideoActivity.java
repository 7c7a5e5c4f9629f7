/*
 * Camera recording page that reads its time limits and options from the launch intent. It builds a
 * control panel and a record controller over one inflated layout, then asks for camera permission,
 * plus the microphone unless it is capture-only. Preview and resume only run once permission is
 * granted, and the grant callback triggers onStart and onResume itself. Options are saved to and
 * restored from CacheStore under the class name. A local broadcast receiver updates the chosen
 * music and tool state, or closes the page.
 */
package com.cyvaza.libs.txvideo.record;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import syvelio.framework.activity.permission.PermissionHandler;
import syvelio.framework.statusbar.StatusBarHelper;
import syvelio.mage.jump.JumpParams;
import syvelio.mage.store.CacheStore;
import syvelio.mage.utils.StringUtil2;

import com.cyvaza.libs.framework.pagetrack.contract.PageSpmSource;
import com.cyvaza.libs.framework.spm.SpmBean;
import com.cyvaza.libs.framework.util.SpmReporter;
import com.cyvaza.libs.txvideo.R;
import com.cyvaza.libs.txvideo.record.cache.CacheManager;
import com.cyvaza.libs.txvideo.record.controller.RecordControlPanel;
import com.cyvaza.libs.txvideo.record.controller.VideoRecordController;
import com.cyvaza.libs.txvideo.record.music.bean.MusicBean;

import org.jetbrains.annotations.NotNull;

/**
 * 集成fu的录制视频
 */
public class FURecordVideoActivity extends JY_RecordBaseActivity implements PageSpmSource {
    //最大录制时间ms
    private static int DEFAULT_MAX_TIME = 10 * 1000;
    //最小录制时间ms
    private static int DEFAULT_MIN_TIME = 3 * 1000;

    /**
     * Created in onCreate; lifecycle methods check for null because a restored page with a zero
     * max time finishes before this is built.
     */
    private VideoRecordController recordController;
    private RecordControlPanel beautyController;
    // 最小录制时间
    private int minRecordTime;
    // 最大录制时间
    private int maxRecordTime;

    /**
     * Set only from the permission callbacks; it gates preview in onStart and resume in onResume.
     */
    private boolean permissionGranted = false;


    /**
     * 选择的音乐
     */
    private MusicBean selectedMusic;

    /**
     * Inflated once and shared by both controllers, so they work on the same view tree.
     */
    private View rootView;

    //是否打开前置，默认true
    private boolean openFront = true;

    //是否只拍照，启动参数默认false
    private boolean onlyCapture = true;

    //指定目标文件
    private String targetFile;

    //是否显示特效，默认true
    private boolean showEffect = true;

    //是否显示音乐，默认true
    private boolean showMusic = true;

    //是否添加美颜，默认true
    private boolean needBeauty = true;

    /**
     * Registered in onCreate and unregistered in onDestroy.
     */
    private MusicReceiver musicReceiver;

    public VideoRecordController getRecordController() {
        return recordController;
    }

    public RecordControlPanel getBeautyController() {
        return beautyController;
    }

    public int getMinRecordTime() {
        return minRecordTime;
    }

    public void setMinRecordTime(int minRecordTime) {
        this.minRecordTime = minRecordTime;
    }

    public int getMaxRecordTime() {
        return maxRecordTime;
    }

    public void setMaxRecordTime(int maxRecordTime) {
        this.maxRecordTime = maxRecordTime;
    }

    public MusicBean getSelectedMusic() {
        return selectedMusic;
    }

    public void setSelectedMusic(MusicBean selectedMusic) {
        this.selectedMusic = selectedMusic;
    }

    public boolean isOpenFront() {
        return openFront;
    }

    public void setOpenFront(boolean openFront) {
        this.openFront = openFront;
    }

    public boolean isOnlyCapture() {
        return onlyCapture;
    }

    public void setOnlyCapture(boolean onlyCapture) {
        this.onlyCapture = onlyCapture;
    }

    public String getTargetFile() {
        return targetFile;
    }

    public void setTargetFile(String targetFile) {
        this.targetFile = targetFile;
    }

    public boolean isShowEffect() {
        return showEffect;
    }

    public void setShowEffect(boolean showEffect) {
        this.showEffect = showEffect;
    }

    public boolean isShowMusic() {
        return showMusic;
    }

    public void setShowMusic(boolean showMusic) {
        this.showMusic = showMusic;
    }

    public boolean isNeedBeauty() {
        return needBeauty;
    }

    public void setNeedBeauty(boolean needBeauty) {
        this.needBeauty = needBeauty;
    }

    @Override
    public void setStatusBarColor() {
        // Above API 22 the base status bar color is used; older systems get a transparent
        // translucent bar instead.
        if (Build.VERSION.SDK_INT > 22) {
            super.setStatusBarColor();
        } else {
            StatusBarHelper.setTranslucent(this, Color.TRANSPARENT);
        }
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When restored, the launch intent is not read again, so the fields keep what restoreState
        // loaded.
        if (isStateRestored()) {
            // 录制时间设置为 0，说明直接回退
            if (maxRecordTime == 0) {
                finish();
                return;
            }
        } else {
            // On a fresh launch, options come from the intent, and readIntentExtras also clears
            // the record cache.
            readIntentExtras(getIntent());
        }
        rootView = View.inflate(this, R.layout.lib_txvideo_record_activity_furecord_video, null);
        setContentView(rootView);

        // Both controllers are built on the same rootView and receive this activity, whose getters
        // expose the options.
        beautyController = new RecordControlPanel(this, rootView);
        recordController = new VideoRecordController(this, rootView);


        musicReceiver = new MusicReceiver();
        IntentFilter intentFilter = new IntentFilter();
        // Two local actions: one carries a chosen music track, the other closes this page.
        intentFilter.addAction("com.cyvaza.action.record.use.music");
        intentFilter.addAction("com.cyvaza.action.record.view.close");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(musicReceiver
                , intentFilter);

        // Requested last, after the controllers exist, so the grant callback can start them.
        checkCameraPermission();
    }

    @Override
    public void restoreState(Bundle bundle) {
        super.restoreState(bundle);
        // Each key matches one written in saveState under this class name.
        maxRecordTime = CacheStore.getInstance().getInt(getClass().getName(), "recordTimeMax");
        minRecordTime = CacheStore.getInstance().getInt(getClass().getName(), "recordTimeMin");
        openFront = CacheStore.getInstance().getBoolean(getClass().getName(), "openFront");
        onlyCapture = CacheStore.getInstance().getBoolean(getClass().getName(), "onlyCapture");
        targetFile = CacheStore.getInstance().getString(getClass().getName(), "targetFile");
        showEffect = CacheStore.getInstance().getBoolean(getClass().getName(), "isShowEffect");
        showMusic = CacheStore.getInstance().getBoolean(getClass().getName(), "isShowMusic");
        needBeauty = CacheStore.getInstance().getBoolean(getClass().getName(), "isNeedBeauty");
    }

    @Override
    public void saveState(Bundle bundle) {
        super.saveState(bundle);
        // Writes go to CacheStore, not to the Bundle; selectedMusic is not among them.
        CacheStore.getInstance().put(getClass().getName(), "recordTimeMax", maxRecordTime);
        CacheStore.getInstance().put(getClass().getName(), "recordTimeMin", minRecordTime);
        CacheStore.getInstance().put(getClass().getName(), "openFront", openFront);
        CacheStore.getInstance().put(getClass().getName(), "onlyCapture", onlyCapture);
        CacheStore.getInstance().put(getClass().getName(), "isShowEffect", showEffect);
        CacheStore.getInstance().put(getClass().getName(), "isShowMusic", showMusic);
        CacheStore.getInstance().put(getClass().getName(), "isNeedBeauty", needBeauty);
        CacheStore.getInstance().put(getClass().getName(), "targetFile", targetFile);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // 权限通过时，onResume才能继续执行操作
        if (permissionGranted) {
            if (recordController != null) {
                recordController.resume();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (recordController != null) {
            // Stopped on every pause, whether or not permission was granted.
            recordController.stop();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // 权限通过时，onStart才能继续执行操作
        if (permissionGranted) {
            if (recordController != null) {
                // Preview starts only after permission; otherwise the grant callback calls onStart
                // later.
                recordController.startCameraPreview();
            }
        }
    }

    @Override
    public void finish() {
        // Release runs after super.finish, and music and target file are cleared only when a
        // controller was built.
        super.finish();
        if (recordController != null) {
            recordController.release();
            resetSelection();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (musicReceiver != null) {
            // Skipped when the page ended before the receiver was registered.
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(musicReceiver);
        }
    }

    /**
     * 检查权限
     */
    private void checkCameraPermission() {
        String[] permissions;
        // Capture-only needs the camera alone; video also needs the microphone.
        if (onlyCapture) {
            permissions = new String[]{Manifest.permission.CAMERA};
        } else {
            permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
        }

        PermissionHandler permissionChecker = new PermissionHandler(permissions) {

            @Override
            public void onPermissionDenied(String[] deniedPermissions) {
                // Any denial shows a short toast and closes the page.
                permissionGranted = false;
                showMessage("权限被拒绝", Toast.LENGTH_SHORT);
                FURecordVideoActivity.this.finish();
            }

            @Override
            public void onPermissionGranted() {
                permissionGranted = true;
                // Tracking info is read from the launch intent and reported only once permission
                // is granted.
                SpmBean spmBean = (SpmBean) JumpParams.getSerializable("displaySpmInfo",
                        FURecordVideoActivity.this.getIntent());
                //有埋点信息时上报
                if (spmBean != null) {
                    SpmReporter.reportSpm(FURecordVideoActivity.this, spmBean);
                }
                //权限获取成功后，启动预览
                FURecordVideoActivity.this.onStart();
                FURecordVideoActivity.this.onResume();
            }
        };
        // No rationale is shown before the system request.
        permissionChecker.setShowRationale(false);
        requestPermission(permissionChecker);
    }

    /**
     * 解析启动参数
     *
     * @param intent 启动intent
     */
    private void readIntentExtras(Intent intent) {
        if (intent == null) {
            return;
        }

        // The record cache is cleared on each fresh launch, before any option is read.
        CacheManager.clearCache(this);
        // Defaults when extras are missing: 10 s max, 3 s min, front camera, not capture-only,
        // with effects, music and beauty on.
        maxRecordTime = JumpParams.getInt("recordTimeMax", intent, DEFAULT_MAX_TIME);
        minRecordTime = JumpParams.getInt("recordTimeMin", intent, DEFAULT_MIN_TIME);
        openFront = JumpParams.getBoolean("openFront", intent, true);
        onlyCapture = JumpParams.getBoolean("onlyCapture", intent, false);
        targetFile = JumpParams.getString("targetFile", intent);
        showEffect = JumpParams.getBoolean("isShowEffect", intent, true);
        showMusic = JumpParams.getBoolean("isShowMusic", intent, true);
        needBeauty = JumpParams.getBoolean("isNeedBeauty", intent, true);
    }


    /**
     * 清空选择的音乐和目标文件
     */
    public void resetSelection() {
        // Called from finish once the controller is released.
        selectedMusic = null;
        targetFile = null;
    }

    @NotNull
    @Override
    public String getPageId() {
        // The same number music.fromPage must equal for MusicReceiver to accept a track.
        return "316000";
    }

    @Override
    public String getExtended() {
        return null;
    }

    private class MusicReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A music broadcast with no extra, a null track or an empty path clears the selection
            // and turns the tools off.
            if ("com.cyvaza.action.record.use.music".equals(intent.getAction())) {
                if (intent.hasExtra("music")) {
                    MusicBean music = (MusicBean) intent.getSerializableExtra("music");
                    if (music != null) {
                        if (StringUtil2.isEmpty(music.path)) {
                            setSelectedMusic(null);
                            if (beautyController != null) {
                                beautyController.setToolsEnabled(false);
                            }
                        } else if (music.fromPage == 316000) {
                            setSelectedMusic(music);
                            if (beautyController != null) {
                                beautyController.setToolsEnabled(true);
                            }
                        }
                    } else {
                        setSelectedMusic(null);
                        if (beautyController != null) {
                            beautyController.setToolsEnabled(false);
                        }
                    }
                } else {
                    setSelectedMusic(null);
                    if (beautyController != null) {
                        beautyController.setToolsEnabled(false);
                    }
                }
            }
            // Checked separately, so a close broadcast finishes the page whatever the music branch
            // did.
            if ("com.cyvaza.action.record.view.close".equals(intent.getAction())) {
                finish();
            }
        }
    }
}
