/*
 * Abstract base for the anchor's gift panel, a bottom panel holding a tab layout, a view pager, a
 * progress bar and a gift page adapter. initData registers show and dismiss listeners that are
 * each built with this panel. updateGiftUser and refreshPages both go through adapter and return
 * without doing anything while it is null.
 */
package com.cyvaza.live.sdk.base.ui.liveroom.panels.gifts;

import android.content.DialogInterface;
import android.database.DataSetObserver;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import com.cyvaza.live.protocol.model.LiveUser;
import com.cyvaza.live.sdk.base.ui.framework.panels.LiveBottomPanelForFragment;
import com.cyvaza.live.sdk.base.ui.liveroom.LiveRoomBaseFragment;
import com.cyvaza.live.sdk.base.ui.liveroom.LiveRoomFragment;
import com.cyvaza.live.sdk.base.ui.liveroom.panels.gifts.list.LiveGiftUserPage;
import com.cyvaza.live.sdk.base.ui.widget.LiveUIBaseGiftTabLayout;

/**
 * 主播送礼物的面板
 */

public abstract class LiveUIBaseLiveAnchorGiftPanel extends LiveBottomPanelForFragment {
    public LiveUIBaseGiftTabLayout tabLayout;
    public ViewPager viewPager;

    // 进度条
    protected ProgressBar progressBar;

    // 礼物面板专属适配器
    protected LiveUIBaseGiftPanelAdapter adapter;

    /**
     * Created as a field initialiser, holding a reference to this panel.
     */
    protected DataSetObserver dataObserver = new GiftPanelDataObserver(this);

    public LiveUIBaseLiveAnchorGiftPanel(@NonNull LiveRoomBaseFragment fragment) {
        super(fragment);
    }

    public LiveUIBaseLiveAnchorGiftPanel(@NonNull LiveRoomBaseFragment fragment, int theme) {
        super(fragment, theme);
    }


    /**
     * Unlike the other two constructors, this one takes a LiveRoomFragment plus cancel settings
     * and passes them straight to the superclass.
     */
    protected LiveUIBaseLiveAnchorGiftPanel(@NonNull LiveRoomFragment ownerContext, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(ownerContext, cancelable, cancelListener);
    }

    /**
     * 更新首页的送礼用户
     */
    public void updateGiftUser(LiveUser user) {
        if (adapter == null)
            return;
        if (adapter.getPages() != null) {
            // Only the first page can be updated, and only when it is a LiveGiftUserPage. An empty
            // page list changes nothing.
            if (adapter.getPages().size() > 0 && adapter.getPages().get(0) instanceof LiveGiftUserPage) {
                ((LiveGiftUserPage) adapter.getPages().get(0)).updateUser(user);
            }
        }
    }

    @Override
    public void initData() {
        setOnDismissListener(new GiftPanelDismissListener(this));

        setOnShowListener(new GiftPanelShowListener(this));
    }


    /** Shows each page's gifts (and whom they go to) again. */
    public void refreshPages() {
        if (adapter == null) {
            return;
        }
        for (GiftPageItem page : adapter.getPages()) {
            // Pages that are not GiftListPage are skipped. Each GiftListPage refreshes its own
            // content.
            if (page instanceof GiftListPage) {
                ((GiftListPage) page).refresh();
            }
        }
    }
}
