/*
 * Shows the list of media albums and returns the one the user taps to the caller as the "curAlbum"
 * extra with RESULT_OK. On a fresh start the element type is read from the launch intent,
 * defaulting to 1, and passed to MediaAlbumOptions in setupAlbums. On save it goes into CacheStore
 * under this class name, and on restore it is read back from there. A restored instance that gets
 * 0 back finishes at once. The album view is set up at the end of onCreate and released in
 * onDestroy.
 */
package com.cyvaza.lib.square.v1.dynamic.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import syvelio.framework.view.media.MediaAlbumsView;
import syvelio.framework.view.media.listener.MediaAlbumSelectedListener;
import syvelio.mage.jump.JumpParams;
import syvelio.mage.media.beans.MediaAlbum;
import syvelio.mage.media.options.MediaAlbumOptions;
import syvelio.mage.store.CacheStore;

import com.cyvaza.lib.square.R;
import com.cyvaza.libs.framework.listener.ActivityListener;
import com.cyvaza.libs.framework.template.activity.JYFActivityTemplate;

public class AlbumsListActivity extends JYFActivityTemplate {

    private MediaAlbumsView albumsView;

    private int elementType;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 从堆栈状态恢复
        if (isRestored()) {
            // 如果没获取到类型，关闭当前页面
            if (elementType == 0) {
                // Without a type the album options cannot be rebuilt, so the page closes before
                // any layout is inflated.
                finish();
                // Returning here skips inflation and setupAlbums, so albumsView stays null on this
                // path.
                return;
            }
        }
        // 如果是新启动的页面
        else {
            // 接受跳转参数,默认为1
            elementType = JumpParams.getInt("elementType", getIntent(), 1);
        }

        // Inflated with no parent and then set as the content, so the title bar views below are
        // looked up through rootView.
        View rootView = View.inflate(this, R.layout.lib_square_activity_album_list, null);
        setContentView(rootView);

        // 开启沉浸式
        enableImmersiveStatusBar();
        // The status bar is made immersive first and then given the white color resource.
        setStatusBarColor(getColorById(R.color.whiteColor));

        // 导航栏返回
        rootView.findViewById(R.id.banner_title_left_arrow).setOnClickListener(new ActivityListener() {
            @Override
            public void onViewClick(View v) {
                finish();
            }
        });

        // 设置标题
        ((TextView) rootView.findViewById(R.id.banner_title)).setText(R.string.cr_image_gallery_all_albums);

        // 查找到相册列表对象
        albumsView = (MediaAlbumsView) findViewById(R.id.media_albums);

        // 设置回调
        albumsView.setMediaAlbumSelectedListener(new MediaAlbumSelectedListener() {
            @Override
            public void onAlbumSelected(MediaAlbum album) {
                Intent i = new Intent();
                i.putExtra("curAlbum", album);
                setResult(Activity.RESULT_OK, i);
                // Finishing right after setResult hands the chosen album back to the page that
                // started this one.
                finish();
            }
        });

        // 开始初始化相册列表
        setupAlbums();
    }

    /**
     * =============================================================================================
     * 堆栈控制
     * =============================================================================================
     */
    @Override
    public void onRestoreState(Bundle savedInstanceState) {
        // The type is read from CacheStore under this class name, not from the bundle, and
        // onCreate treats a 0 result as lost.
        super.onRestoreState(savedInstanceState);
        // 获取出elementType
        elementType = CacheStore.getInstance().getInt(getClass().getName(), "elementType");
    }

    @Override
    public void onSaveState(Bundle outState) {
        // The class name is the only group key, so every instance of this page shares one saved
        // slot and the last save wins.
        super.onSaveState(outState);
        // 存入当前发布元素类型
        CacheStore.getInstance().putInt(getClass().getName(), "elementType", elementType);
    }

    /**
     * =============================================================================================
     * 初始化相册
     * =============================================================================================
     */
    private void setupAlbums() {
        // 相册队列配置参数
        MediaAlbumOptions albumOptions = new MediaAlbumOptions(elementType)
                // 是否展示全部图片相册
                .setShowAllAlbum(true)
                // "全部图片"相册标题文本
                .setAllAlbumTitle(getStringById(R.string.cr_image_gallery_all_albums))
                // 相册标题文本颜色
                .setTitleColor(0xFF000000)
                // 相册标题下图片数量文本颜色
                .setCountColor(0xFF888888)
                // 已选中相册的圆点背景颜色
                .setSelectedDotColor(0xFFFF0000)
                .setCountFormat("(%1d)")
                .setSelectedText(getStringById(R.string.cr_image_gallery_selected));

        // 初始化相册列表
        albumsView.setup(albumOptions);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 释放相册列表
        if (albumsView != null) {
            // albumsView is null when onCreate returned early, so release runs only after a full
            // setup.
            albumsView.release();
        }
    }
}
