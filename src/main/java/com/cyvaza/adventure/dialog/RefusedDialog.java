/*
 * Shows a centred refusal dialog built from a JSON object: the constructor inflates the layout,
 * turns the object's "reason" strings into a two-column grid of ticked items with the first one
 * preselected, and puts its "msg" text in the hint. Tapping a row makes that reason the only
 * selected one and stores its text in selectedReason, which getSelectedReason returns. The confirm
 * button hands the dialog to the ConfirmListener, while cancel, the back key or a tap outside
 * closes it. A caller builds it, sets the listener, then calls show.
 */
package com.cyvaza.adventure.dialog;

import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvaza.adventure.R;
import com.cyvaza.utils.JsonUtil;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * The dialog listens to both buttons itself, while each row gets its own listener through
 * ReasonAdapter.
 */
public class RefusedDialog implements  View.OnClickListener{
    private Context context;
    private RecyclerView reasonList;
    private TextView hintText, cancelButton, confirmButton;
    private AppCompatDialog dialog;
    /**
     * This list is shared by the dialog and its adapter. After the constructor at most one entry
     * is selected, and exactly one is when the JSON gave any reason.
     */
    ArrayList<ReasonItem> reasons = new ArrayList<>();
    /**
     * Null when no reasons were given, since nothing then sets it; otherwise it holds the text of
     * the selected entry.
     */
    String selectedReason;
    private ConfirmListener listener;

    public RefusedDialog(Context context, JSONObject jsonObject) {
        this.context = context;
        initDialog();

        ArrayList<String> results = new ArrayList<>();
        // Each reason string becomes an unselected ReasonItem in the JSON order, so row positions
        // match that order.
        results = JsonUtil.getStringList(jsonObject, "reason");
        for(String item:results){
            ReasonItem reasonItem = new ReasonItem();
            reasonItem.setText(item);
            reasons.add(reasonItem);
        }

        // With reasons "a" and "b", "a" gets the orange tick and selectedReason starts as "a", so
        // confirming without a tap still yields a reason.
        if(reasons.size() > 0){
            reasons.get(0).setSelected(true);
            selectedReason = reasons.get(0).getText();
        }

        String message = JsonUtil.getString("msg", jsonObject);
        hintText.setText(message);
    }

    /**
     * Each call builds a fresh dialog and view set and rebinds the fields to them. The constructor
     * calls it once, before the reasons are read, which works because the adapter reads the shared
     * list only when the grid is laid out.
     */
    public RefusedDialog initDialog() {
        View contentView = LayoutInflater.from(context).inflate(R.layout.jy_adventure_dialog_refused, null);
        dialog = new AppCompatDialog(context, R.style.JY_Adventure_DialogStyle);
        dialog.setContentView(contentView);
        dialog.setCanceledOnTouchOutside(true); // 设置点击外围界面可取消
        dialog.setCancelable(true);
        bindViews(contentView);

        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager m = dialogWindow.getWindowManager();
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        Display d = m.getDefaultDisplay(); // 获取屏幕宽、高
        // Zero offsets keep the window at the centre set by the gravity.
        p.x = 0;
        p.y = 0;
        // On a display 1080 pixels wide, the dialog is 864 pixels wide.
        p.width = (int) (d.getWidth() * 0.8); // 宽度设置为屏幕长的0.8
        p.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(p);
        return this;
    }

    public void show() {
        dialog.show();
    }
    public interface ConfirmListener {
        void onConfirm(RefusedDialog dialog);
    }
    public RefusedDialog setListener(ConfirmListener listener){
        this.listener = listener;
        return this;
    }

    @Override
    public void onClick(View v) {
        // Confirm only notifies the listener and leaves the dialog open, so the dialog closes only
        // if the listener calls dismiss. With no listener set, the tap does nothing.
        if(v.getId() == R.id.tv_ok){
            if (listener != null) {
                listener.onConfirm(this);
            }
        }else if(v.getId() == R.id.tv_cancel){
            dialog.dismiss();
        }
    }

    public String getSelectedReason() {
        return selectedReason;
    }

    private void bindViews(View view){
        reasonList = (RecyclerView)view.findViewById(R.id.recycler_reason);
        hintText  = (TextView)view.findViewById(R.id.tv_refuse_hint);
        cancelButton= (TextView) view.findViewById(R.id.tv_cancel);
        confirmButton = (TextView) view.findViewById(R.id.tv_ok);

        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);

        // Two columns, so five reasons take three rows and the last row holds one cell.
        GridLayoutManager layoutManager = new GridLayoutManager(context,2);
        reasonList.setLayoutManager(layoutManager);
        reasonList.setAdapter(new ReasonAdapter());
    }

    public void dismiss() {
        dialog.dismiss();
    }

    class ReasonAdapter extends RecyclerView.Adapter<ReasonAdapter.ViewHolder> {

        private ReasonAdapter() {}

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            holder.bind();
        }

        @Override
        public int getItemCount() {
            return reasons.size();
        }

        /** The reason at this position becomes the only selected one (a reason tapped). */
        void select(int position) {
            // With three reasons and a tap on position 2, the flags end false, false, true and
            // selectedReason becomes the third text.
            for (int i = 0; i < reasons.size(); i++) {
                reasons.get(i).setSelected(i == position);
            }
            selectedReason = reasons.get(position).getText();
            // Rebinds every row, so the old tick turns grey and the new one orange.
            notifyDataSetChanged();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_dialog_refuse_reason, parent, false);
            return new ViewHolder(view);
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView reasonText;
            ImageView reasonIcon;

            public ViewHolder(View v) {
                super(v);
                reasonText = v.findViewById(R.id.tv_reason);
                reasonIcon = v.findViewById(R.id.iv_reason);
                // The listener is set once per created row, with this holder and the adapter, so
                // recycled rows keep it without being set again on bind.
                v.setOnClickListener(new ReasonClickListener(this, ReasonAdapter.this));
            }

            public void bind(){
                // The row's item is looked up through the holder's adapter position.
                ReasonItem reason = reasons.get(this.getAdapterPosition());
                reasonText.setText(reason.getText());
                // The selected reason shows the orange tick and every other reason the grey one.
                if(reason.selected){
                    reasonIcon.setImageResource(R.drawable.ic_tick_orange);
                }else{
                    reasonIcon.setImageResource(R.drawable.ic_tick_grey);
                }
            }
        }
    }

    /**
     * A static holder for one reason's text and selected flag. bind reads the flag and select
     * rewrites it, leaving only one item set after a tap.
     */
    public static class ReasonItem {
        String text;
        boolean selected = false;

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
        public boolean isSelected(){
            return selected;
        }
        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }
    }
}
