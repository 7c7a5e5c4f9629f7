// Stand-in for Tencent's UGC video SDK (com.tencent.ugc, a native SDK no registry serves): a small
// video editor on Android's media classes. Thumbnails come from MediaMetadataRetriever; the preview
// plays the cut range with a MediaPlayer in a TextureView added to the preview's layout and reports its
// progress and end to the preview listener; generateVideo
// copies the cut range's tracks into a new MP4 (MediaExtractor and MediaMuxer) without re-encoding,
// so the asked size and bitrate are not applied. Callbacks come on the main thread.
package com.tencent.ugc;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.media.MediaMuxer;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.widget.FrameLayout;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;

public class TXVideoEditer {

    public interface TXVideoGenerateListener {
        void onGenerateProgress(float progress);

        void onGenerateComplete(TXVideoEditConstants.TXGenerateResult result);
    }

    public interface TXVideoProcessListener {
        void onProcessProgress(float progress);

        void onProcessComplete(TXVideoEditConstants.TXGenerateResult result);
    }

    public interface TXVideoPreviewListener {
        void onPreviewProgress(int time);

        void onPreviewFinished();
    }

    public interface TXThumbnailListener {
        void onThumbnail(int index, long timeMs, Bitmap bitmap);
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private String videoPath;
    private long cutFrom;
    private long cutTo = -1;
    private TXVideoGenerateListener generateListener;
    private TXVideoProcessListener processListener;
    private TXThumbnailListener thumbnailListener;
    private TXVideoPreviewListener previewListener;
    private TXVideoEditConstants.TXThumbnail thumbnail;
    private volatile boolean cancelled;
    private MediaPlayer player;
    private TextureView textureView;
    private long playEnd = -1;
    private final Runnable endCheck = new Runnable() {
        @Override
        public void run() {
            if (player != null && player.isPlaying()) {
                if (previewListener != null) {
                    previewListener.onPreviewProgress(player.getCurrentPosition());
                }
                if (playEnd >= 0 && player.getCurrentPosition() >= playEnd) {
                    player.pause();
                    if (previewListener != null) {
                        previewListener.onPreviewFinished();
                    }
                }
            }
            main.postDelayed(this, 100);
        }
    };

    public TXVideoEditer(Context context) {
    }

    /** 0 when the file is a readable video, else -1. */
    public int setVideoPath(String path) {
        if (TXVideoInfoReader.getInstance().getVideoFileInfo(path) == null) {
            return -1;
        }
        videoPath = path;
        return 0;
    }

    public void setVideoGenerateListener(TXVideoGenerateListener listener) {
        generateListener = listener;
    }

    public void setVideoProcessListener(TXVideoProcessListener listener) {
        processListener = listener;
    }

