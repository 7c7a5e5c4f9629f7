/*
 * Maps the numeric error codes sent back to the web page to short message strings, and delivers an
 * error to the page. The code-to-message table is built once, under the class lock, the first time
 * a message or an error object is requested. `reportJsSdkError` builds an error object for the
 * code and posts a JavaScript call `onJYException(code, message)` to the WebView.
 */
package com.cyvaza.live.sdk.base.ui.livewebview.javascript.error;

import android.webkit.WebView;

import java.util.HashMap;

/**
 * JS错误码
 */
public class LiveJavaScriptError
{
    /**
     * 不可能发生的异常
     */
    public static final int BH_ERROR_CODE_CAN_REACH = -1;

    /**
     * 录音时间过短
     */
    public static final int BH_ERROR_CODE_TIME_SHORT = 1000;

    /**
     * 录音异常
     */
    public static final int BH_ERROR_CODE_RECORD_FAIL = 1001;

    /**
     * 文件上传失败
     */
    public static final int BH_ERROR_CODE_UPLOAD_FAIL = 1002;

    /**
     * 获取图片遭遇异常
     */
    public static final int BH_ERROR_CODE_IMAGE_GET = 1003;

    /**
     * 获取预览遭遇异常
     */
    public static final int BH_ERROR_CODE_IMAGE_PRE = 1004;

    /**
     * 录音权限被拒绝
     */
    public static final int BH_ERROR_CODE_VOICE_DENIED = 1005;

    /**
     * 相册权限被拒绝
     */
    public static final int BH_ERROR_CODE_ALBUM_DENIED = 1006;

    /**
     * 相机权限被拒绝
     */
    public static final int BH_ERROR_CODE_CAMERA_DENIED = 1007;

    /**
     * 用户取消录音事件
     */
    public static final int BH_ERROR_CODE_RECORD_CANCEL = 1008;

    /**
     * 用户取消选取图片
     */
    public static final int BH_ERROR_CODE_IMAGE_CANCEL = 1009;


    /**
     * 保存错误码表
     */
    private static HashMap<Integer, String> errorMap;

    /**
     * 检查错误表是否建立，如果没有，那么先创建
     */
    private static synchronized void checkErrorMap()
    {
        // The method is static synchronized, so two threads making the first lookup at the same
        // moment cannot both build and fill the map.
        if (errorMap == null)
        {
            errorMap = new HashMap<Integer, String>();
            errorMap.put(BH_ERROR_CODE_CAN_REACH, "不可能发生的异常");
            errorMap.put(BH_ERROR_CODE_TIME_SHORT, "录音时间过短");
            errorMap.put(BH_ERROR_CODE_RECORD_FAIL, "录音失败");
            errorMap.put(BH_ERROR_CODE_UPLOAD_FAIL, "文件上传失败");
            errorMap.put(BH_ERROR_CODE_IMAGE_GET, "获取图片失败");
            errorMap.put(BH_ERROR_CODE_IMAGE_PRE, "图片预览失败");
            errorMap.put(BH_ERROR_CODE_VOICE_DENIED, "语音权限被拒绝");
            errorMap.put(BH_ERROR_CODE_ALBUM_DENIED, "相册操作被拒绝");
            errorMap.put(BH_ERROR_CODE_CAMERA_DENIED, "相机操作被拒绝");
            errorMap.put(BH_ERROR_CODE_RECORD_CANCEL, "用户取消录音");
            errorMap.put(BH_ERROR_CODE_IMAGE_CANCEL, "用户取消选取图片");
        }
    }

    /**
     * 返回错误码对应的错误消息
     *
     * @param errorCode 错误码
     * @return 错误消息，未知错误码返回空串
     */
    public static String getErrorMessage(int errorCode)
    {
        checkErrorMap();

        // A code that is not in the table, such as 0 or 1010, returns an empty string rather than
        // null. Code 1005 returns the voice-permission message.
        if (errorMap.containsKey(errorCode))
        {
            return errorMap.get(errorCode);
        } else
        {
            return "";
        }
    }

    /**
     * 根据错误码，返回错误对象
     *
     * @param errorCode 错误码
     * @return 错误对象
     */
    public static LiveJsSdkError getErrorObject(int errorCode)
    {
        // Makes sure the table exists before the error object is created, so any message lookup
        // that depends on it finds it filled.
        checkErrorMap();
        return new LiveJsSdkError(errorCode);
    }

    /**
     * 上报错误码
     *
     * @param webView   展示web页面的那个webView
     * @param errorCode 错误码
     */
    public static void reportJsSdkError(final WebView webView, int errorCode)
    {
        // The error object is built before the WebView is checked. A null WebView only skips the
        // posting step.
        final LiveJsSdkError error = LiveJavaScriptError.getErrorObject(errorCode);

        if (webView == null)
        {
            return;
        }

        if (error == null)
        {
            return;
        }

        // `loadUrl` is posted to the view's queue, so the script runs on the thread that owns the
        // view even when the caller is on a worker thread.
        webView.post(new Runnable()
        {
            @Override
            public void run()
            {
                // Code and message go in as two single-quoted string arguments. For example, code
                // 1000 produces `javascript:onJYException('1000','<message>')`, with the message
                // taken from the error object.
                webView.loadUrl("javascript:onJYException('" + error.getCode() + "','" + error.getMessage() + "')");
            }
        });

    }

}
