package com.cyvaza.profile.fragment;

import android.view.View;

/** The recommended users' bad network page: its button asks for the group again. */
class BadNetworkReloadListener implements View.OnClickListener {

    private final RecommendUsersFragment fragment;

    BadNetworkReloadListener(RecommendUsersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getPageStatusPresenter().hideStatusView("jy_a_page_status_bad_network");
        fragment.reloadList();
    }
}
