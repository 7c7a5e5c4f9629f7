/*
 * Shows a list of ReliableItem rows in which at most one row at a time is highlighted as selected
 * and expanded. The adapter owns the item list, the context and the selected index, and its inner
 * holder reads and writes them directly. A click updates selectedPosition and asks for a full
 * rebind, after which every visible row's bind() restyles itself against the new index. A second
 * click on a selected row that is marked followed opens that row's desc as a URL in the in-app
 * browser.
 */
package com.cyvaza.lib.mine.reliable.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvaza.lib.mine.R;
import com.cyvaza.lib.mine.reliable.bean.ReliableItem;
import com.cyvaza.sdk.browser.BrowserRouter;

import java.util.List;

/**
 * com.cyvaza.lib.mine.reliable.adapter.ReliableAdapter
 */

public class ReliableAdapter extends RecyclerView.Adapter {

    private Context context;

    private List<ReliableItem> items;

    /**
     * Index of the highlighted row; starting at 0 means the first row is shown selected and
     * expanded before any click.
     */
    private int selectedPosition = 0;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The position argument does not reach the data lookup; bind() reads its item through
        // getAdapterPosition() instead.
        bindReliabilityHolder((ReliabilityViewHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is ignored, so every row inflates the same layout.
        return createReliabilityHolder(parent, viewType);
    }

    public ReliableAdapter(Context context, List<ReliableItem> items) {
        this.context = context;
        this.items = items;
    }

    @NonNull
    public ReliabilityViewHolder createReliabilityHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false lets RecyclerView attach the view itself while layout
        // params still come from parent.
        View view = LayoutInflater.from(context).inflate(R.layout.lib_mine_item_reliability_layout, parent, false);
        return new ReliabilityViewHolder(view);
    }

    public void bindReliabilityHolder(@NonNull ReliabilityViewHolder holder, int position) {
        holder.bind();
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty rather than failing.
        return items == null ? 0 : items.size();
    }

    /**
     * Non-static inner class so the click handler and bind() can reach the owning adapter's items,
     * context and selectedPosition.
     */
    public class ReliabilityViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout titleLayout;
        public TextView titleView;
        public TextView statusView;
        private LinearLayout descLayout;
        public TextView descView;
        public TextView vipView;

        public ReliabilityViewHolder(View itemView) {
            super(itemView);
            titleLayout = itemView.findViewById(R.id.reliable_list_title_layout);
            titleView = itemView.findViewById(R.id.reliability_list_title);
            statusView = itemView.findViewById(R.id.reliability_list_status);
            descLayout = itemView.findViewById(R.id.reliable_list_desc_layout);
            descView = itemView.findViewById(R.id.tv_desc_content);
            vipView = itemView.findViewById(R.id.reliability_list_be_vip);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A holder can be clicked while detached or before a pending update gives it a
                    // position; without this guard items.get would receive NO_POSITION (-1).
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    ReliableItem item = items.get(getAdapterPosition());

                    // 再次点击已选中的锁定项时，打开该项的链接
                    if (selectedPosition == ReliabilityViewHolder.this.getAdapterPosition()) {
                        // Only followed rows have a link action; a repeat click on a selected row
                        // that is not followed does nothing.
                        if (item.followed) {
                            // desc holds the value the request parser took from the response's
                            // link field, used here as the URL.
                            BrowserRouter.getInstance().setUrl(item.desc).open(context);
                        }
                    } else {
                        // 否则先进性选择行为
                        selectedPosition = ReliabilityViewHolder.this.getAdapterPosition();
                        // A full refresh is needed because two rows change: the new selection and
                        // the row losing its highlight. For example, with row 0 selected, clicking
                        // row 2 sets selectedPosition to 2 and rebinds rows 0 and 2 along with the
                        // rest.
                        notifyDataSetChanged();
                    }
                }
            });
        }

        public void bind() {

            // Looks up the item by the holder's current adapter position, not by the position
            // passed to bindReliabilityHolder.
            ReliableItem item = items.get(getAdapterPosition());

            // The title shows userId and the expandable description shows nickname, which the
            // request parser fills from the title and content fields.
            titleView.setText(item.userId);
            descView.setText(item.nickname);

            // 如果已选中
            if (selectedPosition == ReliabilityViewHolder.this.getAdapterPosition()) {

                titleLayout.setBackgroundResource(R.color.lib_mine_reliable_holder_bg_top);
                titleView.setTextColor(Color.WHITE);

                // Not followed: the status shows the score with the lib_mine_reliable_score string
                // appended, white on no background, and the VIP view is hidden.
                if (!item.followed) {
                    statusView.setTextColor(Color.WHITE);
                    statusView.setBackgroundResource(0);
                    statusView.setText(item.score + context.getString(R.string.lib_mine_reliable_score));
                    vipView.setVisibility(View.GONE);
                } else {
                    // Followed: the status becomes a lock image with no text, and the VIP view
                    // appears.
                    statusView.setBackgroundResource(R.drawable.lib_mine_reliable_lock_selected);
                    statusView.setText("");
                    vipView.setVisibility(View.VISIBLE);
                }

                descLayout.setVisibility(View.VISIBLE);

            } else { // 未选中

                // Each style set in the selected branch is reset here, because a recycled holder
                // may still carry the selected look from another row.
                titleLayout.setBackgroundColor(Color.WHITE);
                titleView.setTextColor(Color.BLACK);
                vipView.setVisibility(View.GONE);

                if (!item.followed) {
                    // Unselected score text takes the same colour resource that the selected title
                    // row uses as its background.
                    statusView.setTextColor(context.getResources().getColor(R.color.lib_mine_reliable_holder_bg_top));
                    statusView.setBackgroundResource(0);
                    statusView.setText(item.score + context.getString(R.string.lib_mine_reliable_score));
                } else {
                    statusView.setBackgroundResource(R.drawable.lib_mine_reliable_lock_normal);
                    statusView.setText("");
                }

                // Collapsing the description here keeps only the selected row expanded.
                descLayout.setVisibility(View.GONE);

            }

        }

    }

}
