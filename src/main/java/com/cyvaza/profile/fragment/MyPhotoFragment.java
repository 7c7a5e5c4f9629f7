/*
 * Shows the user's own photos and video in a three-column grid. The list lives in the MyPhotoStore
 * singleton, which onCreate initializes and onDestroy releases. Presenter callbacks and EventBus
 * events change the store and then redraw photoAdapter. hasVideo tracks whether a video holds the
 * first slot, so uploaded photos go after it. Opening a photo goes through setSelectedIndex, which
 * builds a filtered copy of the list and starts MyPhotoActivity.
 */
package com.cyvaza.profile.fragment;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.activity.MageActivity;
import syvelio.framework.dialog.PopupBuilder;
import syvelio.framework.view.decoration.PxDecoration;
import syvelio.mage.navigation.activity.ActivityLauncher;
import syvelio.mage.utils.DensityUtils;

import com.cyvaza.framework.beans.user.LifePhotoBean;
import com.cyvaza.framework.beans.user.UserInfo;
import com.cyvaza.framework.cache.UserCache;
import com.cyvaza.framework.callback.PhotoCallback;
import com.cyvaza.framework.fragment.JY_Fragment;
import com.cyvaza.gallery.builder.JYGalleryBuilder;
import com.cyvaza.profile.R;
import com.cyvaza.profile.activity.MyPhotoActivity;
import com.cyvaza.profile.adapter.MyPhotoAdapter;
import com.cyvaza.profile.behavior.PhotoListener;
import com.cyvaza.profile.data.MyPhotoStore;
import com.cyvaza.profile.presenter.LifePhotoPresenter;
import com.cyvaza.profile.presenter.PhotoInfoPresenter;
import com.cyvaza.utils.VideoUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 页面：“我的”-我的相册
 * 功能：展示我上传的照片和视频
 */

public class MyPhotoFragment extends JY_Fragment implements PhotoCallback, PhotoListener {
    private UserInfo userInfo;
    private RecyclerView recyclerView;
    /**
     * 传给大图页面的照片列表
     */
    private List<LifePhotoBean> photoList = new ArrayList<>();

    /**
     * 选中的照片的位置
     */
    private int selectedIndex;

    /**
     * 是否有视频
     */
    boolean hasVideo;

    /**
     * 适配器
     */
    MyPhotoAdapter photoAdapter;

    /**
     * 打开图片选择框
     */
    final void openPhotoPicker() {
        // Launches the picker with cropping off, up to 9 items and 320 by 320 output; results go
        // to OpenGalleryCallback.
        JYGalleryBuilder.create()
                .setCropEnabled(false)
                .setMaxCount(9)
                .setSelectedCount(0)
                .setOutputWidth(320)
                .setOutputHeight(320)
                .launch((MageActivity) getActivity(), new OpenGalleryCallback(this), true);
    }

    /**
     * 打开图片选择框
     */
    final void openImageGallery() {
        // Uses the same count and size limits as openPhotoPicker but opens the album through
        // launchAlbum, without calling setCropEnabled; results go to PickGalleryCallback.
        JYGalleryBuilder.create()
                .setMaxCount(9)
                .setSelectedCount(0)
                .setOutputWidth(320)
                .setOutputHeight(320)
                .launchAlbum(getActivity(), new PickGalleryCallback(this));
    }

    /**
     * 处理视频选项
     */
    final void uploadVideo() {
        // The task receives the current hasVideo flag.
        new PhotoUploadTask(this, this, hasVideo).execute();
    }

    /**
     * 请求生活照
     */
    private void requestLifePhotos() {
        LifePhotoPresenter lifePhotoPresenter = new LifePhotoPresenter(this);
        // Reads userInfo.uid, so userInfo must already be set, which onCreate does first.
        lifePhotoPresenter.requestLifePhotos(this, userInfo.uid);
    }

    /**
     * 获取照片信息
     */
    private void requestPhotoInfo() {
        PhotoInfoPresenter requestPresenter = new PhotoInfoPresenter(this);
        requestPresenter.requestPhotoInfo(UserCache.getUid());
    }

