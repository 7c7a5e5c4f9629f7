/*
 * Shows the photos of one album in a three-column grid and lets the user pick some of them, then
 * compresses the picks into a result. onCreate reads the album id from the launching intent,
 * builds the title bar and grid, and starts loader 0. onCreateLoader asks PhotoLoader for a cursor
 * for that album, and onLoadFinished hands the cursor and the photos list shown by the adapter to
 * readPhotos. Picks are kept in the static SelectionManager, which grid cells change through
 * selectPhoto and deselectPhoto. The finish button, or a tap when only one photo may be picked,
 * leads to compressSelected, which runs the picks through an Rx chain.
 */
package com.cyvaza.gallery;

import android.app.LoaderManager;
import android.content.Context;
import android.content.Intent;
import android.content.Loader;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.dialog.PopupBuilder;
import syvelio.framework.view.decoration.PxDecoration;

import com.cyvaza.framework.R;
import com.cyvaza.framework.presenters.banner.BannerCallback;
import com.cyvaza.framework.presenters.banner.JY_BannerPresenter;
import com.cyvaza.gallery.adapter.PhotoListAdapter;
import com.cyvaza.gallery.loader.PhotoLoader;
import com.cyvaza.gallery.manager.AlbumManager;
import com.cyvaza.gallery.manager.SelectionManager;
import com.cyvaza.gallery.bean.PhotoItem;

import java.util.ArrayList;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 图片列表界面
 */
