/*
 * Hosts a billboard advert at the top of a message list and collapses the row whenever there is
 * nothing to show. The advert is requested only on the first loadData of each holder, guarded by
 * isInited, and the ad position is picked from the host fragment's type. Later binds leave the
 * billboard as it is. The billboard reports back through a status listener, and its results reach
 * setItemViewVisibility. That method sizes the row MATCH_PARENT by WRAP_CONTENT when shown, and 0
 * by 0 with GONE when hidden.
 */
package com.cyvaza.libs.im.conversation.viewholder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.viewholder.MageViewHolderForFragment;

import com.cyvaza.libs.framework.advert.JYFBillBoardLayout;
import com.cyvaza.libs.framework.listener.ActivityListener;
import com.cyvaza.libs.im.MessageMainFragment;
import com.cyvaza.libs.im.R;
import com.cyvaza.libs.im.conversation.BaseMsgListFragment;
import com.cyvaza.libs.im.conversation.driftbottle.DriftBottleListFragment;
import com.cyvaza.sdk.im.db.entity.ConversationEntity;

/**
 * 消息会话列表，顶部广告
 */
public class ConversListTopAdvertViewholder extends MageViewHolderForFragment<BaseMsgListFragment, ConversationEntity> {

    public final static int LAYOUT_ID = R.layout.lib_message_item_msg_top_advert_layout;

    private JYFBillBoardLayout billBoardLayout;

    /**
     * Tracked per holder, not per list item: once it is set, binding this holder again never
     * starts another load.
     */
    private boolean isInited = false;

    public ConversListTopAdvertViewholder(@NonNull Fragment fragment, @NonNull View itemView) {
        super(fragment, itemView);
    }

    @Override
    public void loadData() {

        if (!isInited) {
            isInited = true;

            // Hosts other than the two types checked below keep this empty value, and it is passed
            // on unchanged.
            String adPosition = "";
            if (getFragment() instanceof MessageMainFragment) {
                // 会话列表顶部
                adPosition = "100003_2";
            } else if (getFragment() instanceof DriftBottleListFragment) {
                // 漂流瓶列表顶部
                adPosition = "100103_1";
            }

            billBoardLayout.loadFragmentAdvert(getFragment(), adPosition);

            // The first three billboard callbacks forward to the named handlers below, so a hidden
            // or missing advert collapses the row and a shown advert expands it.
            billBoardLayout.setAdvertShowStatusListener(new JYFBillBoardLayout.AdvertShowStatusListener() {
                @Override
                public void onAdvertHidden() {
                    onAdvertLoadFailed();
                }

                @Override
                public void onNoAdvert() {
                    onAdvertEmpty();
                }

                @Override
                public void onAdvertShown() {
                    onAdvertLoaded();
                }

                @Override
                public void onShowCloseChanged(boolean showClose) {
                    onCloseButtonVisibility(showClose);
                }

                @Override
                public void onAdvertLoadFailed() {
                    // Failure and empty results, like the close button, set GONE and shrink the
                    // row to 0x0.
                    setItemViewVisibility(false);
                }

                @Override
                public void onAdvertEmpty() {
                    setItemViewVisibility(false);
                }

                @Override
                public void onAdvertLoaded() {
                    setItemViewVisibility(true);
                    // This asks the adapter to redraw position 0 at its new size; the rebind it
                    // causes does nothing more, because isInited is already set.
                    getFragment().getListAdapter().notifyItemChanged(0);
                }

                @Override
                public void onCloseButtonVisibility(boolean showCloseButon) {
                    // 是否显示关闭按钮
                    if (showCloseButon) {
                        // A false value leaves the button as it was; each true sets a new click
                        // listener, which replaces the previous one.
                        getItemView().findViewById(R.id.btn_advert_close).setVisibility(View.VISIBLE);
                        getItemView().findViewById(R.id.btn_advert_close).setOnClickListener(new ActivityListener() {
                            @Override
                            public void onViewClick(View v) {
                                // Closing reports the close first, then collapses the row the same
                                // way an empty result does.
                                billBoardLayout.reportCloseTraces();
                                setItemViewVisibility(false);
                            }
                        });
                    }
                }
            });
        }
    }

    @Override
    public void findViews() {
        billBoardLayout = findViewById(R.id.billboard_layout);
    }

    public void setItemViewVisibility(boolean visiable) {
        // The cast requires the row to be laid out by a RecyclerView, whose item views carry
        // RecyclerView.LayoutParams.
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();

        if (visiable) {
            layoutParams.width = RecyclerView.LayoutParams.MATCH_PARENT;
            layoutParams.height = RecyclerView.LayoutParams.WRAP_CONTENT;
            itemView.setVisibility(View.VISIBLE);
        } else {
            itemView.setVisibility(View.GONE);
            // Along with GONE, the size is set to 0 by 0 so the row takes no space in the list.
            layoutParams.height = 0;
            layoutParams.width = 0;
        }
        // Writing the params back is what applies the new size; changing the fields alone requests
        // no layout.
        itemView.setLayoutParams(layoutParams);
    }
}
