/*
 * Renders a seek-reward post's media inside this layout and rebuilds its children on every call.
 * Pictures or a video go into a three-column RecyclerView through ContentAdapter, and a voice clip
 * goes into a bubble whose width follows its length. showPreview and showFullContent write
 * displayMode on the bean before rendering. The adapter then reads displayMode and unlockState to
 * decide between blurred and sharp images and whether a tap opens the picture browser, the video
 * page or nothing. The listener classes hold the view or the adapter and call back into playAudio
 * and openVideoPlayer.
 */
package com.cyvaza.adventure.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.glide.BlurTransformation;
import syvelio.framework.view.image.RoundedImageView;
import syvelio.mage.audio.AudioPlayer;
import syvelio.mage.jump.route.PageRouteBuilder;
import syvelio.mage.utils.DisplayUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.cyvaza.adventure.R;
import com.cyvaza.adventure.bean.SeekRewardBean;

/**
 * The constructors only pass through to RelativeLayout. Content arrives through showPreview,
 * showFullContent or bind.
 */
public class SeekRewardContentView extends RelativeLayout {
    public SeekRewardContentView(Context context) {
        super(context);
    }

    public SeekRewardContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SeekRewardContentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * This four-argument form needs API 21, as marked.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public SeekRewardContentView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * All children are removed first, so repeated calls replace the content instead of stacking
     * it. A mediaType other than "1", "2" or "3" leaves the view empty.
     */
    private void renderContent(SeekRewardBean cellData) {
        this.removeAllViews();
        if ("1".equals(cellData.mediaType) || "2".equals(cellData.mediaType)) {
            View contentGrid = View.inflate(getContext(), R.layout.widget_reward_seek_content_grid, null);
            RecyclerView contentGridView = contentGrid.findViewById(R.id.seek_reward_img_grid);
            contentGridView.setLayoutManager(new GridLayoutManager(getContext(), 3));
            contentGridView.setAdapter(new ContentAdapter(getContext(), cellData));
            this.addView(contentGrid);

        } else if ("3".equals(cellData.mediaType)) {
            View contentAudio = View.inflate(getContext(), R.layout.widget_reward_seek_content_audio, null);
            RoundedImageView audioAvatar = contentAudio.findViewById(R.id.seek_reward_audio_avatar);
            ImageView audioBubble = contentAudio.findViewById(R.id.seek_reward_audio_bubble);
            ImageView audioImg = contentAudio.findViewById(R.id.seek_reward_audio_img);

            // Preview hides the avatar and full mode loads avatarUrl into it. Any other
            // displayMode leaves the layout's own visibility.
            if (cellData.displayMode == 0) {
                audioAvatar.setVisibility(View.GONE);
            } else if (cellData.displayMode == 1) {
                audioAvatar.setVisibility(View.VISIBLE);
                Glide.with(getContext()).load(cellData.avatarUrl).into(audioAvatar);
            }

            // Bubble width is min plus 2 dp per second up to 60 seconds, and min plus longest
            // beyond that. A 10 s clip gives about 60 + 20 = 80 dp and a 90 s clip 60 + 120 = 180
            // dp, so 60 s and above share one width. Height is max, 40 dp. audioLength must parse
            // as an integer or parseInt throws.
            int min = DisplayUtils.dp2px(getContext(), 60.0f);
            int max = DisplayUtils.dp2px(getContext(), 40.0f);
            int longest = DisplayUtils.dp2px(getContext(), 120.0f);
            int temp = longest;

            if (Integer.parseInt(cellData.audioLength) <= 60) {
                temp = DisplayUtils.dp2px(getContext(), 2.0f) * Integer.parseInt(cellData.audioLength);
            }
            audioBubble.setLayoutParams(new LayoutParams(min + temp, max));

            TextView audioDuration = contentAudio.findViewById(R.id.seek_reward_audio_length);
            // The double-prime mark after the number stands for seconds.
            audioDuration.setText(cellData.audioLength + "″");

            // The listener keeps audioImg so the playing state can be shown on it.
            audioBubble.setOnClickListener(new AudioClickListener(this, cellData, audioImg));
            this.addView(contentAudio);
        }
    }

    /**
     * 显示预览样式
     */
    public void showPreview(SeekRewardBean cellData) {
        // The bean itself is changed, so any later reader, ContentAdapter included, sees
        // displayMode 0.
        cellData.displayMode = 0;
        renderContent(cellData);
    }

    /**
     * 显示完整内容样式
     */
    public void showFullContent(SeekRewardBean cellData) {
        // Also writes into the bean, so displayMode stays 1 until another call changes it.
        cellData.displayMode = 1;
        renderContent(cellData);
    }

    /**
     * Reads mediaType, displayMode and unlockState from the bean on every call and keeps no copy
     * of them.
     */
    class ContentAdapter extends RecyclerView.Adapter {

        Context context;
        SeekRewardBean contentBean;

