/*
 * Full-width bottom dialog offering two kinds of dating live and a close control. onCreate
 * inflates the layout, makes the window transparent, full width and bottom-aligned, blocks
 * cancelling by outside touch, and binds the three views to onClick. Every click first dismisses
 * the dialog; the ordinary option then calls startLive(1, 0, 0) and the exclusive one startLive(1,
 * 1, 1). dismiss clears the activity reference.
 */
package com.cyvaza.live.sdk.hn.ui.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;

import syvelio.framework.activity.MageActivity;

import com.cyvaza.live.sdk.hn.ui.R;
import com.cyvaza.live.sdk.hn.ui.hnlivestart.callback.LiveEntertainmentStartCallback;

/**
 * 开始约会直播弹框
 */
public class HNStartDatingLiveDialog extends AppCompatDialog implements View.OnClickListener{

    private MageActivity activity;
    private LinearLayout ordinaryLayout;
    private LinearLayout exclusiveLayout;
    private ImageView closeView;

    private final LiveEntertainmentStartCallback listener;

    public HNStartDatingLiveDialog(@NonNull MageActivity activity, LiveEntertainmentStartCallback listener) {
        super(activity, R.style.live_ui_base_PurchaseGurardDialog);
        this.activity = activity;
        this.listener = listener;
    }

    private void initViews() {

        ordinaryLayout = findViewById(R.id.live_ui_hn_ll_ordinary);
        exclusiveLayout = findViewById(R.id.live_ui_hn_ll_exclusive);
        closeView = findViewById(R.id.live_ui_hn_iv_close);
        ordinaryLayout.setOnClickListener(this);
        exclusiveLayout.setOnClickListener(this);
        closeView.setOnClickListener(this);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // onCreate reads activity for the window width, so the dialog must be created before it is
        // first dismissed.
        activity = null;
    }

    @Override
    public void onClick(View view) {
        // Dismissal happens before the callback, so the listener never runs while this dialog is
        // still showing. The close view only dismisses.
        dismiss();
        if(view.getId() == R.id.live_ui_hn_ll_ordinary) {
            if (listener != null){
                // The two options differ only in the last two arguments: 0 and 0 for ordinary, 1
                // and 1 for exclusive.
                listener.startLive(1, 0, 0);
            }
        }else if(view.getId()== R.id.live_ui_hn_ll_exclusive) {
            if (listener != null){
                listener.startLive(1, 1, 1);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //消除顶部
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.live_hn_live_start_dating_dialog);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Window window = getWindow();
        // The width is the full screen width in pixels and the height wraps the content; with
        // bottom gravity this gives a sheet pinned to the bottom.
        window.setLayout(activity.getResources().getDisplayMetrics().widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        setCanceledOnTouchOutside(false);
        initViews();
    }
}
