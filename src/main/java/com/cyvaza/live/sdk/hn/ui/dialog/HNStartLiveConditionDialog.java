/*
 * Dialog listing the conditions for starting a live. onCreate sets the window to 85% of the
 * display width with a transparent background and binds the close view. setCondition fills the
 * title, tips and a vertical list from a LiveConditionInfo, and gives the adapter a weak reference
 * to the activity and a ConditionItemClickListener. dismiss clears the activity reference.
 */
package com.cyvaza.live.sdk.hn.ui.dialog;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.activity.MageActivity;

import com.cyvaza.live.sdk.hn.ui.R;
import com.cyvaza.live.sdk.hn.ui.dialog.model.LiveConditionInfo;
import com.cyvaza.live.sdk.hn.ui.dialog.adapter.HNLiveConditionAdapter;

import java.lang.ref.WeakReference;

/**
 * 开始直播：开播条件展示
 */
public class HNStartLiveConditionDialog extends AppCompatDialog {

    private MageActivity activity;
    private ImageView closeView;
    private TextView titleView;
    private TextView tipsView;
    private RecyclerView listView;

    private String titleText = "";
    private String tipsText = "";

    public HNStartLiveConditionDialog(@NonNull MageActivity activity) {
        super(activity, R.style.live_ui_base_PurchaseGurardDialog);
        this.activity = activity;
    }

    private void initViews() {
        closeView = findViewById(R.id.live_hn_live_start_condition_close);
        titleView = findViewById(R.id.live_hn_live_start_condition_title);
        tipsView = findViewById(R.id.live_hn_live_start_condition_tips);
        listView = findViewById(R.id.live_hn_live_start_condition_list);
        closeView.setOnClickListener(closeClickListener);
    }

    /**
     * Created by the field initializer before the constructor body runs, so it is ready when
     * initViews binds it.
     */
    private View.OnClickListener closeClickListener = new ConditionCloseClickListener(this);

    /**
     * The views are found only in onCreate, and the adapter and layout manager use activity, so
     * call this after the dialog is shown and before it is dismissed. Each call replaces the
     * previous adapter and layout manager.
     */
    public void setCondition(LiveConditionInfo info) {
        titleView.setText(info.getTitle());
        tipsView.setText(info.getTips());

        HNLiveConditionAdapter adapter = new HNLiveConditionAdapter(
                new WeakReference<>(activity),
                info.getItems(),
                new ConditionItemClickListener(this));
        listView.setAdapter(adapter);
        listView.setLayoutManager(new LinearLayoutManager(activity));
    }

    @Override
    public void dismiss() {
        super.dismiss();
        activity = null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.live_hn_live_start_condition_dialog);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // For example, a 1080 px wide display gives 918 px.
        params.width = (int) (getWindow().getWindowManager().getDefaultDisplay().getWidth() * 0.85);
        getWindow().setAttributes(params);
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        initViews();
    }

}
