package com.cyvaza.match.ui.match.callback;

import android.view.View;

import com.cyvaza.libs.framework.advert.beans.JYFAdvert;

import java.util.ArrayList;

/**
 * The match page as its adverts (top billboard, float advert, adverts among the cards) load.
 */
public interface AdvertView {

    void onBillboardShown(View view);

    void onBillboardFail(View view);

    void onFloatAdvertLoaded(String url);

    void onFloatAdvertClosable(boolean closable);

    void onFloatAdvertFail();

    void onFloatAdClosed();

    void onInfoStreamAdvertsLoaded(ArrayList<JYFAdvert> dataList);

    void onInfoStreamAdvertFail(String reason);
}
