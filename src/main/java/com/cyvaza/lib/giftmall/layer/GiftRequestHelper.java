/*
 * Sends a level check tied to an event through LevelPresenter, from either an activity or a
 * fragment. Construction looks up the host's page id in PageManager by class name. send() then
 * builds a new presenter for each call and passes it the fixed value 115, the page tag and the
 * event id.
 */
package com.cyvaza.lib.giftmall.layer;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import syvelio.mage.pages.PageManager;

import com.cyvaza.libs.framework.presenter.LevelPresenter;

/**
 * 礼物请求帮助类
 */
public class GiftRequestHelper {

    /**
     * 当前在的Activity
     */
    private Activity activity;

    /**
     * 当前在的Fragment
     */
    private Fragment fragment;

    /**
     * 页面tag
     */
    private String pageTag;

    /**
     * 页面id
     */
    private String pageId;

    public GiftRequestHelper(Activity activity) {
        this.activity = activity;
        // getPageId() is called on the lookup result directly, so a page must be found for the
        // activity's class name.
        pageId = PageManager.getInstance()
                .getPage(activity.getClass().getName())
                .getPageId();
    }

    public GiftRequestHelper(Fragment fragment) {
        this.fragment = fragment;
        pageId = PageManager.getInstance()
                .getPage(fragment.getClass().getName())
                .getPageId();
    }

    /**
     * 发送请求
     */
    public void send(String eventId, String pageTag) {
        sendToPresenter(eventId, pageTag);
    }

    /**
     * 通过Presenter发送请求
     *
     * @param eventId
     */
    private void sendToPresenter(String eventId, String pageTag) {
        LevelPresenter presenter = new LevelPresenter();
        // The activity is used when it is present; with neither one set, no request is made.
        if (activity != null) {
            presenter.checkLevelWithEvent(activity, 115, pageTag, eventId);
        } else if (fragment != null) {
            presenter.checkLevelWithEvent(fragment, 115, pageTag, eventId);
        }
    }
}
