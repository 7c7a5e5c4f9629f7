/*
 * Lets the user position a chosen picture under a clip frame and saves the framed part of the
 * screen as the chat background. onCreate reads the BgPath extra, then waits for the photo view's
 * first layout. LayoutReadyListener then calls initClipView, which decodes a downsampled bitmap
 * and lays a ClipView over the window at the photo view's top and height. onTouch keeps
 * imageMatrix in step with drag and pinch gestures, using savedMatrix, start, mid and oldDist as
 * the state captured when the gesture began. Save crops the window to the clip frame, writes it to
 * external storage, records the path in UserSession and returns it with result code 203.
 */
package com.cyvaza.re.ui.activity.msg.background;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cyvaza.j_libs.log.Logger;
import com.cyvaza.re.R;
import com.cyvaza.re.data.config.ScreenSize;
import com.cyvaza.re.util.UserSession;
import com.cyvaza.re.util.StatisticsUtil;
import com.cyvaza.re.util.ProfileNavigator;
import com.cyvaza.re.ui.views.ClipView;

import java.io.File;
import java.io.FileOutputStream;

import uk.co.senab.photoview.PhotoView;

public class ClipPictureActivity extends Activity implements View.OnClickListener, View.OnTouchListener {
    PhotoView photoView; // 要处理的图片
    private View saveButton;
    /**
     * Stays null until initClipView runs after the first layout, and both captureScreen and the
     * drag branch of onTouch read it.
     */
    ClipView clipView;
    private String bgPath;
    /**
     * Null when bgPath is empty or the file cannot be decoded, and the drag bound in onTouch is
     * then skipped.
     */
    Bitmap sourceBitmap;
    private Matrix imageMatrix = new Matrix();
    /**
     * Snapshot of imageMatrix taken at the start of each gesture, so that every move is rebuilt
     * from it and deltas do not pile up.
     */
    private Matrix savedMatrix = new Matrix();
    RectF rect = new RectF();
    /**
     * 0 means no gesture, 1 a one-finger drag and 2 a pinch.
     */
    private int mode = 0;
    private PointF start = new PointF();
    private PointF mid = new PointF();
    /**
     * Finger distance when the second finger went down, used as the base for the pinch scale.
     */
    private float oldDist = 1f;

