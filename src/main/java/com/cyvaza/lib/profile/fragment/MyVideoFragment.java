/*
 * Shows the current user's videos in a three-column grid backed by videoListModel. onCreate
 * creates the model and registers a broadcast and a visibility callback, onCreateView inflates the
 * grid and the empty layout, and onActivityCreated builds the adapter and attaches it to that
 * grid. requestVideoList asks LifePhotoRequest for videos only, and the result comes back through
 * showPhotos or onPhotosEmpty. Broadcasts either reload the list or drop one video matched by
 * thumbnail URL, and the upload path checks permissions, records through VideoUploader and reloads
 * when recording completes.
 */
package com.cyvaza.lib.profile.fragment;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.app.base.template.visibility.FragmentVisibilityCallback;
import syvelio.framework.adapter.AdapterFactory;
import syvelio.framework.adapter.template.AdapterForFragment;
import syvelio.framework.adapter.template.ItemViewTypeProvider;
import syvelio.mage.log.Logger;

import com.cyvaza.lib.profile.R;
import com.cyvaza.lib.profile.callback.LifePhotoView;
import com.cyvaza.lib.profile.data.LifePhotoData;
import com.cyvaza.lib.profile.request.LifePhotoRequest;
import com.cyvaza.lib.profile.upload.VideoUploader;
import com.cyvaza.lib.profile.viewholder.MyAlbumViewHolder;
import com.cyvaza.libs.framework.beans.JYFLifePhotoBean;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.template.fragment.JYFFragmentTemplate;
import com.cyvaza.libs.framework.util.SpmReporter;
import syvelio.framework.activity.permission.PermissionRequest;

import java.util.ArrayList;

/**
 * Description 我的视频
 */
public class MyVideoFragment extends JYFFragmentTemplate implements LifePhotoView {

    /**
     * Public and created in onCreate, so it already exists when the visibility callback or the
     * adapter first reads it.
     */
    public LifePhotoData videoListModel;

    private RecyclerView recyclerView;

    /**
     * Null until onActivityCreated, so getAdapter returns null before then.
     */
    private AdapterForFragment adapter;

    /**
     * Made visible when no videos arrive or the last one is deleted, and hidden by showPhotos or
     * hideEmptyLayout.
     */
    private ConstraintLayout emptyLayout;

