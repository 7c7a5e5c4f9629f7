/*
 * Shows the list of media albums under a red banner with a white title, and hands the album the
 * user picks back to whoever listens for it. onCreate inflates the layout, reads elementType from
 * the launching intent and styles the banner. It then attaches the selection listener and only
 * afterwards builds the album options from elementType. A selection is posted on the default
 * EventBus under the tag "ReleaseNewStateActivity_refresh_albums_elements", and the screen closes.
 * The banner's back item closes it without posting, and the album view is released in onDestroy.
 */
package com.cyvaza.fatecircle;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import syvelio.framework.view.media.MediaAlbumsView;
import syvelio.framework.view.media.listener.MediaAlbumSelectedListener;
import syvelio.mage.jump.JumpParams;
import syvelio.mage.media.beans.MediaAlbum;
import syvelio.mage.media.options.MediaAlbumOptions;

import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.framework.presenters.banner.JY_BannerPresenter;
import com.cyvaza.framework.presenters.banner.BannerListener;

import org.simple.eventbus.EventBus;

/**
 * 所有图片分类列表界面
 */
public class AlbumsListActivity extends JY_Activity implements BannerListener {

    /**
     * Assigned in onCreate and released unconditionally in onDestroy, so it must be found in the
     * layout for the screen to shut down without a NullPointerException.
     */
    private MediaAlbumsView albumsView;


    // 传递进入的媒体参数类型
    private int elementType;

    private JY_BannerPresenter bannerPresenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View root = View.inflate(this, R.layout.jy_fatecircle_activity_album_list, null);

        setContentView(root);

        // Falls back to 1 when the intent carries no "elementType"; the value only matters once it
        // reaches the MediaAlbumOptions constructor in applyAlbumOptions.
        elementType = JumpParams.getInt("elementType", getIntent(), 1);

        // The presenter is given this activity and the inflated root, and every banner setter
        // below goes through it.
        bannerPresenter = new JY_BannerPresenter(this, root);

        // 设置标题栏的参数
        bannerPresenter.setTitleTextColor(Color.WHITE);
        bannerPresenter.setBannerBackgroundColor(getResources().getColor(R.color.deep_red));
        bannerPresenter.setLeftIcon(R.drawable.ic_arrow_back_white_48dp);
        bannerPresenter.setTitleText(R.string.jy_image_gallery_all_albums);

        albumsView = (MediaAlbumsView) findViewById(R.id.media_albums);

        // 设置回调接口
        albumsView.setMediaAlbumSelectedListener(new MediaAlbumSelectedListener() {
            @Override
            public void onAlbumSelected(MediaAlbum selectedAlbum) {
                // 发送消息
                EventBus.getDefault().post(selectedAlbum, "ReleaseNewStateActivity_refresh_albums_elements");

                // The chosen album reaches the caller only through the EventBus post above; no
                // activity result is set before closing.
                finish();
            }
        });

        // Runs last because the options need elementType, which is read above.
        applyAlbumOptions();

    }

    /**
     * 应用相册配置
     */
    private void applyAlbumOptions() {

        // The count format "(%1d)" has a minimum width of 1, so an album with 12 items shows
        // "(12)" and one with 5 shows "(5)".
        MediaAlbumOptions mOptions = new MediaAlbumOptions(elementType)
                .setShowAllAlbum(true)
                .setAllAlbumName(getResString(R.string.jy_image_gallery_all_albums))
                .setNameColor(Color.BLACK)
                .setCountColor(Color.GRAY)
                .setSelectedColor(Color.RED)
                .setCountFormat("(%1d)")
                .setSelectedText(getResString(R.string.jy_image_gallery_selected));

        // Everything built above takes effect only through this call.
        albumsView.applyOptions(mOptions);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onBannerClick(View v, int itemType) {
        // Only item type 0 (the back icon) is handled, by closing without posting; other types are
        // ignored.
        if (itemType == 0) {
            finish();
        }
    }

    /**
     * No right-hand banner action exists on this screen.
     */
    @Override
    public void onBannerRightAction() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Releases the album view after the framework teardown; onCreate always assigns it, so no
        // null check is made.
        albumsView.release();

    }

}
