/*
 * Routes string command codes to actions: page jumps through InterceptorDispatcher, opening a tel:
 * link, a group-message POST, and avatar, life-photo and recording uploads. The sendCommand
 * overloads turn int codes into strings and go through dispatchCommand, which wraps the caller in
 * a CmdParams, registers an activity-result callback on the hosting MageActivity and then calls
 * processCommand. execute hands a ready CmdParams straight to processCommand. Outcomes flow back
 * through CmdParams.onSuccess and onFailure, either from request callbacks or from the
 * activity-result callback, which reads the picked media out of the shared MediaSelectorConfig
 * singleton.
 */
package com.cyvaza.libs.framework.command;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import syvelio.framework.activity.MageActivity;
import syvelio.framework.activity.result.ActivityResultCallback;
import syvelio.framework.fragment.MageFragment;
import syvelio.interceptor.dispatcher.InterceptorDispatcher;
import syvelio.mage.Mage;
import syvelio.mage.debug.Logger;
import syvelio.mage.network.result.DownloadResult;
import syvelio.mage.store.loading.MageLoading;

import com.cyvaza.cmn.media.selector.MediaSelectorConfig;
import com.cyvaza.cmn.media.selector.entity.Media;
import com.cyvaza.lib.profile.upload.PhotoUploader2;
import com.cyvaza.lib.profile.upload.VideoUploader;
import com.cyvaza.libs.framework.beans.JYFLifePhotoBean;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.listener2.MessageListener;
import com.cyvaza.libs.framework.presenter.AvatarUploadPresenter;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：指令的统一入口类
 */
public class CmdProcessor {

    public static final String TAG = "JY_CmdProcessor";

    //跳转某个页面
    public static final String CMD_CODE_1 = "1";

    public static final String CMD_CODE_2 = "2";

    public static final String CMD_CODE_3 = "3";

    //拨打电话
    public static final String CMD_CODE_4 = "4";

    public static final String CMD_CODE_5 = "5";

    public static final String CMD_CODE_6 = "6";

    public static final String CMD_CODE_7 = "7";

    public static final String CMD_CODE_8 = "8";

    public static final String CMD_CODE_9 = "9";

    public static final String CMD_CODE_10 = "10";

    public static final String CMD_CODE_11 = "11";

    public static final String CMD_CODE_12 = "12";

    public static final String CMD_CODE_13 = "13";

    public static final String CMD_CODE_14 = "14";

    //上传头像
    public static final String CMD_CODE_15 = "15";

    //群发信
    public static final String CMD_CODE_16 = "16";

    public static final String CMD_CODE_17 = "17";

    public static final String CMD_CODE_18 = "18";

    public static final String CMD_CODE_19 = "19";

    //上传生活照
    public static final String CMD_CODE_20 = "20";

    /**
     * Routed to uploadImage, which starts a recording through VideoUploader.
     */
    public static final String CMD_CODE_21 = "21";

    // 群发信url
    public static final String GROUP_SEND_URL = ApiUrls.API_HOST + "msg/dosend_more.php?";

    /**
     * The int code is turned into its decimal string, so 15 becomes "15" and matches CMD_CODE_15
     * in processCommand.
     */
    public static void sendCommand(MageActivity activity, int cmd, String params) {
        sendCommand(activity, "" + cmd, params);
    }

    public static void sendCommand(MageFragment fragment, int cmd, String params) {
        sendCommand(fragment, "" + cmd, params);
    }

    public static void sendCommand(Context context, int cmd, String params) {
        sendCommand(context, "" + cmd, params);
    }

    /**
     * Only the activity slot is filled, so commands 15, 20 and 21, which need an activity, can run
     * from this entry.
     */
    public static void sendCommand(MageActivity activity, String cmd, String params) {
        dispatchCommand(activity, null, null, cmd, params);
    }

    /**
     * The fragment's host activity gets the result callback, but CmdParams.getActivity stays null,
     * so commands 15, 20 and 21 sent this way are only logged as errors, and command 16 sends its
     * request with a null bound activity and no loading view.
     */
    public static void sendCommand(MageFragment fragment, String cmd, String params) {
        dispatchCommand(null, fragment, null, cmd, params);
    }

    /**
     * With only a context, no activity-result callback is registered, and commands 1 and 4 find
     * neither activity nor fragment and start nothing.
     */
    public static void sendCommand(Context context, String cmd, String params) {
        dispatchCommand(null, null, context, cmd, params);
    }


