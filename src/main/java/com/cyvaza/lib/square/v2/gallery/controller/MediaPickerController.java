/*
 * Wires a media-pick list into a host activity or fragment. A show call takes the activity-scoped
 * MediaListViewModel and gives it fresh album and media collections plus an AlbumLoader as
 * selection tracker, then asks for storage permissions. On grant it loads albums and puts a
 * JYDynamicMediaListFragment into the container, with this controller as check listener and either
 * the constructor's click listener or a default one; on denial a no-permission fragment goes there
 * instead. The selection methods act on the view model's tracker and do nothing until a show has
 * set viewModel. A MediaSelectionListener, if set, is told after list checks and the select,
 * toggle and remove calls.
 */
package com.cyvaza.lib.square.v2.gallery.controller;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.IdRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import syvelio.framework.activity.MageActivity;
import syvelio.framework.activity.MagePermissionActivity;
import syvelio.framework.activity.permission.PermissionCallback;
import syvelio.framework.fragment.MagePermissionFragment;
import syvelio.mage.jump.builder.ActivityJumper;

import com.cyvaza.cmn.media.selector.MediaSelectorConfig;
import com.cyvaza.cmn.media.selector.util.MediaPathResolver;
import com.cyvaza.cmn.media.selector.entity.Media;
import com.cyvaza.cmn.media.selector.model.AlbumCollection;
import com.cyvaza.cmn.media.selector.model.AlbumLoader;
import com.cyvaza.cmn.media.selector.model.AlbumMediaCollection;
import com.cyvaza.cmn.media.selector.model.MediaListViewModel;
import com.cyvaza.cmn.media.selector.ui.permission.CmnNoPermissionFragment;
import com.cyvaza.lib.square.v2.gallery.JYDynamicMediaPreviewActivity;
import com.cyvaza.lib.square.v2.gallery.base.JYDynamicMediaListFragment;
import com.cyvaza.lib.square.v2.publish.ReleaseDynamicNewActivity;
import com.cyvaza.libs.framework.util.SpmReporter;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 图片选择界面控制器
 * 统一管理照片选择逻辑，提供初始化照片列表等方法
 */
public class MediaPickerController implements JYDynamicMediaListFragment.OnMediaCheckListener {
    /**
     * Shared by every other method. It is null until a show method runs, and each run replaces it.
     */
    private MediaListViewModel viewModel;
    /**
     * Set true only once a grant has put the list fragment in place, so a denied or pending
     * request leaves it false and a later unforced show tries again.
     */
    private boolean attached = false;
    private MediaSelectionListener selectionListener;
    /**
     * Kept so that a repeated activity show can remove the old observer before adding a new one,
     * instead of stacking observers on the toast LiveData.
     */
    private Observer toastObserver;

    private CmnNoPermissionFragment.SettingClickListener permissionListener; //没有权限去设置的监听

