/*
 * Base for screens whose content is a web page, holding the state and helpers that the
 * BaseWebActivity$ bridge classes call. It covers payments through a PayManager made in onCreate,
 * voice recording and playback, image choice, preview and upload, SMS permission requests and
 * notices. Bridges reach the private helpers through the static access$ methods. Many outcomes
 * travel as EventBus events such as onJYException and onChooseImageEnd. The page registers on the
 * default EventBus in onCreate and unregisters in onDestroy. The abstract methods map
 * CommTitleActivity's title, button and content hooks onto the names the web pages use.
 */
package com.cyvaza.re.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.anthonycr.grant.PermissionsManager;
import com.cyvaza.j_libs.core.FileUploadManager;
import com.cyvaza.j_libs.core.Router;
import com.cyvaza.j_libs.log.LogUtil;
import com.cyvaza.re.config.StorageDirs;
import com.cyvaza.re.data.model.ServerResponse;
import com.cyvaza.re.data.request.AvatarUploadRequest;
import com.cyvaza.re.data.request.RequestTask;
import com.cyvaza.re.ui.activity.pay.PayManager;
import com.cyvaza.re.ui.activity.pay.PayResultListener;
import com.cyvaza.re.util.ActivityUtil;
import com.cyvaza.re.util.ClientInfo;
import com.cyvaza.re.util.CommandRequest;
import com.cyvaza.re.util.ImageFileUtil;
import com.cyvaza.re.util.ImagePickHelper;
import com.cyvaza.re.util.Notice;
import com.cyvaza.re.util.NoticeHelper;
import com.cyvaza.re.util.PlaybackCallback;
import com.cyvaza.re.util.ToastUtils;
import com.cyvaza.re.util.UserManager;
import com.cyvaza.re.util.VipHelper;
import com.cyvaza.re.util.VoicePlayer;
import com.cyvaza.re.util.VoiceRecorder;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import org.simple.eventbus.EventBus;

/**
 * 网页类界面的父类，提供给JS调用的录音、图片、支付等功能
 */
public abstract class BaseWebActivity extends CommTitleActivity implements PayResultListener {
    // 录音起始时间
    private long recordStartTime;

    // 录音结束时间
    private long recordStopTime;

    /**
     * Set to this in onCreate and used by PayManager, showNotice and the crop branch of
     * onActivityResult, so it is null before onCreate.
     */
    Context context;

    // 所选图片文件
    private File imageFile;

    // 录音或所选图片的绝对路径
    String voicePath;

    // 返回后是否需要刷新
    public boolean needRefresh = false;

    // 支付的类
    public PayManager payManager = null;

    // 验证结果
    public String verifyResult = "";

    // 微信支付返回之后跳转的地址
    public String returnUrl;

    // 前端页面的URL记录，用作判断返回
    public LinkedList<String> urlHistory = new LinkedList<String>();
    /**
     * getPreUrl skips any URL equal to this value and calls equals on it, so it must stay
     * non-null.
     */
    public String currentUrl = "";
    /**
     * Marker that getPreUrl compares case-insensitively with URL endings and with the newest
     * history entry.
     */
    public String nullText = "null";

    /**
     * Created on the first showNotice call and reused afterwards; dismissNotice does nothing
     * before then.
     */
    private NoticeHelper helper;

    /**
     * Built at field initialisation, so it already exists before onCreate when the CmYYPay bridge
     * hands it to its orders.
     */
    PayEventHandler payCallback = new PayEventHandler(this);

    /**
     * Sends a CommandRequest with code 289000 and the given tag; ResponseCallback handles the
     * reply.
     */
    private void doRequest(ServerResponse tag) {
        new CommandRequest(289000, tag, new ResponseCallback(this)).send(this);
    }

    // 供同包的JS接口类及回调调用私有方法
    static void access$3000(BaseWebActivity activity, ServerResponse tag) {
        activity.doRequest(tag);
    }

