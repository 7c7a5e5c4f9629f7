/*
 * Lets the user apply beauty adjustments to one photo and reports the outcome by local broadcast.
 * onCreate reads the source path, derives output and compress-copy paths, picks a working file (a
 * compressed copy when ImageSizeChecker flags the source), then wires the views and the
 * GLSurfaceView renderer. The renderer's callbacks forward surface and frame events to
 * BeautyController, and onSurfaceChanged sizes the view to the image once. Pressing done arms
 * pendingBeautyResult so the next drawn frame is post-processed and handed to
 * PhotoEditBeautyCallback; back paths broadcast ACTION_CANCEL or ask for confirmation when
 * parameters changed.
 */
package com.cyvaza.libs.txvideo.faceunity.activity;

import android.app.Activity;
import android.content.Intent;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import syvelio.framework.compress.ImageCompressor;
import syvelio.framework.dialog.PopupBuilder;
import syvelio.mage.intent.IntentHelper;
import syvelio.mage.log.Logger;
import syvelio.mage.store.KeyValueStore;
import syvelio.mage.utils.ScreenUtils;
import syvelio.mage.utils.StringUtils;

import com.cyvaza.beauty.core.BeautyController;
import com.cyvaza.beauty.ui.process.BeautyProcessor;
import com.cyvaza.beauty.ui.render.BeautyRenderer;
import com.cyvaza.libs.framework.template.activity.JYFActivityTemplate;
import com.cyvaza.libs.framework.util.ImageSizeChecker;
import com.cyvaza.libs.txvideo.R;
import com.cyvaza.libs.txvideo.beauty.config.FaceUnityConfig;
import com.cyvaza.libs.txvideo.faceunity.view.JY_BeautyControlView;

import java.io.File;
import java.io.IOException;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * <照片编辑页（美颜相关）>
 */
public class FUPhotoEditActivity extends JYFActivityTemplate implements View.OnClickListener, BeautyRenderer.BeautyRendererListener {

    /**
     * Action string of the result broadcast; receivers read the "action" extra, which carries one
     * of the codes below.
     */
    public static final String ACTION_EDIT_PHOTO = "com.cyvaza.image.edit";
    public static final int ACTION_SAVE = 1;
    public static final int ACTION_CANCEL = 2;
    public static final int ACTION_FINISH = 3;

    /**
     * Built in onCreate next to the source file and only sent out with ACTION_SAVE.
     */
    String desPath;
    GLSurfaceView glSurfaceView;
    JY_BeautyControlView beautyControlView;

    private ConstraintLayout editParentLayout;
    private ImageView btnBack;
    private ImageView btnDone;
    private ImageView btnBeauty;

    private String srcPath;
    private String workPath;      // 实际送入渲染管线的路径（超大图时为压缩副本，否则为原始 srcPath）
    private String compressPath;  // 压缩临时文件路径（Activity 销毁时删除，避免空间泄漏）

    private BeautyController beautyController;

    private BeautyRenderer beautyRenderer;

    /**
     * 用户按下"完成"后置 true，下一帧渲染时对输出纹理做一次美颜后处理；
     * 处理时重置为 false，避免持续运行
     */
    private boolean pendingBeautyResult = false;

    /**
     * Must run after findViews, since it uses glSurfaceView, beautyControlView and
     * editParentLayout, and after workPath is chosen, because the renderer is built with it.
     */
    private void setupBeauty() {
        // setEGLContextClientVersion 必须在 setRenderer 之前调用，告知 GLSurfaceView 使用 OpenGL ES 2.0
        glSurfaceView.setEGLContextClientVersion(2);

        // BeautyRenderer 接管 GLSurfaceView 的 Renderer 角色
        beautyRenderer = new BeautyRenderer(workPath, glSurfaceView, this);
        // GLSurfaceView accepts setRenderMode only once a renderer is set, so this order is fixed.
        glSurfaceView.setRenderer(beautyRenderer);
        // RENDERMODE_WHEN_DIRTY：只在调用 requestRender() 时才渲染一帧，节省 GPU 资源
        glSurfaceView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);

        // onDrawFrame uses the controller without a null check, so it has to exist before the
        // first frame is drawn.
        beautyController = new BeautyController.BeautyControllerBuilder(this)
                .setInputImageFormat(4)
                .setCameraType(0)
                .setStickerEnabled(false)
                .setBeautyEnabled(false)
                .setOnFrameListener(null)
                .setRotation(0)
                .build();

