// Stand-in for Tencent's UGC video SDK (com.tencent.ugc, a native SDK no registry serves): the
// constants and value classes of the video editor (TXVideoEditer) and info reader (TXVideoInfoReader).
package com.tencent.ugc;

import android.graphics.Bitmap;
import android.widget.FrameLayout;

public final class TXVideoEditConstants {

    public static final int GENERATE_RESULT_OK = 0;
    public static final int GENERATE_RESULT_FAILED = -1;

    public static final int PREVIEW_RENDER_MODE_FILL_SCREEN = 1;
    public static final int PREVIEW_RENDER_MODE_FILL_EDGE = 2;

    public static final int VIDEO_COMPRESSED_360P = 0;
    public static final int VIDEO_COMPRESSED_480P = 1;
    public static final int VIDEO_COMPRESSED_540P = 2;
    public static final int VIDEO_COMPRESSED_720P = 3;

    private TXVideoEditConstants() {
    }

    /** What TXVideoInfoReader reads from a video file; duration in ms, bitrate in kbps. */
    public static class TXVideoInfo {
        public Bitmap coverImage;
        public long duration;
        public int width;
        public int height;
        public int bitrate;
        public long fileSize;
    }

    /** The outcome of TXVideoEditer.generateVideo. */
    public static class TXGenerateResult {
        public int retCode;
        public String descMsg;
    }

    /** Where TXVideoEditer shows its preview. */
    public static class TXPreviewParam {
        public FrameLayout videoView;
        public int renderMode = PREVIEW_RENDER_MODE_FILL_EDGE;
    }

    /** How many thumbnails, of what size, TXVideoEditer.getThumbnail takes. */
    public static class TXThumbnail {
        public int count;
        public int width;
        public int height;
    }
}
