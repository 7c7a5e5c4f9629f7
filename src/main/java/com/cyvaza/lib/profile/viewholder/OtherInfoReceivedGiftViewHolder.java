/*
 * Renders the received-gifts row on another user's profile as either a horizontal gift list or an
 * empty-state prompt that starts a gift send when tapped. findViews wires the views once, records
 * the list's inflated bottom margin, and installs the adapter and the click listener. loadData
 * then runs on each bind: it reads the user from the bound item and picks the list or the empty
 * state. Because every bind rewrites the list's bottom margin, the recorded default is what
 * restores it. When the platform check fails, setItemViewVisibility collapses the whole row to
 * zero size.
 */
package com.cyvaza.lib.profile.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.viewholder.MageViewHolderForFragment;
import syvelio.mage.utils.DensityUtil;

import com.cyvaza.lib.giftmall.layer.GiftRequestHelper;
import com.cyvaza.lib.profile.R;
import com.cyvaza.lib.profile.adapter.InfoReceiverGiftAdapter;
import com.cyvaza.lib.profile.bean.InfoItem;
import com.cyvaza.lib.profile.fragment.OtherInfoFragment;
import com.cyvaza.libs.framework.beans.JYFUser;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.listener.ActivityListener;
import com.cyvaza.libs.framework.util.SpmReporter;

/**
 * Gift row on another user's profile. It is shown only when the user's source is "cyvaza"; for
 * any other source the row is collapsed.
 */
public class OtherInfoReceivedGiftViewHolder extends MageViewHolderForFragment<OtherInfoFragment, InfoItem> {

    /**
     * Layout resource this row is inflated from, exposed statically so the code creating the
     * holder can inflate it.
     */
    public static int LAYOUT_ID = R.layout.jy_profile_item_other_info_received_gift;

    /**
     * 列表
     */
    private RecyclerView recyclerView;

    /**
     * Bottom margin of the list as inflated from the layout
     */
    private int defaultBottomMargin;

    /**
     * 适配器
     */
    private InfoReceiverGiftAdapter adapter;

    /**
     * 标题
     */
    private TextView tvTitle;

    /**
     * 空视图
     */
    private LinearLayout emptyLayout;

    /**
     * 空视图提示文案
     */
    private TextView tvEmpty;

    /**
     * 用户实体类
     */
    private JYFUser userInfo = new JYFUser();

    public OtherInfoReceivedGiftViewHolder(@NonNull Fragment context, @NonNull View itemView) {
        super(context, itemView);
    }

    @Override
    public void loadData() {
        // Replaces the placeholder user with the bound item's user; that user must be non-null
        // because its platform is read on the next line.
        userInfo = getData().getUser();
        if ("cyvaza".equals(userInfo.platform)) {
            tvTitle.setText(getData().getTitle());
            // A null gift list and an empty one both lead to the empty state.
            if (userInfo.gifts == null || userInfo.gifts.size() == 0) {
                emptyLayout.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                // Only the value "f" selects the feminine pronoun in the prompt; any other value,
                // null included, selects the masculine one.
                if ("f".equals(userInfo.sex)) {
                    tvEmpty.setText("成为第一个送她礼物的人吧~");
                } else {
                    tvEmpty.setText("成为第一个送他礼物的人吧~");
                }
                /**
                 * 调整外边距
                 */
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) recyclerView.getLayoutParams();
                // Keeps the left, top and right margins and sets the bottom margin to 209dp,
                // converted to pixels for the fragment's context.
                layoutParams.setMargins(
                        layoutParams.leftMargin,
                        layoutParams.topMargin,
                        layoutParams.rightMargin,
                        DensityUtil.dpToPxSize(getFragment().getContext(), 209f));
            } else {
                emptyLayout.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                adapter.setData(userInfo.gifts);
                // The viewer is treated as the profile owner when the session key equals the
                // viewed user's uid; the owner gets a 56dp bottom margin, and anyone else gets the
                // inflated margin back.
                if (LoginCache.getSessionKey().equals(userInfo.uid)) {
                    /**
                     * 调整外边距
                     */
                    ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) recyclerView.getLayoutParams();
                    layoutParams.setMargins(
                            layoutParams.leftMargin,
                            layoutParams.topMargin,
                            layoutParams.rightMargin,
                            DensityUtil.dpToPxSize(getFragment().getContext(), 56f));
                } else {
                    // The reset is needed because a recycled holder may still carry the 209dp or
                    // 56dp margin from an earlier bind.
                    ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) recyclerView.getLayoutParams();
                    layoutParams.setMargins(
                            layoutParams.leftMargin,
                            layoutParams.topMargin,
                            layoutParams.rightMargin,
                            defaultBottomMargin);
                }
            }
            // The row is made visible only after the platform check passes; the else branch hides
            // it without touching the views inside.
            setItemViewVisibility(true);
        } else {
            setItemViewVisibility(false);
        }
    }

    @Override
    public void findViews() {
        tvTitle = findViewById(R.id.tv_title);
        emptyLayout = findViewById(R.id.empty_layout);
        tvEmpty = findViewById(R.id.tv_empty);
        recyclerView = findViewById(R.id.recycler_view);
        // Read before any bind changes the margin, so it holds the layout's own value, which
        // loadData reuses for non-owners.
        defaultBottomMargin = ((ConstraintLayout.LayoutParams) recyclerView.getLayoutParams()).bottomMargin;
        LinearLayoutManager layoutManager = new LinearLayoutManager(getFragment().getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        // Nested scrolling is turned off so the horizontal list does not join the scrolling of the
        // enclosing list.
        recyclerView.setNestedScrollingEnabled(false);
        adapter = new InfoReceiverGiftAdapter(getFragment());
        recyclerView.setAdapter(adapter);

        emptyLayout.setOnClickListener(new ActivityListener() {
            @Override
            public void onViewClick(View view) {
                // With no fragment attached the tap does nothing, since both the report and the
                // send need it.
                if (getFragment() != null) {
                    /**
                     * 客态页-收到的礼物点击送礼图标
                     */
                    SpmReporter.reportClickFromPipe(getFragment().getContext(), "客态页-收到的礼物点击送礼图标|19.346");
                    // Starts a gift request aimed at the user whose profile the fragment shows.
                    new GiftRequestHelper(getFragment()).send(
                            getFragment().userId,
                            "19.346");
                }
            }
        });
    }

    /**
     * Hiding sets GONE and also zeroes width and height, so the row takes no space in the list;
     * showing restores match-parent width and wrap-content height. The item view's params must be
     * RecyclerView.LayoutParams or the cast throws. Setting the params back applies the new size.
     */
    public void setItemViewVisibility(boolean visibility) {
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        if (visibility) {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            itemView.setVisibility(View.VISIBLE);
        } else {
            itemView.setVisibility(View.GONE);
            layoutParams.height = 0;
            layoutParams.width = 0;
        }
        itemView.setLayoutParams(layoutParams);
    }
}