        public ContentAdapter(Context context, SeekRewardBean contentBean) {
            this.context = context;
            this.contentBean = contentBean;
        }

        @Override
        public int getItemCount() {
            // Type "1" counts imageUrls in preview and videoUrls in full mode: 3 image URLs and 2
            // video URLs give 3 cells in preview and 2 in full. The array in use must be non-null.
            // Type "2" always shows a single cover cell. Anything else, including type "1" with
            // another displayMode, gives 0.
            if ("1".equals(contentBean.mediaType)) {
                if (contentBean.displayMode == 0) {
                    return contentBean.imageUrls.length;
                } else if (contentBean.displayMode == 1) {
                    return contentBean.videoUrls.length;
                }
            } else if ("2".equals(contentBean.mediaType)) {
                return 1;
            }
            return 0;
        }

        @Override
        public int getItemViewType(int position) {
            // The view type mirrors mediaType, 1 for pictures and 2 for video, and
            // onCreateViewHolder chooses the holder by it.
            if ("1".equals(contentBean.mediaType)) {
                return 1;
            } else if ("2".equals(contentBean.mediaType)) {
                return 2;
            }
            return super.getItemViewType(position);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
            if ("1".equals(contentBean.mediaType)) {
                ImageViewHolder imageViewHolder = (ImageViewHolder) holder;
                // Preview takes the URL from imageUrls, and full mode takes it from videoUrls at
                // the same position.
                String contentUrl = "";
                if (contentBean.displayMode == 0) {
                    contentUrl = contentBean.imageUrls[position];
                } else if (contentBean.displayMode == 1) {
                    contentUrl = contentBean.videoUrls[position];
                }
                // 预览模式 要模糊处理
                if (contentBean.displayMode == 0) {
                    imageViewHolder.clockView.setVisibility(VISIBLE);
                    Glide.with(context).load(contentUrl).apply(RequestOptions.bitmapTransform(new BlurTransformation(30, 3))).into(imageViewHolder.imageView);
                } else if (contentBean.displayMode == 1) {
                    // 完整模式 大图 图片可能处于解锁，可能处于未解锁
                    if (contentBean.unlockState == 0) { // 未解锁
                        imageViewHolder.clockView.setVisibility(View.VISIBLE);
                        Glide.with(context).load(contentUrl).apply(RequestOptions.bitmapTransform(new BlurTransformation(30, 3))).into(imageViewHolder.imageView);
                    } else if (contentBean.unlockState == 1) { // 已解锁
                        imageViewHolder.clockView.setVisibility(View.GONE);
                        Glide.with(context).load(contentUrl).into(imageViewHolder.imageView);
                        imageViewHolder.itemView.setOnClickListener(new ImageClickListener(this, position));
                    }
                }
            } else if ("2".equals(contentBean.mediaType)) {
                VideoViewHolder videoViewHolder = (VideoViewHolder) holder;
                // 预览模式 要模糊处理
                if (contentBean.displayMode == 0) {
                    // The video cell's duration text comes from audioLength, marked in seconds.
                    videoViewHolder.durationView.setText(contentBean.audioLength + "″");
                    videoViewHolder.clockView.setVisibility(VISIBLE);
                    videoViewHolder.playView.setVisibility(View.GONE);
                    videoViewHolder.progressView.setVisibility(View.GONE);
                    Glide.with(context).load(contentBean.coverUrl).apply(RequestOptions.bitmapTransform(new BlurTransformation(30, 3))).into(videoViewHolder.coverView);
                }
                // 完整模式 大图 视频可能处于解锁，可能处于未解锁
                else if (contentBean.displayMode == 1) {
                    if (contentBean.unlockState == 0) { // 未解锁
                        videoViewHolder.durationView.setText(contentBean.audioLength + "″");
                        videoViewHolder.clockView.setVisibility(VISIBLE);
                        videoViewHolder.playView.setVisibility(View.GONE);
                        videoViewHolder.progressView.setVisibility(View.GONE);
                        Glide.with(context).load(contentBean.coverUrl).apply(RequestOptions.bitmapTransform(new BlurTransformation(30, 3))).into(videoViewHolder.coverView);
                    } else if (contentBean.unlockState == 1) { // 已解锁
                        // An unlocked video shows the play icon and hides the progress bar, and a
                        // tap opens the first video URL.
                        videoViewHolder.clockView.setVisibility(View.GONE);
                        videoViewHolder.playView.setVisibility(View.VISIBLE);
                        videoViewHolder.progressView.setVisibility(View.GONE);
                        Glide.with(context).load(contentBean.coverUrl).into(videoViewHolder.coverView);
                        videoViewHolder.itemView.setOnClickListener(new VideoClickListener(this, videoViewHolder));
                    }
                }
            }

        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Only types 1 and 2 reach here. For any other mediaType getItemCount is 0, so no
            // holder is ever requested.
            View contentHolder = null;
            if (viewType == 1) {
                contentHolder = View.inflate(context, R.layout.widget_reward_seek_content_holder_img, null);
                return new ImageViewHolder(contentHolder);
            } else if (viewType == 2) {
                contentHolder = View.inflate(context, R.layout.widget_reward_seek_content_holder_video, null);
                return new VideoViewHolder(contentHolder);
            }
            return null;
        }
    }

