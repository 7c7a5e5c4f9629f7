/*
 * Lets the user browse local media albums and pick photos, switching between an album list and the
 * element grid of one album inside a single screen. Behaviour comes from the static pickerConfig
 * shared by the gallery activities: pick mode 1 selects one photo, and any other value allows
 * several. In single mode a tapped element goes to the cropper, to the photo editor, or straight
 * into pickResult and back through returnResult. In multi mode elements open a preview, and the
 * banner's finish button gathers the selected elements through an Rx pipeline. Finish and quit
 * commands close the page, and a local receiver takes edit and crop results until onDestroy.
 */
package com.cyvaza.gallery;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import syvelio.framework.view.media.MediaAlbumsView;
import syvelio.framework.view.media.MediaElementView;
import syvelio.framework.view.media.MediaPreviewBuilder;
import syvelio.framework.view.media.listener.MediaPreviewCallback;
import syvelio.mage.jump.route.EventTrackerSimple;
import syvelio.mage.log.Logger;
import syvelio.mage.media.beans.MediaAlbum;
import syvelio.mage.media.beans.MediaElement;
import syvelio.mage.media.helpers.MediaHelper;
import syvelio.mage.media.options.MediaAlbumOptions;
import syvelio.mage.media.options.MediaElementOptions;

import com.cyvaza.framework.R;
import com.cyvaza.framework.presenters.banner.BannerCallback;
import com.cyvaza.framework.presenters.banner.JY_BannerPresenter;
import com.cyvaza.gallery.bean.PhotoItem;
import com.cyvaza.gallery.manager.SelectionManager;

import java.util.ArrayList;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 页面：本地相册浏览器
 */

