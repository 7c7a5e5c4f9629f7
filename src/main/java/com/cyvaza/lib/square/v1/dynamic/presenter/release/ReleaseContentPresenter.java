/*
 * Drives the publish page's content area: a text box with a live character counter, a four-column
 * thumbnail grid and a single video preview with a delete button. All media state lives in the
 * ReleaseMediaList singleton. showImages and showVideo each read it, hide the other area and turn
 * the publish button on or off, and the media presenter calls them after changing the list. The
 * span watcher updates the counter and the publish button on every length change. Deleting the
 * video clears its selection, the recording cache and possibly a lone gallery pick, then redraws
 * through showVideo.
 */
package com.cyvaza.lib.square.v1.dynamic.presenter.release;

import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.app.effect.expressions.watcher.SpanLengthWatcher;
import syvelio.app.effect.expressions.widget.AEExpressionSpanEditText;
import syvelio.mage.utils.StringUtil2;
import syvelio.mage.jump.route.ActivityJumper;
import syvelio.mage.media.helpers.MediaSelectionHelper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.cyvaza.cmn.media.selector.entity.Media;
import com.cyvaza.lib.square.R;
import com.cyvaza.lib.square.common.media.ReleaseMediaList;
import com.cyvaza.lib.square.v1.dynamic.activity.ReleaseDynamicActivity;
import com.cyvaza.lib.square.v1.dynamic.adapter.ReleaseImageThumbAdapter;
import com.cyvaza.libs.framework.listener.ActivityListener;
import com.cyvaza.libs.txvideo.record.cache.CacheManager;

public class ReleaseContentPresenter {

    private ReleaseDynamicActivity activity;
    // 文字计数器
    private TextView countText;
    // 要发送的文字
    public AEExpressionSpanEditText editText;
    // 图片列表和适配器
    private RecyclerView imageList;
    private ReleaseImageThumbAdapter thumbAdapter;
    private RelativeLayout videoLayout;
    private ImageView videoCover, videoDelete;

    /**
     * Reads the live editable text on each call, so it reflects what has been typed up to that
     * moment.
     */
    public String getText() {
        return editText.getEditableText().toString();
    }

    public ReleaseContentPresenter(ReleaseDynamicActivity activity, View rootView) {
        this.activity = activity;

        // 模块初始化
        countText = rootView.findViewById(R.id.count_txt);
        editText = rootView.findViewById(R.id.et_sendmessage);
        imageList = rootView.findViewById(R.id.recycler_image_list);
        // Thumbnails are laid out four per row.
        imageList.setLayoutManager(new GridLayoutManager(activity, 4));
        videoLayout = rootView.findViewById(R.id.rl_video_parent);
        videoCover = rootView.findViewById(R.id.video_cover);
        videoDelete = rootView.findViewById(R.id.iv_video_delete);

        // 初始化默认不展示
        imageList.setVisibility(View.GONE);
        // Both media areas start hidden; showImages or showVideo reveals one of them once the
        // shared list holds media.
        videoLayout.setVisibility(View.GONE);

        // 初始化适配器
        thumbAdapter = new ReleaseImageThumbAdapter(activity);
        imageList.setAdapter(thumbAdapter);

        SpanLengthWatcher emojiChecker = new SpanLengthWatcher() {
            @Override
            public void onLengthChanged(int currentLength, int maxLength) {
                //触发事件
                countText.setText(currentLength + "/" + maxLength);
                // With no text, publish stays enabled only if a flagged element exists; images
                // alone do not count here. Over the limit it is disabled, e.g. 141/140, and
                // otherwise enabled. This writes publishButton directly, while showImages and
                // showVideo call setPublishEnabled.
                if (currentLength == 0 && ReleaseMediaList.getInstance().findFlaggedElement() == null) {
                    activity.publishButton.setEnabled(false);
                } else if (currentLength > maxLength) {
                    activity.publishButton.setEnabled(false);
                } else {
                    activity.publishButton.setEnabled(true);
                }
            }

            @Override
            public void onLineBreakExceeded(int count) {
                super.onLineBreakExceeded(count);

                //触发事件
                activity.showToast("不要频繁换行哦~", Toast.LENGTH_SHORT);
            }
        };
        // Limits are 140 counted characters and at most 2 line breaks; going past the line-break
        // limit triggers the toast above.
        emojiChecker.setLimitLength(true);
        emojiChecker.setLimitLineBreak(true);
        emojiChecker.setMaxLength(140);
        emojiChecker.setMaxLineBreaks(2);
        editText.setSpanLengthWatcher(emojiChecker);

        //点击查看短视频
        videoLayout.setOnClickListener(new ActivityListener() {
            @Override
            public void onViewClick(View v) {
                // Opens the PlayVideo route with the flagged element's file path under the key
                // videoPath, read at click time.
                ActivityJumper
                        .create("PlayVideo")
                        .putString("videoPath", ReleaseMediaList.getInstance().findFlaggedElement().getFilePath())
                        .jump(activity);
            }
        });

        // 视频删除按钮点击事件
        videoDelete.setOnClickListener(new ActivityListener() {
            @Override
            public void onViewClick(View v) {

                // Unselecting goes first because it looks the element up through
                // findFlaggedElement, which no longer finds it once removeFlaggedElement has run.
                if (ReleaseMediaList.getInstance().findFlaggedElement() != null) {

                    //取消文件的选中
                    MediaSelectionHelper.getInstance().unselect(ReleaseMediaList.getInstance().findFlaggedElement());

                    //从选择列表里删除
                    ReleaseMediaList.getInstance().removeFlaggedElement();

                }

                // 清空录制缓存
                CacheManager.clear(activity);

                // The gallery selection is touched only when it holds exactly one media; with none
                // or several, nothing is unselected.
                if (activity.getGalleryPresenter().selectedMedia == null || activity.getGalleryPresenter().selectedMedia.size() != 1) {

                } else {

                    //选中列表里只有一个media时，取消它的选中
                    Media media = activity.getGalleryPresenter().selectedMedia.get(0);
                    if (media != null) {

                        //取消选中该media选项
                        activity.getGalleryPresenter().getMediaSelector().unselectMedia(media);
                    }

                }

                // After removal showVideo finds no flagged element, so it hides the video box and
                // disables publish if there is also no text and no image.
                showVideo();
            }
        });
    }