        // Reset before the control bar is initialised and refreshed, so the later hasParamsChanged
        // checks compare against this starting state.
        FaceUnityConfig.resetParams();

        // 控制栏的 UI 事件回传给 beautyController
        beautyControlView.initControls();
        beautyControlView.setOnFaceUnityControlListener(beautyController);
        beautyControlView.refreshControls();

        editParentLayout.setOnClickListener(new EditPhotoClickListener(this));
    }

    private void findViews() {
        editParentLayout = findViewById(R.id.edit_photo_parent);
        glSurfaceView = findViewById(R.id.gl_surfaceview);
        btnBack = findViewById(R.id.btn_back);
        btnDone = findViewById(R.id.btn_done);
        btnBeauty = findViewById(R.id.img_beauty);
        beautyControlView = findViewById(R.id.beauty_view);

        btnBack.setOnClickListener(this);
        btnDone.setOnClickListener(this);
        btnBeauty.setOnClickListener(this);
    }

    /**
     * 展示放弃编辑确认弹窗
     */
    private void showCancelDialog(){
        // Both buttons get listener objects holding this activity; while the dialog is open the
        // page stays as it is.
        PopupBuilder.with(this)
                .setMessage(getString(R.string.lib_txvideo_fu_photo_edit_cancel_msg))
                .setNegativeButton(R.string.cr_cancel,new PhotoEditCancelListener(this))
                .setPositiveButton(R.string.cr_confirm,new PhotoEditConfirmListener(this))
                .show();
    }

    /**
     * 发送 LocalBroadcast 将编辑结果回传给调用方。
     * action == ACTION_SAVE 时携带 srcPath 和 desPath；
     * 其他操作只携带 action 码
     *
     * @param action 编辑结果
     */
    public void sendResultBroadcast(int action){
        Intent intent = new Intent(ACTION_EDIT_PHOTO);
        // Example: for srcPath /a/b/p.jpg and ACTION_SAVE, the intent holds srcPath, a desPath
        // like /a/b/edit_<millis>p.jpg, and action 1; ACTION_CANCEL sends only action 2.
        if (action == ACTION_SAVE){
            intent.putExtra("srcPath",srcPath);
            intent.putExtra("desPath",desPath);
        }
        intent.putExtra("action", action);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    @Override
    public void onSurfaceDestroy() {
        // The controller only exists after setupBeauty, hence the guard.
        if (beautyController != null){
            beautyController.onSurfaceDestroyed();
        }
    }

    /**
     * 收到返回键时的处理逻辑：
     * 若美颜参数有改动，弹出取消确认；否则直接返回调用方
     */
    @Override
    public void onBackPressed() {
        // onExitPage runs at most once. The same flag guards onDestroy. When parameters changed,
        // super is not called and the dialog decides.
        if (!exitHandled) {
            exitHandled = true;
            onExitPage();
        }
        if (FaceUnityConfig.hasParamsChanged()){
            showCancelDialog();
        }else {
            // Without changes the cancel code is broadcast before the default back handling closes
            // the page.
            sendResultBroadcast(ACTION_CANCEL);
            super.onBackPressed();
        }
    }

    // 设置点击事件
    @Override
    public void onClick(View v) {
        // Unlike onBackPressed, this path does not run onExitPage here; that is left to onDestroy
        // through the exitHandled flag.
        if (v.getId() == R.id.btn_back){
            // 如果控制栏显示中，先隐藏控制栏
            if (beautyControlView.getVisibility() == View.VISIBLE){
                beautyControlView.setVisibility(View.GONE);
            }
            // 如果有数据改动，则弹窗提示，反之直接finish
            if (FaceUnityConfig.hasParamsChanged()) {
                showCancelDialog();
            }else {
                sendResultBroadcast(ACTION_CANCEL);
                finish();
            }
        }else if (v.getId() == R.id.btn_done){
            // 如果控制栏显示中，此时点击完成按钮，需要隐藏控制栏
            if (beautyControlView.getVisibility() == View.VISIBLE){
                beautyControlView.setVisibility(View.GONE);
            }
            // 下一帧渲染时对输出纹理做美颜后处理，结果通过 PhotoEditBeautyCallback 回传
            pendingBeautyResult = true;
        }else if (v.getId() == R.id.img_beauty){
            // 美颜控制栏切换显示/隐藏
            if (beautyControlView.getVisibility() == View.VISIBLE){
                beautyControlView.setVisibility(View.GONE);
            }else {
                beautyControlView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lib_txvideo_fu_faceunity_activity_edit_photo);
        // On a restored instance the intent is not read again; if srcPath is still empty the page
        // finishes before any file work.
        if (isRestoredInstance()) {
            if (StringUtils.isEmpty(srcPath)) {
                finish();
                return;
            }
        } else {
            // 接收原始图片路径参数
            srcPath = IntentHelper.getString("srcPath", this.getIntent());
        }
        // 准备输出路径和压缩临时路径
        File srcFile = new File(srcPath);
        // Example: /a/b/p.jpg gives desPath /a/b/edit_<millis>p.jpg and compressPath
        // /a/b/compress_p.jpg; the timestamp keeps outputs distinct, while the compress name is
        // the same on every run.
        desPath = srcFile.getParentFile().getAbsolutePath() + File.separator + "edit_" + System.currentTimeMillis() + srcFile.getName();
        compressPath = srcFile.getParentFile().getAbsolutePath() + File.separator + "compress_" + srcFile.getName();
        // 超大图压缩
        try {
            // An IOException from the size check or the compressor falls back to the original
            // file, so workPath is set on every path out of this block.
            if (ImageSizeChecker.isOverSize(srcPath, 2500)) {
                // 压缩
                ImageCompressor compressor = new ImageCompressor(srcFile, new File(compressPath));
                File compressedFile = compressor.compress();
                Logger.info("LLL", "压缩后的：" + compressedFile.getAbsolutePath());
                // workPath, not srcPath, feeds the renderer; srcPath remains the value reported in
                // the save broadcast.
                workPath = compressedFile.getAbsolutePath();
            } else {
                // 不压缩
                Logger.info("LLL", "不用压缩的：" + srcPath);
                workPath = srcPath;
            }
        } catch (IOException e) {
            e.printStackTrace();
            workPath = srcPath;
        }
        // findViews must come first because setupBeauty dereferences the views it assigns.
        findViews();
        setupBeauty();
        // 初始化时将状态标记为未处理过
        layoutAdjusted = false;
        onPageCreated();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (!exitHandled){
            exitHandled = true;
            onExitPage();
        }
        // 删除压缩临时文件
        if (!StringUtils.isEmpty(compressPath)) {
            File compressFile = new File(compressPath);
            if (compressFile.exists()) {
                compressFile.delete();
            }
            compressPath = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // beautyRenderer stays null until setupBeauty has run, so pause and resume are skipped
        // before then.
        if (beautyRenderer != null) {
            beautyRenderer.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (beautyRenderer != null) {
            beautyRenderer.onResume();
        }
    }

    /**
     * 标记视图尺寸调整是否已执行，只执行一次
     */
    private boolean layoutAdjusted = false;

    /**
     * 标记退出处理是否已执行，只执行一次
     */
    private boolean exitHandled = false;

    /**
     * 渲染区域数据处理：根据回调的宽高重新计算
     * glSurfaceView 的显示尺寸，使图片以适当比例完整展示
     * <p>
     * 分支适用于横图/竖图、大图/小图，每个分支有独立的调试日志便于定位
     */
    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        // 只处理一次
        if (layoutAdjusted) {
            return;
        }
        // Set before any work, so every later surface change keeps the first computed layout.
        layoutAdjusted = true;
        ViewGroup.LayoutParams layoutParams = glSurfaceView.getLayoutParams();
        // 横图
        if (width > height) {
            // 横图--②--且图片高大于屏幕高
            if (height > ScreenUtils.getScreenHeight(this)) {
                Log.i("onSurfaceChanged", "========横图--②--图高大于屏高=========");
                // Example: a 3000x2500 image on a 1080x2000 screen gives fitWidth about 2.78 and a
                // 1080x900 view, scaled by width even though the height triggered this branch.
                float fitWidth = ((width * 1.0f) / (ScreenUtils.getScreenWidth(this)) * 1.0f);
                layoutParams.width = ScreenUtils.getScreenWidth(this);
                layoutParams.height = (int) (height / fitWidth);
            } else {
                // 横图--①--图片宽大于屏幕宽
                if (width > ScreenUtils.getScreenWidth(this)) {
                    Log.i("onSurfaceChanged", "========横图--①--图宽大于屏宽=========");
                    // Example: a 2000x1000 image on a 1080 px wide screen gives fitWidth about
                    // 1.85 and a 1080x540 view.
                    float fitWidth = ((width * 1.0f) / (ScreenUtils.getScreenWidth(this)) * 1.0f);
                    layoutParams.width = ScreenUtils.getScreenWidth(this);
                    layoutParams.height = (int) (height / fitWidth);
                } else {
                    // 横图--③--小图
                    Log.i("onSurfaceChanged", "-----横图--③--小图---");
                    // An image that fits the screen both ways is shown at its own pixel size.
                    layoutParams.height = height;
                    layoutParams.width = width;
                }
            }
        } else {
            // 竖图
            // 竖图--图片宽大于屏幕宽--①
            if (width > ScreenUtils.getScreenWidth(this)) {
                Log.i("onSurfaceChanged", "=====竖图=====①---竖宽图---");
                // Example: a 1500x3000 image on a 1080 px wide screen gives fitWidth about 1.39
                // and a 1080x2160 view.
                float fitWidth = ((width * 1.0f) / (ScreenUtils.getScreenWidth(this)) * 1.0f);
                layoutParams.height = (int) (height / fitWidth);
                layoutParams.width = (int) (width / fitWidth);
            } else {
                // 竖图--图片高大于屏幕高--③
                if (height > ScreenUtils.getScreenHeight(this)) {
                    Log.i("onSurfaceChanged", "=====竖图=====③---竖长图---");
                    // Example: a 1000x4000 image on a 2000 px high screen gives fitHeight 2 and a
                    // 500x2000 view.
                    float fitHeight = ((height * 1.0f) / (ScreenUtils.getScreenHeight(this)) * 1.0f);
                    layoutParams.height = ScreenUtils.getScreenHeight(this);
                    layoutParams.width = (int) (width / fitHeight);
                } else {
                    // 竖图--图片高小于屏幕高----小图---
                    Log.i("onSurfaceChanged", "=====竖图====②---图片高小于屏幕高----小图---");
                    layoutParams.height = height;
                    layoutParams.width = width;
                }
            }
        }
        Log.i("onSurfaceChanged", "=====layoutParams.width===" + layoutParams.width);
        Log.i("onSurfaceChanged", "=====layoutParams.height===" + layoutParams.height);
        // The new layout params are applied through runOnUiThread so the view change happens on
        // the UI thread instead of the caller's thread.
        runOnUiThread(new PhotoLayoutRunnable(this, layoutParams));
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        if (beautyController != null) {
            beautyController.onSurfaceCreated();
        }
    }

    /**
     * 去美颜页面编辑照片
     */
    public static void start(Activity from, String path,int requestCode) {
        // Does nothing for a null activity or empty path; requestCode is passed both to
        // startActivityForResult and as an intent extra.
        if (from == null || StringUtils.isEmpty(path)){
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("srcPath",path);
        intent.putExtra("requestCode", requestCode);
        intent.setClass(from, FUPhotoEditActivity.class);
        from.startActivityForResult(intent,requestCode);
    }

    @Override
    public void saveInstanceData(Bundle outState) {
        super.saveInstanceData(outState);
        // srcPath is kept in KeyValueStore under the class name rather than in outState;
        // restoreInstanceData reads the same key back.
        KeyValueStore.getInstance().putString(FUPhotoEditActivity.class.getName(), "srcPath", srcPath);
    }

    // 照片美颜
    public void processPhoto(int tex, int mWidth, int mHeight) {
        // Called on every drawn frame but works only once per done press: the flag is cleared
        // before processing, so a later frame cannot start a second pass.
        if (!pendingBeautyResult) {
            return;
        }
        pendingBeautyResult = false;

        // Uses the static matrices held by BeautyRenderer together with the frame size of the
        // current draw.
        BeautyProcessor.process(tex, BeautyRenderer.mvpMatrix, BeautyRenderer.texMatrix, mWidth, mHeight,
                new PhotoEditBeautyCallback(this));
    }

    @Override
    public void restoreInstanceData(Bundle savedInstanceState) {
        super.restoreInstanceData(savedInstanceState);
        srcPath = KeyValueStore.getInstance().getString(FUPhotoEditActivity.class.getName(), "srcPath");
    }

    /**
     * 每帧渲染回调：由 beautyController 处理当前帧，
     * 若 pendingBeautyResult=true，再对输出纹理做一次美颜后处理
     *
     * @return 返回给渲染管线显示的纹理 ID
     */
    @Override
    public int onDrawFrame(byte[] img, int tex, int mWidth, int mHeight) {
        // The controller's output texture is both the input to the one-off post-processing and the
        // texture returned for display.
        int faceUnityTextureId = beautyController.onDrawFrame(img,tex,mWidth,mHeight);

        // 在最终输出纹理上做美颜后处理
        processPhoto(faceUnityTextureId,mWidth,mHeight);

        return faceUnityTextureId;
    }
}
