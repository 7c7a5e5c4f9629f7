/*
 * Shows the signed-in user's life photos in a three-column grid, lets the user pick new photos to
 * upload, and opens a full preview when a photo is tapped. PhotoLoader starts loading at creation,
 * and photo entries live in the shared LifePhotoCache singleton. The load callbacks and EventBus
 * subscribers only edit that cache or tell the adapter to redraw. Picked photos are staged in
 * LifePhotoManager before the upload screen starts, and the cache is released when the fragment is
 * destroyed.
 */
package com.cyvaza.myhome.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import syvelio.framework.activity.MageActivity;
import syvelio.framework.view.decoration.SpaceItemDecoration;
import syvelio.mage.jump.activity.ActivityStarter;
import syvelio.mage.utils.DisplayUtil;

import com.cyvaza.framework.beans.LifePhotoBean;
import com.cyvaza.framework.beans.user.UserInfo;
import com.cyvaza.framework.cache.UserCache;
import com.cyvaza.framework.fragment.JY_Fragment;
import com.cyvaza.framework.listener.PhotoChangeListener;
import com.cyvaza.gallery.bean.GalleryImage;
import com.cyvaza.gallery.builder.GalleryBuilder;
import com.cyvaza.gallery.callback.GalleryCallback;
import com.cyvaza.myhome.R;
import com.cyvaza.myhome.activity.MyPhotoActivity;
import com.cyvaza.myhome.activity.UploadLifePhotoActivity;
import com.cyvaza.myhome.adapter.PhotoAdapter;
import com.cyvaza.myhome.cache.LifePhotoCache;
import com.cyvaza.myhome.cache.LifePhotoManager;
import com.cyvaza.myhome.presenter.PhotoLoader;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 我的相册Fragment
 */
public class MyPhotoFragment extends JY_Fragment implements PhotoChangeListener {
    private UserInfo userInfo;//当前登陆用户的userInfo
    private RecyclerView recyclerView;
    private PhotoAdapter photoAdapter;
    public boolean editMode = false;
    private int page = 0;
    private boolean firstLoad = true;
    private boolean loading = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Read before loadPhotos, which needs userInfo.uid.
        userInfo = UserCache.getUser();
        super.onCreate(savedInstanceState);
        // Results come back through onLoadSuccess or onLoadError, and both simply redraw the grid.
        loadPhotos();
        registerAction("cmd.cyvaza.image.gallery.finish");
        EventBus.getDefault().register(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.jy_my_home_fragment_my_photo;
    }

    @Override
    protected void initView() {
        recyclerView = (RecyclerView) findView(R.id.recycler_view);
        // Three photos per row.
        GridLayoutManager glm = new GridLayoutManager(getContext(), 3);
        recyclerView.setLayoutManager(glm);
        photoAdapter = new PhotoAdapter(this);
        recyclerView.setAdapter(photoAdapter);
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A 5dp gap between items, converted to pixels for the current screen density.
        int space = DisplayUtil.dp2px(getActivity(), 5.0F);
        recyclerView.addItemDecoration(new SpaceItemDecoration(space));
    }

    private void loadPhotos() {
        PhotoLoader pl = new PhotoLoader(this);
        pl.load(this, userInfo.uid);
    }