    public AdapterForFragment getAdapter() {
        return adapter;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        videoListModel = new LifePhotoData();

        // 注册广播
        String[] arr = new String[]{"com.cyvaza.action.update.video", "com.cyvaza.action.delete.video"};
        // Both actions are handled in onReceiveBroadcast below.
        registerBroadcastActions(arr);

        // Page enter and exit are reported only when page info is present; because an empty result
        // leaves the model at size 0, every later showing requests the list again.
        registerVisibilityCallback(new FragmentVisibilityCallback(this) {

                // 获取对用户可见
                @Override
                public void onVisibleToUser() {
                    Logger.debug("log", "onFragmentVisibleToUser");
                    // 可以触发打点
                    if (getPageInfo() != null) {
                        SpmReporter.reportPageEnter(getContext(), getPageInfo().getPageId(), "");
                    }

                    if (videoListModel.getSize() == 0) {
                        // 首次加载数据
                        requestVideoList();
                    }
                }

                // 获取对用户不可见
                @Override
                public void onInvisibleToUser() {
                    Logger.debug("log", "onFragmentInvisibleToUser");
                    // 停止打点
                    if (getPageInfo() != null) {
                        SpmReporter.reportPageOut(getContext(), getPageInfo().getPageId(), "");
                    }
                }
            }

        );
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The view type comes from each item's own getItemType, and only type 2, mapped to
        // MyAlbumViewHolder, is registered.
        adapter = AdapterFactory.create(this, new ItemViewTypeProvider() {

                @Override
                public int getItemViewType(int position) {
                    return videoListModel.getItem(position).getItemType();
                }

            }

        )
            .registerViewHolder(2, MyAlbumViewHolder.class)
            .setDataProvider(videoListModel)
            .build();

        // recyclerView is assigned in onCreateView, which the fragment lifecycle runs before
        // onActivityCreated.
        recyclerView.setAdapter(adapter);
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null parent means the root's layout_ attributes are not applied against
        // a container.
        View v = inflater.inflate(R.layout.lib_profile_fragment_my_album, null);

        // 用来承载业务内容的view
        recyclerView = v.findViewById(R.id.recycler_view);
        // Three columns per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
        recyclerView.setLayoutManager(gridLayoutManager);

        // 空页面
        emptyLayout = v.findViewById(R.id.empty_layout);
        TextView tvEmpty = v.findViewById(R.id.tv_empty);
        tvEmpty.setText(R.string.lib_profile_video_empty_desc);

        return v;
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);
    }

    @Override
    public void saveState(Bundle outState) {
        super.saveState(outState);
    }

    /**
     * The view is built in onCreateView instead, so no layout id is given here.
     */
    @Override
    public int getLayoutId() {
        return 0;
    }

    /**
     * 请求视频列表
     */
    private void requestVideoList() {
        // 显示加载页面
        showLoading();

        // 开始请求
        LifePhotoRequest mineRequest = new LifePhotoRequest(this);
        // Needs a logged-in user, since the uid is read directly from getCurrentUser(); showPhotos
        // and onPhotosEmpty both end the loading shown above.
        mineRequest.loadVideoOnly(this, LoginCache.getSessionKey(), LoginCache.getCurrentUser().uid);
    }

    @Override
    public void showPhotos(ArrayList<JYFLifePhotoBean> lifePhotos,ArrayList<JYFLifePhotoBean> lifeVideos, String total) {
        hideLoading();

        // Only the video list decides the empty state, although both lists are passed on to
        // setMedia.
        if (lifeVideos == null || lifeVideos.size() == 0) {
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            emptyLayout.setVisibility(View.GONE);
        }

        // Clearing before setMedia makes each reload replace the grid instead of adding to it.
        videoListModel.clear();
        videoListModel.setMedia(lifePhotos, lifeVideos);

        adapter.notifyDataSetChanged();
    }

    @Override
    public void onPhotosEmpty() {
        // Only the loading view is hidden; existing rows and the empty layout stay as they were.
        hideLoading();
    }

    @Override
    public void onReceiveBroadcast(String action, Intent intent) {
        super.onReceiveBroadcast(action, intent);
        if ("com.cyvaza.action.update.video".equals(action)) {
            // 更新视频
            requestVideoList();
        } else if ("com.cyvaza.action.delete.video".equals(action)) {
            // 删除一个视频
            JYFLifePhotoBean deletedBean = (JYFLifePhotoBean) intent.getSerializableExtra("lifePhoto");
            if (null != deletedBean) {
                // The first item whose thumbUrl equals the deleted one is removed, e.g. a match at
                // index 3 removes index 3; -1 means no match and nothing is removed.
                int removePosition = -1;
                for (int i = 0; i < videoListModel.getSize(); i++) {
                    if (deletedBean.thumbUrl.equals(videoListModel.getItem(i).thumbUrl)) {
                        removePosition = i;
                        break;
                    }
                }
                if (removePosition != -1) {
                    // 找到之后删除
                    videoListModel.remove(removePosition);
                    adapter.notifyDataSetChanged();
                }
                // 如果所有视频都删除了，显示空页面
                if (videoListModel.getSize() == 0) {
                    // Runs even when nothing was removed, so an already empty list keeps showing
                    // the empty layout.
                    emptyLayout.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * 上传视频
     */
    public void onUploadClick() {
        // The click is reported before the permission check, so it is counted whether or not
        // recording starts.
        SpmReporter.reportClickFromPipe(getContext(), "主态页视频TAB-点击上传|25.87");
        checkUploadPermission();
    }

    /**
     * 上传前权限检查
     */
    private void checkUploadPermission() {
        //定义权限请求代码
        String rps[] = {Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO};

        // Recording starts only once all four permissions are granted; a denial does nothing.
        PermissionRequest pr = new PermissionRequest(rps) {

            @Override
            public void onGranted() {
                //上传视频
                VideoUploader videoUploader = new VideoUploader(MyVideoFragment.this, new VideoUploader.VideoRecordListener() {
                    @Override
                    public void onRecordFinished() {
                        // Both listener methods end in onComplete, so finishing a recording always
                        // reloads the list.
                        onComplete();
                    }

                    @Override
                    public void onComplete() {
                        // 回调后刷新列表
                        requestVideoList();
                    }
                });
                videoUploader.startRecording();
            }

            @Override
            public void onDenied(String[] permissions) {
            }

        };
        // With both dialogs turned off, a denial gives the user no prompt at all.
        pr.setShowTipDialog(false);
        pr.setShowSettingDialog(false);
        requestPermissions(pr);
    }

    /**
     * Relies on onCreateView having run, since emptyLayout is assigned there.
     */
    public void hideEmptyLayout() {
        emptyLayout.setVisibility(View.GONE);
    }

}
