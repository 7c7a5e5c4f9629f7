/*
 * Hosts the video recorder: onCreate reads the "isHavePhoto" flag, clears the recording cache,
 * inflates the layout, builds a RecordVideoController for the camera view and a RecordBarHolder
 * for the bottom bar, registers a close receiver, then requests camera, storage and audio
 * permissions. Preview starts in onStart and resumes in onResume only once permissionGranted is
 * true; the grant callback calls both by hand because they already ran while the flag was false.
 * Either the close or the edit-refresh local broadcast finishes the page, and finish releases the
 * recorder.
 */
package com.cyvaza.libs.txvideo.last.record;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.cyvaza.libs.framework.spm.SpmBean;
import com.cyvaza.libs.framework.util.SpmReporter;
import com.cyvaza.libs.txvideo.R;
import com.cyvaza.libs.txvideo.record.JY_RecordBaseActivity;
import com.cyvaza.libs.txvideo.record.cache.CacheManager;

import syvelio.framework.activity.permission.PermissionCallback;
import syvelio.framework.statusbar.StatusBarUtil;
import syvelio.mage.jump.JumpParams;

/**
 * 拍摄视频的界面
 */
public class JYRecordVideoActivity extends JY_RecordBaseActivity
{
    //最小视频录制时间（毫秒）
    public static final int MIN_DURATION= 3000;

    //最大视频录制时间（毫秒）
    public static final int MAX_DURATION = 15000;

    // 视频录制生命周期的组件
    private RecordVideoController recordLifecycle;

    // 底部视频菜单属性的组件管理
    private RecordBarHolder recordUi ;

    // 是否允许获取权限了
    private boolean permissionGranted = false;

    // 视频录制界面的根布局
    private View rootView ;

    /**
     * Read from the "isHavePhoto" jump parameter, false by default, and exposed through
     * isHavePhoto().
     */
    private boolean havePhoto = false;

    private CloseReceiver closeReceiver;

    public boolean isHavePhoto(){
        return havePhoto;
    }



    // 获取到视频录制生命周期的管理器
    public RecordVideoController getRecordLifecycle(){ return recordLifecycle; }

    // 获取到底部视频菜单属性的管理器
    public RecordBarHolder getRecordUi(){ return recordUi; }


    @Override
    public void setStatusBarColor()
    {
        // Above API 22 the base class colours the status bar; on 22 and below StatusBarUtil sets
        // colour 0, which is fully transparent in ARGB.
        if(Build.VERSION.SDK_INT >22){
            super.setStatusBarColor();
        }else{
            StatusBarUtil.setColor(this,0);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // 读取Intent中的数据
        readIntentExtras();

        rootView = View.inflate(JYRecordVideoActivity.this, R.layout.lib_txvideo_record_activity_record_video_last,null);

        // 设置到页面
        setContentView(rootView);

        // 创建显示视频的View及其生命周期管理控制器
        recordLifecycle = new RecordVideoController(JYRecordVideoActivity.this,rootView);

        // 创建界面显示的主界面控制器
        recordUi = new RecordBarHolder(JYRecordVideoActivity.this,rootView) ;

        // Both actions are sent by the preview page when it completes, so the recorder closes with
        // it.
        closeReceiver = new CloseReceiver();
        IntentFilter filter=new IntentFilter();
        filter.addAction("com.cyvaza.action.record.view.close");
        filter.addAction("com.cyvaza.action.releasenewstate.localvideo.edit.refresh");

        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(closeReceiver,filter);

        // 首先申请多种权限，随后再进行绘制摄像头
        requestCameraPermissions() ;
    }


    @Override
    public void onRestoreState(Bundle savedInstanceState)
    {
        super.onRestoreState(savedInstanceState);
    }

    @Override
    public void onSaveState(Bundle savedInstanceState)
    {
        super.onSaveState(savedInstanceState);


    }

    @Override
    protected void onStart()
    {
        super.onStart();

        // Before the grant this check fails, so the camera is not touched until the permission
        // callback re-invokes onStart.
        if(permissionGranted && recordLifecycle != null)
        {
            recordLifecycle.startPreview() ;
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        if(permissionGranted && recordLifecycle != null)
        {
            recordLifecycle.resumePreview() ;
        }
    }


    @Override
    protected void onPause()
    {
        super.onPause();
        // Pausing does not check permissionGranted; it only needs the controller to exist.
        if(recordLifecycle != null )
        {
            recordLifecycle.onPause() ;
        }

    }

    @Override
    public void finish()
    {
        // Releasing here frees the recorder as soon as the page is asked to close, from denial,
        // the receiver or the user, before onPause and onDestroy run.
        super.finish();

        // 关闭页面时释放录制资源
        if(recordLifecycle != null )
        {
            recordLifecycle.release() ;
        }

    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Null only if onCreate did not get as far as creating the receiver.
        if(closeReceiver != null)
        {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(closeReceiver);
        }
    }

    // 一次性请求权限的方法
    private void requestCameraPermissions()
    {
        // 申请打开摄像头相关的权限
        String[] permissions =
                {
                        Manifest.permission.CAMERA, // 相机权限
                        Manifest.permission.READ_EXTERNAL_STORAGE, // 读取外部储存
                        Manifest.permission.WRITE_EXTERNAL_STORAGE, // 写入外部储存
                        Manifest.permission.RECORD_AUDIO // 录音权限
                };

        // 申请权限
        PermissionCallback callback = new PermissionCallback(permissions)
        {
            @Override
            public void onPermissionDenied(String[] permissionDenied)
            {
                permissionGranted = false;

                // 权限没给够，提示用户
                showMessage("权限被拒绝", Toast.LENGTH_SHORT);

                // 并且退出当前的Activity
                JYRecordVideoActivity.this.finish();
            }

            @Override
            public void onPermissionGranted()
            {
                // 权限获取成功
                permissionGranted = true;

                // 进行展示spm相关埋点
                SpmBean spmBean = (SpmBean) JumpParams.getObject("displaySpmInfo",getIntent());
                if(spmBean != null){
                    SpmReporter.reportSpm(JYRecordVideoActivity.this,spmBean);
                }

                // 权限获取后手动执行一次onStart
                JYRecordVideoActivity.this.onStart();

                // 权限获取后手动执行一次onResume
                JYRecordVideoActivity.this.onResume();

            }
        } ;
        callback.setShowRationale(false);

        requestPermission(callback);
    }

    // 读取页面的入参
    private void readIntentExtras()
    {
        Intent intent = getIntent();

        // havePhoto stays false when the activity has no intent.
        if (intent!=null){
            havePhoto =JumpParams.getBoolean("isHavePhoto",getIntent(),false);
        }


        // Runs before the layout and controllers are created in onCreate: a new recording starts
        // from an empty cache, as in the other recorder (FURecordVideoActivity).
        CacheManager.clearCache(this);
    }

    private class CloseReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            // Both actions lead to the same result: the recorder page finishes and, through
            // finish, releases the recorder.
            if ("com.cyvaza.action.record.view.close".equals(intent.getAction())) {
                JYRecordVideoActivity.this.finish();
            }else  if("com.cyvaza.action.releasenewstate.localvideo.edit.refresh".equals(intent.getAction())){
                JYRecordVideoActivity.this.finish();
            }
        }
    }
}