    class VideoViewHolder extends RecyclerView.ViewHolder {

        public ImageView coverView;
        public ImageView clockView;
        public ImageView playView;
        public ProgressBar progressView;
        public TextView durationView;

        /**
         * Looks up the cover, clockView, play, progress and duration views once for each inflated
         * cell.
         */
        public VideoViewHolder(View itemView) {
            super(itemView);
            coverView = itemView.findViewById(R.id.reward_seek_content_video_holder);
            clockView = itemView.findViewById(R.id.reward_seek_content_video_holder_clock);
            playView = itemView.findViewById(R.id.reward_seek_content_video_holder_play);
            progressView = itemView.findViewById(R.id.reward_seek_content_video_holder_download);
            durationView = itemView.findViewById(R.id.reward_seek_content_video_holder_duration);
        }
    }

    private class ImageViewHolder extends RecyclerView.ViewHolder {

        public ImageView clockView;
        public ImageView imageView;

        public ImageViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.reward_seek_content_img_holder);
            clockView = itemView.findViewById(R.id.reward_seek_content_img_holder_clock);
        }
    }

    /**
     * A new callback is set before play on each call, so start and end events reach the bubble
     * image that was just tapped.
     */
    final void playAudio(String audioUrls, final ImageView audioShow) {
        AudioPlayer.getInstance(this.getContext())
                .setCallback(new AudioCallback(this, audioShow))
                .play(audioUrls);
    }

    /**
     * Routes to the player page and passes the URL as videoPath.
     */
    private void openVideoPlayer(String videoUrl) {
        PageRouteBuilder.create("PlayVideoProgress")
                .putString("videoPath", videoUrl)
                .go(getContext());
    }

    /**
     * The detail page's content: shown whole (locked parts stay blurred until paid).
     */
    public void bind(SeekRewardBean cellData) {
        // Same as showFullContent, so it also sets displayMode to 1 on the bean.
        showFullContent(cellData);
    }

    /** The voice bubble tapped: its voice plays, the bubble image showing it. */
    static class AudioClickListener implements OnClickListener {
        private final SeekRewardContentView view;
        private final SeekRewardBean cellData;
        private final ImageView audioShow;

        AudioClickListener(SeekRewardContentView view, SeekRewardBean cellData, ImageView audioShow) {
            this.view = view;
            this.cellData = cellData;
            this.audioShow = audioShow;
        }

        @Override
        public void onClick(View v) {
            // audioUrl is read from the held bean at tap time, not at bind time.
            view.playAudio(cellData.audioUrl, audioShow);
        }
    }

    /** Marks the bubble while its voice plays. */
    static class AudioCallback extends syvelio.mage.audio.listener.AudioPlayListener {
        private final SeekRewardContentView view;
        private final ImageView audioShow;

        AudioCallback(SeekRewardContentView view, ImageView audioShow) {
            this.view = view;
            this.audioShow = audioShow;
        }

        @Override
        public void onStart() {
            // The selected state marks a clip as playing. Completion, stop and error each clear
            // it.
            audioShow.setSelected(true);
        }

        @Override
        public void onComplete() {
            audioShow.setSelected(false);
        }

        @Override
        public void onStop() {
            audioShow.setSelected(false);
        }

        @Override
        public void onError(Exception e) {
            audioShow.setSelected(false);
        }
    }

    /** An unlocked picture tapped: the unlocked pictures open in the photo browser, at the tapped one. */
    class ImageClickListener implements OnClickListener {
        private final ContentAdapter adapter;
        private final int position;

        ImageClickListener(ContentAdapter adapter, int position) {
            this.adapter = adapter;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Passes the bean's whole videoUrls array as the photo list along with the tapped
            // position. These are the same URLs that full mode loads into the cells.
            PageRouteBuilder.create(com.cyvaza.adventure.activity.OnlookersAdventureDetailImageBrowseActivity.class)
                    .putObject("photoArray", adapter.contentBean.videoUrls)
                    .putInt("position", position)
                    .go(getContext());
        }
    }

    /** An unlocked video tapped: it plays on the video page. */
    class VideoClickListener implements OnClickListener {
        private final ContentAdapter adapter;
        private final VideoViewHolder holder;

        VideoClickListener(ContentAdapter adapter, VideoViewHolder holder) {
            this.adapter = adapter;
            this.holder = holder;
        }

        @Override
        public void onClick(View v) {
            // Only the first URL is opened. A null or empty array makes the tap do nothing.
            String[] urls = adapter.contentBean.videoUrls;
            if (urls != null && urls.length > 0) {
                openVideoPlayer(urls[0]);
            }
        }
    }
}
