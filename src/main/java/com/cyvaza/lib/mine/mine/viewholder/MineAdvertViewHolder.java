/*
 * Binds a list row that holds an advert billboard. findViews wires the billboard's show-status
 * callbacks and the close button to setItemViewVisibility, which collapses or restores the whole
 * row. loadData asks the billboard to load an advert for the fragment, so whether the row shows is
 * decided later by the billboard's callbacks, not by loadData.
 */
package com.cyvaza.lib.mine.mine.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.fragment.MageFragment;
import syvelio.framework.viewholder.MageViewHolderForFragment;

import com.cyvaza.lib.mine.R;
import com.cyvaza.lib.mine.mine.model.MineItem;
import com.cyvaza.libs.framework.advert.JYFBillBoardLayout;
import com.cyvaza.libs.framework.listener.ActivityListener;

/**
 * 内容：官方广告
 *
 */
public class MineAdvertViewHolder extends MageViewHolderForFragment<Fragment, MineItem> {

    public static int LAYOUT_ID = R.layout.jy_mine_mine_item_advert;
    private JYFBillBoardLayout billBoardLayout;
    private ImageView ivClose;

    public MineAdvertViewHolder(@NonNull Fragment fragment, @NonNull View itemView) {
        super(fragment, itemView);
    }

    @Override
    public void loadData() {
        MineItem bean = getData();
        // The fragment is cast to MageFragment, so this holder must be created with one; the
        // item's title is passed through to the billboard's load call.
        billBoardLayout.loadFragmentAdvert((MageFragment) getFragment(), bean.title);
    }

    @Override
    public void findViews() {
        billBoardLayout = (JYFBillBoardLayout) findViewById(R.id.billboard_layout);
        ivClose = (ImageView) findViewById(R.id.iv_close);
        // No advert or a hidden advert collapses the row; a shown advert restores it.
        billBoardLayout.setAdvertShowStatusListener(new JYFBillBoardLayout.AdvertShowStatusListener() {
            @Override
            public void onNoAdvert() {
                setItemViewVisibility(false);
            }

            @Override
            public void onAdvertHidden() {
                setItemViewVisibility(false);
            }

            @Override
            public void onAdvertShown() {
                setItemViewVisibility(true);
            }

            @Override
            public void onShowCloseChanged(boolean isShow) {
                // The close button shows only while the billboard reports that it should.
                if (isShow) {
                    ivClose.setVisibility(View.VISIBLE);
                } else {
                    ivClose.setVisibility(View.GONE);
                }
            }
        });

        ivClose.setOnClickListener(new ActivityListener() {
            @Override
            public void onViewClick(View v) {
                // The row is collapsed first, then the close is reported through the billboard.
                setItemViewVisibility(false);
                billBoardLayout.reportCloseTraces();
            }
        });

    }

    /**
     * 设置隐藏控件
     */
    public void setItemViewVisibility(boolean visibility) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        if (visibility) {
            // Showing builds new MATCH_PARENT by WRAP_CONTENT params instead of editing the
            // current ones, so other settings on the old params, such as margins, are dropped.
            params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            getItemView().setVisibility(View.VISIBLE);
        } else {
            getItemView().setVisibility(View.GONE);
            // Setting both sizes to zero as well as GONE makes the closed row take no space in the
            // list.
            params.height = 0;
            params.width = 0;
        }
        getItemView().setLayoutParams(params);
    }
}
