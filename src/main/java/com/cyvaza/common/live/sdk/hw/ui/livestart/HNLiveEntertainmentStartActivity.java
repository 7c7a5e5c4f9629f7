/*
 * Pre-live screen for an anchor. It shows a camera preview through a GLSurfaceView whose
 * CameraRenderer hands each frame to the inherited FURenderer for beauty processing. It also
 * offers a camera switch, the beauty panel, background music, a title input and an agreement link.
 * Tapping the start button checks real-name verification and posts an enter-room request with the
 * title and room type. On success it opens the live room activity that matches roomType 6 or 7 and
 * finishes. initRenderer builds the beauty renderer before starting the camera preview, and every
 * render callback skips forwarding when fuRenderer is null.
 */
package com.cyvaza.common.live.sdk.hw.ui.livestart;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import syvelio.mage.jump.core.ActivityJumper;
import syvelio.mage.store.CacheStore;
import syvelio.mage.token.TokenManager;
import syvelio.mage.utils.ObjectUtil;

import com.cyvaza.common.live.hw.ui.R;
import com.cyvaza.common.live.sdk.base.ui.config.LiveRoomConfig;
import com.cyvaza.common.live.sdk.base.ui.http.ApiCallback;
import com.cyvaza.common.live.sdk.base.ui.http.ApiRequest;
import com.cyvaza.common.live.sdk.base.ui.http.LiveHttp;
import com.cyvaza.common.live.sdk.beauty.config.FURenderConfig;
import com.cyvaza.common.live.sdk.render.camera.CameraRenderer;
import com.cyvaza.common.live.sdk.render.camera.RenderCallback;
import com.cyvaza.common.live.sdk.render.gles.util.GlUtils;
import com.cyvaza.common.live.sdk.hw.ui.liveroom.presenters.subPresenter.RealNameChecker;
import com.cyvaza.havefun.framework.db.service.UserInfoService;
import com.cyvaza.havefun.framework.network.HWUrl;
import com.cyvaza.havefun.framework.utils.CommonBaseUtils;
import com.cyvaza.live.beautycore.impl.faceunity.FURenderer;
import com.cyvaza.live.beautyui.cache.BeautyParamCache;
import com.cyvaza.live.beautyui.entity.FilterEnum;
import com.cyvaza.live.beautyui.ui.BeautyPanel;
import com.cyvaza.live.beautyui.utils.CameraUtils;

import org.json.JSONObject;

public class HNLiveEntertainmentStartActivity extends LiveStartActivity implements View.OnClickListener {
    private FrameLayout videoLayout;
    private EditText roomTitleInput;
    private TextView startButtonDesc;
    private TextView agreementText;
    protected LiveCountDownTextView countDownText;
    private RelativeLayout voiceMatchButton;
    private ImageView changeCameraView;
    private ImageView beautyView;
    private ImageView musicView;
    private ImageView closeView;
    /**
     * Front camera orientation, read when the beauty renderer is first built and passed to it as
     * the input image orientation.
     */
    private int cameraOrientation;

