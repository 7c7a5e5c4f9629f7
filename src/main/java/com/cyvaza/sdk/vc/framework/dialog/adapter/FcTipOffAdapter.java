package com.cyvaza.sdk.vc.framework.dialog.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvaza.sdk.vc.R;

import java.util.List;

/**
 * The tip-off dialog's reasons, one row each; a tapped row is the selected reason (none at first).
 */
public class FcTipOffAdapter extends RecyclerView.Adapter<FcTipOffAdapter.ViewHolder> {

    private final Context context;
    private final List<String> reasons;
    private int selectedPosition = -1;

    public FcTipOffAdapter(Context context, List<String> reasons) {
        this.context = context;
        this.reasons = reasons;
    }

    @Override
    public int getItemCount() {
        return reasons == null ? 0 : reasons.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.lib_fc_tipoff_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        boolean selected = position == selectedPosition;
        holder.textView.setBackgroundResource(selected ? R.drawable.lib_fc_tipoff_checked_bg : R.drawable.lib_fc_tipoff_normal_bg);
        holder.textView.setText(reasons.get(position));
        holder.itemView.setOnClickListener(v -> {
            selectedPosition = holder.getAdapterPosition();
            notifyDataSetChanged();
        });
    }

    /** The selected reason, empty when none is. */
    public String getSelectedReason() {
        return selectedPosition >= 0 ? reasons.get(selectedPosition) : "";
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView textView;

        public ViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.lib_tipoff_tv_item);
        }
    }
}