    private void openPhotoDetail() {
        // photoList is always an ArrayList here, which is what makes the Serializable cast hold.
        ActivityLauncher.create(MyPhotoActivity.class)
                .putExtra("selectedIndex", selectedIndex)
                .putSerializable("photoList", (Serializable) photoList)
                .putExtra("hasVideo", hasVideo)
                .start(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.jy_my_home_fragment_my_photo;
    }

    @Override
    protected void initData() {
        recyclerView = (RecyclerView) findView(R.id.recycler_view);
        GridLayoutManager manager = new GridLayoutManager(getContext(), 3);
        recyclerView.setLayoutManager(manager);
        photoAdapter = new MyPhotoAdapter(this);
        recyclerView.setAdapter(photoAdapter);
    }


    /**
     * 弹出拍照、相册、视频的选择框
     */
    public void showMediaPicker() {
        PopupBuilder.with(getActivity())
                .setItems(new String[]{"拍照", "相册", "视频"}, new PhotoPickerDialogListener(this))
                .setTitle(R.string.jy_upload_photo)
                .setCancelable(true)
                .show(300);
    }

    @Override
    public void onDataChanged() {
        photoAdapter.notifyDataSetChanged();
    }

    @Subscriber(tag = "com.cyvaza.action.update.photo")
    public void deleteUpdateLifePhoto(MyPhotoActivity.PhotoDeleteEvent deleteEvent) {
        LifePhotoBean deletePhoto = deleteEvent.photo;

        // Scans the store for the first entry with the same photoId, removes only that entry and
        // stops. An id not in the store changes nothing, and deletePhoto.photoId must be non-null
        // because equals is called on it.
        for (int i = 0; i < MyPhotoStore.getInstance().size(); i++) {
            if (deletePhoto.photoId.equals(MyPhotoStore.getInstance().get(i).photoId)) {
                // 删除的是视频时，重置视频标记
                if (deletePhoto.type == 2) {
                    // Type 2 marks the video, so deleting it frees the first slot and later photos
                    // go in at index 0.
                    hasVideo = false;
                }
                // 删除照片
                MyPhotoStore.getInstance().remove(i);
                photoAdapter.notifyDataSetChanged();
                return;
            }
        }
    }

    /**
     * 照片列表回调，刷新列表
     *
     * @param beanList 照片列表
     */
    @Override
    public void onPhotosLoaded(ArrayList<LifePhotoBean> beanList) {
        photoAdapter.notifyDataSetChanged();
    }

    @Subscriber(tag = "com.cyvaza.action.upload.video.get.local.path")
    public void getLocalPath(String videoLocalPath) {
        // Reloads the video cache before redrawing, so the grid is drawn from the refreshed cache.
        VideoUtils.refreshVideoCache(getContext());
        // 刷新适配器
        photoAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPhotoAdded(LifePhotoBean bean, boolean hasVideo) {
        this.hasVideo = hasVideo;
        // The bean goes in at index 0 only when hasVideo is true, keeping the video first;
        // otherwise only the flag changes and the grid is redrawn.
        if (hasVideo) {
            MyPhotoStore.getInstance().insert(0, bean);
        }
        photoAdapter.notifyDataSetChanged();
    }

    @Override
    public void resetVideoFlag() {
        hasVideo = false;
    }

    public MyPhotoAdapter getPhotoAdapter() {
        return photoAdapter;
    }

    public boolean isHasVideo() {
        return hasVideo;
    }

    public void setSelectedIndex(int selectedIndex) {
        // Stored one below the given value, so 3 becomes 2, less one for each left-out entry
        // before it. The detail page opens only when the store list exists.
        this.selectedIndex = selectedIndex - 1;

        // The bound allows an index equal to the size. Example: given 4, the field becomes 3. If
        // store entry 1 has mediaType "5", it is left out and lies before index 3, so the field
        // drops to 2, and photoList entry 2 is the item that sat at store index 3.
        if (MyPhotoStore.getInstance().getList() != null && this.selectedIndex <= (MyPhotoStore.getInstance().getList().size())) {
            // 筛选出mediaType不为"5"的照片，放入列表后传给大图页面
            photoList = new ArrayList<LifePhotoBean>();
            for (int i = 0; i < MyPhotoStore.getInstance().getList().size(); i++) {
                if (!"5".equals(MyPhotoStore.getInstance().getList().get(i).mediaType)) {
                    photoList.add(MyPhotoStore.getInstance().getList().get(i));
                } else if (i < selectedIndex - 1) {
                    // The test uses the parameter less one, not the field that this loop
                    // decrements.
                    this.selectedIndex--;
                }
            }
            openPhotoDetail();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Converts 5dp to pixels for the grid spacing; recyclerView must already have been found
        // in initData.
        int spacing = DensityUtils.dp2px(getActivity(), 5.0F);
        recyclerView.addItemDecoration(new PxDecoration(spacing));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Set before super.onCreate and before requestLifePhotos, which reads userInfo.uid.
        userInfo = UserCache.getUserInfo();
        super.onCreate(savedInstanceState);
        // The store is initialized before the requests that fill it.
        MyPhotoStore.getInstance().init();

        // 请求照片
        requestLifePhotos();

        // 获取照片信息
        requestPhotoInfo();

        registerCommands(new String[]{"cmd.cyvaza.image.gallery.finish"});
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the shared store, so the next instance starts again from init.
        MyPhotoStore.getInstance().release();
    }

    @Subscriber(tag = "com.cyvaza.action.upload.photo.success")
    public void uploadLifePhotoSuccess(ArrayList<LifePhotoBean> photo) {
        // 图片上传成功
        if (hasVideo) {
            // With a video at index 0 the new photos go in at index 1, otherwise at the front, and
            // they keep their order.
            MyPhotoStore.getInstance().insertAll(1, photo);
        } else {
            MyPhotoStore.getInstance().insertAll(0, photo);
        }
        photoAdapter.notifyDataSetChanged();
    }
}
