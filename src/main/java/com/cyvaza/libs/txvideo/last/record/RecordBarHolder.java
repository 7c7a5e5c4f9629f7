/*
 * Drives the top bar and the photo/video preview overlay of the capture screen. The constructor
 * looks up its views from a shared root view and sends the clicks of all five clickable views to
 * one listener, which dispatches on view id. After a capture, the activity calls showPhotoPreview
 * or showVideoPreview. Each sets one of two mode flags, and these flags decide what the close
 * button does and which complete button is shown. In photo mode, the complete button writes the
 * snapshot bitmap into the system image store, resolves its file path and returns it to the caller
 * in a JYRecordBean with result code 1005. The close button either finishes the activity directly
 * or, while a preview is shown, asks for confirmation and then hides the preview and clears both
 * flags.
 */
package com.cyvaza.libs.txvideo.last.record;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import syvelio.mage.logger.Logger;
import syvelio.mage.utils.FileUtil;
import syvelio.mage.utils.StringUtil2;

import com.bumptech.glide.Glide;
import com.cyvaza.libs.framework.dialog.CommonDialog2;
import com.cyvaza.libs.framework.listener.ActivityListener;
import com.cyvaza.libs.framework.util.SpmReporter;
import com.cyvaza.libs.txvideo.R;
import com.cyvaza.libs.txvideo.record.utils.VideoFileUtils;

import java.io.File;

public class RecordBarHolder {

    private LinearLayout returnContainer;
    private RelativeLayout switchContainer;
    private TextView recordingTimeView;
    private View previewContainer;
    private ImageView previewImage;
    private TextView recordCompleteButton;
    private TextView photoCompleteButton;
    private TextView recordCutButton;
    private JYRecordVideoActivity activity;
    /**
     * Set by showPhotoPreview and read only when the photo complete button is clicked, so that
     * click relies on a preview having been shown first.
     */
    private Bitmap snapshotBitmap;// 拍照保存的Bitmap对象
    /**
     * Filled on photo completion from the inserted image; the result is returned to the caller
     * only when this path is non-empty.
     */
    private String snapshotPath;
    private Uri snapshotUri; // 保存的照片Uri

    private String videoPath; // 视频文件路径
    private String coverPath; // 封面路径

    /**
     * At most one of the two flags is true. Each show method sets one and clears the other, and
     * the delete confirmation clears both, which puts the close button back to finishing the page
     * directly.
     */
    private boolean isPhotoMode = false;// 是否为照片拍摄模式 用于判定按钮的操作和展示流程
    private boolean isVideoMode = false;// 是否为视频拍摄模式

    public TextView getRecordingTimeView() {
        return recordingTimeView;
    }

    public LinearLayout getReturnContainer() {
        return returnContainer;
    }

    public RelativeLayout getSwitchContainer() {
        return switchContainer;
    }

    /**
     * rootView must contain every id looked up here, because each view is used right away; a
     * missing id gives null and the setOnClickListener or setVisibility calls that follow would
     * throw.
     */
    public RecordBarHolder(JYRecordVideoActivity activity, View rootView) {
        this.activity = activity;
        switchContainer = rootView.findViewById(R.id.rl_switch_container);
        returnContainer = rootView.findViewById(R.id.ll_return_container);
        recordingTimeView = rootView.findViewById(R.id.tv_recording_time);
        previewContainer = rootView.findViewById(R.id.jy_photo_video_preview);
        recordCompleteButton = rootView.findViewById(R.id.tv_record_go_to_complete);
        photoCompleteButton = rootView.findViewById(R.id.tv_photo_go_to_complete);
        recordCutButton = rootView.findViewById(R.id.tv_record_go_to_cut);
        previewImage = rootView.findViewById(R.id.iv_record_preview_photo);

        switchContainer.setOnClickListener(clickListener);
        returnContainer.setOnClickListener(clickListener);
        photoCompleteButton.setOnClickListener(clickListener);
        recordCompleteButton.setOnClickListener(clickListener);
        recordCutButton.setOnClickListener(clickListener);

        previewContainer.setVisibility(View.GONE);// 预览界面默认不可见
        // Hidden until RecordVideoController.onRecordProgress shows it with the elapsed time.
        recordingTimeView.setVisibility(View.GONE);
    }

