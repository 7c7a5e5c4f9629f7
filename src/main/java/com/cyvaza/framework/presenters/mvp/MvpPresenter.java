package com.cyvaza.framework.presenters.mvp;

import android.content.Intent;

/**
 * The presenter of an MVP_Activity: set up once by its screen (init), then handed the screen's
 * lifecycle, results and back key.
 */
public interface MvpPresenter {

    void init();

    void onViewResume();

    void onViewPause();

    void onViewStop();

    void onViewDestroy();

    void onViewActivityResult(int requestCode, int resultCode, Intent data);

    /** True when the presenter has handled the back key, so the screen stays. */
    boolean handleBackPressed();
}