public class JY_Albums extends JY_GalleryBaseActivity
        implements BannerCallback {

    // ==================================================
    // 日志标签
    // ==================================================

    private static final String TAG = "photoPicker";

    // ==================================================
    // 全局变量
    // ==================================================

    /**
     * 顶部栏
     */
    JY_BannerPresenter bannerPresenter;

    /**
     * 相册列表管控器
     */
    MediaAlbumsView albumsView;

    /**
     * 相册内元素列表管控器
     */
    MediaElementView elementsView;

    /**
     * 选中元素的回调
     */
    private MediaPreviewCallback selectionListener;

    /**
     * 准备预览的元素
     */
    MediaElement pendingElement;

    /**
     * 当前界面上相册列表中的当前相册
     */
    MediaAlbum currentAlbum;

    /**
     * 元素区域UI
     */
    private LinearLayout elementArea;

    /**
     * 底部区域UI
     */
    private RelativeLayout bottomArea;

    /**
     * 预览操作UI
     */
    TextView previewSelection;

    /**
     * 捕获到信号则关闭Activity
     */
    String[] broadcastActions = new String[]{
            "cmd.cyvaza.image.gallery.finish", "cmd.cyvaza.image.gallery.quit"
    };

    /**
     * 权限申明
     */
    String[] permissions = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    /**
     * 选择的模式是否为单选
     */
    boolean singleMode = false;

    /**
     * 最终返回的单个照片
     */
    PhotoItem pickResult;

    // ==================================================
    // 生命周期函数
    // ==================================================

    @Override
    protected void onCreate(@Nullable Bundle state) {
        super.onCreate(state);

        // 加载界面布局
        View v_page = LayoutInflater.from(this).inflate(R.layout.jy_image_gallery_albums, null);
        setContentView(v_page);

        // 开始监听指令
        registerCommands(broadcastActions);

        // 开始监听编辑广播
        IntentFilter filter = new IntentFilter("com.cyvaza.image.edit");
        // The crop completed and canceled actions share this filter, so one receiver handles
        // editor and cropper results alike.
        filter.addAction(JY_ImageCropper.ACTION_CROP_COMPLETED);
        filter.addAction(JY_ImageCropper.ACTION_CROP_CANCEL);
        // The receiver field is set by its initializer, which runs before onCreate, so it is
        // already non-null here.
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, filter);

        // 创建顶部栏
        bannerPresenter = new JY_BannerPresenter(this, v_page);
        // ARGB 0xFFFFFFFF is opaque white.
        bannerPresenter.setBannerColor(0xFFFFFFFF);
        bannerPresenter.setProgressColor(getResources().getColor(R.color.deep_red));
        bannerPresenter.showLeftButton1Image(R.drawable.ic_arrow_back_white_48dp);
        bannerPresenter.setTitle(R.string.jy_image_gallery_all_albums);

        // 创建相册列表和员列表
        albumsView = (MediaAlbumsView) findViewById(R.id.media_albums);
        elementsView = (MediaElementView) findViewById(R.id.media_elements);
        elementArea = (LinearLayout) findViewById(R.id.element_area);
        bottomArea = (RelativeLayout) findViewById(R.id.bottom_area);
        previewSelection = (TextView) findViewById(R.id.preview_selection);
        previewSelection.setEnabled(false);

        // 初始状态
        albumsView.setVisibility(View.VISIBLE);
        // INVISIBLE hides the grid but keeps its layout space; since onBackPressed checks for
        // VISIBLE, back starts out in the album-list branch.
        elementArea.setVisibility(View.INVISIBLE);

        // 模式变量
        singleMode = pickerConfig.getPickMode() == 1;

        // 如果是单选模式
        if (singleMode) {

            // 结果对象
            pickResult = new PhotoItem();

            // 隐藏底部栏
            bottomArea.setVisibility(View.GONE);

        } else {

            // 清空结果面板
            pickResult = null;

            // 显示底部区域
            bottomArea.setVisibility(View.VISIBLE);

            // 给预览按钮添加事件
            previewSelection.setOnClickListener(new PreviewClickListener(this));

        }

        // 获取所有相册列表
        MediaHelper.getInstance().reset();
        // The shared MediaHelper singleton is reset before the albums load, and the load callback
        // receives this activity.
        MediaHelper.getInstance().loadAlbums(new LoadCallback(this));

        // 监听相册列表选中事件
        albumsView.setMediaAlbumSelectedListener(new AlbumSelectedListener(this));

        // 监听元素列表的预览事件
        elementsView.setPreviewListener(new PreviewListener(this));

        // 设置元素选中监听器
        selectionListener = new SelectionListener(this);

        // 申请权限
        canHandleMessage(new PermissionCallback(this, permissions));
    }

    /**
     * Releases both media views and unregisters the local receiver that was registered in
     * onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        // 销毁元素浏览
        elementsView.release();

        // 销毁相册列表
        albumsView.release();

        // 取消广播队列
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
    }

    // ==================================================
    // 功能函数
    // ==================================================

    /**
     * 显示相册列表
     */
    final void showAlbumList() {
        // 切换UI状态
        bannerPresenter.setTitleText("相册列表");
        albumsView.setVisibility(View.VISIBLE);
        elementArea.setVisibility(View.GONE);

        // 初始化相册列表配置
        MediaAlbumOptions albumListOptions = new MediaAlbumOptions(1)
                .setShowAllAlbum(true)
                .setAllAlbumName("全部相册")
                .setNameColor(getColorById(R.color.secondary_text))
                .setCountColor(getColorById(R.color.secondary_text))
                .setSelectedColor(getColorById(R.color.primary))
                .setCountFormat("[共%1d张]")
                .setSelectedFormat("已选%1d张");
        // The count and selected formats take one integer each, so for example 12 photos renders
        // as "[共12张]".
        albumsView.load(albumListOptions);
    }

    /**
     * Acts only when the config has a listener. It optionally clears the shared selection, appends
     * pickResult, and passes every selected item to the listener. It then drops the shared config
     * and broadcasts the finish command so that earlier gallery pages close too.
     */
    final void returnResult() {
        if(pickerConfig.getListener() != null){

            // 如果要求清空选择队列，则清空
            if(pickerConfig.isClearSelection()){
                SelectionManager.clearSelection();
            }

            // 保存结果到Manager
            SelectionManager.addItem(pickResult);

            // 回调返回选择结果
            pickerConfig.getListener().onPickCompleted(SelectionManager.getItems());

            // Clearing the static config affects every gallery activity that reads it afterwards;
            // onBackPressed checks for null for this reason.
            pickerConfig = null;

            // 发送关闭指令，通知上一步的页面关闭
            sendBroadcast(new Intent("cmd.cyvaza.image.gallery.finish"));

        }
    }

    /**
     * 准备开启前往编辑
     */
    final void openPhotoEdit(String imagePath) {
        // Opens the editor route by name and passes the image path as the "srcPath" extra.
        EventTrackerSimple.create("FUPhotoEdit").putString("srcPath", imagePath).start(this);
    }

    /**
     * 打开指定相册
     * @param album
     */
    private void openAlbum(MediaAlbum album) {
        // Opens the album without the extra bottom button texts.
        showAlbum(album, false, null, null);
    }

    /**
     * 显示相册
     * @param album 相册
     */
    final void showAlbum(
            MediaAlbum album,
            boolean showButton,
            String buttonTitle,
            String buttonNumber) {

        // 切换UI状态
        currentAlbum = album;
        // The album is kept in currentAlbum and its name becomes the banner title before the grid
        // is shown.
        bannerPresenter.setTitleText(album.getName());
        elementArea.setVisibility(View.VISIBLE);
        albumsView.setVisibility(View.GONE);

        // 初始化编辑器配置
        MediaElementOptions elementOptions = new MediaElementOptions(album, 1);
        // Multi-select follows the mode: single mode turns it off, so each tap selects just one
        // element.
        elementOptions.setMultiSelect(!singleMode);
        if(showButton){
            // Button texts are set only when asked for; openAlbum passes false, so the options
            // keep their defaults.
            elementOptions.setButtonTexts(buttonTitle, buttonNumber);
        }

        // 加载图片
        elementsView.load(elementOptions);

    }

    /**
     * 加载所有元素列表
     */
    public void loadElements(){

        // Runs only when a listener is configured. The currently selected MediaElements are mapped
        // first to a path and then to a PhotoItem. The same result list goes to both the
        // completion action and the subscriber, so both work on one shared list.
        if (pickerConfig.getListener() != null) {

            // 获取已选中的元素
            ArrayList<MediaElement> elements = MediaHelper.getInstance().getSelectedElements();

            // 创建结果列表
            final ArrayList<PhotoItem> pictruePaths = new ArrayList<>();

            // Observable.from emits the elements in list order, and an empty list completes at
            // once with no items. Because the later observeOn moves to the main thread, the
            // mappers, the completion action and the subscriber all run there.
            Observable
                    .from(elements)
                    .doOnSubscribe(new SubscribeStartAction(this))
                    .observeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnError(new ErrorHandler(this))
                    .map(new MediaElementToPathMapper(this))
                    .map(new PhotoItemMapper(this))
                    .doOnCompleted(new CompletedAction(JY_Albums.this, pictruePaths))
                    .subscribe(new PickResultSubscriber(JY_Albums.this, pictruePaths));

        }

    }

    // ==================================================
    // 重载函数
    // ==================================================

    @Override
    public void onBackPressed() {

        // 如果元素列表显示，则返回相册列表
        if (elementArea.getVisibility() == View.VISIBLE) {

            // 切换可见性
            elementArea.setVisibility(View.GONE);
            // When the grid is visible, back returns to the album list and refreshes it so that
            // counts reflect the new selection. When the album list is visible, back cancels and
            // closes the page. When neither is visible, back does nothing.
            albumsView.setVisibility(View.VISIBLE);

            // 刷新相册列表
            albumsView.refresh();

        } else if (albumsView.getVisibility() == View.VISIBLE) {


            // 发送取消选择的回调
            if(pickerConfig != null && pickerConfig.getListener() != null){
                // The cancel callback fires only if the config still exists, because returnResult
                // may already have cleared it.
                pickerConfig.getListener().onPickCanceled();
            }
            pickerConfig = null;

            // 否则，退出整个Activity
            finish();
        }
    }

    @Override
    public void onCommand(String action, Intent intent) {
        // The two actions handled here are the same ones passed to registerCommands in onCreate.
        if(action.equals("cmd.cyvaza.image.gallery.finish") || action.equals("cmd.cyvaza.image.gallery.quit")){
            finish();
        }
    }

    @Override
    public void onBannerItemClick(View clickView, int index) {
        // Index 0 is the back button and index 6 is the finish action.
        if(index == 0){
            onBackPressed();
        }else if(index == 6){

            // The count comes from SelectionManager; for example, with a minimum of 3 and only 2
            // selected, the toast reads "最少要选3张" and nothing is returned.
            if(SelectionManager.getCount() >= pickerConfig.getMinSelect()){

                // 如果选择的模式是单选，则直接返回
                if(singleMode){
                    // Single mode returns the one pickResult right away, while multi mode collects
                    // every selected element through loadElements.
                    returnResult();
                }else{

                    // 获取选择的图片列表
                    loadElements();

                }

            }else{
                showToast("最少要选" + pickerConfig.getMinSelect() + "张", Toast.LENGTH_SHORT);
            }

        }
    }

    /**
     * Required by BannerCallback; there is no extra banner action on this page.
     */
    @Override
    public void onBannerExtraClick() {

    }

    @Override
    public Context getContext() {
        // BannerCallback asks for a Context, and the activity itself serves as one.
        return this;
    }

    // ==================================================
    // 广播拦截器
    // ==================================================

    /**
     * 相机编辑页返回的结果
     */
    private BroadcastReceiver receiver = new ImageEditReceiver(this);

    /**
     * Runs only when cropping is enabled. If the element's path matches the path already held in
     * pickResult, nothing happens. Otherwise the cropper starts with the path in the "path" extra,
     * which JY_ImageCropper reads. The method is called only from the single-mode branch, where
     * pickResult is non-null.
     */
    private void startCrop(MediaElement element){

        if (pickerConfig.isCrop()) {

            // 如果当前选中的照片就是要裁剪的照片，直接返回
            if(element.getPath().equals(pickResult.getPath())){

                /* 什么都不做*/

            }else{
                // 裁剪
                Intent intent = new Intent();
                intent.setClass(this, JY_ImageCropper.class);
                intent.putExtra("path", element.getPath());
                startActivity(intent);
            }
        }

    }

    /**
     * Ignores every call while pendingElement is set. In single mode the order of priority is
     * crop, then edit, then a direct return of the path. In multi mode the element opens a full
     * preview with finish, beauty, select, index and original controls. finishOnSelect decides
     * whether the preview closes as soon as an element is selected, and selectionListener receives
     * its callbacks.
     */
    void handleElementSelected(MediaElement element, boolean finishOnSelect){
        // 防止多次触发
        if(pendingElement != null) {return;}

        if(singleMode){

            // 裁剪单张照片
            if(pickerConfig.isCrop()){
                startCrop(element);
            }else if(pickerConfig.isEdit()){
                openPhotoEdit(element.getPath());
            }else{
                pickResult.setPath(element.getPath());
                returnResult();
            }

        }else{

            Logger.debug("即将预览：" + element.toString());

            MediaPreviewBuilder
                    .from(element)
                    .setFinishText(getStringById(R.string.jy_image_picker_select_finish))
                    .setShowFinish(true)
                    .setBeautyText(getStringById(R.string.jy_image_picker_beauty))
                    .setShowBeauty(true)
                    .setShowSelect(true)
                    .setShowIndex(true)
                    .setShowOriginal(true)
                    .setFinishOnSelect(finishOnSelect)
                    .setCallback(selectionListener)
                    .start(this);

        }
    }
}
