package com.cyvaza.framework.gift;

import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import pl.droidsonroids.gif.GifImageView;

/**
 * Shows a received gift's animation on a page: the page's gif view is put into its prompt container
 * (the "removeGifImg" event takes it off again).
 */
public class GiftAnimationHelper {

    /** {@link #playGiftAnimation} under the name the mine page calls. */
    public void play(Fragment fragment, String sessionId, LinearLayout container, GifImageView gifView) {
        playGiftAnimation(fragment, sessionId, container, gifView);
    }

    public void playGiftAnimation(Fragment fragment, String sessionId, LinearLayout container, GifImageView gifView) {
        if (fragment.getActivity() == null || container == null || gifView == null) {
            return;
        }
        if (gifView.getParent() instanceof ViewGroup) {
            ((ViewGroup) gifView.getParent()).removeView(gifView);
        }
        gifView.setTag(sessionId);
        container.addView(gifView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }
}
