/*
 * Publishes a video moment in three chained network steps: upload the cover image, upload the
 * video, then submit the moment's details. publish fills the shared videoInfo JSON with the
 * description, location, mentioned uids and the video's width, height and duration, and stores
 * videoPath. It then starts uploadFile for the cover. The upload callback branches on its step
 * code. The cover's returned fid is stored as "pid" and starts the video upload, whose fid becomes
 * "vid" before submitMoment sends videoInfo as one "videoarr" parameter. Outcomes reach the
 * OperationListener, and the host's loading indicator is shown when an upload starts and dismissed
 * when the chain ends or stops.
 */
package com.cyvaza.lib.square.v1.dynamic.presenter;

import android.media.MediaMetadataRetriever;

import syvelio.app.base.activities.ABActivity;
import syvelio.mage.net.response.DownloadResult;
import syvelio.mage.utils.JsonUtil;

import com.cyvaza.lib.square.v1.dynamic.activity.ReleaseDynamicActivity;
import com.cyvaza.lib.square.v1.dynamic.listener.OperationListener;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能描述：瞬间 - 发布瞬间
 * <p>
 * 先上传视频封面，再上传短视频，最后提交瞬间信息。
 */

public class ReleaseDynamicPresenter2 {

    // 封面上传流程码
    private static final int COVER_STEP = 1;
    // 视频上传流程码
    private static final int VIDEO_STEP = 2;

    /**
     * Receives the chain's outcomes: result codes and errors from either upload, and the submit
     * step's replies.
     */
    OperationListener listener;

    JSONObject videoInfo;
    /**
     * Kept in a field because the cover's upload callback needs the video path only after that
     * upload answers.
     */
    String videoPath;

    public ReleaseDynamicPresenter2(OperationListener listener) {

        this.listener = listener;

    }

