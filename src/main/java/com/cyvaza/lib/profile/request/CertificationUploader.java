/*
 * Uploads one certificate file as a multipart POST and reports progress and outcome to a
 * ProfileMessageView. uploadCertificate stores the calling activity in a field. The callback then
 * shows loading at start and hides it at end, checking for a null listener there but not in the
 * outcome callbacks. A failure with result code -2 hands the raw JSON to the stored activity's
 * handleJson. Every other failure, data error, status error or network error goes to showFailure,
 * and success shows the server message.
 */
package com.cyvaza.lib.profile.request;

import syvelio.mage.network.request.DownloadResult;

import com.cyvaza.lib.profile.callback.ProfileMessageView;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;
import com.cyvaza.libs.framework.template.activity.JYFActivityTemplate;

import java.io.File;

import org.json.JSONObject;

/**
 * 证书上传请求类
 */
public class CertificationUploader {

    /**
     * These codes are mutable statics; the TYPE_ constants below copy their values once at class
     * initialization, so reassigning one later does not change the matching TYPE_ constant.
     */
    public static String typeCodeA = "2";
    public static String typeCodeB = "9";
    public static String typeCodeC = "16";
    public static String typeCodeD = "20";
    public static String typeCodeE = "13";
    public static String typeCodeF = "18";

    /**
     * The type of each certificate, one of the codes above, sent both as the upload's type and as
     * the show-or-hide type of CertPhotoPresenter (the backend stand-in keeps them by these codes):
     * education (auth key 267), house (268), car (277), job proof.
     */
    public static final String TYPE_EDUCATION = typeCodeA;
    public static final String TYPE_HOUSE = typeCodeB;
    public static final String TYPE_CAR = typeCodeC;
    public static final String TYPE_JOB_PROOF = typeCodeD;
    public static final String jobProofType = TYPE_JOB_PROOF;

    /**
     * Overwritten by each upload and read by the -2 branch, so with overlapping uploads that
     * branch uses whichever activity called last.
     */
    private JYFActivityTemplate activity;
    private ProfileMessageView listener;

    public CertificationUploader(ProfileMessageView listener) {
        this.listener = listener;
    }

    /**
     * 点击上传证书请求service
     *
     * @param activity         执行请求的activity
     */
    public void uploadCertificate(JYFActivityTemplate activity, File f, final String type, final int isopen) {
        this.activity = activity;

        // Parameters are uid from the login session key, type as given, the token, and public as
        // the decimal text of isopen (1 becomes "1"). The file goes under upload_file, and build()
        // runs before send.
        RequestFactory.postWithAgent()
                .bind(activity)
                .setRequestDesc("上传认证请求,type=" + type)
                .setUrl(ApiUrls.API_HOST + "photo/http_certupload.php?")
                .addParam("uid", LoginCache.getSessionKey())
                .addParam("type", type)
                .addParam("token", LoginCache.getTokenValue())
                .addParam("public", String.valueOf(isopen))
                .addFile("upload_file", f)
                .build()
                .send(new ResponseCallback() {
                    @Override
                    public void onRequestStart(DownloadResult result) {
                        super.onRequestStart(result);
                        if (listener != null) {
                            listener.needShowLoading();
                        }
                    }

                    @Override
                    public void onRequestEnd() {
                        super.onRequestEnd();
                        if (listener != null) {
                            listener.needDismissLoading();
                        }
                    }

                    @Override
                    public void onFailure(int result_code, String result_msg, JSONObject json, int error_from) {
                        if (result_code == -2) {
                            CertificationUploader.this.activity.handleJson(json);
                        } else {
                            // From here on the listener must be non-null, since only the start and
                            // end callbacks check it.
                            listener.showFailure(result_msg);
                        }
                    }

                    @Override
                    public void onSuccess(int result_code, String result_msg, JSONObject result_data, JSONObject json) {
                        listener.showMessage(result_msg);
                    }

                    @Override
                    public void onDataError(String str) {
                        listener.showFailure(str);
                    }

                    @Override
                    public void onStatusError(String str) {
                        listener.showFailure(str);
                    }

                    @Override
                    public void onError(String str) {
                        listener.showFailure(str);
                    }

                });
    }
}
