/*
 * Starts camera capture or gallery picking for a web page's file input, then hands the chosen Uri
 * back to the page's callback. showFileChooser and chooseByAcceptType pick a path from the accept
 * types and the capture flag. Without a capture flag they show a camera/gallery dialog; with one
 * they start video or image capture. Each start method stores the callbacks, and the capture
 * methods also store the output Uri. The host must forward its activity result to
 * handleActivityResult, which matches the request code, delivers one Uri or null, and clears that
 * callback.
 */
package com.cyvaza.sdk.browser.colleague;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.webkit.ValueCallback;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import syvelio.framework.activity.permission.PermissionRequest;
import syvelio.framework.dialog.AlertDialogBuilder;
import syvelio.framework.dialog.controller.DialogController;
import syvelio.framework.dialog.controller.OnDialogItemClickListener;
import syvelio.mage.utils.StringUtil2;

import com.cyvaza.sdk.browser.adapter.BrowserDialogAdapter;
import com.cyvaza.sdk.browser.host.BrowserHost;
import com.umeng.socialize.utils.ContextUtil;

import java.io.File;

public class FileChooserColleague extends BaseBrowserColleague {

    /**
     * Request codes that handleActivityResult compares against to tell video capture, photo
     * capture and gallery pick results apart.
     */
    private final int videoRequestCode = 6001;
    private final int imageRequestCode = 6002;
    private final int pickRequestCode = 6003;
    /**
     * Array-form callback, read by handleActivityResult when SDK_INT is 21 or higher and set to
     * null after one delivery.
     */
    private ValueCallback<Uri[]> filePathCallback;
    /**
     * Single-Uri callback, read by handleActivityResult below SDK_INT 21 and also cleared after
     * one delivery.
     */
    private ValueCallback<Uri> fileCallback;
    /**
     * Output Uri of the latest capture start, written before the camera launches.
     * handleActivityResult returns it for photos, and for videos whose result Intent carries no
     * data.
     */
    private Uri captureUri;

    public FileChooserColleague(BrowserHost host) {
        super(host);
    }

    /**
     * 设置拍照结束回调
     *
     * @param filePathCallback 回调
     */
    public void setFilePathCallback(ValueCallback<Uri[]> filePathCallback) {
        this.filePathCallback = filePathCallback;
    }

    /**
     * 设置拍照结束回调
     *
     * @param fileCallback 回调
     */
    public void setFileCallback(ValueCallback<Uri> fileCallback) {
        this.fileCallback = fileCallback;
    }

    /**
     * 根据接受类型，选择对应的功能
     *
     * @param cb           回调
     * @param acceptType   accept
     * @param captureParam capture
     */
    public void chooseByAcceptType(ValueCallback<Uri> cb, String acceptType, String captureParam) {

        // 获取接受的类型
        if (!StringUtil2.isEmpty(captureParam)) {

            // 1. 如果带上了capture参数，那么就可以使用拍照
            if (acceptType != null && acceptType.contains("video")) {
                startVideoCapture(cb, null);
            }

            if (acceptType != null && acceptType.contains("image")) {
                startImageCapture(cb, null);
            }

        } else {

            // 2. 如果没有帶上capture参数，就需要把相册和相机一起列出来
            showChooserDialog(cb, null);
        }
    }

    /**
     * 使用文件选择器去选择文件
     *
     * @param filePathCallback 回调方法
     * @param hasCapturePara   是否指定capture
     * @param acceptTypes      accept类型
     */
    public boolean showFileChooser(ValueCallback<Uri[]> filePathCallback, boolean hasCapturePara, String[] acceptTypes) {

        // Without a capture flag the dialog is shown and true is returned at once; the picked file
        // arrives later through handleActivityResult.
        if (!hasCapturePara) {

            showChooserDialog(null, filePathCallback);

            return true;

        } else {

            // 如果accept指定的是视频，就调用视频相机
            if (acceptTypes != null && acceptTypes.length > 0) {
                boolean contains = false;
                for (String acceptType : acceptTypes) {
                    if (acceptType.contains("video")) {
                        contains = true;
                        break;
                    }
                }
                if (contains) {
                    boolean result = startVideoCapture(null, filePathCallback);
                    // A false result falls through to the image check below. That happens when no
                    // camera app resolves, the launch throws, or a permission request is pending.
                    if (result) {
                        return true;
                    }
                }

                // 如果accept指定的是图片，就调用照相机
                boolean containsImg = false;
                for (String acceptType : acceptTypes) {
                    if (acceptType.contains("image")) {
                        containsImg = true;
                        break;
                    }
                }
                if (containsImg) {
                    return startImageCapture(null, filePathCallback);
                }
            }

        }

        // Reached with a capture flag when accept types are null or empty, or when neither video
        // capture succeeded nor an image type was found.
        return false;
    }