    @Override
    public void onLoadSuccess() {
        photoAdapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadError() {
        photoAdapter.notifyDataSetChanged();
    }

    /**
     * 上传照片
     */
    public void pickPhotos() {
        // Allows up to 9 images per pick; the builder's other options go to the gallery exactly as
        // given.
        GalleryBuilder.create().setMaxCount(9).setMode(0).setWidth(300).setHeight(300).start(
                (MageActivity) getActivity(),
                R.string.jy_upload_photo,
                new GalleryCallback() {

                    @Override
                    public void onCancel() {
                        super.onCancel();
                    }

                    @Override
                    public void onSelected(ArrayList<GalleryImage> imageList) {
                        super.onSelected(imageList);
                        // A null or empty selection leaves LifePhotoManager untouched and opens
                        // nothing.
                        if (imageList != null && imageList.size() > 0) {
                            // Cleared first, so the upload screen gets only this selection and not
                            // photos staged by an earlier pick.
                            LifePhotoManager.getInstance().clear();
                            ArrayList<LifePhotoBean> phoneList = new ArrayList<>();
                            for (GalleryImage image : imageList) {
                                LifePhotoBean lifePhotoBean = new LifePhotoBean();
                                // Both url and description hold the local file path of the picked
                                // image.
                                lifePhotoBean.url = image.getPath();
                                lifePhotoBean.description = image.getPath();
                                phoneList.add(lifePhotoBean);
                            }
                            //把list放到缓存里面
                            LifePhotoManager.getInstance().addPhotos(phoneList);
                            ActivityStarter.create(UploadLifePhotoActivity.class).start(MyPhotoFragment.this);
                        }
                    }
                }, true);
    }

    /**
     * The filtered list handed to MyPhotoActivity. It is rebuilt as a new ArrayList on each
     * preview, which is why the Serializable cast in openPhotoActivity holds.
     */
    private List<LifePhotoBean> sexPhotos = new ArrayList<>();

    private int selectedIndex;
    private List<LifePhotoBean> allPhotos = new ArrayList<>();

    /**
     * 相册点击操作
     */
    public void openPhotoPreview(int position) {
        // The adapter position is one ahead of the cache index, so position 1 maps to cache entry
        // 0. For example, position 4 gives 3; if entry 1 has createTime "5", it is left out and
        // the index drops to 2, which is where the tapped photo sits in the filtered list.
        selectedIndex = position - 1;
        // The preview opens only when the cache has a list and the index is not past its size;
        // otherwise the tap does nothing.
        if (LifePhotoCache.getInstance().getList() != null && selectedIndex <= LifePhotoCache.getInstance().getList().size()) {
            sexPhotos = new ArrayList<>();
            for (int i = 0; i < LifePhotoCache.getInstance().getList().size(); i++) {
                // Entries whose createTime is "5" are left out of the list handed on.
                // selectedIndex is shifted back for each left-out entry before the tapped one.
                if (!"5".equals(LifePhotoCache.getInstance().getList().get(i).createTime)) {
                    sexPhotos.add(LifePhotoCache.getInstance().getList().get(i));
                } else if (i < position - 1) {
                    selectedIndex--;
                }
            }
            openPhotoActivity();
        }
    }

    /**
     * 打开MyPhotoActivity页面
     */
    private void openPhotoActivity() {
        ActivityStarter.create(MyPhotoActivity.class)
                .put("uid", userInfo.uid)
                .put("nick_name", userInfo.nickName)
                .put("selectedIndex", selectedIndex)
                .put("sex", userInfo.sex)
                .put("photoList", (Serializable) sexPhotos)
                .start(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // LifePhotoCache is a singleton that outlives this fragment, so it is released here once
        // the fragment is gone.
        LifePhotoCache.getInstance().release();
    }

    /**
     * 监听到图片被删除事件，刷新生活照列表
     */
    @Subscriber(tag = "com.cyvaza.action.update.photo")
    public void updateLifePhoto(MyPhotoActivity.PhotoEvent event) {
        LifePhotoBean photoBean = event.photo;
        // Removes only the first cache entry whose url matches the deleted photo, then stops; if
        // nothing matches, the grid is not redrawn.
        for (int i = 0; i < LifePhotoCache.getInstance().size(); i++) {
            if (photoBean.url.equals(LifePhotoCache.getInstance().get(i).url)) {
                LifePhotoCache.getInstance().remove(i);
                photoAdapter.notifyDataSetChanged();
                return;
            }
        }
    }

    /**
     * 我的相册上传成功
     */
    @Subscriber(tag = "com.cyvaza.action.upload.photo.success")
    public void uploadLifePhotoSuccess(String url) {
        // The url argument is not used; the grid is simply redrawn.
        photoAdapter.notifyDataSetChanged();
    }


}