    /**
     * This path registers no activity-result callback, so the picked-media handling in
     * listenActivityResult is not attached to these params; it is the only entry whose CmdParams
     * can carry eventId, src, link path and page ids.
     */
    public static void execute(CmdParams params) {
        processCommand(params);
    }

    private static void dispatchCommand(MageActivity activity,
                                 MageFragment fragment,
                                 Context appContext,
                                 String cmd,
                                 String params) {
        // 包装处理指令的参数
        CmdParams cmdParams = new CmdParams();

        // The callback is added before processCommand so it is in place when a chooser opened by
        // command 15 or 20 returns its result; each dispatch adds one more callback to the
        // activity.
        if (activity != null) {
            listenActivityResult(activity, cmdParams);
        } else {
            if (fragment != null) {
                // The fragment's host is cast to MageActivity, so a fragment hosted by another
                // Activity type throws ClassCastException here.
                listenActivityResult((MageActivity) fragment.getActivity(), cmdParams);
            }
        }


        cmdParams.setActivity(activity);
        cmdParams.setFragment(fragment);
        cmdParams.setContext(appContext);
        cmdParams.setCmd(cmd);
        cmdParams.setParams(params);

        processCommand(cmdParams);
    }

    private static void processCommand(CmdParams cmdParams) {
        // 指令分发
        Logger.log("processCmd(): " + " params = " + cmdParams);

        // The params are logged before this check, so a null CmdParams still produces a log line,
        // printed as null.
        if (cmdParams == null) {
            return;
        }

        String cmd = cmdParams.getCmd();

        if (cmd.equals(CMD_CODE_1)) {// 跳转某个页面
            try {
                // params must be JSON object text; if it does not parse, the stack trace is
                // printed and nothing is dispatched. The activity is preferred over the fragment
                // when both are set.
                JSONObject jsonObject = new JSONObject(cmdParams.getParams());
                if (cmdParams.getActivity() != null) {
                    InterceptorDispatcher.dispatch(cmdParams.getActivity(), jsonObject);
                } else if (cmdParams.getFragment() != null) {
                    InterceptorDispatcher.dispatch(cmdParams.getFragment(), jsonObject);
                } else {
                    Context appContext = cmdParams.getContext();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (cmd.equals(CMD_CODE_2)) {

        } else if (cmd.equals(CMD_CODE_3)) {

        } else if (cmd.equals(CMD_CODE_4)) { //拨打电话
            try {
                JSONObject jsonObject = new JSONObject(cmdParams.getParams());
                // optString yields an empty string when phoneNum is absent; with
                // {"phoneNum":"12345"} the URI becomes tel:12345, handed over as an ACTION_VIEW
                // intent.
                String phoneNum = jsonObject.optString("phoneNum");
                Logger.log("Coder", "JY_CMD_CALL_PHONE.phoneNum=" + phoneNum);
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("tel:" + phoneNum));
                // The activity is tried first, then the activity hosting the fragment; with
                // neither set, the intent is dropped.
                if (cmdParams.getActivity() != null && cmdParams.getActivity() instanceof MageActivity) {
                    cmdParams.getActivity().startActivity(intent);
                } else if (cmdParams.getFragment() != null && cmdParams.getFragment() instanceof MageFragment) {
                    cmdParams.getFragment().getActivity().startActivity(intent);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (cmd.equals(CMD_CODE_5)) {

        } else if (cmd.equals(CMD_CODE_6)) {

        } else if (cmd.equals(CMD_CODE_7)) {

        } else if (cmd.equals(CMD_CODE_8)) {

        } else if (cmd.equals(CMD_CODE_9)) {

        } else if (cmd.equals(CMD_CODE_10)) {

        } else if (cmd.equals(CMD_CODE_11)) {

        } else if (cmd.equals(CMD_CODE_12)) {

        } else if (cmd.equals(CMD_CODE_13)) {

        } else if (cmd.equals(CMD_CODE_14)) {

        } else if (cmd.equals(CMD_CODE_15)) { // 头像设置
            // Avatar upload needs an activity to show the chooser on; the picked image comes back
            // through the callback added in listenActivityResult.
            if (cmdParams.getActivity() != null) {
                uploadAvatar(cmdParams);
            } else {
                Logger.error(TAG,
                        "因Activity为空，命令系统JY_CMD_UPLOAD_AVATAR执行失败!");
            }
        } else if (cmd.equals(CMD_CODE_16)) { //群发信件
            // Runs with or without an activity; the activity only binds the request and decides
            // whether the loading view is shown.
            sendGroupMessage(cmdParams);
        } else if (cmd.equals(CMD_CODE_20)) { //生活照
            if (cmdParams.getActivity() != null) {
                uploadPhotos(cmdParams);
            } else {
                Logger.error(TAG,
                        "因Activity为空，命令系统JY_CMD_UPLOAD_AVATAR执行失败!");
            }
        } else if (cmd.equals(CMD_CODE_21)) {
            if (cmdParams.getActivity() != null) {
                uploadImage(cmdParams);
            } else {
                Logger.error(TAG,
                        "因Activity为空，命令系统JY_CMD_UPLOAD_AVATAR执行失败!");
            }
        }
    }

    /**
     * 群发信
     *
     * @param cmdParams CmdParams
     */
    private static void sendGroupMessage(final CmdParams cmdParams) {
        // dispatchCommand leaves src, link path, eventId and the page ids null, so these fields
        // carry values only when the CmdParams was filled and passed to execute. The raw params
        // string becomes the to field and the session key becomes the from field.
        RequestFactory.postWithAgent()
                .bindActivity(cmdParams.getActivity())
                .setRequestDesc("群发信")
                .setUrl(GROUP_SEND_URL)
                .addParam("from", LoginCache.getSessionKey())
                .addParam("to", cmdParams.getParams())
                .addParam("src", cmdParams.getSrc())
                .addParam("link_path", cmdParams.getLinkPath())
                .addParam("eventId", cmdParams.getEventId())
                .addParam("pageid", cmdParams.getPageId())
                .addParam("page_id", cmdParams.getPageId())
                .addParam("pre_page_id", cmdParams.getPrePageId())
                .addParam("ent_page_id", cmdParams.getEntPageId())
                .addParam("token", LoginCache.getTokenValue())
                .build().send(new ResponseCallback() {
            @Override
            public void onRequestStart(DownloadResult downloadResult) {
                super.onRequestStart(downloadResult);
                // Loading is shown only when an activity exists, while onRequestEnd dismisses the
                // shared loader whether or not it was shown here.
                if (cmdParams.getActivity() != null) {
                    MageLoading.getInstance().showLoading(cmdParams.getActivity());
                }
            }

            @Override
            public void onRequestEnd(DownloadResult downloadResult, String responseRawData) {
                super.onRequestEnd(downloadResult, responseRawData);
                MageLoading.getInstance().dismissLoading();
            }

            @Override
            public void onSuccess(int lastAction, String msg, JSONObject jsonObject, JSONObject body) {
                // The text passed on comes from the msg field of the response body, or an empty
                // string if that is absent, not from the msg argument.
                String showMsg = body.optString("msg");
                cmdParams.onSuccess(showMsg);
            }

            @Override
            public void onFailure(int lastAction, String msg, JSONObject jsonObject, int code) {
                // Failure, error, network error and data error all end in onFailure with the
                // callback's message, so the caller cannot tell them apart.
                cmdParams.onFailure(msg);
            }

            @Override
            public void onError(String msg) {
                cmdParams.onFailure(msg);
            }

            @Override
            public void onNetError(String msg) {
                cmdParams.onFailure(msg);
            }

            @Override
            public void onDataError(String msg) {
                cmdParams.onFailure(msg);
            }
        });
    }

    /**
     * 上传头像
     * @param cmdParams 命令参数
     */
    private static void uploadAvatar(final CmdParams cmdParams) {
        // The presenter shows the chooser; its listener reports a fixed success text instead of
        // the presenter's message, while failures pass the message through.
        AvatarUploadPresenter presenter = new AvatarUploadPresenter();
        presenter.showAvatarChooser(cmdParams.getActivity(), new MessageListener() {
            @Override
            public void onSuccess(String msg) {
                cmdParams.onSuccess("上传成功");
            }

            @Override
            public void onFailure(String msg) {
                cmdParams.onFailure(msg);
            }
        });
    }

    /**
     * 上传生活照
     * @param cmdParams 命令参数
     */
    private static void uploadPhotos(final CmdParams cmdParams) {
        // Built without a photo list, this uploader only opens the chooser; choosing the camera
        // already counts as success, because onCameraChosen calls onUploadSuccess.
        PhotoUploader2 photoUploader2 = new PhotoUploader2(cmdParams.getActivity(), new PhotoUploader2.PhotoSourceListener() {
            @Override
            public void onUploadSuccess() {
                cmdParams.onSuccess("上传成功");
            }

            @Override
            public void onUploadFailed() {

            }

            @Override
            public void onCameraChosen() {
                onUploadSuccess();
            }

            @Override
            public void onAlbumChosen() {
            }
        });
        photoUploader2.openChooser();
    }

    /**
     * 上传，成功时通知命令参数
     * @param cmdParams 命令参数
     */
    private static void uploadImage(final CmdParams cmdParams) {
        // A recording is started through VideoUploader; a finished recording and a finished upload
        // both report the same success text to cmdParams.
        VideoUploader videoUploader = new VideoUploader(cmdParams.getActivity(), new VideoUploader.VideoRecordListener() {
            @Override
            public void onUploadSuccess() {
                cmdParams.onSuccess("上传成功");
            }

            @Override
            public void onRecordFinished() {
                onUploadSuccess();
            }
        });
        videoUploader.startRecording();
    }


    /**
     * Picks the first available context: the activity, else the fragment's context, else the given
     * appContext, else the app context from Mage; if that is still null, the intent is not sent.
     */
    private static void broadcastIntent(Activity activity, Fragment fragment, Context appContext,
                                 Intent actionIntent) {
        Context context = activity;

        if (activity == null) {

            if (fragment != null) {
                context = fragment.getContext();
            } else if (appContext != null) {
                context = appContext;
            } else {
                context = Mage.getInstance().getAppContext();
            }

        }

        if (context == null) {
            return;
        }

        context.sendBroadcast(actionIntent);
    }

    /**
     * 监听Activity页面返回值
     *
     * @param activity  监听的页面
     * @param cmdParams 命令参数
     */
    private static void listenActivityResult(final MageActivity activity, final CmdParams cmdParams) {
        // The callback reads MediaSelectorConfig when the result arrives, so it relies on the
        // selector having stored avatarMedia or selectedMediaList by then.
        activity.addActivityResultCallback(new ActivityResultCallback() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                super.onActivityResult(requestCode, resultCode, data);
                // Both branches require the selector's request code; the avatar branch also needs
                // avatarResultCode, the life-photo branch result code 100, and any other result is
                // ignored.
                if (requestCode == MediaSelectorConfig.getInstance().requestCode &&
                        resultCode == MediaSelectorConfig.getInstance().avatarResultCode) { // 头像选择结果
                    // A missing avatar is reported by toast only, so cmdParams receives neither
                    // success nor failure.
                    if (MediaSelectorConfig.getInstance().avatarMedia == null) {
                        activity.showToast("头像选择有问题", 0);
                        return;
                    }
                    Media photo = MediaSelectorConfig.getInstance().avatarMedia;
                    AvatarUploadPresenter presenter = new AvatarUploadPresenter(activity, new MessageListener() {
                        @Override
                        public void onSuccess(String msg) { //上传成功
                            cmdParams.onSuccess("上传成功");
                        }

                        @Override
                        public void onFailure(String msg) {
                            cmdParams.onFailure(msg);
                        }
                    });
                    // The cropped file, not the original path, is uploaded, together with the
                    // picked media's MIME type.
                    presenter.uploadAvatar(photo.croppedPath, photo.mimeType);
                } else if (requestCode == MediaSelectorConfig.getInstance().requestCode &&
                        resultCode == 100) {
                    // 生活照选择结果
                    ArrayList<JYFLifePhotoBean> photoList = new ArrayList<JYFLifePhotoBean>();
                    // Each selected item becomes a bean whose local path and large URL both hold
                    // the local file path, all with index 1; two picks give a two-item list.
                    for (Media media : MediaSelectorConfig.getInstance().selectedMediaList) {
                        JYFLifePhotoBean photo = new JYFLifePhotoBean();
                        photo.localPath = media.path;
                        photo.largeUrl = media.path;
                        photo.index = 1;
                        photoList.add(photo);
                    }
                    // The listeners of this uploader never call cmdParams, so a life-photo upload
                    // started here reports no outcome to the command's caller; uploadNext starts
                    // the upload of the list.
                    PhotoUploader2 photoUploader2 = new PhotoUploader2(activity, photoList, new PhotoUploader2.PhotoSourceListener() {
                        @Override
                        public void onUploadSuccess() {

                        }

                        @Override
                        public void onUploadFailed() {

                        }

                        @Override
                        public void onCameraChosen() {
                            onUploadSuccess();
                        }

                        @Override
                        public void onAlbumChosen() {
                        }
                    });
                    photoUploader2.uploadNext();
                }
            }
        });


    }
}