    /**
     * JsForJump calls this for the sentinel go value.
     */
    static void access$3100(BaseWebActivity activity, String link) {
        activity.showInterceptLayer(link);
    }

    static void access$3300(BaseWebActivity activity) {
        activity.showPhotoDialog();
    }

    /**
     * 显示拦截层界面
     *
     * @param link 跳转链接
     */
    private void showInterceptLayer(String link) {
        // AuthCallback receives the result of requesting link with code 289000. The progress
        // indicator shown first is not cleared in this method.
        ActivityUtil.showProgress(this);
        new RequestTask(this, new AuthCallback(this)).request(
                link,
                289000);
    }

    /**
     * 显示头像选择弹窗
     */
    private void showPhotoDialog() {
        VipHelper.showDialog(this, 2131232606, new PhotoDialogCallback(this));
    }

    /**
     * 上传头像
     */
    private void uploadAvatarFile() {
        // imageFile must already be set. The crop branch of onActivityResult sets it and calls
        // this only after the size check passes. The file is sent under the avatar field name,
        // with AvatarUploadCallback receiving the result.
        new AvatarUploadRequest().upload(new AvatarUploadCallback(this), imageFile.getAbsolutePath(), "avatar");
    }

    /**
     * 上传图片或者音频
     */
    protected void uploadVoiceFile(int msgType, final String uploadFile, final VoiceUploadResultHandler handler) {
        LogUtil.log("Coder", "BaseWeb.uploadVoice");
        final String url = "https://api.example/chat_new/wireless_file_upload_common.php?";
        // The form parameters carry the signed-in user's uid, the caller's msgType, client
        // identity, language and token. JYVoice passes msgType 1 and JYImage passes 6.
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("uid", String.valueOf(UserManager.getInstance().uid));
        //公共参数
        paramsMap.put("msgtype", String.valueOf(msgType));
        paramsMap.put("clientid", ClientInfo.getClientId());
        paramsMap.put("channelid", ClientInfo.getChannelId());
        paramsMap.put("ver", ClientInfo.getVersion());
        paramsMap.put("lang", "zh-Hans");
        paramsMap.put("token", UserManager.getToken());

        // The file goes in the stream part. UploadVoiceCallback is given both this page and the
        // caller's handler.
        FileUploadManager.getInstance().upload(url, paramsMap, uploadFile, "stream", new UploadVoiceCallback(this, handler));
    }


    public void showImageChooser(Activity activity) {
        // The dialog is shown on the activity passed in, while ChooseImageListener also keeps this
        // page; JYImage passes the page itself.
        VipHelper.showDialog(activity, 2131232010, new ChooseImageListener(this, activity));
    }

    /**
     * 图片预览
     *
     * @param source   源地址
     * @param imageUrl 路径
     */
    public void previewImage(Activity source, int type, String imageUrl) {
        // imgPath and imageType carry the path and JYImage's 0 or 1 type to the router target
        // 263000.
        Intent intent = new Intent();
        intent.putExtra("imgPath", imageUrl);
        intent.putExtra("imageType", type);
        Router.getInstance().open(source, 263000, intent);
    }

    /**
     * 显示公告
     */
    public void showNotice(Notice notice) {
        if (helper == null) {
            helper = new NoticeHelper();
        }
        // A null notice is ignored even after the helper is made. The notice is shown on context,
        // so onCreate must have run.
        if (notice != null)
            helper.show(context, notice);
    }