    /**
     * Both show methods request this array; the publish-activity check in the grant path reads it
     * again.
     */
    public String[] permissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};

    /**
     * Optional; when it is null, each show builds its own default click listener.
     */
    private JYDynamicMediaListFragment.OnMediaClickListener mediaClickListener;
    public MediaPickerController() {
    }

    public MediaPickerController(JYDynamicMediaListFragment.OnMediaClickListener mediaClickListener) {
        this.mediaClickListener = mediaClickListener;
    }

    /**
     * 在Activity中初始化展示图片列表，仅attach第一次有效果
     *
     * @param hostActivity      承载容器
     * @param containerViewId 展示图片列表的容器View ID
     */
    public void showInActivity(final MageActivity hostActivity, @IdRes int containerViewId) {
        // Unforced: once a list has been attached, later calls return at once.
        showInActivityChecked(hostActivity, containerViewId, false);
    }

    /**
     * 在Activity中初始化展示图片列表
     * @param hostActivity      承载容器
     * @param containerViewId 展示图片列表的容器View ID
     * @param forceShow       是否强制attach，每次都显示图片列表
     */
    public void showInActivityChecked(final MageActivity hostActivity, @IdRes int containerViewId, boolean forceShow) {
        // Skipped only when a grant has already attached the list and the call is not forced.
        if (!forceShow && attached) {
            return;
        }
        // The provider is scoped to the host activity, so anything else in that activity asking
        // for MediaListViewModel gets this same instance and its tracker.
        viewModel = new ViewModelProvider(hostActivity).get(MediaListViewModel.class);
        AlbumCollection albumCollection = new AlbumCollection();
        albumCollection.onCreate(hostActivity, viewModel);
        viewModel.setAlbumCollection(albumCollection);

        if (toastObserver != null) {
            viewModel.getToastMessage().removeObserver(toastObserver);
        }
        toastObserver = new Observer() {
            @Override
            public void onChanged(Object o) {
                showMessage((String) o);
            }

            public void showMessage(String msg) {
                hostActivity.showToast(msg, 0);
            }
        };
        viewModel.getToastMessage().observe(hostActivity, toastObserver);

        AlbumMediaCollection albumMediaCollection = new AlbumMediaCollection();
        albumMediaCollection.onCreate(hostActivity, viewModel);
        viewModel.setAlbumMediaCollection(albumMediaCollection);

        // A new AlbumLoader, restored from no saved state, becomes the tracker and replaces any
        // set by an earlier show.
        AlbumLoader albumLoader = new AlbumLoader(hostActivity);
        albumLoader.restoreState((Bundle) null);
        viewModel.setTracker(albumLoader);

        // Other hosts get the view model set up but no permission request and no fragment.
        if (hostActivity instanceof MagePermissionActivity) {
            PermissionCallback permission = new PermissionCallback(permissions) {
                @Override
                public void onPermissionDenied(String[] deniedPermissions) {

                    // This no-permission fragment gets no setting listener; only
                    // showNoPermissionFragment attaches permissionListener.
                    CmnNoPermissionFragment fragment = new CmnNoPermissionFragment();//默认为无权限的
                    FragmentTransaction ft = hostActivity.getSupportFragmentManager().beginTransaction();
                    ft.replace(containerViewId, fragment);
                    ft.commit();
                }

                @Override
                public void onPermissionGranted() {
                    // On the publish activity, the grant counts only if that activity reports none
                    // of the same permissions as ungranted; otherwise nothing is attached and
                    // attached stays false.
                    if (hostActivity instanceof ReleaseDynamicNewActivity
                            && ((ReleaseDynamicNewActivity) hostActivity).getUngrantedPermissions(MediaPickerController.this.permissions, hostActivity).size() > 0) {
                        return;
                    }
                    // Albums start loading through the shared view model before the list fragment
                    // is committed.
                    viewModel.loadAlbums();
                    JYDynamicMediaListFragment frg = new JYDynamicMediaListFragment();
                    frg.setOnMediaCheckListener(MediaPickerController.this);
                    // Only the activity path marks the fragment as attached to an activity.
                    frg.setAttachedToActivity(true);
                    // A listener given to the constructor takes precedence. Otherwise a default is
                    // created for each show, bound to this host activity and this fragment.
                    JYDynamicMediaListFragment.OnMediaClickListener clickListener = MediaPickerController.this.mediaClickListener;
                    if(clickListener==null){
                        clickListener = new JYDynamicMediaListFragment.OnMediaClickListener() {
                            @Override
                            public void onMediaClick(@Nullable Media item, int position) {
                                AlbumLoader albumLoader = viewModel.getTracker();
                                // When the tracker's collection type is 1, video taps are refused
                                // with a toast.
                                boolean isOnlyImage = (albumLoader != null && albumLoader.getCollectionType() == 1);

                                if(item.isVideo()) {
                                    if (isOnlyImage) {
                                        hostActivity.showToast("不能同时上传图片和视频哦", Toast.LENGTH_SHORT);
                                        return;
                                    }
                                    SpmReporter.reportClick(hostActivity, "56.105.867","缘分圈.本地相册.跳转视频确认页");

                                    // Over 15000 ms goes to the cut page, so 20000 is cut while
                                    // exactly 15000 is previewed with its duration passed along;
                                    // both pages start from the list fragment.
                                    String videoPath = MediaPathResolver.getPath(hostActivity, item.getContentUri());
                                    // 时长大于15秒跳转到剪切生成视频页，否则跳转到视频预览页
                                    if (item.duration > 15000) {

                                        ActivityJumper.create("JYCutAndGenerateVideoActivity")
                                                .put("videoPath", videoPath)
                                                .go(frg);
                                    } else {
                                        ActivityJumper.create("JYPreviewVideoActivity")
                                                .put("videoPath", videoPath)
                                                .put("videoDuration", Long.valueOf(item.duration))
                                                .go(frg);
                                    }
                                }else{
                                    // Hands the current picks to the config as the preview list;
                                    // the result comes back to the host activity under the
                                    // config's preview request code.
                                    MediaSelectorConfig.getInstance().setPreviewMedia(viewModel.getTracker().asList());
                                    Intent intent = new Intent(hostActivity, JYDynamicMediaPreviewActivity.class);
                                    intent.putExtra("selected", false);
                                    intent.putExtra("startPosition", position);//表示指定预览的图片下标
                                    hostActivity.startActivityForResult(intent, MediaSelectorConfig.getInstance().previewRequestCode);
                                }
                            }
                        };
                    }

                    frg.setOnMediaClickListener(clickListener);
                    FragmentTransaction fragmentTransaction = hostActivity.getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.replace(containerViewId, frg);
                    fragmentTransaction.commit();
                    // Marked only after the replace is committed.
                    attached = true;
                }
            };

            // Denials go straight to onPermissionDenied without the framework's denied dialog.
            permission.setShowDeniedDialog(false);
            hostActivity.requestPermission(permission);
        }
    }

    /**
     * 在Fragment中初始化展示图片列表，仅attach第一次有效果
     * @param hostFragment      承载Fragment容器
     * @param containerViewId 展示图片列表的容器View ID
     */
    public void showInFragment(Fragment hostFragment, @IdRes int containerViewId) {
        // Unforced: once a list has been attached, later calls return at once.
        showInFragmentChecked(hostFragment, containerViewId, false);
    }

    /**
     * 在Fragment中初始化展示图片列表
     *
     * @param hostFragment      承载Fragment容器
     * @param containerViewId 展示图片列表的容器View ID
     * @param forceShow       是否强制attach，每次都显示图片列表
     */
    public void showInFragmentChecked(Fragment hostFragment, @IdRes int containerViewId, boolean forceShow) {


        if (!forceShow && attached) {
            return;
        }
        // A missing host, or one with no activity, returns before the view model is touched.
        if(hostFragment==null || hostFragment.getActivity()==null){
            return;
        }

        // Uses the host's activity scope, so a fragment host shares the view model with its
        // activity.
        viewModel = new ViewModelProvider(hostFragment.getActivity()).get(MediaListViewModel.class);
        AlbumCollection albumCollection = new AlbumCollection();
        albumCollection.onCreate(hostFragment.getActivity(), viewModel);
        viewModel.setAlbumCollection(albumCollection);

        AlbumMediaCollection albumMediaCollection = new AlbumMediaCollection();
        albumMediaCollection.onCreate(hostFragment.getActivity(), viewModel);
        viewModel.setAlbumMediaCollection(albumMediaCollection);

        AlbumLoader albumLoader = new AlbumLoader(hostFragment.getActivity());
        albumLoader.restoreState((Bundle) null);
        viewModel.setTracker(albumLoader);

        // Only a MagePermissionFragment host gets a request and a list, placed through its child
        // fragment manager.
        if (hostFragment instanceof MagePermissionFragment) {
            PermissionCallback permission = new PermissionCallback(permissions) {
                @Override
                public void onPermissionDenied(String[] deniedPermissions) {

                    CmnNoPermissionFragment fragment = new CmnNoPermissionFragment();//默认为无权限的
                    FragmentTransaction ft = hostFragment.getChildFragmentManager().beginTransaction();
                    ft.replace(containerViewId, fragment);
                    ft.commit();
                }

                @Override
                public void onPermissionGranted() {
                    viewModel.loadAlbums();
                    JYDynamicMediaListFragment frg = new JYDynamicMediaListFragment();
                    frg.setOnMediaCheckListener(MediaPickerController.this);
                    JYDynamicMediaListFragment.OnMediaClickListener clickListener = MediaPickerController.this.mediaClickListener;
                    if(clickListener==null){
                        clickListener = new JYDynamicMediaListFragment.OnMediaClickListener() {
                            @Override
                            public void onMediaClick(@Nullable Media item, int position) {

                                // The host may have lost its activity by the time of a tap, so
                                // this is checked again; this default listener previews every
                                // item, with no video branch.
                                if(hostFragment==null || hostFragment.getActivity()==null){
                                    return;
                                }
                                MediaSelectorConfig.getInstance().setPreviewMedia(viewModel.getTracker().asList());
                                Intent intent = new Intent(hostFragment.getActivity(), JYDynamicMediaPreviewActivity.class);
                                intent.putExtra("selected", false);
                                intent.putExtra("startPosition", position);//表示指定预览的图片下标
                                hostFragment.getActivity().startActivityForResult(intent, MediaSelectorConfig.getInstance().previewRequestCode);
                            }
                        };
                    }

                    frg.setOnMediaClickListener(clickListener);
                    FragmentTransaction fragmentTransaction = hostFragment.getChildFragmentManager().beginTransaction();
                    fragmentTransaction.replace(containerViewId, frg);
                    fragmentTransaction.commit();
                    attached = true;
                }
            };

            permission.setShowDeniedDialog(false);
            ((MagePermissionFragment) hostFragment).requestPermission(permission);
        }
    }

    /**
     * 将输入的媒体项标记为选中状态
     *
     * @param selected 需要标记为选中状态的媒体项
     */
    public void selectMedia(Media selected) {
        // Goes through toggleSelection like a list check, but unlike onMediaCheck it tells the
        // listener whatever status comes back.
        if (viewModel == null || selected == null) {
            return;
        }
        viewModel.toggleSelection(selected);
        if (selectionListener != null) {
            selectionListener.onMediaSelected(selected);
        }
    }

    public void toggleMedia(Media selected) {
        if (viewModel == null || selected == null) {
            return;
        }

        // Items with an id of 0 or below are not toggled, yet the listener is still told.
        if (selected.id > 0) {
            viewModel.toggleSelection(selected);
        }

        if (selectionListener != null) {
            selectionListener.onMediaSelected(selected);
        }
    }

    /**
     * 添加选中的图片
     *
     * @param medias 需要标记为选中状态的媒体项
     */
    public void setSelectedMedia(List<Media> medias) {
        // A null or empty list returns before the clear, so the picks are left as they were; a
        // non-empty list replaces them and the listener is not told.
        if (medias == null || medias.size() <= 0 || viewModel == null || viewModel.getTracker() == null) {
            return;
        }
        viewModel.getTracker().clear();
        // Each entry goes through toggleSelection once, in list order, after the clear.
        for (Media media : medias) {
            viewModel.toggleSelection(media);
        }
    }

    /** {@link #setSelectedMedia} under the publish page's name. */
    public void setMediaList(List<Media> medias) {
        setSelectedMedia(medias);
    }

    /** Drops a picked item from the picks (the listener is told, as by a tap). */
    public void removeMedia(Media media) {
        // Behaves exactly as selectMedia: nothing happens before a show or on null, and otherwise
        // the listener is told.
        selectMedia(media);
    }

    /**
     * 获取已经选中的图片
     *
     * @return 已选中的媒体项，未初始化时返回null
     */
    public List<Media> getSelectedMedia() {
        // Returns null, not an empty list, before a show or when no tracker is set.
        if (viewModel == null || viewModel.getTracker() == null) {
            return null;
        }
        return viewModel.getTracker().asList();
    }

    /**
     * 媒体项点击事件
     *
     * @param item 点击的媒体项
     */
    @Override
    public void onMediaCheck(@Nullable Media item, int position) {
        if (viewModel == null || item == null) {
            return;
        }

        int selectionStatus = viewModel.toggleSelection(item);
        // Status 103 ends the call without telling the listener; any other status is reported.
        if (selectionStatus == 103) {
            return;
        }

        if (selectionListener != null) {
            selectionListener.onMediaSelected(item);
        }
    }

    /**
     * 设置已选中媒体项监听
     *
     * @param selectionListener 监听器
     */
    public void setSelectionListener(MediaSelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    /**
     * 展示无权限Fragment
     *
     * @param hostActivity      承载容器
     * @param containerViewId 展示图片列表的容器View ID
     */
    public void showNoPermissionFragment(final FragmentActivity hostActivity, @IdRes int containerViewId) {
        // Passes on the stored permissionListener, so setPermissionListener must come first for it
        // to take effect; a null value is passed as is.
        FragmentTransaction ft = hostActivity.getSupportFragmentManager().beginTransaction();
        CmnNoPermissionFragment fragment = new CmnNoPermissionFragment();//默认为无权限的
        fragment.setSettingListener(permissionListener);//设置去设置的监听
        ft.replace(containerViewId, fragment);
        ft.commit();
    }

    /**
     * 设置没有权限去设置的监听
     *
     * @param permissionListener 去设置的监听器
     */
    public void setPermissionListener(CmnNoPermissionFragment.SettingClickListener permissionListener) {
        this.permissionListener = permissionListener;
    }

    /**
     * Receives pick changes from onMediaCheck, selectMedia, toggleMedia and removeMedia.
     */
    public interface MediaSelectionListener {
        void onMediaSelected(@NotNull Media selected);
    }
}