    public void setThumbnail(TXVideoEditConstants.TXThumbnail thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setTXVideoPreviewListener(TXVideoPreviewListener listener) {
        previewListener = listener;
    }

    public void setThumbnailListener(TXThumbnailListener listener) {
        thumbnailListener = listener;
    }

    public void setVideoBitrate(int bitrateKbps) {
        // the tracks are copied as they are
    }

    public void setCutFromTime(long startMs, long endMs) {
        cutFrom = startMs;
        cutTo = endMs;
    }

    /** Hands count frames, spread evenly over the video, to the listener. */
    public void getThumbnail(int count, int width, int height, boolean fast, TXThumbnailListener listener) {
        String path = videoPath;
        new Thread(() -> thumbnails(path, count, width, height, listener)).start();
    }

    /** Takes the thumbnails set by setThumbnail, then reports the video processed. */
    public void processVideo() {
        String path = videoPath;
        TXVideoEditConstants.TXThumbnail t = thumbnail;
        TXThumbnailListener listener = thumbnailListener;
        new Thread(() -> {
            if (t != null && listener != null) {
                thumbnails(path, t.count, t.width, t.height, listener);
            }
            main.post(() -> {
                if (processListener != null) {
                    processListener.onProcessProgress(1f);
                    processListener.onProcessComplete(result(path == null ? -1 : 0, path == null ? "no video" : "ok"));
                }
            });
        }).start();
    }

    private void thumbnails(String path, int count, int width, int height, TXThumbnailListener listener) {
        if (path == null || count <= 0) {
            return;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            long duration = TXVideoInfoReader.parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            for (int i = 0; i < count && !cancelled; i++) {
                long timeMs = duration * i / count;
                Bitmap frame = retriever.getFrameAtTime(timeMs * 1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                if (frame != null && width > 0 && height > 0) {
                    frame = Bitmap.createScaledBitmap(frame, width, height, true);
                }
                if (frame != null) {
                    int index = i;
                    Bitmap bitmap = frame;
                    main.post(() -> listener.onThumbnail(index, timeMs, bitmap));
                }
            }
        } catch (RuntimeException ignored) {
            // an unreadable video has no thumbnails
        } finally {
            TXVideoInfoReader.release(retriever);
        }
    }

    /** Writes the cut range (or the whole video) to outputPath; the quality is not applied. */
    public void generateVideo(int quality, String outputPath) {
        cancelled = false;
        String path = videoPath;
        long from = cutFrom;
        long to = cutTo;
        new Thread(() -> {
            TXVideoEditConstants.TXGenerateResult result;
            try {
                copy(path, outputPath, from, to);
                result = cancelled ? result(-1, "cancelled") : result(TXVideoEditConstants.GENERATE_RESULT_OK, "ok");
            } catch (IOException | RuntimeException e) {
                new File(outputPath).delete();
                result = result(TXVideoEditConstants.GENERATE_RESULT_FAILED, String.valueOf(e.getMessage()));
            }
            TXVideoEditConstants.TXGenerateResult done = result;
            main.post(() -> {
                if (generateListener != null) {
                    generateListener.onGenerateProgress(1f);
                    generateListener.onGenerateComplete(done);
                }
            });
        }).start();
    }

    private void copy(String path, String outputPath, long fromMs, long toMs) throws IOException {
        if (path == null) {
            throw new IOException("no video");
        }
        MediaExtractor extractor = new MediaExtractor();
        MediaMuxer muxer = null;
        try {
            extractor.setDataSource(path);
            muxer = new MediaMuxer(outputPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            int[] tracks = new int[extractor.getTrackCount()];
            int size = 1 << 20;
            for (int i = 0; i < tracks.length; i++) {
                MediaFormat format = extractor.getTrackFormat(i);
                extractor.selectTrack(i);
                tracks[i] = muxer.addTrack(format);
                if (format.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE)) {
                    size = Math.max(size, format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE));
                }
            }
            muxer.start();
            extractor.seekTo(fromMs * 1000, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
            long first = -1;
            ByteBuffer buffer = ByteBuffer.allocate(size);
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            while (!cancelled) {
                info.size = extractor.readSampleData(buffer, 0);
                long time = extractor.getSampleTime();
                if (info.size < 0 || (toMs >= 0 && time > toMs * 1000)) {
                    break;
                }
                if (first < 0) {
                    first = time;
                }
                info.offset = 0;
                info.presentationTimeUs = time - first;
                info.flags = (extractor.getSampleFlags() & MediaExtractor.SAMPLE_FLAG_SYNC) != 0
                        ? MediaCodec.BUFFER_FLAG_KEY_FRAME : 0;
                muxer.writeSampleData(tracks[extractor.getSampleTrackIndex()], buffer, info);
                extractor.advance();
            }
            muxer.stop();
        } finally {
            extractor.release();
            if (muxer != null) {
                muxer.release();
            }
        }
    }

    public void cancel() {
        cancelled = true;
    }

    /** Puts the preview's surface into the layout and opens the video there. */
    public void initWithPreview(TXVideoEditConstants.TXPreviewParam param) {
        closePlayer();
        if (param == null || param.videoView == null || videoPath == null) {
            return;
        }
        FrameLayout layout = param.videoView;
        if (textureView != null && textureView.getParent() instanceof FrameLayout) {
            ((FrameLayout) textureView.getParent()).removeView(textureView);
        }
        textureView = new TextureView(layout.getContext());
        layout.addView(textureView, new FrameLayout.LayoutParams(-1, -1, Gravity.CENTER));
        MediaPlayer mediaPlayer = new MediaPlayer();
        player = mediaPlayer;
        try {
            mediaPlayer.setDataSource(videoPath);
            mediaPlayer.prepare();
        } catch (IOException | RuntimeException e) {
            mediaPlayer.release();
            player = null;
            return;
        }
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
                if (player == mediaPlayer) {
                    mediaPlayer.setSurface(new Surface(texture));
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture texture) {
            }
        });
        main.post(endCheck);
    }

    public void previewAtTime(long timeMs) {
        if (player != null) {
            player.pause();
            player.seekTo((int) timeMs);
        }
    }

    /** Plays from startMs and pauses at endMs. */
    public void startPlayFromTime(long startMs, long endMs) {
        if (player != null) {
            playEnd = endMs;
            player.seekTo((int) startMs);
            player.start();
        }
    }

    public void pausePlay() {
        if (player != null && player.isPlaying()) {
            player.pause();
        }
    }

    public void resumePlay() {
        if (player != null && !player.isPlaying()) {
            player.start();
        }
    }

    /** Stops the preview; startPlayFromTime plays again. */
    public void stopPlay() {
        if (player != null) {
            player.pause();
            player.seekTo(0);
        }
    }

    private void closePlayer() {
        main.removeCallbacks(endCheck);
        if (player != null) {
            player.release();
            player = null;
        }
    }

    public void release() {
        cancelled = true;
        closePlayer();
        if (textureView != null && textureView.getParent() instanceof FrameLayout) {
            ((FrameLayout) textureView.getParent()).removeView(textureView);
        }
        textureView = null;
    }

    private static TXVideoEditConstants.TXGenerateResult result(int code, String message) {
        TXVideoEditConstants.TXGenerateResult result = new TXVideoEditConstants.TXGenerateResult();
        result.retCode = code;
        result.descMsg = message;
        return result;
    }
}