    protected void playVoiceFile(String voiceFile, PlaybackCallback callback) {
        LogUtil.log("Coder", "BaseWeb.playVoice");
        try {
            // An IOException from play is only printed, so the caller gets no error back.
            VoicePlayer.getInstance().play(voiceFile, callback);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送支付短信
     *
     * @param text        短信文本
     * @param destination 对方手机
     */
    public void sendPaymentSms(final String destination, final String text) {
        // Only missing permissions are requested. SmsPermissionCallback keeps text and destination
        // until the answer arrives.
        PermissionsManager.getInstance()
                .requestPermissionsIfNecessaryForResult(this, new String[]{
                                Manifest.permission.SEND_SMS,
                                Manifest.permission.READ_SMS,
                                Manifest.permission.RECEIVE_SMS},
                        new SmsPermissionCallback(this, text, destination));
    }

    public void dismissNotice() {
        if (helper != null) {
            helper.dismiss(this);
        }
    }

    /**
     * 回复JS开始录音
     */
    protected String startRecord() {
        LogUtil.log("Coder", "BaseWeb.startRecord");
        ClientInfo.setRecording(this, true);
        // The start time both names the file and is compared later in stopRecord. For example, a
        // start at time t writes t.amr into the voice directory.
        recordStartTime = System.currentTimeMillis();
        voicePath = new File(StorageDirs.getVoiceDir(), recordStartTime + ".amr").getAbsolutePath();
        try {
            // On IOException the page is told through onJYException with code 1001, yet voicePath
            // is still set and returned.
            VoiceRecorder.getInstance().start(voicePath, 1, 3300);
        } catch (IOException e) {
            Map<String, Object> parms = new HashMap<String, Object>();
            parms.put("errorCode", 1001);
            parms.put("errorMsg", "录音失败");
            EventBus.getDefault().post(parms, "onJYException");

            e.printStackTrace();
        }
        return voicePath;
    }

    /**
     * 回复JS结束录音
     */
    protected int stopRecord() {
        LogUtil.log("Coder", "BaseWeb.stopRecord");
        VoiceRecorder.getInstance().stop();
        recordStopTime = System.currentTimeMillis();
        //录音时长不足1000ms时返回1000，否则返回-1
        final int defTime = 1000;
        // This is wall-clock time between the two calls. For example, 999 ms returns 1000, while
        // exactly 1000 ms returns -1 because the test is strictly less than.
        if ((recordStopTime - recordStartTime) < defTime) {
            return defTime;
        } else {
            return -1;
        }
    }


    /**
     * 回复JS停止播放语音
     */
    protected void stopPlayVoice() {
        LogUtil.log("Coder", "BaseWeb.stopPlayVoice");
        // stop is called only while the player's static isPlaying flag is true, so calling this
        // when nothing plays does nothing.
        if (VoicePlayer.isPlaying == true) {
            VoicePlayer.getInstance().stop();
        }
    }


    /**
     * 处理裁剪、拍照、相册等页面的返回结果
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        LogUtil.log("Coder", "onActivityResult");
        // Crop result: the cropped file is read from ImagePickHelper.cropFilePath and size-checked
        // before any avatar upload.
        if (requestCode == 6) {
            LogUtil.log("Coder", "requestCode == UploadUtil.REQUEST_CROP_RETURN_SELF_CENTER");
            imageFile = ImageFileUtil.getImageFile(context, ImagePickHelper.cropFilePath, -1);
            // 防止图片文件null报错
            if ((imageFile != null) && imageFile.exists()) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // inJustDecodeBounds reads only the width and height, so the check loads no bitmap
                // pixels.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(imageFile.getAbsolutePath(), options);
                int width = options.outWidth;
                int height = options.outHeight;
                // Both dimensions must reach the minimum. For example, 120x130 fails because 130
                // is under 135, while 110x135 passes and is uploaded.
                boolean scaleImg = (width < 110) || (height < 135);
                if (scaleImg) {
                    ToastUtils.show("上传图像质量太低，请重新选择其他高质量图像上传", false);
                } else {
                    uploadAvatarFile();
                }
            }
        } else if (requestCode == 200) {
            // This branch only logs whether the camera file exists; it sets no field and posts no
            // event.
            File mImageFile = ImageFileUtil.getImageFile(this, ImagePickHelper.cameraFilePath, -1);
            if (mImageFile == null || !mImageFile.exists() || mImageFile.length() <= 0) {
                LogUtil.log("Coder", "图片＝null");
            } else {
                LogUtil.log("Coder", "图片路径＝" + mImageFile.getAbsolutePath());
            }
        } else if (requestCode == 11) {
            LogUtil.log("Coder", "requestCode == UploadUtil.GET_PHOTO_TAKE_PICTURE");
            imageFile = ImageFileUtil.getImageFile(this, ImagePickHelper.cameraFilePath, -1);
            // A missing or zero-length file counts as no photo, and then nothing is posted.
            if ((imageFile != null) && imageFile.exists() && imageFile.length() > 0) {
                // voicePath also holds chosen image paths, so it holds a voice or an image path
                // depending on the last action.
                voicePath = imageFile.getAbsolutePath();
                EventBus.getDefault().post(voicePath, "onChooseImageEnd");
            }
        } else if (requestCode == 12) {
            LogUtil.log("Coder", "requestCode == UploadUtil.GET_PHOTO_OPEN_GALLERY");
            // A null intent is reported to the page as code 1008.
            if (intent == null) {
                Map<String, Object> parms = new HashMap<String, Object>();
                parms.put("errorCode", 1008);
                parms.put("errorMsg", "用户取消选取图片");
                EventBus.getDefault().post(parms, "onJYException");
            } else {
                //获取图片的绝对路径
                String absolutePath = ImageFileUtil.getPathFromUri(intent.getData(), this);
                // A URI that yields no path gives code 1003. A path whose file is missing or empty
                // posts nothing at all.
                if (absolutePath != null) {
                    imageFile = ImageFileUtil.getImageFile(this, absolutePath, -1);
                    if ((imageFile != null) && imageFile.exists() && imageFile.length() > 0) {
                        voicePath = imageFile.getAbsolutePath();
                        EventBus.getDefault().post(voicePath, "onChooseImageEnd");
                    }
                } else {
                    Map<String, Object> parms = new HashMap<String, Object>();
                    parms.put("errorCode", 1003);
                    parms.put("errorMsg", "获取图片失败");
                    EventBus.getDefault().post(parms, "onJYException");
                }
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == 273) {// 多彩相框
            // Code 273 triggers a refresh only with RESULT_OK. Any other result for 273 falls
            // through to the last branch and goes to ImagePickHelper.
            LogUtil.log("Coder", "多彩相框用户保存设置成功后返回时刷新界面");
            needRefresh = true;
        } else if (requestCode != 1 && requestCode != 2 && requestCode != 3) {
            // Codes 1, 2 and 3 are excluded and are handled nowhere in this method; every other
            // unmatched code reaches ImagePickHelper.handleResult.
            LogUtil.log("Coder", "requestCode == 其他");
            ImagePickHelper.handleResult(this, requestCode, resultCode, intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // context must be set before PayManager is built, since it is passed in alongside this
        // page as the PayResultListener.
        context = this;
        payManager = new PayManager(context, this);
        // the page's @Subscriber methods hear the events that its bridges post
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Releases PayManager and stops EventBus delivery to this page, matching the setup done in
        // onCreate.
        payManager.destroy();
        EventBus.getDefault().unregister(this);
    }


    @Override
    protected void onStart() {
        super.onStart();
    }

    /** The content container (CommTitleActivity's) under the name the web pages use. */
    protected android.view.ViewGroup container;

    /** The page's title ({@link #getTitleString}) under the name the web pages write it. */
    protected abstract String getParamTitle();

    /** The title bar's buttons ({@link #setupTitleButtons}) under the name the web pages write them. */
    protected abstract void initTitleBar(android.widget.TextView tvTitle, android.widget.ImageView closeBtn);

    /** The content's set-up ({@link #initContent}) under the name the web pages write it. */
    protected abstract void initWebView();

    @Override
    protected String getTitleString() {
        return getParamTitle();
    }

    @Override
    protected void setupTitleButtons(android.widget.TextView titleText1, android.widget.ImageView titleImage) {
        initTitleBar(titleText1, titleImage);
    }

    @Override
    protected void initContent() {
        // container is assigned before initWebView so subclasses can use it inside that call.
        container = contentContainer;
        initWebView();
    }

}