    /**
     * 发布瞬间
     *
     * @param host         宿主activity
     * @param coverPath    封面
     * @param videoPath    视频路径
     * @param description  瞬间描述
     * @param addressCode  地址码
     */
    public void publish(ReleaseDynamicActivity host, String coverPath, String videoPath, String description, String addressCode) {

        // Created once per presenter, so a later publish reuses the object: the keys written here
        // are replaced, while pid and vid from an earlier run remain until the uploads set them
        // again.
        if (videoInfo == null)
            videoInfo = new JSONObject();

        this.videoPath = videoPath;

        try {
            // 把瞬间信息填充到videoInfo
            videoInfo.put("desc", description);
            videoInfo.put("loc", addressCode);
            // 判断是否有艾特列表，有的话，逗号拼接
            if (host.getReleasePresenter().getAtUidList().size() > 0) {
                // Mentions come from the host's release presenter and are joined only when the
                // list is non-empty; an empty list is sent as an empty string, not "[]".
                videoInfo.put("atuid", joinUids(host.getReleasePresenter().getAtUidList()));
            } else {
                videoInfo.put("atuid", "");
            }

            // 获取视频宽高和时长
            String[] ss = extractVideoInfo(videoPath);
            // Needs all three metadata values; when extraction returns null, none of vidw, vidh or
            // time is set and the moment is sent without them.
            if (ss != null && ss.length > 2) {
                videoInfo.put("vidw", ss[0]);
                videoInfo.put("vidh", ss[1]);
                if (ss[2] != null) {
                    // Duration arrives in milliseconds and is stored as whole seconds by integer
                    // division, e.g. "15800" gives 15.
                    int time = Integer.parseInt(ss[2]) / 1000;
                    videoInfo.put("time", time);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Only the cover upload starts here; the video upload and the submit follow from its
        // callback, so the three requests run strictly in sequence.
        uploadFile(host, coverPath, COVER_STEP, "上传瞬间视频封面");
    }

    // 获取视频宽度、高度和时长
    public static String[] extractVideoInfo(String filePath) {
        // Returns {width, height, duration in ms} as strings, each null if that metadata is
        // absent; an exception while reading gives null instead.
        MediaMetadataRetriever retr = new MediaMetadataRetriever();
        try {
            if (filePath != null) {
                retr.setDataSource(filePath);
            }
            String timeStr = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            String width = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            String height = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            return new String[]{width, height, timeStr};
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            // Released in finally so the native retriever is freed on both the success path and
            // the exception path.
            // release() declares IOException on newer SDKs; a failed release is only printed.
            try {
                retr.release();
            } catch (java.io.IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 上传文件
     *
     * @param host    宿主Activity
     * @param path    文件路径
     * @param step    上传流程码
     * @param message 请求描述
     */
    private void uploadFile(ABActivity host, String path, final int step, String message) {
        // Cover and video go to the same upload endpoint with the same srctype and msgtype; only
        // the file and the step code differ.
        RequestFactory.uploadWithAgent()
                .setUrl(ApiUrls.API_HOST + "chat_new/wireless_file_upload_common.php?")
                .bindActivity(host)
                .setRequestDesc(message)
                .initParams()
                .addParam("uid", LoginCache.getSessionKey())
                .addParam("srctype", "16")
                .addParam("msgtype", "6")
                .addFile("stream", new File(path))
                .withCallbackLogged(new ResponseCallback() {
                    @Override
                    public void onStart(DownloadResult result) {
                        super.onStart(result);
                        if (host != null)
                            host.showLoading();
                    }

                    @Override
                    public void onResultData(int iErrorCode, String sErrorMessage, JSONObject data, JSONObject jResultJo) {
                        try {
                            // fid is the server's id for the uploaded file; step decides whether
                            // it is stored as pid (cover) or vid (video) and which request runs
                            // next.
                            int fid = JsonUtil.getInt("fid", jResultJo);
                            JsonUtil.getString("url", jResultJo);

                            if (step == COVER_STEP) {
                                // 开始上传视频
                                videoInfo.put("pid", fid);
                                uploadFile(host, videoPath, VIDEO_STEP, "上传瞬间视频");

                            } else if (step == VIDEO_STEP) {
                                // 提交瞬间
                                videoInfo.put("vid", fid);
                                submitMoment(host);

                            }

                        } catch (JSONException e) {
                            // A JSON failure stops the chain here with loading dismissed; the
                            // listener is not called on this path.
                            e.printStackTrace();
                            if (host != null)
                                host.dismissLoading();

                        }
                    }

                    @Override
                    public void onResultCode(int iResultCode, String sResultMessage, JSONObject data, int iErrorCode) {
                        // A result-code reply from either upload ends the chain: the code and
                        // message go to onSuccess and loading is dismissed.
                        listener.onSuccess(iResultCode, sResultMessage);
                        if (host != null)
                            host.dismissLoading();
                    }


                    @Override
                    public void handleError(int iError, String sErrorMessage) {
                        super.handleError(iError, sErrorMessage);
                        // Request errors are reported to the listener with code -1 after the base
                        // handling has run.
                        listener.onSuccess(-1, sErrorMessage);
                        if (host != null)
                            host.dismissLoading();

                    }

                    @Override
                    public void showToast(String sToastMsg) {
                        // 不弹出提示
                    }

                    @Override
                    public void showError(String sErrorMsg) {
                        // 不弹出提示
                    }

                    @Override
                    public void showFailure(String sFailureMsg) {
                        // 不弹出提示
                    }


                });
    }


    /**
     * 提交发布瞬间
     *
     * @param host 宿主Activity
     */
    private void submitMoment(ABActivity host) {

        // All collected details travel as one JSON string, e.g.
        // {"desc":"hi","loc":"...","atuid":"","vidw":"720","vidh":"1280","time":15,"pid":1,"vid":2}.
        RequestFactory.postWithAgent()
                .setUrl(ApiUrls.APP_NEW_API_URL)
                .bindActivity(host)
                .setRequestDesc("发布瞬间视频")
                .initParams()
                .addParam("uid", LoginCache.getSessionKey())
                .addParam("token", LoginCache.getTokenValue())
                .addParam("m", "uic")
                .addParam("c", "moment")
                .addParam("a", "saveMoment")
                .addParam("videoarr", videoInfo.toString())
                .withCallbackLogged(new ResponseCallback() {
                    @Override
                    public void onFinish() {
                        // Loading was shown when the cover upload started and stays up through
                        // both uploads; on the normal path this is where it is finally dismissed.
                        super.onFinish();
                        if (host != null)
                            host.dismissLoading();
                    }

                    @Override
                    public void onResultData(int iErrorCode, String sErrorMsg, JSONObject data, JSONObject jResultJo) {
                        // Data replies go to onFailure with their message, while result codes and
                        // request errors (as -1) go to onNotify.
                        listener.onFailure(sErrorMsg);
                    }

                    @Override
                    public void handleError(int iError, String sErrorMessage) {
                        super.handleError(iError, sErrorMessage);
                        listener.onNotify(-1, sErrorMessage);
                    }

                    @Override
                    public void onResultCode(int iResultCode, String sResultMessage, JSONObject data, int iErrorCode) {
                        listener.onNotify(iResultCode, sResultMessage);
                    }

                    @Override
                    public void showToast(String sToastMsg) {
                        // 不弹出提示
                    }

                    @Override
                    public void showError(String sErrorMsg) {
                        // 不弹出提示
                    }

                    @Override
                    public void showFailure(String sFailureMsg) {
                        // 不弹出提示
                    }

                });
    }

    /**
     * 被艾特用户uid集合拼接
     *
     * @param uidList uid集合数组
     */
    private String joinUids(ArrayList<String> uidList) {
        // Builds a bracketed, comma-separated list with no quotes or spaces, e.g. ["12","34"]
        // becomes "[12,34]"; publish calls it only for a non-empty list.
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("[");

        for (int i = 0; i < uidList.size(); i++) {
            stringBuilder.append(uidList.get(i));
            if (i != uidList.size() - 1)
                stringBuilder.append(",");
        }

        stringBuilder.append("]");
        return stringBuilder.toString();
    }

}
