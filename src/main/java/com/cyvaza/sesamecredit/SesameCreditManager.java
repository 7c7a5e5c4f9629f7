package com.cyvaza.sesamecredit;

import android.content.Intent;

import androidx.fragment.app.Fragment;

/**
 * The sesame credit's start from myhome's verification list: with the intro asked for, the intro
 * layer ({@link SesameLayerActivity}, whose button starts the authorisation), else the
 * authorisation screen itself ({@link SesameCredit}).
 */
public class SesameCreditManager {

    private static final SesameCreditManager INSTANCE = new SesameCreditManager();

    private boolean showIntro;

    public static SesameCreditManager getInstance() {
        return INSTANCE;
    }

    public SesameCreditManager setShowIntro(boolean showIntro) {
        this.showIntro = showIntro;
        return this;
    }

    public void start(Fragment fragment, long uid, String name) {
        if (showIntro) {
            // the layer reads the cached user itself
            fragment.startActivity(new Intent(fragment.getActivity(), SesameLayerActivity.class));
        } else {
            SesameCredit.getInstance().startAuth(fragment.getActivity(), uid, name);
        }
    }
}