    /**
     * 启动录制视频
     *
     * @param cb               5.0以下回调
     * @param filePathCallback 5.0以上回调
     */
    public boolean startVideoCapture(ValueCallback<Uri> cb, ValueCallback<Uri[]> filePathCallback) {

        // 1. 确定缓存目录
        File saveFile = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            saveFile = host.getContext().getExternalCacheDir();
        }
        // Falls back to the internal cache when storage is unmounted or getExternalCacheDir
        // returns null. The file is named by the current time in milliseconds, e.g.
        // "<millis>.mp4". new File only builds a path for the camera app to write to.
        if (saveFile == null) {
            saveFile = host.getContext().getCacheDir();
        }

        // 2. 在缓存目录中创建视频文件
        File videoFile = new File(saveFile, System.currentTimeMillis() + ".mp4");

        // 3. 创建视频录制的相机
        Intent videoCaptureIntent = new Intent("android.media.action.VIDEO_CAPTURE");
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            Uri videoUri = FileProvider.getUriForFile(host.getContext(),
                    host.getContext().getPackageName() + ".livesdk.fileProvider",
                    videoFile);
            videoCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, videoUri);
            captureUri = videoUri;
            videoCaptureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            Uri uri = Uri.fromFile(videoFile);
            captureUri = uri;
            videoCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            videoCaptureIntent.addCategory(Intent.CATEGORY_DEFAULT);
        }

        // 4. 开始录制视频
        if (ContextCompat.checkSelfPermission(host.getContext(), Manifest.permission.CAMERA) ==
                PackageManager.PERMISSION_GRANTED) {

            // When no activity resolves the intent, nothing launches, the callbacks are not stored
            // and false is returned.
            if (videoCaptureIntent.resolveActivity(host.getContext().getPackageManager()) != null) {
                try {
                    host.getActivity().startActivityForResult(videoCaptureIntent, videoRequestCode);
                    // Callbacks are stored only after the launch call returns, so a launch that
                    // throws leaves the previous callbacks in place.
                    setFilePathCallback(filePathCallback);
                    setFileCallback(cb);
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
            }
        } else {
            // With the permission missing, the request is made with rationale off and false is
            // returned now. onGranted re-enters this method with the same callbacks, which then
            // takes the granted branch.
            requestPermission(new PermissionRequest(new String[]{Manifest.permission.CAMERA}) {
                @Override
                public void onDenied(String[] permissions) {
                    host.getToaster().show("请开启相机权限");
                }

                @Override
                public void onGranted() {
                    startVideoCapture(cb, filePathCallback);
                }
            });
        }
        return false;
    }

    /**
     * 开始拍照
     *
     * @param cb               5.0以下回调
     * @param filePathCallback 5.0以上回调
     */

    public boolean startImageCapture(ValueCallback<Uri> cb, ValueCallback<Uri[]> filePathCallback) {

        // 1. 确定缓存目录
        File saveFile = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            saveFile = host.getContext().getExternalCacheDir();
        }
        if (saveFile == null) {
            saveFile = host.getContext().getCacheDir();
        }

        // 2. 在缓存目录中创建图片文件
        File imageFile = new File(saveFile, System.currentTimeMillis() + ".jpg");

        // 3. 创建相机的intent，启动相机拍照
        Intent imageCaptureIntent = new Intent("android.media.action.IMAGE_CAPTURE");
        // Same authority suffix as the video path, but here the package name comes from
        // ContextUtil instead of the host context.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            captureUri = FileProvider.getUriForFile(host.getContext(),
                    ContextUtil.getPackageName() + ".livesdk.fileProvider",
                    imageFile);
            imageCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, captureUri);
            imageCaptureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            captureUri = Uri.fromFile(imageFile);
            imageCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, captureUri);
            imageCaptureIntent.addCategory(Intent.CATEGORY_DEFAULT);
        }

        // 4. 开始拍照
        if (ContextCompat.checkSelfPermission(host.getContext(), Manifest.permission.CAMERA) ==
                PackageManager.PERMISSION_GRANTED) {

            if (imageCaptureIntent.resolveActivity(host.getContext().getPackageManager()) != null) {
                try {
                    host.getActivity().startActivityForResult(imageCaptureIntent, imageRequestCode);
                    setFilePathCallback(filePathCallback);
                    setFileCallback(cb);
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
            }
        } else {
            requestPermission(new PermissionRequest(new String[]{Manifest.permission.CAMERA}) {
                @Override
                public void onDenied(String[] permissions) {
                    host.getToaster().show("请开启相机权限");
                    // On denial, null goes to whichever callback is set, so the waiting page
                    // receives an empty result.
                    if (filePathCallback != null) {
                        filePathCallback.onReceiveValue(null);
                    }
                    if (cb != null) {
                        cb.onReceiveValue(null);
                    }
                }

                @Override
                public void onGranted() {
                    startImageCapture(cb, filePathCallback);
                }
            });
        }
        return false;
    }

    /**
     * Each permission request from this class goes to the host activity with rationale display
     * turned off.
     */
    private void requestPermission(PermissionRequest permissionRequest) {
        permissionRequest.setShowRationale(false);
        host.getActivity().requestPermission(permissionRequest);
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {

        // result stays null for a cancelled or unmatched request, and the callbacks then receive
        // null.
        Uri result = null;
        if (requestCode == videoRequestCode && resultCode == Activity.RESULT_OK) {
            // Video prefers the Uri in the result Intent and falls back to captureUri. For
            // example, a camera app that returns no data still yields the prepared file Uri.
            result = data != null && data.getData() != null ? data.getData() : captureUri;
        }


        if (requestCode == imageRequestCode && resultCode == Activity.RESULT_OK) {
            // Photo capture uses captureUri, because the output location was passed in through
            // EXTRA_OUTPUT.
            result = captureUri;
        }

        if (requestCode == pickRequestCode && resultCode == Activity.RESULT_OK) {
            result = data.getData();
        }

        // At API 21 and above a single Uri is wrapped in a one-element array, or null is passed.
        // Nulling the callback afterwards keeps a later result from being delivered twice.
        if (Build.VERSION.SDK_INT >= 21) { // 5.0 以上版本
            if (filePathCallback != null) {
                if (result != null) {
                    filePathCallback.onReceiveValue(new Uri[]{result});
                } else {
                    filePathCallback.onReceiveValue(null);
                }
                filePathCallback = null;
            }
        } else { // 5.0 以下版本
            if (fileCallback != null) {
                fileCallback.onReceiveValue(result);
                fileCallback = null;
            }
        }
    }

    /**
     * 显示选择是调用摄像头拍摄还是图库选择的选项
     */
    public void showChooserDialog(final ValueCallback<Uri> cb,
                                  final ValueCallback<Uri[]> filePathCallback) {
        // 弹出对话框选择是调用相机拍照还是相册选择照片
        AlertDialogBuilder
                .create(host.getContext(), 2)
                .setGravity(Gravity.BOTTOM)
                .setAdapter(new BrowserDialogAdapter(host.getContext(), true))
                .setOnItemClickListener(new OnDialogItemClickListener() {
                    @Override
                    public void onItemClick(DialogController dialog, Object item, View view, int index) {
                        // Index 0 starts the camera and every other index opens the gallery; the
                        // dialog is dismissed after either choice.
                        if (index == 0) {
                            startImageCapture(cb, filePathCallback);
                        } else {
                            pickImage(cb, filePathCallback);
                        }
                        dialog.dismiss();
                    }
                })
                .build()
                .show();
    }

    /**
     * 选择照片
     */
    private void pickImage(ValueCallback<Uri> cb,
                           final ValueCallback<Uri[]> filePathCallback) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_PICK);
        intent.setType("image/*");
        host.getActivity().startActivityForResult(intent, pickRequestCode);
        setFilePathCallback(filePathCallback);
        setFileCallback(cb);
    }
}