public class JY_Photos extends JY_GalleryBaseActivity implements

        LoaderManager.LoaderCallbacks<Cursor>,

        BannerCallback {

    private static final String DISK_CACHE_DIR = "luban_disk_cache";

    private static final String TAG = "photoPicker";

    /*===========================
     * 成员变量（Variables）
     *===========================*/

    private RecyclerView photoList;                     // 图片列表
    /**
     * Created in onCreate and given both to the adapter and to photoLoader.readPhotos in
     * onLoadFinished, which then scans it for available photos.
     */
    private ArrayList<PhotoItem> photos = null;         // 图片数据
    private GridLayoutManager layoutManager;            // 布局管理器
    private PhotoListAdapter adapter;                   // 适配器
    private PhotoLoader photoLoader;                    // 图片加载器
    /**
     * Set to -1 when the intent has no albumId extra, and passed to the loader as a decimal
     * string.
     */
    private int albumId;                                // 相册id
    private JY_BannerPresenter titleBar;                // 标题栏

    // 要监听的指令数组
    String commandActions[] = new String[]{"cmd.cyvaza.image.gallery.finish", "cmd.cyvaza.image.gallery.quit"};

    /*===========================
     * 共有方法（Public Methods）
     *===========================*/

    /**
     * Activity 第一次启动调用的方法
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        View view = LayoutInflater.from(this).inflate(R.layout.jy_image_gallery_photos, null);
        setContentView(view);

        // 注册指令
        registerCommands(commandActions);

        // 按配置清空已选图片
        if (pickerConfig.shouldResetSelection()) {
            // Runs only when the config asks for it; otherwise earlier picks stay in
            // SelectionManager and count toward the back and finish checks.
            SelectionManager.clearSelection();
        }

        // 获得相册id
        albumId = getIntent().getIntExtra("albumId", -1);
        // If getAlbumById returns null for this id, getName throws here.
        String albumName = AlbumManager.getAlbumById(albumId).getName();

        titleBar = new JY_BannerPresenter(this, view);
        titleBar.setTitleColor(Color.WHITE);
        titleBar.setBackgroundColor(getResources().getColor(R.color.deep_red));
        titleBar.setLeftIcon(R.drawable.ic_arrow_back_white_48dp);
        titleBar.setTitle((CharSequence) albumName);

        photos = new ArrayList<>();
        photoList = (RecyclerView) findViewById(R.id.photos);

        photoList.addItemDecoration(new PxDecoration(1));

        // Three columns per row.
        layoutManager = new GridLayoutManager(JY_Photos.this, 3);
        adapter = new PhotoListAdapter(JY_Photos.this, photos);
        photoList.setAdapter(adapter);
        photoList.setLayoutManager(layoutManager);

        photoLoader = new PhotoLoader();
        // Loader id 0 with no args; the LoaderManager then calls back onCreateLoader and
        // onLoadFinished on this activity.
        getLoaderManager().initLoader(0, null, this);

    }

    @Override
    public void onTitleClick() {

    }

    @Override
    public void onToolbarClick(View v, int which) {

        // 左边返回按钮
        if (which == 0) {
            // Button 0 is the left back icon, and going through onBackPressed keeps the discard
            // prompt.
            onBackPressed();
        }

        // 右边完成按钮
        if (which == 6) {

            // Blocks finishing while too few photos are picked; e.g. with a minimum of 2 and 1
            // picked, the toast shows and nothing is compressed.
            if (SelectionManager.getSelectedCount() < pickerConfig.getMinCount()) {

                showToast("最少要选" + pickerConfig.getMinCount() + "张", Toast.LENGTH_SHORT);
                return;

            }

            compressSelected();

        }

    }


    @Override
    public void onBackPressed() {

        // With no picks the screen just closes. Otherwise a dialog shows the count c in the
        // give-up message, and ConfirmListener and CancelListener handle its buttons.
        int c = SelectionManager.getSelected().size();

        if (c == 0) {
            finish();
        } else {
            // 弹出提示，告知用户是否要放弃选择
            PopupBuilder.create(this)
                    .setMessage(String.format(getResString(R.string.jy_image_gallery_give_up), c + ""))
                    .setPositiveButton(R.string.jy_common_confirm, new ConfirmListener(this))
                    .setNegativeButton(R.string.jy_common_cancel, new CancelListener(this))
                    .show(300);


        }

    }


    /**
     * 监听到指令
     *
     * @param actionStr：指令内容
     * @param intent：携带额外参数Bundle
     */
    @Override
    public void onCommandReceived(String actionStr, Intent intent) {

        // Both registered commands close this screen; any other action is ignored.
        if (actionStr.equals("cmd.cyvaza.image.gallery.finish") || actionStr.equals("cmd.cyvaza.image.gallery.quit")) {
            finish();
        }

    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {

        // The loading dialog shown here is hidden again in onLoadFinished.
        showLoadingDialog();

        // The id is sent as text, e.g. 12 becomes "12".
        return photoLoader.createLoader(this, albumId + "");

    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {

        photoLoader.readPhotos(data, photos, pickerConfig);

        hideLoadingDialog();
        adapter.notifyDataSetChanged();

        // 判断相册是否为空
        boolean albumIsEmpty = true;
        // The album counts as empty when no photo is available, which includes an empty list, so
        // an album with only unavailable photos also gets the empty dialog.
        for (PhotoItem photo : photos) {
            if (photo.isAvailable()) {
                albumIsEmpty = false;
                break;
            }
        }

        if (albumIsEmpty) {

            // Nothing can be picked, so the finish button is hidden.
            titleBar.hideRightButton();

            PopupBuilder.create(JY_Photos.this)
                    .setMessage("该相册没有符合要求的图片!")
                    .setPositiveButton(R.string.jy_common_confirm, null)
                    .show(350);

        } else if (pickerConfig.getMaxCount() > 1) {

            // With a maxCount above 1, e.g. 9, the right button shows the finish text.
            titleBar.setRightText(R.string.jy_image_picker_select_finish);

        } else {

            // With a maxCount of 1 there is no finish button, because PhotosViewHolder compresses
            // a single pick straight from the tap.
            titleBar.hideRightButton();

        }

    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }

    /**
     * 选择图片
     */
    public void selectPhoto(PhotoItem bean) {
        // Only updates SelectionManager; the caller sets the PhotoItem's own selected flag.
        SelectionManager.addItem(bean);
    }

    /**
     * 反选图片
     */
    public void deselectPhoto(PhotoItem bean) {
        SelectionManager.remove(bean);
    }

    /**
     * 压缩选中的图片
     */
    public void compressSelected() {

        // Nothing is compressed when no result callback is set to receive it.
        if (pickerConfig.getResultCallback() == null) return;

        final ArrayList<PhotoItem> selected = SelectionManager.getSelected();
        // Each selected item is emitted in order. The subscribe action runs first, MapToCursorFunc
        // runs on the io scheduler, and error, completion and per-item handling run on the main
        // thread; CompletionAction and ResultSubscriber share this results list.
        final ArrayList results = new ArrayList<>();

        /* 单张迭代 */
        Observable.from(selected)
                .doOnSubscribe(new SubscribeStartAction(this))
                .observeOn(Schedulers.io())
                .map(new MapToCursorFunc(this))
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(new ErrorHandler(this))
                .doOnCompleted(new CompletionAction(this, results))
                .subscribe(new ResultSubscriber(this, results));

    }

    /**
     * @return 上下文对象
     */
    @Override
    public Context getContext() {
        return JY_Photos.this;
    }
}
