/*
 * Lists tip-off choices as rows of text in a RecyclerView and tracks one selected row by its
 * index. Each bind gives the row at selectedPosition the checked background and the theme color
 * from fc_theme_color, gives every other row the normal background and grey text, and attaches an
 * ItemClickListener built from this adapter and the row's position. getSelectedTipOffId turns the
 * stored index back into that entry's id, so the index must still fit the list when it is read.
 */
package com.cyvaza.sdk.flash.framework.dialog.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvaza.sdk.flash.R;
import com.cyvaza.sdk.flash.framework.bean.FCTipOffBean;

import java.util.List;

public class FcTipOffAdapter extends RecyclerView.Adapter<FcTipOffAdapter.ViewHolder> {
    private Context context;
    private List<FCTipOffBean> tipOffList;
    /**
     * -1 means no row is selected; any value from 0 upward is an index into tipOffList.
     */
    int selectedPosition = -1;

    public FcTipOffAdapter(Context context, List<FCTipOffBean> tipOffList) {
        this.context = context;
        this.tipOffList = tipOffList;
    }

    @Override
    public int getItemCount() {
        // A null list shows as an empty list instead of failing.
        return tipOffList == null ? 0 : tipOffList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        if (position == selectedPosition) {
            holder.textView.setBackgroundResource(R.drawable.lib_fc_tipoff_checked_bg);
            TypedValue typedValue = new TypedValue();
            // With resolveRefs true, a reference in the attribute is followed, so typedValue.data
            // holds the final color value that setTextColor needs.
            context.getTheme().resolveAttribute(R.attr.fc_theme_color, typedValue, true);
            holder.textView.setTextColor(typedValue.data);
        } else {
            holder.textView.setBackgroundResource(R.drawable.lib_fc_tipoff_normal_bg);
            holder.textView.setTextColor(context.getResources().getColor(R.color.lib_fc_color_555555));
        }
        holder.textView.setText(tipOffList.get(position).getTipOffStr());
        // A fresh listener is made on each bind so it carries the position this holder shows now,
        // because recycled holders move between positions.
        holder.itemView.setOnClickListener(new ItemClickListener(this,position));
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.lib_fc_tipoff_item, parent, false);
        return new ViewHolder(view);
    }

    public String getSelectedTipOffId() {
        // Example: with nothing chosen, selectedPosition stays -1 and the caller gets an empty
        // string instead of an id.
        if (selectedPosition >= 0) {
            return tipOffList.get(selectedPosition).getTipOffId();
        } else {
            return "";
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView textView;

        public ViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.lib_tipoff_tv_item);
        }
    }

}
