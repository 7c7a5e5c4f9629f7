/*
 * Plays an SVGA animation over the page on request from H5. initViews adds a hidden SVGAImageView
 * with the black_translucent_50 background to the host's root layout and sets it to play once and
 * clear when stopped. playSvga shows that view, has SVGAParser fetch and parse the file at the
 * URL, and starts playback when parsing completes. The view is hidden again when playback
 * finishes, parsing fails or the URL cannot be built. initViews must run first, since playSvga
 * returns while svgaView is null.
 */
package com.cyvaza.sdk.browser.colleague;

import android.view.View;

import syvelio.mage.util.StringUtil2;

import com.cyvaza.sdk.browser.R;
import com.cyvaza.sdk.browser.host.BrowserHost;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import java.net.URL;

import org.jetbrains.annotations.NotNull;

/**
 * 页面：H5 SVGA 播放
 * <p>
 * 功能：H5内部提供播放 SVGA 动画的接口
 */

public class SvgaBannerColleague extends BaseBrowserColleague {

    private SVGAImageView svgaView;

    public SvgaBannerColleague(BrowserHost browserController) {
        super(browserController);
    }

    @Override
    public void initViews() {

        // With no host or root layout the player is never created, and every later playSvga call
        // does nothing.
        if (host == null || host.getRootLayout() == null) return;

        svgaView = new SVGAImageView(host.getActivity());
        svgaView.setBackgroundResource(R.color.black_translucent_50);
        this.host.getRootLayout().addView(svgaView);
        svgaView.setVisibility(View.GONE);
        svgaView.setCallback(new SVGACallback() {
            @Override
            public void onFinished() {
                if (svgaView != null) {
                    svgaView.clearAnimation();
                    svgaView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onStep(int i, double v) {

            }

            @Override
            public void onPause() {

            }

            @Override
            public void onRepeat() {

            }
        });

        // 只播放一次
        svgaView.setLoops(1);
        // 停止后清除动画
        svgaView.setClearsAfterStop(true);

        // Cancels any View animation attached to the new view; SVGA playback is separate from
        // this.
        if (svgaView.getAnimation() != null) {
            svgaView.getAnimation().cancel();
        }
    }

    public void playSvga(String url) {

        // A call during playback is dropped, not queued; an empty URL is ignored too.
        if (svgaView == null || svgaView.isAnimating()) return;

        if (StringUtil2.isEmpty(url)) return;

        // Shown before parsing starts, so the backdrop covers the page while the file loads.
        if (svgaView.getVisibility() != View.VISIBLE) {
            svgaView.setVisibility(View.VISIBLE);
        }

        // new URL throws MalformedURLException on a bad address. The catch below logs it, hides the
        // player and plays nothing.
        try {
            SVGAParser parser = new SVGAParser(svgaView.getContext());
            parser.parse(new URL(url), new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(@NotNull SVGAVideoEntity videoItem) {
                    if (svgaView != null) {
                        SVGADrawable drawable = new SVGADrawable(videoItem);
                        svgaView.setImageDrawable(drawable);
                        svgaView.startAnimation();
                    }
                }

                @Override
                public void onError() {
                    if (svgaView != null) {
                        svgaView.setVisibility(View.GONE);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            svgaView.setVisibility(View.GONE);
        }
    }

    /** {@link #playSvga}, under the name the JS bridge calls. */
    public void preview(String url) {
        playSvga(url);
    }
}