    public View getPreviewContainer() {
        return previewContainer;
    }

    /**
     * The mode flags change whatever the bitmap is. The overlay, the photo complete button and the
     * hidden camera switch only change when both previewImage and the bitmap are non-null.
     */
    public void showPhotoPreview(Bitmap snapshotBitmap) {
        SpmReporter.reportPageEnter(activity, "56.47.754", "缘分圈.照片拍摄.提交-展示");
        this.snapshotBitmap = snapshotBitmap;
        isPhotoMode = true;
        isVideoMode = false;
        if (previewImage != null && snapshotBitmap != null) {
            previewContainer.setVisibility(View.VISIBLE);
            photoCompleteButton.setVisibility(View.VISIBLE);
            recordCompleteButton.setVisibility(View.GONE);
            recordCutButton.setVisibility(View.GONE);
            // Camera switching is hidden while a photo is previewed; confirming the delete dialog
            // makes it visible again.
            switchContainer.setVisibility(View.GONE);
            Glide.with(activity).load(snapshotBitmap).into(previewImage);
        }
    }

    /**
     * 将录制好的视频和封面进行预览
     */
    public void showVideoPreview(String videoPath, String coverPath) {
        // Unlike the photo path, this leaves the camera switch as it is, and an empty coverPath
        // sets video mode without showing the overlay.
        this.videoPath = videoPath;
        this.coverPath = coverPath;
        isPhotoMode = false;
        isVideoMode = true;
        if (previewImage != null && !StringUtil2.isEmpty(coverPath)) {
            previewContainer.setVisibility(View.VISIBLE);
            photoCompleteButton.setVisibility(View.GONE);
            recordCompleteButton.setVisibility(View.VISIBLE);
            recordCutButton.setVisibility(View.VISIBLE);
            // The cover is a local file, so it is handed to Glide as a file Uri.
            Glide.with(activity).load(Uri.fromFile(new File(coverPath))).into(previewImage);
        }
    }

    /**
     * Asks the media scanner to index path. When the first scan completes, its callback also
     * broadcasts ACTION_MEDIA_SCANNER_SCAN_FILE with the Uri the scanner reported. A second scan
     * of the same path is started with no callback.
     */
    public void scanMediaFile(final Context context, String path) {
        MediaScannerConnection.scanFile(context, new String[]{path}, null, new MediaScannerConnection.OnScanCompletedListener() {
            @Override
            public void onScanCompleted(String s, Uri uri) {
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                intent.setData(uri);
                context.sendBroadcast(intent);
            }
        });
        MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
    }