    /**
     * Pending callbacks on this handler are dropped in onDestroy.
     */
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPage();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.live_change_camera) {
            switchCamera();
        } else if (v.getId() == R.id.live_beauty) {
            showBeautyPanel();
        } else if (R.id.live_music == v.getId()) {
            // musicDialog is attached to this activity in initViews, where the click listeners are
            // also set.
            musicDialog.show(getSupportFragmentManager(), "HWLiveBackgroundMusicDialog");
        } else if (R.id.preview_close == v.getId()) {
            // The keyboard is hidden first and finish is delayed by 200 ms. The delay is posted on
            // a new Handler, so onDestroy's clearing of the handler field does not cancel it.
            InputMethodManager imm = (InputMethodManager) roomTitleInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(roomTitleInput.getWindowToken(), 0);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 200);
        } else if (v.getId() == R.id.live_hn_live_start_voice_match) { //语音连线匹配
            //判断用户是否有开启直播的权限（未实名认证不能进行开启直播的操作）
            if(!RealNameChecker.isRealNameVerified()){ //当前用户没有开始直播的权限，需要走实名认证的流程
                // Without real-name verification only a tip is shown, and no request is sent.
                RealNameChecker.showTip(HNLiveEntertainmentStartActivity.this, "请去实名认证");
                return;
            }
            // The button stays disabled until the enter-room request answers, and both the success
            // and failure callbacks re-enable it. This stops duplicate requests while one is in
            // flight.
            voiceMatchButton.setClickable(false);
            requestEnterRoom();
        } else if (v.getId() == R.id.live_hn_live_start_room_title) {

        }
    }

    @Override
    protected void initViews() {
        roomTitleInput = findViewById(R.id.live_hn_live_start_room_title);
        agreementText = findViewById(R.id.live_hn_live_start_agreement);
        voiceMatchButton = findViewById(R.id.live_hn_live_start_voice_match);
        View topLayout = findViewById(R.id.live_hn_live_start_layout_top);
        View bottomLayout = findViewById(R.id.live_hn_live_start_layout_bottom);
        changeCameraView = findViewById(R.id.live_change_camera);
        beautyView = findViewById(R.id.live_beauty);
        startButtonDesc = findViewById(R.id.tv_start_bt_des);
        musicView = findViewById(R.id.live_music);
        closeView = findViewById(R.id.preview_close);

        // Every clickable view routes to onClick; the title input's own branch there does nothing.
        roomTitleInput.setOnClickListener(this);
        changeCameraView.setOnClickListener(this);
        beautyView.setOnClickListener(this);
        musicView.setOnClickListener(this);
        closeView.setOnClickListener(this);
        voiceMatchButton.setOnClickListener(this);

        musicDialog.attach(this);

        videoLayout = findViewById(R.id.video_layout);
        // The preview surface is created in code and given the EGL client version from GlUtils. It
        // is then wired to the renderer and put into videoLayout, replacing any earlier child.
        glSurfaceView = new GLSurfaceView(HNLiveEntertainmentStartActivity.this);
        glSurfaceView.setEGLContextClientVersion(GlUtils.getEglVersion(this));
        initRenderer(glSurfaceView);
        videoLayout.removeAllViews();
        videoLayout.addView(glSurfaceView);
        topLayout.setVisibility(View.VISIBLE);
        bottomLayout.setVisibility(View.VISIBLE);

        // Only the beauty button's visibility depends on this check; initBeautyRenderer uses the
        // LiveRoomConfig flag instead.
        if (isBeautySupported()) {
            beautyView.setVisibility(View.VISIBLE);
        } else {
            beautyView.setVisibility(View.GONE);
        }
        // Room types 6 and 7 choose the start button's background and caption; any other type
        // keeps the layout's defaults.
        if (roomType == 6) {//娱乐直播
            voiceMatchButton.setBackgroundResource(R.drawable.live_hn_ui_live_start_video_entertainment);
            startButtonDesc.setText("娱乐直播");
        } else if (roomType == 7) {//视频交友
            voiceMatchButton.setBackgroundResource(R.drawable.live_hn_ui_live_start_video_dating);
            startButtonDesc.setText("视频交友");
        }

        String agreement = getResources().getString(R.string.live_ui_hn_start_live_agreement);
        SpannableString spanAgr = new SpannableString(agreement);
        // Only the characters from index 9 to the end of the agreement string are clickable, so
        // the string must be at least 9 characters long or setSpan throws.
        spanAgr.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                // Opens the agreement page through the in-app browser route, adding the current
                // token, the user id and an encoded form of the user id as query parameters.
                ActivityJumper.open("LSDK_WebBrowser").put("url", HWUrl.CSLOGIN_SERVICE_AGREEMENT + "?hasRightAction=1&token=" + TokenManager.getInstance().getStore("mage_token_store").getToken().getValue() + "&uid=" + UserInfoService.getInstance().getUser().getUid() + "&query_sign=" + CommonBaseUtils.Companion.encode(UserInfoService.getInstance().getUser().getUid())).start(HNLiveEntertainmentStartActivity.this);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // The link is drawn without an underline and in the accent color instead of the
                // default link style.
                super.updateDrawState(ds);
                ds.setUnderlineText(false);//去掉下划线
                ds.setColor(getResources().getColor(R.color.live_ui_base_color_FF3359)); //设置字体颜色
            }

        }, 9, spanAgr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // LinkMovementMethod is needed for the ClickableSpan to receive taps; the transparent
        // highlight hides the pressed background.
        agreementText.setMovementMethod(LinkMovementMethod.getInstance());
        agreementText.setText(spanAgr);
        agreementText.setHighlightColor(getResources().getColor(android.R.color.transparent));

        countDownText = findViewById(R.id.ready_live_count_tv);
        // When the countdown ends, the text is hidden, countDownFinished is set and the activity
        // finishes.
        countDownText.setCountDownListener(new LiveCountDownTextView.CountDownListener() {
            @Override
            public void onCountDownFinished() {
                countDownText.setVisibility(View.GONE);
                countDownFinished = true;
                finish();
            }
        });
    }

    private void initRenderer(GLSurfaceView surfaceView) {
        // A null surface view leaves both the renderer and the beauty setup untouched.
        if (ObjectUtil.isNull(surfaceView)) {
            return;
        }

        // Each callback forwards to fuRenderer only when it exists, so a missing fuRenderer just
        // skips the beauty step.
        cameraRenderer = new CameraRenderer(HNLiveEntertainmentStartActivity.this, surfaceView, new RenderCallback() {
            @Override
            public void onSurfaceCreated() {
                if (fuRenderer != null) {
                    fuRenderer.onSurfaceCreated();
                    fuRenderer.setBeautificationOn(true);
                }
            }

            @Override
            public void onFrameSizeChanged(int width, int height) {

            }

            @Override
            public int onDrawFrame(byte[] img, int texId, int srcWidth, int srcHeight,
                                   float[] matrix, float[] tranformMatrix, long timeStamp) {
                // Texture id 0 is returned when there is no fuRenderer; otherwise it is the id
                // produced by fuRenderer. A new buffer the size of img is allocated on every frame
                // and passed as the read-back buffer.
                int fuTex = 0;
                if (fuRenderer != null) {
                    byte[] readBufferQueue = new byte[img.length];
                    fuTex = fuRenderer.onDrawFrame(img, texId, srcWidth, srcHeight, readBufferQueue, srcWidth, srcHeight);
                }
                return fuTex;
            }

            @Override
            public void onSurfaceDestroyed() {
                if (fuRenderer != null) {
                    fuRenderer.onSurfaceDestroyed();
                }
            }

            @Override
            public void onCameraChange(int currentCameraType, int cameraOrientation) {

                if (fuRenderer != null) {
                    fuRenderer.onCameraChange(currentCameraType, cameraOrientation);
                }
            }

        });

        // With RENDERMODE_WHEN_DIRTY the view draws only when a render is requested, not
        // continuously.
        surfaceView.setRenderer(cameraRenderer);
        surfaceView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
        // The beauty renderer is built before the camera preview starts.
        initBeautyRenderer();
        startCameraPreview();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.live_hn_activity_live_entertainment_start;
    }

    @Override
    protected void onStartResult(boolean success, String msg) {

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the keyboard whenever the screen is paused, as long as the title input has been
        // looked up.
        if (roomTitleInput != null) {
            InputMethodManager imm = (InputMethodManager) roomTitleInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(roomTitleInput.getWindowToken(), 0);
        }
    }

    @Override
    public void onLiveStarted() {

    }

    @Override
    public void onLiveStopped() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing null removes every callback and message on handler, whatever its token.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onJsonReceived(JSONObject jsonObject) {

    }

    /**
     * Posts into_new with the user's own hwId as the room id, an empty password, source 0, the
     * room type as a string and the trimmed title.
     */
    private void requestEnterRoom(){
        //请求服务器进入到新的直播间
        LiveHttp
                .post("hwroom/api/room/into_new")
                .bindContext(this)
                .addParam("roomId", UserInfoService.getInstance().getUser().getHwId())
                .addParam("password", "")
                .addParam("type", roomType +"")
                .addParam("source", "0")
                .addParam("title", roomTitleInput.getText().toString().trim())
                .setMessage("请求进入直播间")
                .execute(new ApiCallback(){
                    @Override
                    public void onSuccess(ApiRequest request, JSONObject response) {
                        voiceMatchButton.setClickable(true);
                        // Type 7 opens the video room route with an extra empty otherParams, and
                        // type 6 opens the live room route. Both pass the anchor flags, the camera
                        // facing and the background music URL.
                        if (roomType == 7) {//视频交友
                                ActivityJumper.open("HW_Video_LiveRoom")
                                        .put("roomId", UserInfoService.getInstance().getUser().getHwId())
                                        .put("isEnterNewRoom", true)
                                        .put("source", 0)
                                        .put("isAnchorEnter", true)
                                        .put("roomType", roomType)
                                        .put("otherParams", "")
                                        .put("cameraFacing", cameraFacing)
                                        .put("playStreamBGMUrl", bgmUrl)
                                        .start(HNLiveEntertainmentStartActivity.this);
                        } else if (roomType == 6) {//娱乐直播
                                ActivityJumper.open("HW_LiveRoom")
                                        .put("roomId", UserInfoService.getInstance().getUser().getHwId())
                                        .put("isEnterNewRoom", true)
                                        .put("source", 0)
                                        .put("isAnchorEnter", true)
                                        .put("roomType", roomType)
                                        .put("cameraFacing", cameraFacing)
                                        .put("playStreamBGMUrl", bgmUrl)
                                        .start(HNLiveEntertainmentStartActivity.this);
                        }
                        // Runs for every successful response, so with a room type other than 6 or
                        // 7 the activity finishes without opening a room.
                        finish();
                    }
                    @Override
                    public void onFailure(int statusCode, String message) {
                        super.onFailure(statusCode, message);
                        // Re-enabled so the user can retry after a failed request.
                        voiceMatchButton.setClickable(true);
                    }
                });
    }

    /**
     * 是否支持美颜
     */
    public boolean isBeautySupported() {
        boolean canUseFU;
        // API 20 and up read the cached canUseFU flag, which defaults to true when unset; older
        // versions always report no beauty support.
        if (Build.VERSION.SDK_INT > 19) {
            canUseFU = CacheStore.getInstance().getBoolean("live_ui_sdk_params", "canUseFU", true);
        } else {
            canUseFU = false;
        }
        return canUseFU;
    }

    protected FURenderer initBeautyRenderer() {
        // When beauty is disabled in LiveRoomConfig, null is returned without building anything,
        // and fuRenderer keeps whatever value it had.
        if (!LiveRoomConfig.getInstance().isBeautyEnabled()) {
            return null;
        }

        // The renderer is created only once; later calls reuse it and just reapply the cached
        // parameters below.
        if (fuRenderer == null) {
            // Global FU initialization runs before the builder creates the renderer.
            FURenderer.initFURenderer(getActivity(), FURenderConfig.getConfig());

            cameraOrientation = CameraUtils.getFrontCameraOrientation();
            FURenderer.Builder builder = new FURenderer.Builder(getActivity())
                    .maxFaces(4)
                    .maxHumans(4)
                    .inputImageOrientation(cameraOrientation)
                    .setLoadAiHumanProcessor(true)
                    .setNeedBodySlim(true)
                    .inputTextureType(1)
                    .setOnFUDebugListener(null)
                    .setOnTrackingStatusChangedListener(null);

            fuRenderer = builder.build();//创建 FURenderer 修改默认配置
        }

        //设置美肤参数
        fuRenderer.onBlurLevelSelected(BeautyParamCache.getBeautySkinGradePercent());//磨皮
        fuRenderer.onColorLevelSelected(BeautyParamCache.getBeautySkinGradePercent());//美白
        fuRenderer.onToothWhitenSelected(BeautyParamCache.getBeautySkinGradePercent());//美牙

        //设置美型参数
        fuRenderer.onEyeEnlargeSelected(BeautyParamCache.getBeautyShapeGradePercent());//大眼
        fuRenderer.onCheekThinningSelected(BeautyParamCache.getBeautyShapeGradePercent());//瘦脸

        //滤镜选择
        fuRenderer.onFilterNameSelected(FilterEnum.getAllFilters().get(BeautyParamCache.getBeautyFilterType()).getName());

        return fuRenderer;
    }

    public void showBeautyPanel() {
        // The panel opens only when fuRenderer exists, a live room is set in LiveRoomConfig and
        // beauty is enabled; otherwise the tap does nothing.
        if (fuRenderer != null && LiveRoomConfig.getInstance().getLiveRoom() != null) {
            if (LiveRoomConfig.getInstance().isBeautyEnabled()) {
                BeautyPanel panel = new BeautyPanel(getActivity());
                panel.setBeautyFuRender(fuRenderer);
                panel.setDefaultBeautySettings();
                panel.show();
            }
        }
    }
}
