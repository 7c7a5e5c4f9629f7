package com.cyvaza.match.ui.match.card;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyvaza.libs.framework.advert.JYFBillBoardLayout;
import com.cyvaza.libs.match.R;
import com.cyvaza.libs.framework.advert.JYFFloatAdvertLayout;
import com.cyvaza.libs.framework.advert.beans.JYFAdvert;
import com.cyvaza.libs.framework.advert.beans.JYFBillBoardModel;
import com.cyvaza.libs.framework.advert.listener.AdvertLoadListener;
import com.cyvaza.libs.framework.advert.loader.AdvertRequestPresenter;
import com.cyvaza.match.ui.match.callback.AdvertView;

import java.util.ArrayList;

import syvelio.framework.fragment.MageFragment;

/**
 * The match page's adverts: the top billboard, the float advert and the adverts among the cards.
 * Each result goes back to the page through AdvertView.
 */
public class AdvertPresenter {

    /** Advert locations of the match page. */
    public static final String LOCATION_BILLBOARD = "jy_match_card_billboard";
    public static final String LOCATION_FLOAT = "jy_match_card_float";
    public static final String LOCATION_INFO_STREAM = "jy_match_card_stream";

    private final AdvertView view;

    public AdvertPresenter(AdvertView view) {
        this.view = view;
    }

    /** Loads the float advert into the layout; the page shows its image and close button. */
    public void bindFloatAdvert(MageFragment fragment, JYFFloatAdvertLayout floatAdView) {
        if (floatAdView == null) {
            return;
        }
        floatAdView.setAdvertShowStatusListener(new JYFFloatAdvertLayout.ShowStatusListener() {
            @Override
            public void onAdvertHidden() {
                view.onFloatAdClosed();
            }

            @Override
            public void onLoadFailed() {
                view.onFloatAdvertFail();
            }

            @Override
            public void onMediaUrl(String mediaUrl) {
                view.onFloatAdvertLoaded(mediaUrl);
            }

            @Override
            public void onShowClose(boolean showCloseButton) {
                view.onFloatAdvertClosable(showCloseButton);
            }
        });
        floatAdView.loadFromFragment(fragment, new JYFBillBoardModel().setLocation(LOCATION_FLOAT));
    }

    /** Requests the adverts shown among the cards. */
    public void loadInfoAdverts(MageFragment fragment) {
        new AdvertRequestPresenter(new AdvertLoadListener() {
            @Override
            public void onAdvertsLoaded(String pageId, ArrayList<JYFAdvert> adverts) {
                view.onInfoStreamAdvertsLoaded(adverts);
            }

            @Override
            public void onAdvertsFailed(String pageId, int err, String msg) {
                view.onInfoStreamAdvertFail(msg);
            }
        }).requestAd(fragment.getContext(), LOCATION_INFO_STREAM, "", "");
    }

    /**
     * Loads the top billboard into a billboard layout put in the given view; the page gets the
     * view back once an advert shows, or when none comes.
     */
    public void bindBillBoard(MageFragment fragment, final View billboardView) {
        // inflated, so the layout builds its list (it does so when its inflation finishes)
        final JYFBillBoardLayout billBoard = (JYFBillBoardLayout) LayoutInflater.from(fragment.getContext())
                .inflate(R.layout.jy_match_billboard_layout, null);
        if (billboardView instanceof ViewGroup) {
            ((ViewGroup) billboardView).addView(billBoard, 0);
        }
        billBoard.setAdvertShowStatusListener(new JYFBillBoardLayout.AdvertShowStatusListener() {
            @Override
            public void onNoAdvert() {
                view.onBillboardFail(billboardView);
            }

            @Override
            public void onAdvertShown() {
                view.onBillboardShown(billboardView);
            }

            @Override
            public void onAdvertHidden() {
                view.onBillboardFail(billboardView);
            }

            @Override
            public void onShowCloseChanged(boolean showClose) {
            }
        });
        billBoard.loadFragmentAdvert(fragment, LOCATION_BILLBOARD);
    }
}
