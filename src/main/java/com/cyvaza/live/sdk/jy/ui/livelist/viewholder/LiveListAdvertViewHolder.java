/*
 * Shows an advert slot as a list row and ignores the RoomItem data entirely. findViews caches the
 * billboard and the close button and attaches the exposure and close listeners. loadData asks the
 * billboard to show the advert for a fixed slot key through the fragment. findViews must run
 * before loadData, because billBoardLayout is used without a null check.
 */
package com.cyvaza.live.sdk.jy.ui.livelist.viewholder;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import syvelio.framework.fragment.MageFragment;
import syvelio.framework.viewholder.MageViewHolderForFragment;

import com.cyvaza.live.sdk.base.ui.advert.LiveUIBaseBillBoardLayout;
import com.cyvaza.live.sdk.base.ui.livelist.model.RoomItem;
import com.cyvaza.live.sdk.jy.ui.R;

public class LiveListAdvertViewHolder extends MageViewHolderForFragment<MageFragment, RoomItem> {
    /**
     * 绑定布局
     */
    public static final int LAYOUT_ID = R.layout.live_ui_jy_list_item_live_advert;

    //视图
    LiveUIBaseBillBoardLayout billBoardLayout;
    ImageView ivClose;

    public LiveListAdvertViewHolder(@NonNull Fragment fragment, @NonNull View itemView) {
        super(fragment, itemView);
    }

    @Override
    public void findViews() {
        billBoardLayout = (LiveUIBaseBillBoardLayout) findViewById(R.id.layout_billboard);
        ivClose = (ImageView) findViewById(R.id.iv_close);

        //设置广告位曝光监听
        billBoardLayout.setAdvertShowStatusListener(new AdvertShowStatusListener(this));
        //关闭按钮点击事件
        ivClose.setOnClickListener(new AdvertCloseClickListener(this));
    }

    /**
     * Requests an advert on every bind, always with the same slot key.
     */
    @Override
    public void loadData() {
        // 拉取广告
        billBoardLayout.showFragmentAdvert(getFragment(), "live_1001_1");
    }
}
