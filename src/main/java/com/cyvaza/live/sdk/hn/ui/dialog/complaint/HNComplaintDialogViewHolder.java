/*
 * Holds one complaint option row, a single button that shows the option's label and is restyled
 * for the selected and unselected states. Clicks on the button go to the holder, which reports the
 * row's current adapter position to the listener if one is set.
 */
package com.cyvaza.live.sdk.hn.ui.dialog.complaint;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvaza.live.sdk.hn.ui.R;
import com.cyvaza.live.sdk.hn.ui.dialog.complaint.model.ComplaintOption;
import com.cyvaza.live.sdk.hn.ui.dialog.complaint.callback.ComplaintItemClickListener;

public class HNComplaintDialogViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private Button radioButton;

    private ComplaintItemClickListener listener;

    private Context context;

    public HNComplaintDialogViewHolder(@NonNull View itemView) {
        super(itemView);
        radioButton = itemView.findViewById(R.id.radio_button);
        radioButton.setOnClickListener(this);
    }

    /**
     * Inflates the row itself, and this is the only constructor that sets the context, which bind
     * needs for its drawables and colours.
     */
    public HNComplaintDialogViewHolder(Context context, @NonNull ViewGroup parent) {
        this(LayoutInflater.from(context).inflate(R.layout.live_hn_complaint_item, parent, false));
        this.context = context;
    }

    public void setListener(ComplaintItemClickListener listener) {
        this.listener = listener;
    }

    public void bind(int position, ComplaintOption option) {
        // Selected rows get the checked background and one text colour; all others get the normal
        // background and another colour.
        if (option.isSelected()) {
            radioButton.setBackground(context.getResources().getDrawable(R.drawable.live_hn_complain_radio_button_checked_bg));
            radioButton.setTextColor(context.getResources().getColor(R.color.live_ui_base_color_fc6e27));
        } else {
            radioButton.setBackground(context.getResources().getDrawable(R.drawable.live_hn_complain_radio_button_normal_bg));
            radioButton.setTextColor(context.getResources().getColor(R.color.live_ui_base_color_555555));
        }
        radioButton.setText(option.getLabel());
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            // Reports the position at click time, which can differ from the one last given to bind
            // if the list has changed since then.
            listener.onOptionClick(getAdapterPosition(), v);
        }
    }
}
