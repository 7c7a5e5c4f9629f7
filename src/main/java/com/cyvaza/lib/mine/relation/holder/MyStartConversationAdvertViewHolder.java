/*
 * Hosts a billboard advert row in a fragment list and collapses or restores the row to match the
 * advert's state. findViews wires the billboard's status listener once, and loadData asks it to
 * load the advert for a fixed slot. The listener callbacks drive setItemViewVisibility: no advert
 * or a hidden advert collapses the row, and a shown advert restores it. A close button appears
 * only when the billboard reports that the advert can be closed; tapping it collapses the row and
 * reports the close.
 */
package com.cyvaza.lib.mine.relation.holder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.viewholder.MageViewHolderForFragment;

import com.cyvaza.lib.mine.R;
import com.cyvaza.lib.mine.relation.bean.MyStartConversationBean;
import com.cyvaza.libs.framework.advert.JYFBillBoardLayout;
import com.cyvaza.libs.framework.listener.ActivityListener;
import com.cyvaza.libs.framework.template.fragment.JYFFragmentListTemplate;

public class MyStartConversationAdvertViewHolder extends MageViewHolderForFragment<JYFFragmentListTemplate, MyStartConversationBean> {
    public static final int LAYOUT_ID=R.layout.jy_mine_item_my_start_conversation_advert;
    public static int  ITEM_ADVERT=0;
    private JYFBillBoardLayout billBoardLayout;

    public MyStartConversationAdvertViewHolder(@NonNull Fragment context, @NonNull View itemView) {
        super(context, itemView);
    }

    @Override
    public void loadData() {
        billBoardLayout.loadFragmentAdvert(getFragment(), "103005_1");
    }

    @Override
    public void findViews() {
        billBoardLayout = (JYFBillBoardLayout) findViewById(R.id.billboard_layout);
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
            public void onShowCloseChanged(boolean canClose) {
                // Only true is handled: the button is shown and given its handler. false leaves
                // the button in whatever state it already had.
                if (canClose) {
                    getItemView().findViewById(R.id.btn_advert_close).setVisibility(View.VISIBLE);
                    getItemView().findViewById(R.id.btn_advert_close).setOnClickListener(new ActivityListener() {
                        @Override
                        public void onViewClick(View v) {
                            setItemViewVisibility(false);
                            billBoardLayout.reportCloseTraces();
                        }
                    });
                }
            }
        });
    }


    /**
     * Besides switching visibility, the row's size is set to 0 by 0 when hidden, and MATCH_PARENT
     * width with WRAP_CONTENT height is restored when shown. The item view must already carry
     * RecyclerView.LayoutParams, or the cast throws.
     */
    public void setItemViewVisibility(boolean visible) {
        RecyclerView.LayoutParams param = (RecyclerView.LayoutParams) itemView.getLayoutParams();

        if (visible) {
            param.width = RecyclerView.LayoutParams.MATCH_PARENT;
            param.height = RecyclerView.LayoutParams.WRAP_CONTENT;
            getItemView().setVisibility(View.VISIBLE);
        } else {
            getItemView().setVisibility(View.GONE);
            param.height = 0;
            param.width = 0;
        }
        // Setting the params back on the view makes it lay out again at the new size.
        getItemView().setLayoutParams(param);
    }
}
