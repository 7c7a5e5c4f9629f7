/*
 * Shows the current user's life photos as a three-column paged grid and keeps that grid in step
 * with other screens. The list template calls createAdapter, which builds albumData and the
 * adapter together. loadPhotos requests albumData's current page, and the LifePhotoView callbacks
 * showPhotos or onPhotosEmpty fill albumData and switch the page status. Broadcasts either reload
 * from page 1 after an update or drop a deleted photo by its thumbnail URL. onActivityResult puts
 * newly uploaded photos at the front and then asks ProfileActionHandler to refresh the profile.
 */
package com.cyvaza.lib.profile.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.app.base.template.callback.FragmentVisibilityCallback;
import syvelio.framework.activity.MageActivity;
import syvelio.framework.adapter.AdapterFactory;
import syvelio.framework.adapter.template.AdapterForFragment;
import syvelio.framework.adapter.template.ItemViewTypeProvider;
import syvelio.framework.layout.PageStatusLayout;
import syvelio.framework.refresh2.api.RefreshCallback;
import syvelio.mage.log.Logger;
import syvelio.mage.utils.DensityUtil;

import com.cyvaza.cmn.media.selector.MediaSelectorConfig;
import com.cyvaza.lib.profile.R;
import com.cyvaza.lib.profile.callback.LifePhotoView;
import com.cyvaza.lib.profile.data.LifePhotoData;
import com.cyvaza.lib.profile.request.LifePhotoRequest;
import com.cyvaza.lib.profile.upload.ProfileActionHandler;
import com.cyvaza.lib.profile.viewholder.MyAlbumViewHolder;
import com.cyvaza.libs.framework.beans.JYFLifePhotoBean;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.listener.ActivityListener;
import com.cyvaza.libs.framework.manager.AvatarUploadHelper;
import com.cyvaza.libs.framework.template.fragment.JYFFragmentListTemplate;
import com.cyvaza.libs.framework.util.SpmReporter;
import com.cyvaza.libs.framework.util.UserJsonUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyAlbumFragment extends JYFFragmentListTemplate implements LifePhotoView {

    /**
     * Holds the paging state and the items the adapter reads; it is created in createAdapter, so
     * it stays null until the template asks for an adapter.
     */
    public LifePhotoData albumData;
    private AdapterForFragment adapter;

    @Override
    public RecyclerView.Adapter getListAdapter() {
        // Returns the adapter field, which stays null until createAdapter has run.
        return getAdapter();
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        return new GridLayoutManager(getContext(), 3);
    }

    @Override
    public RecyclerView.Adapter createAdapter() {
        albumData = new LifePhotoData();

        // The view type comes from each item; only type 1 has a registered holder here, so items
        // of any other type have no holder in this adapter.
        adapter = AdapterFactory.create(this, new ItemViewTypeProvider() {
            @Override
            public int getItemViewType(int position) {
                return albumData.getItem(position).getItemType();
            }
        }).registerViewHolder(1, MyAlbumViewHolder.class).setDataSource(albumData).build();
        return adapter;
    }

    public AdapterForFragment getAdapter() {
        return adapter;
    }

    @Override
    public int getLayoutResId() {
        return 0;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerBroadcastActions("com.cyvaza.action.update.photo", "com.cyvaza.action.delete.photo");
        // Page enter and exit are reported only when page info exists. A visible moment with an
        // empty album starts the first load, and later visits keep what is already loaded.
        setVisibilityCallback(new FragmentVisibilityCallback(this) {
            @Override
            public void onFragmentVisibleToUser() {
                Logger.debug("log", "onFragmentVisibleToUser");
                if (getPageInfo() != null) {
                    SpmReporter.reportPageEnter(getContext(), getPageInfo().getPageId(), "");
                }
                if (albumData.getDataSize() == 0) {
                    loadPhotos();
                }
            }

            @Override
            public void onFragmentInvisibleToUser() {
                Logger.debug("log", "onFragmentInvisibleToUser");
                if (getPageInfo() != null) {
                    SpmReporter.reportPageOut(getContext(), getPageInfo().getPageId(), "");
                }
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Pull-to-refresh is switched off, in line with the empty onRefresh and
        // isAutoRefreshEnabled returning false; new data arrives through paging, broadcasts and
        // upload results.
        getRefreshLayout().setEnableRefresh(false);

        ViewGroup.LayoutParams layoutParams = getRecyclerView().getLayoutParams();
        // Sets 18 dp of padding on the left and 12 dp on the right, converted to pixels for the
        // screen's density.
        getRecyclerView().setPadding(DensityUtil.dp2px(getContext(), 18.0f), 0,
            DensityUtil.dp2px(getContext(), 12.0f), 0);
    }

    @Override
    public View createNetErrorView(PageStatusLayout layout) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.cr_bad_net_layout, null, false);
        TextView reloadButton = (TextView) view.findViewById(R.id.tv_reload);
        reloadButton.setOnClickListener(new ActivityListener() {
            @Override
            public void onViewClick(View v) {
                // Retry clears the load status and the no-more-data flag, then requests
                // albumData's current page again without resetting it, so a failed later page is
                // retried rather than page 1.
                resetLoadStatus();
                setNoMoreData(false);
                loadPhotos();
            }
        });
        return view;
    }

    @Override
    public View createEmptyView(PageStatusLayout layout) {
        // The empty state reuses the error layout with the album-empty text and hides its reload
        // button, so this state offers no retry.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.cr_ui_error_layout, layout, false);
        ((TextView) view.findViewById(R.id.tv_error)).setText(R.string.lib_profile_album_empty_desc);
        ((TextView) view.findViewById(R.id.tv_reload)).setVisibility(View.GONE);
        return view;
    }

    @Override
    public void onRefresh(@NonNull RefreshCallback refreshLayout) {

    }

    @Override
    public void onLoadMore(@NonNull RefreshCallback refreshLayout) {
        // Advances the page first, so loadPhotos asks for the next page number.
        albumData.nextPage();
        loadPhotos();
    }

    private void loadPhotos() {
        // The full-page loading indicator only appears while nothing is shown; later pages load
        // without it.
        if (albumData.getDataSize() == 0) {
            showLoading();
        }
        LifePhotoRequest requester = new LifePhotoRequest(this);

        // Needs a logged-in user, since it reads the session key and the current account id from
        // LoginCache; the result comes back through showPhotos or onPhotosEmpty.
        requester.loadPhotosPage(this, LoginCache.getSessionKey(), LoginCache.getCurrentUser().accountId, albumData.getCurrentPage());
    }

    @Override
    public void showPhotos(ArrayList<JYFLifePhotoBean> cache, ArrayList<JYFLifePhotoBean> list, String source) {
        // When the album is empty, the load status and no-more-data flag are cleared before new
        // data is applied.
        if (albumData.getDataSize() == 0) {
            resetAlbum();
        }
        // Page 1 replaces the list: no photos shows the empty state, otherwise the old items are
        // cleared before setMedia. Later pages call setMedia without clearing. In both cases a
        // batch smaller than the page size ends paging; with a page size of 20, for example, a
        // batch of 12 sets no-more-data, while a batch of 20 leaves loading more enabled.
        if (albumData.getCurrentPage() == 1) {
            dismissLoading();
            if (cache == null || cache.size() == 0) {
                showEmptyStatus();
            } else {
                showContentStatus();
                if (cache.size() < albumData.getPageSize()) {
                    setNoMoreData(true);
                }
                albumData.clearData();

                albumData.setMedia(cache, list);
                Logger.debug("photoCache", "photoCache.getDataSize()=" + albumData.getDataSize());
            }
        } else {
            showContentStatus();
            if (cache.size() < albumData.getPageSize()) {
                setNoMoreData(true);
            }
            albumData.setMedia(cache, list);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onPhotosEmpty() {
        // The loading indicator is removed and the empty state is shown; albumData is left as it
        // is.
        dismissLoading();
        showEmptyStatus();
    }

    //跳转添加照片
    public void uploadPhoto() {
        // If adding upload_source fails, the report still goes out with an empty JSON object as
        // its extra.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("upload_source", "8");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SpmReporter.reportClickWithExtended(getContext(), "39.73.224", "我.我的资料页.上传照片", jsonObject.toString());
        AvatarUploadHelper.showUploadPhotoDialogWithFlag(this, true);
    }

    @Override
    public void onReceiveBroadcast(String action, Intent intent) {
        super.onReceiveBroadcast(action, intent);
        if ("com.cyvaza.action.update.photo".equals(action)) {
            // The album is reloaded from page 1, which replaces the loaded pages.
            resetAlbum();
            albumData.resetPage();
            loadPhotos();
        } else if ("com.cyvaza.action.delete.photo".equals(action)) {
            // Only the first item whose thumbUrl equals the deleted photo's thumbUrl is removed; a
            // broadcast without a lifePhoto extra changes nothing.
            JYFLifePhotoBean lifePhoto = (JYFLifePhotoBean) intent.getSerializableExtra("lifePhoto");
            if(lifePhoto != null){
                for (int i = 0; i < albumData.getDataSize(); i++) {
                    if (lifePhoto.thumbUrl.equals(albumData.getItem(i).thumbUrl)) {
                        albumData.removeItem(i);
                        adapter.notifyDataSetChanged();
                        break;
                    }
                }

                // When no photos remain, the empty state is shown and a local clear-photo
                // broadcast is sent through the hosting MageActivity, skipped while the fragment
                // is detached.
                if (albumData.getDataSize() == 0) {
                    showEmptyStatus();
                    if (getActivity() != null) {
                        Intent intentPhoto = new Intent("com.cyvaza.action.clear.photo");
                        ((MageActivity) getActivity()).sendLocalBroadcast(intentPhoto);
                    }
                }
            }
            
        }
    }

    /**
     * Clears the template's load status and no-more-data flag so that loading more works again;
     * albumData's items and page are not touched.
     */
    public void resetAlbum() {
        resetLoadStatus();
        setNoMoreData(false);
    }

    @Override
    public boolean isAutoRefreshEnabled() {
        return false;
    }

    @Override
    public void setupContentContainer(FrameLayout contentContainer) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for the media selector's request code is handled here; other
        // results go no further than the superclass.
        if (requestCode == MediaSelectorConfig.getInstance().requestCode && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                String scores = data.getStringExtra("maxScore");
                String pids = data.getStringExtra("pids");
                String fatePids = data.getStringExtra("fatePids");
                String json = data.getStringExtra("json");
                Logger.info("jy_media", "生活照上传成功 maxScore： " + scores);
                Logger.info("jy_media", "生活照上传成功 pids： " + pids);
                Logger.info("jy_media", "生活照上传成功 fatePids： " + fatePids);

                try {
                    // Each uploaded photo in the JSON array is inserted at index 0, which reverses
                    // the array at the front: for [A, B] the album becomes B, A, then the older
                    // photos.
                    JSONArray jsonArray = new JSONArray(json);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject obj = jsonArray.getJSONObject(i);
                        JYFLifePhotoBean bean = UserJsonUtils.parseLifePhotoJson(obj);

                        if(albumData.getDataSize() == 0){
                            resetAlbum();
                        }
                        albumData.addItem(0, bean);
                    }
                    adapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Runs after the try block, so the profile request is sent with the upload's
                // scores and ids even when the photo JSON fails to parse.
                new ProfileActionHandler(this, scores, pids, fatePids).requestProfile();
            }
        }
    }
}
