/*
 * Lets the user browse device image albums and pick one or several images, then hands the chosen
 * files to the callback in the picker configuration. onCreate wires the views and the shared
 * selection helper, then asks for storage read permission; only after it is granted is the album
 * list loaded. Picking an album shows its elements. In single-select mode a pick goes straight to
 * cropping, a direct return or compression. In multi-select mode each change updates the preview
 * and done buttons, and finishing the preview compresses every selected image on an IO thread.
 * Crop and edit screens report back through local broadcasts that cropReceiver turns into a single
 * result or a reload of currentAlbum. The receiver is registered in onCreate and unregistered in
 * onDestroy.
 */
package com.cyvaza.libs.file.chooser;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import syvelio.app.base.listeners.ViewClickListener;
import syvelio.framework.activity.permission.PermissionListener;
import syvelio.framework.compress.ImageCompressor;
import syvelio.framework.view.media.MediaAlbumsView;
import syvelio.framework.view.media.MediaElementView;
import syvelio.framework.view.media.MediaPreviewBuilder;
import syvelio.framework.view.media.listener.MediaAlbumSelectedListener;
import syvelio.framework.view.media.listener.MediaPreviewCallback;
import syvelio.framework.view.media.listener.MediaPreviewListener;
import syvelio.mage.log.Logger;
import syvelio.mage.utils.StringUtil2;
import syvelio.mage.media.beans.MediaAlbum;
import syvelio.mage.media.beans.MediaElement;
import syvelio.mage.media.cache.MediaElementCache;
import syvelio.mage.media.helpers.MediaSelectionHelper;
import syvelio.mage.media.listener.MediaSelectionListener;
import syvelio.mage.media.options.MediaAlbumOptions;
import syvelio.mage.media.options.MediaElementOptions;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class MediaFileBrowser extends MediaPickBaseActivity {
    /**
     * Permissions passed to requestPermission in onCreate; the album list is only loaded from its
     * granted callback.
     */
    String[] permissions = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
    };
    /*编辑动作*/
    public static final int ACTION_EDIT = 1;
    /*放弃编辑*/
    public static final int ACTION_CLOSE = 2;
    public static final int ACTION_PREVIEW = 3;
    /**
     * Name of the subfolder, under the external or internal cache directory, where compressed
     * copies are written by getCacheDir and getCompressCacheFile.
     */
    private static final String CACHE_DIR_NAME = "luban_disk_cache";

    private ImageView backButton, doneButton;
    private MediaAlbumsView albumsView;
    private MediaElementView elementsView;
    private TextView titleView;
    private LinearLayout elementArea;
    private RelativeLayout bottomArea;
    private TextView previewButton;
    /*当前目录*/
    private MediaAlbum currentAlbum;
    /*当前预览的图片*/
    private MediaElement previewElement;
    /*预览图片结果监听器*/
    private MediaPreviewCallback previewCallback;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout holds both screens at once, the album list and the element area, and
        // visibility switches between them instead of separate activities.
        setContentView(LayoutInflater.from(this).inflate(R.layout.jy_media_picker_dir_list, null));
        initStatusBar();
        setStatusBarColor(-1);
        albumsView = (MediaAlbumsView) findViewById(R.id.media_albums);
        elementsView = (MediaElementView) findViewById(R.id.media_elements);


        Logger.debug("MediaFileBrowser:onCreate");

        // Falls back to the shared configuration singleton when the base activity has not supplied
        // one; every later branch reads pickerConfig without a null check.
        if (pickerConfig == null) {
            pickerConfig = MediaPickerConfig.getInstance();
        }
        // 这里设置最小和最大值
        int imageMinWidth = pickerConfig.getPickConfig().getImageMinWidth();
        int imageMaxWidth = pickerConfig.getPickConfig().getImageMaxWidth();
        int imageMinHeight = pickerConfig.getPickConfig().getImageMinHeight();
        int imageMaxHeight = pickerConfig.getPickConfig().getImageMaxHeight();

        // A value of -1 means no bound, so the element view keeps its own default for that
        // dimension; for example, a min width of -1 and a max width of 1920 sets only the max
        // width.
        if (imageMinWidth != -1)
            elementsView.setImageMinWidth(imageMinWidth);
        if (imageMaxWidth != -1)
            elementsView.setImageMaxWidth(imageMaxWidth);
        if (imageMinHeight != -1)
            elementsView.setImageMinHeight(imageMinHeight);
        if (imageMaxHeight != -1)
            elementsView.setImageMaxHeight(imageMaxHeight);

        elementArea = (LinearLayout) findViewById(R.id.element_area);
        bottomArea = (RelativeLayout) findViewById(R.id.bottom_area);
        previewButton = (TextView) findViewById(R.id.preview_selection);

        // 设置预览默认状态为不可被点击
        previewButton.setEnabled(false);

        titleView = (TextView) findViewById(R.id.picker_title);
        // Matches the allAlbumName given in showAlbumList, so the title agrees with the album list
        // shown first.
        titleView.setText("全部相册");
        backButton = (ImageView) findViewById(R.id.jy_media_picker_browser_back);
        doneButton = (ImageView) findViewById(R.id.jy_media_picker_browser_done);
        // The done button stays hidden until onSelectionChanged reports at least one selected
        // element.
        doneButton.setVisibility(View.INVISIBLE);
        backButton.setOnClickListener(clickListener);
        doneButton.setOnClickListener(clickListener);

        albumsView.setVisibility(View.VISIBLE);
        elementArea.setVisibility(View.INVISIBLE);

        // Single-select never shows the preview bar, because the first selection already ends the
        // pick through compressAndAdd.
        if (pickerConfig.getPickConfig().isSingleSelect()) {
            // 如果执行的是单选，隐藏预览按钮
            bottomArea.setVisibility(View.GONE);

        } else {
            // 显示预览按钮
            bottomArea.setVisibility(View.VISIBLE);
            previewButton.setOnClickListener(clickListener);
        }

        // The selection helper is a process-wide singleton, so selections left from an earlier
        // picker are cleared before this activity installs its own listener.
        MediaSelectionHelper.getInstance().clearSelection();
        MediaSelectionHelper.getInstance().setSelectionListener(new MediaSelectionListener(){
            @Override
            public boolean canSelect(MediaElement element, ArrayList<MediaElement> selectedElementList) {
                // Refuses a new selection once the count equals the configured maximum; with a max
                // of 9 and nine chosen, the tenth tap shows the toast and returns false.
                if (selectedElementList.size() == pickerConfig.getPickConfig().getMaxCount()) {
                    showToast("最多选" + pickerConfig.getPickConfig().getMaxCount() + "张", Toast.LENGTH_SHORT);
                    return false;
                }
                return true;
            }

            @Override
            public boolean canDeselect(MediaElement element, ArrayList<MediaElement> selectedElementList) {
                return true;
            }

            @Override
            public void onRefresh() {
                // Both views are refreshed so the element checkmarks and the per-album selected
                // counts stay in step.
                elementsView.refresh();
                albumsView.refresh();
            }

            @Override
            public void onSelectionChanged(MediaElement element, ArrayList<MediaElement> selectedElementList, boolean isRemove) {
                // 当选中数为0，回到初始状态
                Logger.print("onSelectionChanged: isRemoved = " + isRemove + " , 剩余" + selectedElementList.size());

                // In single-select the element that was just selected is compressed and returned
                // at once. In multi-select the label shows the running count, for example three
                // selections give "预览(3)".
                if (selectedElementList.size() > 0) {

                    // 单选情况下直接压缩
                    if (pickerConfig.getPickConfig().isSingleSelect()) {
                        compressAndAdd(element);
                    }
                    // 多选情况下更新预览按钮
                    else {
                        previewButton.setEnabled(true);
                        previewButton.setText("预览(" + selectedElementList.size() + ")");
                        doneButton.setVisibility(View.VISIBLE);
                    }
                } else {
                    // At zero selections the screen goes back to its initial state: done hidden
                    // and preview disabled.
                    doneButton.setVisibility(View.INVISIBLE);
                    previewButton.setEnabled(false);
                }
            }
        });

        // 相册列表界面上的点击事件处理
        albumsView.setMediaAlbumSelectedListener(new MediaAlbumSelectedListener() {
            @Override
            public void onAlbumSelected(MediaAlbum mediaAlbum) {
                showAlbum(mediaAlbum);
            }
        });

        // 图片列表界面上的点击事件处理
        elementsView.setPreviewListener(new MediaPreviewListener() {
            @Override
            public void onPreview(MediaElement mediaElement) {
                showPreview(mediaElement, false);
            }
        });

        // Callback for the multi-select preview screen. previewElement follows the page shown, so
        // onEdit edits the visible image and onFinish compresses the whole selection, not only the
        // page shown.
        previewCallback = new MediaPreviewCallback() {

            @Override
            public void onFinish() {
                super.onFinish();
                compressSelected();
            }

            @Override
            public void onEdit() {
                super.onEdit();
                if (previewElement != null) {
                    onImageReady(previewElement.getPath());
                }
            }

            @Override
            public void onClose() {
                super.onClose();
                // Clearing previewElement lets showPreview open a preview again, since it returns
                // early while this field is set.
                previewElement = null;
            }

            @Override
            public void onPageSelected(int currentPosition) {
                super.onPageSelected(currentPosition);
                // Maps the pager position to an element through the shared element cache, so the
                // cache must hold the same list the preview pages over.
                previewElement = MediaElementCache.getInstance().getElement(currentPosition);


            }

        };


        // 开始申请权限
        requestPermission(new PermissionListener(permissions) {
            @Override
            public void onPermissionGranted() {
                showAlbumList();
            }

            @Override
            public void onPermissionDenied(String[] deniedPermissions) {
                // Denial is only forwarded to the callback; the activity stays open with nothing
                // loaded.
                if (pickerConfig.getCallback() != null) {
                    pickerConfig.getCallback().onPermissionDenied(deniedPermissions);
                }
            }
        });

        //添加广播监听器
        IntentFilter flitter = new IntentFilter();
        flitter.addAction("com.cyvaza.libs.file.chooser.crop.finish");
        flitter.addAction("com.cyvaza.libs.file.chooser.crop.cancel");
        flitter.addAction("com.cyvaza.image.edit");
        // Registered with LocalBroadcastManager, so only broadcasts sent inside this app process
        // reach cropReceiver; onDestroy removes it.
        LocalBroadcastManager.getInstance(this).registerReceiver(cropReceiver, flitter);
    }

    /**
     * Handles three actions. The edit action uses its "action" extra: ACTION_EDIT returns or
     * reloads with the edited file, and ACTION_CLOSE cancels in single-select. Crop finish returns
     * or reloads with the cropped file. Crop cancel either ends a single pick or drops the source
     * element from the element cache.
     */
    private BroadcastReceiver cropReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Intents without an action are ignored, so the equals calls below never run on a null
            // action.
            if (intent == null || StringUtil2.isEmpty(intent.getAction())) {
                return;
            }
            // 监听裁剪完图片后的广播
            String action = intent.getAction();
            if (action.equals("com.cyvaza.image.edit")){
                int actionType = intent.getIntExtra("action",-1);
                if (actionType == ACTION_EDIT){
                    final String srcPath = intent.getStringExtra("srcPath");
                    final String desPath = intent.getStringExtra("desPath");

                    // In single-select the edited file becomes the result path and edit path,
                    // while the source stays as the file path.
                    if (pickerConfig.getPickConfig().isSingleSelect()) {
                        MediaElement element = new MediaElement();
                        element.setFilePath(srcPath);
                        element.setResultPath(desPath);
                        element.setEditPath(desPath);
                        handleSingleResult(element);
                    } else {
                        // 延迟200毫秒后重新加载当前相册，并带上编辑结果
                        titleView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                loadAlbum(currentAlbum, true, srcPath, desPath);
                            }
                        }, 200);
                    }

                }else if (actionType == ACTION_CLOSE){
                    // In multi-select closing the editor does nothing here, so the user stays on
                    // the current album.
                    if (pickerConfig.getPickConfig().isSingleSelect()) {

                        pickerConfig.getCallback().onCancel();
                        finish();
                    }
                }

            }
            if (action.equals("com.cyvaza.libs.file.chooser.crop.finish")) {


                // The three paths are stored in fields rather than locals before the mode branch
                // reads them.
                srcPath = intent.getStringExtra("srcPath");
                compressPath = intent.getStringExtra("compressPath");
                resultPath = intent.getStringExtra("resultPath");

                if (pickerConfig.getPickConfig().isSingleSelect()) {
                    // 如果设定为要直接返回裁剪的路径
                    if (pickerConfig.getResultConfig().isDirectReturn()){
                        onImageReady(resultPath);
                    }else {
                        MediaElement element = new MediaElement();
                        element.setFilePath(compressPath);
                        element.setResultPath(resultPath);
                        element.setCropPath(resultPath);
                        element.setEditPath(resultPath);
                        element.setSourcePath(srcPath);
                        handleSingleResult(element);
                    }
                } else {
                    // 重新加载当前相册，并带上裁剪结果
                    loadAlbum(currentAlbum, true, srcPath, resultPath);
                }

            } else if (action.equals("com.cyvaza.libs.file.chooser.crop.cancel")) {
                if (pickerConfig.getPickConfig().isSingleSelect()) {

                    pickerConfig.getCallback().onCancel();
                    finish();
                    return;
                }
                // Finds the first cached element whose path equals the crop source and removes
                // only that one; with no match, selectedPosition stays -1 and the cache is
                // unchanged.
                String cropSrcPath = intent.getStringExtra("srcPath");
                List<MediaElement> selectedElementList = MediaElementCache.getInstance().getElements();
                int selectedPosition = -1;
                for (int i = 0; i < selectedElementList.size(); i++) {
                    if (cropSrcPath.equals(selectedElementList.get(i).getPath())) {
                        selectedPosition = i;
                        break;
                    }
                }
                if (selectedPosition != -1) {
                    MediaElementCache.getInstance().removeElement(selectedPosition);
                }
            }
        }
    };

    /**
     * Compresses every selected element and then calls processResults on the same list. Each
     * element's result path is changed in place, so the list passed on holds the outcome. It
     * returns early when no callback is set or nothing is selected.
     */
    public void compressSelected() {
        if (pickerConfig.getCallback() == null) {
            return;
        }
        final ArrayList<MediaElement> elementArrayList = MediaSelectionHelper.getInstance().getSelectedElements();

        if (elementArrayList.size() == 0) return;
        Observable.from(elementArrayList)
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        showLoading();
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(Schedulers.io())
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                })
                .map(new Func1<MediaElement, MediaElement>() {
                    @Override
                    public MediaElement call(MediaElement mediaElement) {

                        File file = new File(mediaElement.getPath());
                        try {

                            // 在这里先看看图片是否满足压缩要求
                            if (!needsCompress(mediaElement.getPath())
                                    || getCompressCacheFile(MediaFileBrowser.this) == null) {
                                // 如果没有压缩,存放到结果地址
                                Logger.printWithTag("MediaPicker", "不用压缩的：" + mediaElement.getPath());
                                mediaElement.setResultPath(mediaElement.getPath());
                                return mediaElement;
                            }

                            File flCompressed = new ImageCompressor(file, getCompressCacheFile(MediaFileBrowser.this)).compress();
                            Logger.printWithTag("MediaPicker", "压缩后的：" + flCompressed.getAbsolutePath());
                            mediaElement.setResultPath(flCompressed.getAbsolutePath());
                        } catch (IOException e) {
                            e.printStackTrace();
                            mediaElement.setResultPath(mediaElement.getPath());
                        }

                        return mediaElement;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnCompleted(new Action0() {
                    @Override
                    public void call() {
                        hideLoading();
                        processResults(elementArrayList);
                    }
                })
                .subscribe(new Subscriber<MediaElement>() {
                    @Override
                    public void onCompleted() {

                    }

                    // On an error the loading view is hidden, but processResults is not called, so
                    // no result reaches the callback.
                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        hideLoading();
                    }

                    @Override
                    public void onNext(MediaElement mediaElement) {

                    }
                });

    }


    // 点击事件，通用于所有点击事件
    private ViewClickListener clickListener = new ViewClickListener() {
        @Override
        public void onViewClick(View v) {
            if (v.getId() == R.id.jy_media_picker_browser_back) {
                onBackPressed();

            } else if (v.getId() == R.id.jy_media_picker_browser_done) {
                // Done returns the selection as it stands, with no compression, unlike finishing
                // from the preview screen.
                processResults(MediaSelectionHelper.getInstance().getSelectedElements());

            } else if (v.getId() == R.id.preview_selection) {
                // The count is checked over all albums, and the preview always starts
                // from the first selected element overall.
                if (MediaSelectionHelper.getInstance().getSelectedElements().size() > 0) {
                    // 先获取第一张图片，只取第一张图片
                    MediaElement el = MediaSelectionHelper.getInstance().getSelectedElements().get(0);
                    // 确定开始预览
                    showPreview(el, true);
                }
            }

        }
    };


    // 显示预览界面
    private void showPreview(MediaElement mediaElement, boolean isCrop) {
        // A non-null previewElement, set by page changes in the preview and cleared when it
        // closes, makes this return without doing anything.
        if(previewElement != null){
            return;
        }

        // 如果是单选，且允许编辑，显示裁剪界面
        if (pickerConfig.getPickConfig().isSingleSelect()) {
            // 如果是允许裁剪，先裁剪，不压缩
            if (pickerConfig.getCameraConfig().isCropEnabled()) {
                // 裁剪，传入裁剪地址
                startImageCrop(mediaElement.getPath());
            } else {
                // 不裁剪，请求压缩
                // 在这里看配置，是否需要压缩图片
                if (pickerConfig.getResultConfig().isDirectReturn()){
                    onImageReady(mediaElement.getPath());
                }else {
                    compressAndAdd(mediaElement);
                }


            }


        }

        // 如果是多选，只显示预览界面
        else {
            Logger.print("即将预览：" + mediaElement.toString());
            // 这里设定预览的时候，是完成还是编辑
            MediaPreviewBuilder.create(mediaElement)
                    .doneText("完成")
                    .enableSelection(false)
                    .titleText("")
                    .showTopBar(true)
                    .showDoneButton(true)
                    .showBottomBar(true)
                    .showOriginal(false)
                    .editable(isCrop)// 是否需要编辑
                    .callback(previewCallback)
                    .start(this);

        }

    }

    // 执行压缩，并返回结果
    private void compressAndAdd(MediaElement el) {

        // Synchronous version of the map step in compressSelected for one element; it runs on the
        // calling thread and ends every path in handleSingleResult.
        File file = new File(el.getPath());
        try {

            // 在这里先看看图片是否满足压缩要求
            if (!needsCompress(el.getPath())
                    || getCompressCacheFile(this) == null) {
                // 如果没有压缩
                Logger.printWithTag("MediaPicker", "不用压缩的：" + el.getPath());
                el.setResultPath(el.getPath());
                handleSingleResult(el);
                return;
            }


            File flCompressed = new ImageCompressor(file, getCompressCacheFile(this)).compress();
            Logger.printWithTag("MediaPicker", "压缩后的：" + flCompressed.getAbsolutePath());
            el.setResultPath(flCompressed.getAbsolutePath());
            handleSingleResult(el);
        } catch (IOException e) {
            e.printStackTrace();
            el.setResultPath(el.getPath());
            handleSingleResult(el);
        }
    }


    @Override
    public void onBackPressed() {
        // Back works in two levels: from an album's elements it returns to the album list, and
        // from the album list it reports cancel and closes.
        if (elementArea.getVisibility() == View.VISIBLE) {
            elementArea.setVisibility(View.GONE);
            albumsView.setVisibility(View.VISIBLE);
            albumsView.refresh();
        } else if (albumsView.getVisibility() == View.VISIBLE) {
            if (pickerConfig != null && pickerConfig.getCallback() != null)
                pickerConfig.getCallback().onCancel();
            finish();
        }
    }

    private void showAlbumList() {

        // 显示相册目录列表
        albumsView.setVisibility(View.VISIBLE);
        elementArea.setVisibility(View.GONE);

        // 相册列表Options
        MediaAlbumOptions albumOptions = new MediaAlbumOptions(1)
                .showAllAlbum(true)
                .allAlbumName("全部相册")
                .countTextColor(Color.GRAY)
                .selectedTextColor(Color.BLUE)
                .checkColor(getColorCompat(R.color.primary))
                .countFormat("[共%1d张]")
                .selectedFormat("已选%1d张");
        albumsView.load(albumOptions);

    }

    private void showAlbum(MediaAlbum album) {
        loadAlbum(album, false, null, null);
    }

    /**
     * Sets currentAlbum, which the crop and edit broadcasts later reload. Multi-select is enabled
     * whenever single-select is off, and isCrop attaches the source and cropped paths to the
     * element options.
     */
    private void loadAlbum(MediaAlbum album, boolean isCrop, String srcPath, String cropPath) {
        this.currentAlbum = album;
        titleView.setText(album.getName());

        //显示图片列表界面
        elementArea.setVisibility(View.VISIBLE);
        albumsView.setVisibility(View.GONE);

        MediaElementOptions eleOptions = new MediaElementOptions(album, pickerConfig.getPickConfig().getMediaType());
        // 非单选时开启多选
        eleOptions.setMultiSelect(!pickerConfig.getPickConfig().isSingleSelect());
        if (isCrop) {
            eleOptions.setCropResult(srcPath, cropPath);
        }
        elementsView.load(eleOptions);
    }

    @Override
    public void finish() {
        // Both views are released after super.finish, and the null checks cover a finish that
        // comes before onCreate has found them.
        super.finish();

        if(elementsView != null)
            elementsView.release();

        if(albumsView != null)
            albumsView.release();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate so the receiver is not kept after the activity is
        // gone.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(cropReceiver);
    }

    /**
     * 是否需要压缩
     */
    public boolean needsCompress(String path) {
        // Compares the decoded bounds with the configured maximums; for example, 4000×3000 with a
        // max of 1920×1080 needs compression, while 800×600 does not. It reads the singleton
        // config directly, not pickerConfig.
        int[] size = getImageSize(path);
        int maxWidth = MediaPickerConfig.getInstance().getPickConfig().getImageMaxWidth();
        int maxHeight = MediaPickerConfig.getInstance().getPickConfig().getImageMaxHeight();
        return size[0] > maxWidth || size[1] > maxHeight;
    }

    /**
     * 获取图片的宽高
     */
    @Override
    public int[] getImageSize(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the bounds are decoded, so no pixel memory is allocated. If decoding fails,
        // BitmapFactory leaves -1 in the out fields.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return new int[]{options.outWidth, options.outHeight};
    }


    /**
     * 获取压缩文件本地缓存地址
     */
    public static File getCompressCacheFile(final Context context) {
        if (getCacheDir(context) != null) {
            // The name joins the current millisecond time and a random number below 1000 as text;
            // for example, 1234 and 56 give "123456.jpg". getCacheDir runs twice, each time
            // creating the folder if it is absent.
            return new File(getCacheDir(context) + "/" + System.currentTimeMillis() + ((int) (Math.random() * 1000)) + ".jpg");
        } else {
            return null;
        }
    }

    /**
     * 获取图片压缩目录地址
     */
    public static File getCacheDir(Context context) {
        File cacheDir;
        // The external cache directory is used when present, and the internal cache is the
        // fallback.
        if (context.getExternalCacheDir() != null) {
            cacheDir = context.getExternalCacheDir();
        } else {
            cacheDir = context.getCacheDir();
        }

        if (cacheDir != null) {
            File cacheFile = new File(cacheDir, CACHE_DIR_NAME);
            // mkdirs returns false when the folder already exists, so null is returned only when
            // it neither could be created nor already exists as a directory.
            if (!cacheFile.mkdirs() && (!cacheFile.exists() || !cacheFile.isDirectory())) {
                return null;
            }
            return cacheFile;
        }

        return null;
    }

}