    /**
     * Euclidean distance between pointers 0 and 1, so the event must hold two pointers; for
     * example, fingers at (0,0) and (30,40) give 50.
     */
    private float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * Takes the smaller of the rounded height and width ratios, so the side that is less oversized
     * sets the factor; for example, 3000 wide and 4000 high against 400 by 1080 gives
     * min(round(7.5)=8, round(3.7)=4) = 4.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            final int heightRatio = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }
        return inSampleSize;
    }

    /**
     * Decodes only the bounds, so no pixels are allocated.
     */
    public static int getImageWidth(String filePath) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        options.inSampleSize = 1;
        options.inJustDecodeBounds = false;
        return options.outWidth;
    }

    /**
     * Copies the clip frame's area out of the decor view's drawing cache, which means the saved
     * picture is whatever is drawn on screen there, frame included.
     */
    private Bitmap captureScreen() {
        View v1 = getWindow().getDecorView();
        v1.setDrawingCacheEnabled(true);
        v1.buildDrawingCache();
        final Rect rect = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        final int statusBarHeight = rect.top;// 状态栏高度
        // The top of the visible frame is added because the decor cache starts at the window's top
        // while the clip offsets are measured below the status bar; a rectangle outside the cache
        // makes createBitmap throw.
        final Bitmap bmp = Bitmap.createBitmap(v1.getDrawingCache(), clipView.getClipLeft(), statusBarHeight + clipView.getClipTop(), clipView.getClipWidth(), clipView.getClipHeight());
        v1.destroyDrawingCache();
        return bmp;
    }

    /**
     * 对所加载的Bitmap按要求进行缩放
     *
     * @return Bitmap
     */
    public static Bitmap decodeSampledBitmap(String imgPath, int totalWidthSize, int totalHeightSize) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imgPath, options);
        Logger.log("Compress", "origin filePath=" + imgPath);
        Logger.log("Compress", "w----" + totalWidthSize + "h-----" + totalHeightSize);
        // Picks target sizes by orientation and size. For example, a 3000 by 4000 photo is wider
        // than 800 and taller than 1600 with width below height, so it is checked against 400 by
        // 1080 and decoded at a quarter size.
        if (totalWidthSize > 800) {// 宽大于800 的图片
            if (totalHeightSize > 1600) {// 高大于1600
                if (totalWidthSize < totalHeightSize) {// 宽小于高的情况
                    options.inSampleSize = calculateInSampleSize(options, 400, 1080);
                } else {// 宽大于高的情况
                    options.inSampleSize = calculateInSampleSize(options, 800, 1080);
                }
            } else if ((totalHeightSize > 1280)) {// 高大于1280
                options.inSampleSize = calculateInSampleSize(options, 800, 1080);
            } else {// 宽大于800高不大于1280时, 压缩宽到800
                options.inSampleSize = calculateInSampleSize(options, 800, totalHeightSize);
            }
        } else if (totalHeightSize > 1600) {// 宽不大于800 的图片但是高大于1600
            if (totalWidthSize < totalHeightSize) {// 宽小于高的情况
                options.inSampleSize = calculateInSampleSize(options, 400, 1080);
            } else {// 宽大于高的情况
                options.inSampleSize = calculateInSampleSize(options, totalWidthSize, 1080);
            }
        } else {// 宽和高都不超过限制
            // The targets equal the real size here, so neither side exceeds them and the factor
            // stays 1.
            options.inSampleSize = calculateInSampleSize(options, totalWidthSize, totalHeightSize);
        }
        options.inJustDecodeBounds = false;
        options.inDither = false;
        options.inPurgeable = true;
        options.inInputShareable = true;
        options.inTempStorage = new byte[32 * 1024];
        Logger.log("Compress", "inSampleSize=" + options.inSampleSize);
        // Returns null if the file cannot be decoded.
        return BitmapFactory.decodeFile(imgPath, options);
    }

    private void initClipView(int topOffset, int cropHeight) {
        if (!TextUtils.isEmpty(bgPath)) {
            final BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            sourceBitmap = BitmapFactory.decodeFile(bgPath, options);

            options.inSampleSize = (int) (options.outWidth / (float) 720);
            if (options.inSampleSize <= 0) {
                options.inSampleSize = 1;
            }
            options.inJustDecodeBounds = false;
            // Width and height are each read by their own bounds-only decode before the sampled
            // decode.
            sourceBitmap = decodeSampledBitmap(bgPath, getImageWidth(bgPath), getImageHeight(bgPath));
        }
        clipView = new ClipView(ClipPictureActivity.this);
        clipView.setTopOffset(topOffset);
        clipView.setFrameHeight(cropHeight);
        // Insets the photo view's content by 50 px on the left and right.
        photoView.setPadding(50, 0, 50, 0);
        clipView.setListener(new ClipTouchCallback(this));
        // Added over the whole window on top of the existing layout, so the frame is drawn above
        // the photo.
        addContentView(clipView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** 计算两点之间的中心点 */
    private void midPoint(PointF point, MotionEvent event) {
        // Averages the two pointers; for example, (0,0) and (30,40) give (15,20).
        final float x = event.getX(0) + event.getX(1);
        final float y = event.getY(0) + event.getY(1);
        point.set(x / 2, y / 2);
    }

    public static int getImageHeight(String filePath) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        options.inSampleSize = 1;
        options.inJustDecodeBounds = false;
        return options.outHeight;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                // Back ends in onBackPressed, which closes without setting a result, so the caller
                // sees RESULT_CANCELED.
                StatisticsUtil.trackEvent(272000, 2131428070);// 统计取消
                onBackPressed();
                break;
            case R.id.btn_save:// 保存到本地 统计保存
                StatisticsUtil.trackEvent(272000, 2131428071);// 统计保存
                final Bitmap b = captureScreen();
                // The millisecond timestamp gives each save its own file name.
                final File file = new File(Environment.getExternalStorageDirectory() + "/exampleapp", "chatBg" + System.currentTimeMillis() + ".png");
                if (file.exists()) {
                    file.delete();
                }
                // Creates the app folder on external storage if it is missing.
                file.getParentFile().mkdirs();
                try {
                    final FileOutputStream out = new FileOutputStream(file);
                    // Written as JPEG at quality 90; the bitmap is recycled once it has been
                    // compressed.
                    b.compress(Bitmap.CompressFormat.JPEG, 90, out);
                    b.recycle();
                    out.flush();
                    out.close();
                } catch (final Exception e) {
                    e.printStackTrace();
                    // On a write failure the page stays open and no background is stored or
                    // returned.
                    return;
                }
                UserSession.setChatBackgroundPath(file.getPath());
                // -1 is stored as the id alongside the custom path.
                UserSession.setChatBackgroundId(-1 + "");
                Log.i("PathA", file.getPath());
                final Intent i = new Intent();
                i.putExtra("bgPath", file.getPath());
                // 203 is not RESULT_CANCELED, so the calling page takes its success branch.
                setResult(203, i);
                finish();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2130903051);
        bgPath = getIntent().getStringExtra("BgPath");
        photoView = (PhotoView) findViewById(R.id.id_img);
        final ImageView backImg = (ImageView) findViewById(R.id.btn_back);
        backImg.setImageDrawable(ProfileNavigator.getSelectorDrawable(2130837532, 2130837531));
        backImg.setOnClickListener(this);
        // The photo view's top and height are not known until layout, so the clip frame is set up
        // from this listener.
        photoView.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutReadyListener(this));
        saveButton = findViewById(R.id.btn_save);
        saveButton.setOnClickListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatisticsUtil.trackPage(2131428038, 272000, true);

    }

    @Override
    protected void onResume() {
        super.onResume();
        StatisticsUtil.trackPage(2131428038, 272000, false);

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        final ImageView view = (ImageView) v;
        // ACTION_MASK strips the pointer index, so that a second finger's down and up events match
        // their cases.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
        // 设置拖拉模式
            case MotionEvent.ACTION_DOWN:
                // A new gesture snapshots the matrix and the touch point, and drag mode starts.
                savedMatrix.set(imageMatrix);
                start.set(event.getX(), event.getY());
                mode = 1;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                oldDist = spacing(event);
                // Zoom starts only when the fingers are more than 10 px apart; otherwise the mode
                // set on down is kept.
                if (oldDist > 10f) {
                    savedMatrix.set(imageMatrix);
                    midPoint(mid, event);
                    mode = 2;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                // Lifting any finger ends the gesture, and the remaining finger does not drag
                // again until a new down event.
                mode = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == 1) {
                    imageMatrix.set(savedMatrix);
                    final float[] values = new float[9];
                    imageMatrix.getValues(values);
                    Log.i("DIS", "values[2]" + values[2] + "values[5]" + values[5]);
                    // Moves horizontally only. A rightward drag is capped at clipLeft plus half
                    // the excess of the bitmap width over the screen width, so clipLeft 50, bitmap
                    // 1080 and screen 720 cap it at 50 + 180 = 230 px.
                    if (sourceBitmap != null && event.getX() - start.x > (clipView.getClipLeft() + (sourceBitmap.getWidth() - ScreenSize.width) / 2)) { // 判断边界
                        imageMatrix.postTranslate(clipView.getClipLeft() + (sourceBitmap.getWidth() - ScreenSize.width) / 2, 0);
                    } else {
                        imageMatrix.postTranslate(event.getX() - start.x, 0);
                    }
                } else if (mode == 2) {
                    final float newDist = spacing(event);
                    if (newDist > 10f) {
                        imageMatrix.set(savedMatrix);
                        // For example, fingers going from 100 px to 150 px apart give a scale of
                        // 1.5.
                        final float scale = newDist / oldDist;
                        if (scale < 1) {
                            // A pinch inward scales by 1, so the picture never shrinks below its
                            // size at the start of the gesture.
                            imageMatrix.postScale(1, 1, mid.x, mid.y);
                        } else {
                            imageMatrix.postScale(scale, scale, mid.x, mid.y);
                        }
                    }
                }
                break;
        }
        // The matrix is applied on every event, including down and up, where it has not changed.
        view.setImageMatrix(imageMatrix);
        // Returning true consumes the stream, so the later move and up events still arrive here.
        return true;
    }

    /**
     * The page laid out: the clip frame goes over the window once, below the title bar (the photo
     * view's top), as high as the photo view.
     */
    static class LayoutReadyListener implements android.view.ViewTreeObserver.OnGlobalLayoutListener {

        private final ClipPictureActivity activity;

        LayoutReadyListener(ClipPictureActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onGlobalLayout() {
            // Removing the listener first makes initClipView run once; otherwise each later layout
            // pass would add another ClipView.
            activity.photoView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            // The photo view's top becomes the frame's top offset and its height the frame height.
            activity.initClipView(activity.photoView.getTop(), activity.photoView.getHeight());
        }
    }
}
