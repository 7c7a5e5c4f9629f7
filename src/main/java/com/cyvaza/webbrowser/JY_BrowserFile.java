/*
 * Sends a local file from the browser to a server as the multipart part "stream", with the media
 * type as msgtype and the caller's streamId as srctype. uploadFile and its alias uploadWithParams
 * post to a fixed path under ApiPaths.API_HOST, using the uid from UserCache. uploadFileWithToken
 * instead posts to a URL the caller gives and adds uid and token from AccountUtils. Both bind the
 * request to this activity and report through the supplied callback.
 */
package com.cyvaza.webbrowser;

import androidx.annotation.IntDef;

import com.cyvaza.framework.cache.UserCache;
import com.cyvaza.framework.config.ApiPaths;
import com.cyvaza.framework.request.DownloadHelper;
import com.cyvaza.framework.request.DownloadRequest;
import com.cyvaza.framework.request.UploadResultCallback;
import com.cyvaza.libs.framework.account.AccountUtils;
import com.cyvaza.libs.framework.request.UploadHelper;
import com.cyvaza.libs.framework.request.builder.UploadRequestBuilder;

import syvelio.mage.http.UploadCallback;

import java.io.File;

public class JY_BrowserFile
        extends JY_Browser_Share
{

    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_AUDIO = 1;
    public static final int TYPE_FILE = 6;

    /**
     * Lint uses this to limit uploadFile's type argument to these constants; at runtime any int
     * still passes.
     */
    @IntDef({TYPE_AUDIO, TYPE_IMAGE, TYPE_FILE})
    public @interface MediaType
    {
    }

    /**
     * 上传文件
     *
     * @param type     文件类型
     * @param streamId 作为 srctype 参数上传
     * @param path     文件本地路径
     */
    public void uploadFile(
            @MediaType int type,
            String streamId,
            String path,
            final UploadResultCallback callback)
    {
        // UserCache.getUser() is dereferenced directly, so a cached logged-in user is a
        // precondition for this call.
        DownloadRequest params = DownloadHelper
                .newRequest()
                .bind(this)
                .setRequestDesc("浏览器上传文件 type = " + type)
                .setUrl(ApiPaths.API_HOST + "chat_new/wireless_file_upload_common.php?")
                .addParam("uid", UserCache.getUser().uid + "")
                .addParam("msgtype", String.valueOf(type))
                .addParam("srctype", streamId)
                .addFile("stream", new File(path));

        params.send(callback);
    }


    /**
     * 上传文件
     *
     * @param type     文件类型
     * @param url      上传地址
     * @param streamId 作为 srctype 参数上传
     * @param path     文件本地路径
     */
    public void uploadFileWithToken(
            int type,
            String url,
            String streamId,
            String path,
            final UploadCallback callback)
    {

        // Unlike uploadFile, the type here is a plain int, and the token travels as a form
        // parameter rather than in a header.
        UploadRequestBuilder params = UploadHelper
                .newRequest()
                .bind(this)
                .setRequestDesc("浏览器新上传文件 type = " + type)
                .setUrl(url)
                .addParam("uid", AccountUtils.getUid())
                .addParam("msgtype", String.valueOf(type))
                .addParam("srctype", streamId)
                .addParam("token", AccountUtils.getToken())
                .addFile("stream", new File(path));

        params.send(callback);
    }

    /** {@link #uploadFile}, under the name the image bridge calls. */
    public void uploadWithParams(@MediaType int type, String streamId, String path, final UploadResultCallback callback)
    {
        uploadFile(type, streamId, path, callback);
    }
}
