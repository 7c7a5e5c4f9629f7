/*
 * Drives the text and media preview area of the publish screen. The constructor wires the edit
 * text to a SpanLengthWatcher that caps body text at 300 characters not counting the topic span,
 * shows a counter from 290 and limits line breaks. It also sets up a three-column thumbnail grid
 * whose drag reorder swaps the ReleaseMediaCache elements and the gallery panel's mediaList in
 * step, and a video preview with open and delete actions. refreshMediaList and refreshVideoPreview
 * each hide the other's view, so at most one of the two shows afterwards, and both end by asking
 * the activity to refresh its right button.
 */
package com.cyvaza.lib.square.v2.publish.bottombar;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.app.effect.expressions.watcher.SpanLengthWatcher;
import syvelio.framework.view.image.RoundedImageView;
import syvelio.mage.jump.activity.ActivityJumper;
import syvelio.mage.media.helpers.MediaHelper;
import syvelio.mage.utils.DensityUtil;
import syvelio.mage.utils.StringUtil2;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.cyvaza.cmn.media.selector.entity.Media;
import com.cyvaza.lib.square.R;
import com.cyvaza.lib.square.common.bean.ReleaseMediaElement;
import com.cyvaza.lib.square.common.view.AECompatTopicSpanEditText;
import com.cyvaza.lib.square.v1.dynamic.listener.SwipeCallback;
import com.cyvaza.lib.square.v2.publish.CustomItemTouchHelperCallback;
import com.cyvaza.lib.square.v2.publish.OnRecyclerItemClickListener;
import com.cyvaza.lib.square.v2.publish.ReleaseDynamicNewActivity;
import com.cyvaza.lib.square.v2.publish.ReleaseImageThumbNewAdapter;
import com.cyvaza.lib.square.v2.publish.ReleaseMediaCache;
import com.cyvaza.libs.framework.listener.ActivityListener;
import com.cyvaza.libs.framework.util.SpmReporter;
import com.cyvaza.libs.txvideo.record.cache.CacheManager;

import java.util.Collections;

/**
 * 功能：动态发布界面的文本框
 */
public class PublishPanel {
    /**
     * Public and not final; inputView is bound to this same object at construction, so reassigning
     * editText later would leave inputView on the old view.
     */
    public AECompatTopicSpanEditText editText;
    /** The same edit text, under the bottom bar's name. */
    public final AECompatTopicSpanEditText inputView;

    private RecyclerView imageList;
    private ReleaseImageThumbNewAdapter thumbAdapter;

    protected final SpanLengthWatcher lengthWatcher;
    private final CustomItemTouchHelperCallback touchHelperCallback;

    /**
     * videoParent is the click target and visibility switch for the video preview;
     * videoParentCount is the box that gets resized to the cover's orientation.
     */
    private RelativeLayout videoParent, videoParentCount;
    private RoundedImageView videoCover;
    private ImageView videoDeleteButton;

    private ReleaseDynamicNewActivity activity;

    /**
     * Editable.toString gives plain text, so any spans in the field are dropped from the returned
     * content.
     */
    public String getContent() {
        return editText.getEditableText().toString();
    }

