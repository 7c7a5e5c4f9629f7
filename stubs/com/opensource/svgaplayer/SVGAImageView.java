// Stand-in for the SVGA player's view (no registry serves the player, and its renderer is not
// rebuilt): a plain ImageView that shows nothing of an animation, since none is ever decoded, so
// isAnimating() is always false and startAnimation() plays nothing; stopAnimation() clears the view
// when it clears after a stop. Loops, clear-after-stop and the callback are kept.
package com.opensource.svgaplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SVGAImageView extends ImageView {

    private SVGAVideoEntity videoItem;
    private SVGACallback callback;
    private int loops;
    private boolean clearsAfterStop = true;

    public SVGAImageView(Context context) {
        super(context);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVideoItem(SVGAVideoEntity videoItem) {
        this.videoItem = videoItem;
    }

    public int getLoops() {
        return loops;
    }

    public void setLoops(int loops) {
        this.loops = loops;
    }

    public void setClearsAfterStop(boolean clearsAfterStop) {
        this.clearsAfterStop = clearsAfterStop;
    }

    public SVGACallback getCallback() {
        return callback;
    }

    public void setCallback(SVGACallback callback) {
        this.callback = callback;
    }

    public boolean isAnimating() {
        return false;
    }

    public void startAnimation() {
    }

    public void stopAnimation() {
        if (clearsAfterStop) {
            setImageDrawable(null);
        }
    }
}