    /**
     * 显示图片
     */
    public void showImages() {

        // 隐藏视频
        if (videoLayout.getVisibility() == View.VISIBLE) {
            // Images and video are shown one at a time, so the video box is hidden first.
            videoLayout.setVisibility(View.GONE);
        }

        // 如果有图片再处理
        if (ReleaseMediaList.getInstance().getUploadableElements().size() > 0) {

            // 如果列表处于隐藏状态，就显示出来
            if (imageList.getVisibility() != View.VISIBLE) {
                imageList.setVisibility(View.VISIBLE);
            }

            // 把图片列表交给适配器
            thumbAdapter.setElements(ReleaseMediaList.getInstance().getUploadableElements());
            // 刷新适配器
            thumbAdapter.notifyDataSetChanged();
            // 显示了图片了这时候，发布按钮可用
            activity.setPublishEnabled(true);
        } else {
            // With no uploadable elements the grid is hidden, but the publish state is left as it
            // was.
            imageList.setVisibility(View.GONE);
        }

    }

    /**
     * 显示视频
     */
    public void showVideo() {
        // 隐藏展示图片选择列表
        if (imageList.getVisibility() == View.VISIBLE) {
            imageList.setVisibility(View.GONE);
        }

        if (ReleaseMediaList.getInstance().findFlaggedElement() != null) {

            // 展示出视频选择列表
            if (videoLayout.getVisibility() != View.VISIBLE) {
                videoLayout.setVisibility(View.VISIBLE);
            }

            // 有封面路径时读取宽高并加载封面
            if (StringUtil2.isEmpty(ReleaseMediaList.getInstance().findFlaggedElement().path)) {
            } else {
                // Decoding with inJustDecodeBounds fills outWidth and outHeight from the cover
                // image without loading its pixels; those sizes, not the video's, are stored on
                // the element.
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(ReleaseMediaList.getInstance().findFlaggedElement().path, options);
                options.inSampleSize = 1;
                options.inJustDecodeBounds = false;
                // 将分辨率赋值到元素里
                ReleaseMediaList.getInstance().findFlaggedElement().setWidth(options.outWidth);
                ReleaseMediaList.getInstance().findFlaggedElement().setHeight(options.outHeight);

                if (activity != null) {
                    // Both Glide caches are bypassed, so each call reads the cover file afresh
                    // instead of reusing an earlier image.
                    Glide
                            .with(activity)
                            .load(ReleaseMediaList.getInstance().findFlaggedElement().path)
                            .centerCrop()
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .skipMemoryCache(true)
                            .into(videoCover);
                }
            }
            // 显示了视频以后，发布按钮可用
            activity.setPublishEnabled(true);
        }

        //否则直接隐藏视频展示
        else {
            // Publish is turned off only when there is neither text nor an uploadable element;
            // otherwise its state is left alone.
            videoLayout.setVisibility(View.GONE);
            // 没有文字也没有其他媒体时，发布按钮不可用
            if (getText().length() == 0 && ReleaseMediaList.getInstance().getUploadableElements().size() == 0) {
                activity.setPublishEnabled(false);
            }
        }
    }

    // ---- the names the publish page and its media presenter call ----

    public String getContent() {
        // getContent and the refresh methods below are plain aliases of getText, showImages and
        // showVideo.
        return getText();
    }

    public void refreshMediaElements() {
        showImages();
    }

    public void refreshImages() {
        showImages();
    }

    public void refreshVideoElement() {
        showVideo();
    }

    public void refreshVideo() {
        showVideo();
    }

    /**
     * Returns the adapter backing the grid, the same instance showImages refills.
     */
    public ReleaseImageThumbAdapter getThumbAdapter() {
        return thumbAdapter;
    }
}