    public PublishPanel(final ReleaseDynamicNewActivity activity, View content) {
        this.activity = activity;
        this.editText = content.findViewById(R.id.et_sendmessage);
        this.inputView = editText;

        this.imageList = content.findViewById(R.id.recycler_image_list);
        this.imageList.setLayoutManager(new GridLayoutManager(activity, 3));

        this.videoParent = content.findViewById(R.id.rl_video_parent);
        this.videoParentCount = content.findViewById(R.id.rl_video_parent_count);
        this.videoCover = content.findViewById(R.id.video_cover);
        this.videoDeleteButton = content.findViewById(R.id.iv_video_delete);
        // Both previews start hidden; only refreshMediaList or refreshVideoPreview makes one of
        // them visible.
        this.imageList.setVisibility(View.GONE);
        this.videoParent.setVisibility(View.GONE);

        thumbAdapter = new ReleaseImageThumbNewAdapter(activity);
        imageList.setAdapter(thumbAdapter);
        touchHelperCallback = new CustomItemTouchHelperCallback(new SwipeCallback() {
            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder targetViewHolder) {
                //更改MediaCache中的数据
                int fromRealPosition = viewHolder.getAdapterPosition();
                int toRealPosition = targetViewHolder.getAdapterPosition();
                // A drag moves the item by adjacent swaps, which shifts the items in between
                // instead of exchanging the two ends: moving from 0 to 2 in [A,B,C] gives [B,A,C]
                // then [B,C,A]. The same swaps are applied to both lists so that matching
                // positions keep pointing at the same media.
                if (fromRealPosition < toRealPosition) {
                    for (int i = fromRealPosition; i < toRealPosition; i++) {
                        Collections.swap(ReleaseMediaCache.getInstance().getMediaElements(), i, i + 1);
                        Collections.swap(activity.getGalleryPanel().mediaList, i, i + 1);
                    }
                } else {
                    for (int i = fromRealPosition; i > toRealPosition; i--) {
                        Collections.swap(ReleaseMediaCache.getInstance().getMediaElements(), i, i - 1);
                        Collections.swap(activity.getGalleryPanel().mediaList, i, i - 1);
                    }
                }
                // Pushes the reordered gallery list back into the gallery panel's media cache, so
                // it follows the new order as well.
                activity.getGalleryPanel().getMediaCache().setMediaList(activity.getGalleryPanel().mediaList);
                // The data has already been reordered above; this call only updates the grid's
                // item positions on screen.
                thumbAdapter.notifyItemMoved(viewHolder.getAdapterPosition(), targetViewHolder.getAdapterPosition());
                SpmReporter.reportClickFromPipe(activity, "缘分圈.动态发布.拖拽|56.45.740");
                return true;
            }

            // Swipes are ignored; the grid supports only drag reordering.
            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            }
        }, ReleaseMediaCache.getInstance());
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(touchHelperCallback);
        imageList.addOnItemTouchListener(new OnRecyclerItemClickListener(imageList) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {
            }

            @Override
            public void onItemLongClick(RecyclerView.ViewHolder vh) {
                // The long-pressed element decides whether drag is allowed: elements with a path
                // can be dragged, while the empty placeholder that refreshMediaList appends
                // cannot. The setting stays in place until the next long press.
                if (!TextUtils.isEmpty(ReleaseMediaCache.getInstance().getMediaElements().get(vh.getLayoutPosition()).getPath())) {
                    touchHelperCallback.setLongPressDragEnabled(true);
                } else {
                    touchHelperCallback.setLongPressDragEnabled(false);
                }
            }
        });
        itemTouchHelper.attachToRecyclerView(imageList);

        lengthWatcher = new SpanLengthWatcher() {
            @Override
            public void onLengthChanged(int lengthNow, int lengthMax) {
                // Topic span text is left out of the body count. With a 5-character topic and 310
                // characters in total, contentLength is 305, the counter shows 305/300, and the
                // delete below removes characters 305 to 310, leaving the topic plus 300.
                int contentLength = lengthNow - (activity.getToolPanel().topicSpan != null ? activity.getToolPanel().topicSpan.getText().length() : 0);
                int topicLength = activity.getToolPanel().topicSpan != null ? activity.getToolPanel().topicSpan.getText().length() : 0;

                // The counter stays hidden until the body reaches 290 characters.
                if (contentLength >= 290) {
                    activity.getToolPanel().lengthText.setVisibility(View.VISIBLE);
                    activity.getToolPanel().lengthText.setText((lengthNow - topicLength) + "/300");
                } else {
                    activity.getToolPanel().lengthText.setVisibility(View.GONE);
                }

                activity.refreshRightButton();

                // Truncation always cuts the tail of the text, wherever the cursor was.
                if (contentLength > 300)
                    activity.getContentPanel().editText.getText().delete(topicLength + 300, lengthNow);
            }

            @Override
            public void onLineBreakLimitReached(int spanCount) {
                // Keeps the base watcher's handling, then adds a toast telling the user not to add
                // line breaks so often.
                super.onLineBreakLimitReached(spanCount);
                // 弹出提示
                activity.showToast("不要频繁换行哦~", Toast.LENGTH_SHORT);
            }
        };
        // These are the watcher's own limits; the 300-character body limit that excludes the topic
        // is enforced by onLengthChanged above.
        lengthWatcher.setLengthWatchEnabled(true);
        lengthWatcher.setLineBreakWatchEnabled(true);
        lengthWatcher.setMaxSpanLength(320);
        lengthWatcher.setMaxLineBreaks(2);
        lengthWatcher.setLengthLimit(true, 300);
        editText.setSpanLengthWatcher(lengthWatcher);

        editText.setTopicRemoveListener(new AECompatTopicSpanEditText.TopicRemoveListener() {
            @Override
            public void onTopicRemoved(boolean isFromDelete) {
                // Counts the whole text with no topic subtraction, because the topic is being
                // removed; the tool panel's topicSpan is then cleared before refreshTopic runs.
                int lengthNow = editText.getText().toString().length();
                if (lengthNow >= 290) {
                    activity.getToolPanel().lengthText.setVisibility(View.VISIBLE);
                    activity.getToolPanel().lengthText.setText(lengthNow + "/300");
                } else {
                    activity.getToolPanel().lengthText.setVisibility(View.GONE);
                }
                if (activity.getToolPanel().topicSpan != null) {
                    activity.getToolPanel().topicSpan = null;
                }
                activity.getToolPanel().refreshTopic(true, isFromDelete);
            }
        });

        // One listener serves both the preview box and the delete icon, telling them apart by view
        // id.
        ActivityListener listener = new ActivityListener() {
            @Override
            public void onViewClick(View v) {
                if (v.getId() == R.id.rl_video_parent) {
                    SpmReporter.reportClickFromPipe(activity, "缘分圈.动态发布.跳转视频确认页|56.45.867");
                    // Opens the video preview page, passing the special element's path as
                    // "videoPath".
                    ActivityJumper.create("JYPreviewVideoActivity").putString("videoPath", ReleaseMediaCache.getInstance().findSpecialElement().getPath()).jump(activity);
                } else if (v.getId() == R.id.iv_video_delete) {
                    SpmReporter.reportClickFromPipe(activity, "缘分圈.动态发布.取消选择|56.45.866");
                    // Deleting the video releases the media held by MediaHelper, removes the
                    // special element, clears the recording cache, and removes the gallery's media
                    // only when its list holds exactly one entry. refreshVideoPreview then hides
                    // the preview once no special element is found.
                    if (ReleaseMediaCache.getInstance().findSpecialElement() != null) {
                        MediaHelper.getInstance().release(ReleaseMediaCache.getInstance().findSpecialElement());
                        ReleaseMediaCache.getInstance().removeSpecialElement();
                    }
                    CacheManager.clearCache(activity);
                    if (activity.getGalleryPanel().mediaList != null && activity.getGalleryPanel().mediaList.size() == 1) {
                        Media media = activity.getGalleryPanel().mediaList.get(0);
                        if (media != null) {
                            activity.getGalleryPanel().getMediaCache().removeMedia(media);
                        }
                    }
                    refreshVideoPreview();
                }
            }
        };
        videoParent.setOnClickListener(listener);
        videoDeleteButton.setOnClickListener(listener);
    }

    /** The media selector's names: the pictures, or the video, changed. */
    public void onImagesChanged() {
        refreshMediaList();
    }

    public void onVideoChanged() {
        refreshVideoPreview();
    }

    /**
     * Keeps one empty placeholder element at the end of the cache list unless nine real items are
     * present. If the list holds a single element and it has no path, the list is cleared; a
     * single real element gets a placeholder added. Otherwise the first element without a path is
     * removed and a new one is appended, unless the size is then 9. For example, 3 pictures plus a
     * placeholder (4) become 3 and then 4 again, while 9 pictures plus a placeholder (10) end at 9
     * with none.
     */
    public void refreshMediaList() {
        if (videoParent.getVisibility() == View.VISIBLE) {
            videoParent.setVisibility(View.GONE);
        }
        if (ReleaseMediaCache.getInstance().getMediaElements().size() == 1) {
            if (TextUtils.isEmpty(ReleaseMediaCache.getInstance().getMediaElements().get(0).getPath())) {
                ReleaseMediaCache.getInstance().clear();
            } else {
                ReleaseMediaElement mediaElement = new ReleaseMediaElement();
                ReleaseMediaCache.getInstance().getMediaElements().add(mediaElement);
            }
        } else if (ReleaseMediaCache.getInstance().getMediaElements().size() != 0) {
            for (int i = 0; i < ReleaseMediaCache.getInstance().getMediaElements().size(); i++) {
                if (TextUtils.isEmpty(ReleaseMediaCache.getInstance().getMediaElements().get(i).getPath())) {
                    ReleaseMediaCache.getInstance().getMediaElements().remove(i);
                    break;
                }
            }
            if (ReleaseMediaCache.getInstance().getMediaElements().size() != 9) {
                ReleaseMediaElement mediaElement = new ReleaseMediaElement();
                ReleaseMediaCache.getInstance().addElement(mediaElement);
            }
        }

        // The adapter is handed the cache's own list and fully redrawn, so the grid matches
        // whatever the steps above left in the cache.
        if (ReleaseMediaCache.getInstance().getMediaElements().size() > 0) {
            if (imageList.getVisibility() != View.VISIBLE) {
                imageList.setVisibility(View.VISIBLE);
            }
            thumbAdapter.setMediaElements(ReleaseMediaCache.getInstance().getMediaElements());
            thumbAdapter.notifyDataSetChanged();
        } else {
            imageList.setVisibility(View.GONE);
        }

        activity.refreshRightButton();
    }

    /**
     * Shows the cache's special element as the video preview, or hides the preview when there is
     * none.
     */
    public void refreshVideoPreview() {
        if (imageList.getVisibility() == View.VISIBLE) {
            imageList.setVisibility(View.GONE);
        }

        ReleaseMediaElement elem;

        if ((elem = ReleaseMediaCache.getInstance().findSpecialElement()) != null) {
            if (videoParent.getVisibility() != View.VISIBLE) {
                videoParent.setVisibility(View.VISIBLE);
            }
            // The cover is sized only for an element with a path: wider than tall gives a 180×125
            // dp box, and anything else, square included, gives 125×180 dp.
            if (!StringUtil2.isEmpty(elem.path)) {
                // 重新刷新封面宽度
                if (elem.getWidth() > elem.getHeight()) {
                    RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(
                            DensityUtil.dp2px(activity, 180.0f), DensityUtil.dp2px(activity, 125.0f));
                    videoParentCount.setLayoutParams(rlp);
                } else {
                    RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(
                            DensityUtil.dp2px(activity, 125.0f), DensityUtil.dp2px(activity, 180.0f));
                    videoParentCount.setLayoutParams(rlp);
                }

                if (activity != null) {
                    // Both Glide caches are skipped, so the cover is read from the path again each
                    // time instead of being served from a cached image of an earlier file.
                    Glide
                            .with(activity)
                            .load(elem.path)
                            .centerCrop()
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .skipMemoryCache(true)
                            .into(videoCover);
                }
            }
        } else {
            // Without a special element the preview is hidden, and the image grid stays hidden
            // too.
            videoParent.setVisibility(View.GONE);
        }

        activity.refreshRightButton();
    }
}
