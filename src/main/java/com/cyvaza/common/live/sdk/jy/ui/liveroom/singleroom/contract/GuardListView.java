package com.cyvaza.common.live.sdk.jy.ui.liveroom.singleroom.contract;

import com.cyvaza.common.live.sdk.jy.ui.liveroom.singleroom.bean.GuardMedal;
import com.cyvaza.common.live.sdk.jy.ui.liveroom.singleroom.bean.GuardUser;

import java.util.List;

/**
 * The single room's guard list as GuardListPresenter tells it a page: the request's start and end,
 * the medals, the guards, or the failure.
 */
public interface GuardListView {

    void onRequestStart();

    void onRequestFinish();

    void onMedalsLoaded(List<GuardMedal> medals);

    void onGuardListLoaded(List<GuardUser> users);

    void onLoadFailed(String message);
}
