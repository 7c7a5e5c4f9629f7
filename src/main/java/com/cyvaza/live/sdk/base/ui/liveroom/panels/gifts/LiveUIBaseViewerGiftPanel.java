/*
 * Abstract base for the viewer's gift panel. It mirrors the anchor panel: tabs, a view pager, a
 * progress bar and a gift page adapter. It differs in its viewer-specific observer and listeners,
 * and dataObserver here is public. Both updateGiftUser and refreshPages return early while adapter
 * is null.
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
import com.cyvaza.live.sdk.base.ui.liveroom.panels.gifts.list.LiveGiftUserPage;
import com.cyvaza.live.sdk.base.ui.widget.LiveUIBaseGiftTabLayout;

/**
 * 礼物面板的内容面板
 */

public abstract class LiveUIBaseViewerGiftPanel extends LiveBottomPanelForFragment {
    public LiveUIBaseGiftTabLayout tabLayout;
    public ViewPager viewPager;

    // 进度条
    protected ProgressBar progressBar;

    // 礼物面板专属适配器
    protected LiveUIBaseGiftPanelAdapter adapter;

    /**
     * Built as a field initialiser, holding a reference to this panel. Being public, outside code
     * can reach it.
     */
    public DataSetObserver dataObserver = new ViewerGiftPanelDataObserver(this);

    public LiveUIBaseViewerGiftPanel(@NonNull LiveRoomBaseFragment fragment) {
        super(fragment);
    }

    public LiveUIBaseViewerGiftPanel(@NonNull LiveRoomBaseFragment fragment, int theme) {
        super(fragment, theme);
    }

    /**
     * Passes the owning fragment and the cancel settings straight to the superclass.
     */
    protected LiveUIBaseViewerGiftPanel(@NonNull LiveRoomBaseFragment ownerContext, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(ownerContext, cancelable, cancelListener);
    }

    /**
     * 更新首页的送礼用户
     */
    public void updateGiftUser(LiveUser user) {
        if (adapter == null)
            return;
        if (adapter.getPages() != null) {
            // Only page zero is checked. Nothing happens when the list is empty or the first page
            // is not a LiveGiftUserPage.
            if (adapter.getPages().size() > 0 && adapter.getPages().get(0) instanceof LiveGiftUserPage) {
                ((LiveGiftUserPage) adapter.getPages().get(0)).updateUser(user);
            }
        }
    }

    @Override
    public void initData() {

        // Both listeners are created with this panel, so each has a reference to it.
        setOnDismissListener(new ViewerGiftPanelDismissListener(this));

        setOnShowListener(new ViewerGiftPanelShowListener(this));
    }

    /** Shows each page's gifts (and whom they go to) again. */
    public void refreshPages() {
        if (adapter == null) {
            return;
        }
        for (GiftPageItem page : adapter.getPages()) {
            // Any page that is not a GiftListPage is left untouched.
            if (page instanceof GiftListPage) {
                ((GiftListPage) page).refresh();
            }
        }
    }
}