    // 根据指定路径前缀删除媒体文件
    public void deleteMediaByPrefix(Context context, String id) {
        // 按文件路径前缀匹配
        String whereClause = MediaStore.Images.ImageColumns.DATA + " like ?";

        ContentResolver contentResolver = context.getContentResolver();
        // id is used as a path prefix: appending % makes the LIKE argument match every image row
        // whose DATA path starts with it, so "/x/img" matches both "/x/img.jpg" and
        // "/x/img2/a.jpg".
        contentResolver.delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, whereClause, new String[]{id + "%"});
    }

    /**
     * One handler for every view the constructor registers; branches are chosen by view id.
     */
    private final ActivityListener clickListener = new ActivityListener() {
        @Override
        public void onViewClicked(View v) {
            if (v.getId() == R.id.rl_switch_container) {
                SpmReporter.reportClick(activity, "缘分圈.照片拍摄.切换摄像头|56.47.880");
                // Without a record lifecycle object on the activity, the tap is only reported and
                // the camera stays as it is.
                if (activity.getRecordLifecycle() != null) {
                    activity.getRecordLifecycle().switchCamera();
                }
            } else if (v.getId() == R.id.ll_return_container) {
                // The mode-specific close event is reported first, then the generic close event,
                // which is sent on every close tap.
                if (isPhotoMode) {
                    SpmReporter.reportClick(activity, "缘分圈.照片拍摄.提交-关闭|56.47.881");
                } else if (isVideoMode) {
                    SpmReporter.reportClick(activity, "缘分圈.视频拍摄.提交-关闭|56.46.881");
                }
                SpmReporter.reportClick(activity, "缘分圈.照片拍摄.关闭|56.47.222");
                // 点击关闭按钮 在预览界面时询问是否删除 当前还没有视频或者拍照时，点击不做提示，直接关闭此页面
                String dialogMessage = "";

                if (isPhotoMode) {
                    dialogMessage = "确定删除图片吗?";
                } else if (isVideoMode) {
                    dialogMessage = "确定删除视频吗?";
                }

                // An empty message means neither mode flag is set, so no preview is on screen and
                // the page closes without a prompt.
                if (TextUtils.isEmpty(dialogMessage)) {
                    activity.finish();

                } else {
                    // The second listener holds the confirm action, as its own comment marks; the
                    // first listener does nothing.
                    CommonDialog2 commonDialog2 = new CommonDialog2(activity, "", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // 点击确定
                            previewContainer.setVisibility(View.GONE);

                            // Clearing both flags makes the next close tap finish the activity
                            // directly. The bitmap and the paths stay in their fields; only the
                            // overlay and the camera switch are reset.
                            isPhotoMode = false;
                            isVideoMode = false;
                            switchContainer.setVisibility(View.VISIBLE);
                        }
                    }, "", dialogMessage,
                            "取消", "确认");
                    // Taps outside the dialog do not dismiss it, so the user has to pick one of
                    // its two buttons.
                    commonDialog2.setCanceledOnTouchOutside(false);
                    commonDialog2.show();
                }

            } else if (v.getId() == R.id.tv_photo_go_to_complete) {
                SpmReporter.reportClick(activity, "缘分圈.照片拍摄.提交-完成|56.47.753");

                // 照片模式点击完成时，保存照片到本地相册，并将保存的照片信息回传给调用页面
                String insertedUri = MediaStore.Images.Media.insertImage(activity.getContentResolver(), snapshotBitmap, "/jycamera/" + System.currentTimeMillis() + ".jpg", null);
                Uri uriImageFile = insertedUri == null ? null : Uri.parse(insertedUri);
                // Resolves the content Uri to a file path. A null Uri gives a null path, which
                // skips both the scan broadcast and the result below, so the page stays open.
                String path = uriImageFile == null ? null : VideoFileUtils.getRealPathFromUri(uriImageFile, false);
                Logger.info("snapshot", "imagePath:" + path);
                if (!TextUtils.isEmpty(path)) {
                    Uri characterUri = Uri.fromFile(new File(path));
                    // Broadcasts the file so the media scanner indexes it and gallery apps can see
                    // it.
                    activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, characterUri));
                }
                snapshotPath = path;
                snapshotUri = uriImageFile;

                if (!TextUtils.isEmpty(snapshotPath)) {
                    Intent intent = new Intent();
                    // A bounds-only decode reads the image's pixel size without allocating pixels;
                    // outWidth and outHeight are what the bean below carries back.
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(snapshotPath, options);
                    options.inSampleSize = 1;
                    options.inJustDecodeBounds = false;

                    JYRecordBean bean = new JYRecordBean();
                    bean.location = snapshotPath;
                    bean.coverUri = snapshotUri;
                    bean.rotation = options.outWidth;
                    bean.bitrate = options.outHeight;
                    bean.createTime = FileUtil.getCreateTime(new File(snapshotPath));
                    intent.putExtra("recordBean", bean);

                    // The caller receives result code 1005 with the bean under the key
                    // "recordBean"; the page is finished only on this success path.
                    activity.setResult(1005, intent);
                    activity.finish();
                }

            } else if (v.getId() == R.id.tv_record_go_to_complete) {
            } else if (v.getId() == R.id.tv_record_go_to_cut) {
            }
        }
    };

}
