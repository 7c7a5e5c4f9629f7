/*
 * Shows an advert slot on the info page with a close button. loadData asks the billboard layout to
 * load the slot's advert for the bound user. The status listener set in findViews then shows or
 * hides the billboard and the close icon as the layout reports changes. Tapping close collapses
 * the whole row and reports the close through the billboard.
 */
package com.cyvaza.lib.profile.viewholder;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.fragment.MageFragment;
import syvelio.framework.viewholder.MageViewHolderForFragment;

import com.cyvaza.lib.profile.R;
import com.cyvaza.lib.profile.bean.InfoItem;
import com.cyvaza.libs.framework.advert.JYFBillBoardLayout;
import com.cyvaza.libs.framework.listener.ActivityListener;

public class InfoAdvertViewHolder extends MageViewHolderForFragment<MageFragment, InfoItem> {

    public static int LAYOUT_ID = R.layout.lib_profile_item_info_advert;

    private ImageView ivClose;
    private JYFBillBoardLayout billBoardLayout;

    public InfoAdvertViewHolder(@NonNull Fragment fragment, @NonNull View itemView) {
        super(fragment, itemView);
    }

    @Override
    public void loadData() {
        // Loads a fixed slot id for the user's uid; visibility is not set here but follows the
        // status callbacks.
        billBoardLayout.loadFragmentAdvertById(getFragment(), "userinfo_1001_a06", getData().getUser().uid);
    }

    @Override
    public void findViews() {
        billBoardLayout = (JYFBillBoardLayout) findViewById(R.id.billboard_layout);
        ivClose = (ImageView) findViewById(R.id.iv_close);

        billBoardLayout.setAdvertShowStatusListener(new JYFBillBoardLayout.AdvertShowStatusListener() {
            @Override
            public void onNoAdvert() {
                // With no advert, or once the advert is hidden, only the billboard is hidden; the
                // row keeps its size, unlike after a close tap.
                billBoardLayout.setVisibility(View.GONE);
            }

            @Override
            public void onAdvertHidden() {
                billBoardLayout.setVisibility(View.GONE);
            }

            @Override
            public void onAdvertShown() {
                billBoardLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onShowCloseChanged(boolean isShow) {
                if (isShow) {
                    ivClose.setVisibility(View.VISIBLE);
                } else {
                    ivClose.setVisibility(View.GONE);
                }
            }
        });

        ivClose.setOnClickListener(new ActivityListener() {
            @Override
            public void handleClick(View v) {
                // Collapses the whole row first, then reports the close through the billboard
                // layout.
                setItemViewVisibility(false);
                billBoardLayout.reportCloseTraces();
            }
        });
    }

    /**
     * 设置itemView的显示隐藏
     *
     * @param isVisibility 是否显示
     */
    public void setItemViewVisibility(boolean isVisibility) {
        // The current params are cast to RecyclerView.LayoutParams, which holds as long as the
        // item view sits in a RecyclerView.
        RecyclerView.LayoutParams preLayoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        if (isVisibility) {
            RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.MATCH_PARENT,
                    RecyclerView.LayoutParams.WRAP_CONTENT);
            getItemView().setLayoutParams(layoutParams);
            getItemView().setVisibility(View.VISIBLE);
        } else {
            // Hiding sets GONE and shrinks the existing params to 0 by 0, so the list keeps no
            // space for the row; the params are set again below so the change takes effect.
            getItemView().setVisibility(View.GONE);
            preLayoutParams.height = 0;
            preLayoutParams.width = 0;
        }
        getItemView().setLayoutParams(preLayoutParams);
    }

}
