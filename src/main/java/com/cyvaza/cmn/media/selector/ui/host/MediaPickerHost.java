/*
 * Puts a media grid into a container of an activity or a fragment and keeps the picks in a
 * MediaListViewModel owned by the activity. Each setup wires fresh album and media collections,
 * plus an AlbumLoader used as the selection tracker, into that view model, then asks for read
 * storage permission. A denial shows CmnNoPermissionFragment; a grant loads albums and shows
 * CmnMediaListFragment with this host as its check listener. Checks from the grid and calls to the
 * select methods go through the view model's toggleSelection and then notify the single
 * MediaSelectionListener. The selection methods do nothing until a setup has created the view
 * model, and the members at the end repeat this behaviour under the names used by the publish
 * page.
 */
package com.cyvaza.cmn.media.selector.ui.host;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.IdRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import syvelio.framework.activity.MagePermissionActivity;
import syvelio.framework.activity.permission.PermissionCallback;
import syvelio.framework.fragment.MagePermissionFragment;

import com.cyvaza.cmn.media.selector.MediaSelectorConfig;
import com.cyvaza.cmn.media.selector.entity.Media;
import com.cyvaza.cmn.media.selector.model.AlbumCollection;
import com.cyvaza.cmn.media.selector.model.AlbumLoader;
import com.cyvaza.cmn.media.selector.model.AlbumMediaCollection;
import com.cyvaza.cmn.media.selector.model.MediaListViewModel;
import com.cyvaza.cmn.media.selector.ui.media.CmnMediaListFragment;
import com.cyvaza.cmn.media.selector.ui.permission.CmnNoPermissionFragment;
import com.cyvaza.cmn.media.selector.ui.preview.MediaPreviewActivity;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class MediaPickerHost implements CmnMediaListFragment.OnMediaCheckListener {

    /**
     * Null until a setup call runs; every selection method checks it first.
     */
    private MediaListViewModel viewModel;
    /**
     * Becomes true only once permission is granted and the list is shown, so after a denial a
     * later setup call starts over; forceReInit skips this guard.
     */
    private boolean initialized = false;
    private MediaSelectionListener selectionListener;
    private CmnNoPermissionFragment.SettingClickListener settingListener;
    /**
     * Optional listener from the constructor. When it is null, the first grant creates a default
     * listener that opens MediaPreviewActivity, and later setups reuse it along with the activity
     * or fragment it captured.
     */
    private CmnMediaListFragment.OnMediaClickListener clickListener;

    public MediaPickerHost() {
    }

    public MediaPickerHost(CmnMediaListFragment.OnMediaClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setupInActivity(final FragmentActivity activity, @IdRes final int containerId) {
        setupInActivity(activity, containerId, false);
    }

    public void setupInActivity(final FragmentActivity activity, @IdRes final int containerId, boolean forceReInit) {
        if (!forceReInit && initialized) {
            return;
        }

        // With the activity as owner, ViewModelProvider returns the same view model on every call
        // for that activity, so a repeated setup reuses it and replaces its collections and
        // tracker.
        viewModel = new ViewModelProvider(activity)
                .get(MediaListViewModel.class);

        AlbumCollection albumCollection = new AlbumCollection();
        albumCollection.attach(activity, viewModel);
        viewModel.setAlbumCollection(albumCollection);

        AlbumMediaCollection mediaCollection = new AlbumMediaCollection();
        mediaCollection.attach(activity, viewModel);
        viewModel.setAlbumMediaCollection(mediaCollection);

        AlbumLoader albumLoader = new AlbumLoader(activity);
        albumLoader.init((Bundle) null);
        viewModel.setTracker(albumLoader);

        // Only a MagePermissionActivity gets the permission check; any other activity has its view
        // model wired, but no fragment is placed and initialized stays false.
        if (activity instanceof MagePermissionActivity) {

            PermissionCallback permissionCallback = new PermissionCallback(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}) {
                @Override
                public void onPermissionDenied(String[] deniedPermissions) {
                    // 无权限回调
                    CmnNoPermissionFragment noPermissionFragment = new CmnNoPermissionFragment();
                    FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
                    // This placeholder gets no setting listener; showNoPermissionFragment is the
                    // method that passes settingListener on.
                    transaction.replace(containerId, noPermissionFragment);
                    transaction.commit();
                }

                @Override
                public void onPermissionGranted() {
                    // 有权限回调
                    viewModel.loadAlbums();
                    // Albums start loading before the list fragment is committed, and the fragment
                    // reports checks back to onMediaChecked of this host.
                    CmnMediaListFragment mediaListFragment = new CmnMediaListFragment();
                    mediaListFragment.setCheckListener(MediaPickerHost.this);

                    if (clickListener == null) {
                        clickListener = new CmnMediaListFragment.OnMediaClickListener() {
                            @Override
                            public void onMediaClicked(@Nullable Media clickedMedia, int currentPosition) {
                                // 跳转大图
                                MediaSelectorConfig.getInstance().setSelectedMedia(viewModel.getTracker().getSelectedMedia());
                                // The tracker's current picks are copied into the config before
                                // the preview opens at the tapped position with "selected" set to
                                // false; the result returns to the activity under the config's
                                // requestCode.
                                Intent intent = new Intent(activity, MediaPreviewActivity.class);
                                intent.putExtra("selected", false);
                                intent.putExtra("startPosition", currentPosition);
                                activity.startActivityForResult(intent, MediaSelectorConfig.getInstance().requestCode);
                            }
                        };
                    }
                    mediaListFragment.setClickListener(clickListener);

                    FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
                    transaction.replace(containerId, mediaListFragment);
                    transaction.commit();

                    initialized = true;
                }
            };
            permissionCallback.setShowDialog(false);

            ((MagePermissionActivity) activity).checkPermission(permissionCallback);
        }
    }

    public void setupInFragment(final Fragment hostFragment, @IdRes final int containerId) {
        setupInFragment(hostFragment, containerId, false);
    }

    public void setupInFragment(final Fragment hostFragment, @IdRes final int containerId, boolean forceReInit) {
        if (!forceReInit && initialized) {
            return;
        }

        // Without a host fragment or its activity, nothing is set up and initialized stays false.
        // The view model is scoped to the host's activity, so the activity and its other fragments
        // share it.
        if (hostFragment != null && hostFragment.getActivity() != null) {
            viewModel = new ViewModelProvider(hostFragment.getActivity())
                    .get(MediaListViewModel.class);

            AlbumCollection albumCollection = new AlbumCollection();
            albumCollection.attach(hostFragment.getActivity(), viewModel);
            viewModel.setAlbumCollection(albumCollection);

            AlbumMediaCollection mediaCollection = new AlbumMediaCollection();
            mediaCollection.attach(hostFragment.getActivity(), viewModel);
            viewModel.setAlbumMediaCollection(mediaCollection);

            AlbumLoader albumLoader = new AlbumLoader(hostFragment.getActivity());
            albumLoader.init((Bundle) null);
            viewModel.setTracker(albumLoader);

            // As in the activity case, a host that is not a MagePermissionFragment gets neither
            // the permission check nor a list.
            if (hostFragment instanceof MagePermissionFragment) {

                PermissionCallback permissionCallback = new PermissionCallback(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}) {
                    @Override
                    public void onPermissionDenied(String[] deniedPermissions) {
                        // 无权限回调
                        CmnNoPermissionFragment noPermissionFragment = new CmnNoPermissionFragment();
                        // The child fragment manager places the placeholder and the list inside
                        // the host fragment's own container.
                        FragmentTransaction transaction = hostFragment.getChildFragmentManager().beginTransaction();
                        transaction.replace(containerId, noPermissionFragment);
                        transaction.commit();
                    }

                    @Override
                    public void onPermissionGranted() {
                        // 有权限回调
                        viewModel.loadAlbums();
                        CmnMediaListFragment mediaListFragment = new CmnMediaListFragment();
                        mediaListFragment.setCheckListener(MediaPickerHost.this);

                        if (clickListener == null) {
                            clickListener = new CmnMediaListFragment.OnMediaClickListener() {
                                @Override
                                public void onMediaClicked(@Nullable Media clickedMedia, int currentPosition) {
                                    // 跳转大图
                                    if (hostFragment != null && hostFragment.getActivity() != null) {
                                        MediaSelectorConfig.getInstance().setSelectedMedia(viewModel.getTracker().getSelectedMedia());
                                        Intent intent = new Intent(hostFragment.getActivity(), MediaPreviewActivity.class);
                                        intent.putExtra("selected", false);
                                        intent.putExtra("startPosition", currentPosition);
                                        // The preview is started from the activity rather than the
                                        // fragment, so its result is delivered to the activity's
                                        // onActivityResult.
                                        hostFragment.getActivity().startActivityForResult(intent, MediaSelectorConfig.getInstance().requestCode);
                                    }
                                }
                            };
                        }
                        mediaListFragment.setClickListener(clickListener);

                        FragmentTransaction transaction = hostFragment.getChildFragmentManager().beginTransaction();
                        transaction.replace(containerId, mediaListFragment);
                        transaction.commit();

                        initialized = true;
                    }
                };
                permissionCallback.setShowDialog(false);

                ((MagePermissionFragment) hostFragment).checkPermission(permissionCallback);
            }
        }
    }

    /**
     * 选择媒体
     */
    public void selectMedia(Media media) {
        // Null media or a missing view model does nothing. Otherwise the listener is notified
        // whatever toggleSelection returns, unlike in onMediaChecked.
        if (viewModel != null && media != null) {
            viewModel.toggleSelection(media);
            if (selectionListener != null) {
                selectionListener.onMediaSelected(media);
            }
        }
    }

    /**
     * 取消选择媒体
     */
    public void deselectMedia(Media media) {
        // Same steps as selectMedia: toggleSelection, then onMediaSelected on the listener.
        if (viewModel != null && media != null) {
            viewModel.toggleSelection(media);
            if (selectionListener != null) {
                selectionListener.onMediaSelected(media);
            }
        }
    }

    /**
     * 设置已选择的媒体列表
     */
    public void setSelectedMedia(List<Media> mediaList) {
        // A null or empty list leaves the current selection as it is. Otherwise the tracker is
        // cleared and each entry is toggled once in list order, without notifying the listener.
        if (mediaList != null && mediaList.size() > 0 && viewModel != null && viewModel.getTracker() != null) {

            viewModel.getTracker().clearSelection();

            for (Media media : mediaList) {
                viewModel.toggleSelection(media);
            }
        }
    }

    /**
     * 获取当前已选择的媒体列表
     */
    public List<Media> getSelectedMedia() {
        if (viewModel != null && viewModel.getTracker() != null) {
            // Returns null before setup, which is why getSelectionHelper checks for null.
            return viewModel.getTracker().getSelectedMedia();
        }
        return null;
    }

    @Override
    public void onMediaChecked(@Nullable Media checkedMedia, int currentPosition) {
        if (viewModel != null && checkedMedia != null) {
            int result = viewModel.toggleSelection(checkedMedia);
            // A toggle result of 103 is not reported to the listener; any other result is.
            if (result != 103) {
                if (selectionListener != null) {
                    selectionListener.onMediaSelected(checkedMedia);
                }
            }
        }
    }

    /**
     * 设置选择监听器
     */
    public void setSelectionListener(MediaSelectionListener listener) {
        // Only one listener is kept; setting a new one, including through setPickerListener,
        // replaces the old one.
        selectionListener = listener;
    }

    /**
     * 媒体选择监听
     */
    public interface MediaSelectionListener {
        /**
         * Called for unpicking as well as picking, since deselectMedia uses it too.
         */
        void onMediaSelected(@NotNull Media selectedMedia);
    }

    public void showNoPermissionFragment(FragmentActivity activity, @IdRes final int containerId) {
        // Unlike the denial path inside setup, this placement passes the stored settingListener,
        // so setSettingListener must be called first for it to take effect.
        FragmentTransaction fragmentTransaction = activity.getSupportFragmentManager().beginTransaction();
        CmnNoPermissionFragment noPermissionFragment = new CmnNoPermissionFragment();
        noPermissionFragment.setSettingListener(settingListener);
        fragmentTransaction.replace(containerId, noPermissionFragment);
        fragmentTransaction.commit();
    }

    public void setSettingListener(CmnNoPermissionFragment.SettingClickListener settingListener) {
        this.settingListener = settingListener;
    }

    // ---- the v1 publish page's names (ReleaseMediaPresenter, its thumbnails) ----

    /** The listener of picks, under the publish page's name. */
    public interface PickerListener extends MediaSelectionListener {
    }

    /** The picks as the publish page's thumbnails read them (filled by getSelectionHelper). */
    public final List<Media> mediaList = new java.util.ArrayList<>();

    /**
     * A PickerListener is a MediaSelectionListener, so it takes the same single listener slot.
     */
    public void setPickerListener(PickerListener listener) {
        setSelectionListener(listener);
    }

    /** The picker in the activity's container, with the config's settings taken under all their names. */
    public void show(FragmentActivity activity, @IdRes int containerId) {
        // takeFieldNames runs on every call, even when setup then returns early because an earlier
        // grant already showed the list.
        com.cyvaza.cmn.media.selector.MediaSelectorConfig.getInstance().takeFieldNames();
        setupInActivity(activity, containerId);
    }

    /** As show; the keyboard panel above it is the page's. */
    public void showAboveKeyboard(FragmentActivity activity, @IdRes int containerId) {
        show(activity, containerId);
    }

    /**
     * unselectMedia and removeMedia only forward to deselectMedia; neither of them removes
     * anything from mediaList.
     */
    public void unselectMedia(Media media) {
        deselectMedia(media);
    }

    public void removeMedia(Media media) {
        deselectMedia(media);
    }

    /** The selection (this host), its picks copied into mediaList. */
    public MediaPickerHost getSelectionHelper() {
        // The same list object is cleared and refilled on each call, so it holds the picks as of
        // that moment and stays empty when there is no view model.
        mediaList.clear();
        if (getSelectedMedia() != null) {
            mediaList.addAll(getSelectedMedia());
        }
        return this;
    }
}
