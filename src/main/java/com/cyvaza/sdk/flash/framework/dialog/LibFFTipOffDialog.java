/*
 * Report dialog that lists report items from a TipOffPresenter in a RecyclerView and gets the
 * outcome through the TipOffListener callbacks. onCreate builds the presenter before initViews,
 * sizes the window to nine tenths of the display width and makes the dialog non-cancelable.
 * dismiss cancels HTTP work tagged with the target user id and source. Success and failure both
 * toast the message and dismiss.
 */
package com.cyvaza.sdk.flash.framework.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.activity.MageActivity;
import syvelio.mage.http.HttpRequestManager;

import com.cyvaza.sdk.flash.R;
import com.cyvaza.sdk.flash.business.callback.TipOffListener;
import com.cyvaza.sdk.flash.business.listener.ClickCallback;
import com.cyvaza.sdk.flash.business.presenter.TipOffPresenter;
import com.cyvaza.sdk.flash.framework.dialog.adapter.FcTipOffAdapter;
import com.cyvaza.sdk.flash.widget.FlashToast;

/**
 * 举报对话框
 *
 */
public class LibFFTipOffDialog extends AppCompatDialog implements TipOffListener {

    TipOffPresenter presenter;

    private RecyclerView listView;
    private Button submitButton;
    private TextView titleView;
    private ImageView closeButton;
    FcTipOffAdapter adapter;
    String source;
    String targetUserId;

    public LibFFTipOffDialog(@NonNull Context context) {
        super(context);
        if (context instanceof MageActivity) {
            ((MageActivity) context).addLifecycleCallback(new TipOffLifecycle(this));
        }
    }

    /**
     * Runs with the field initializers before the constructor body, so this one handler serves
     * both the close icon and the submit button.
     */
    private ClickCallback clickHandler = new TipOffClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.lib_fc_tipoff_dialog);

        // Must exist before initViews, which fills the adapter from presenter.getTipOffList.
        presenter = new TipOffPresenter(this);

        // 设置对话框宽度
        WindowManager.LayoutParams p = getWindow().getAttributes();
        // Example: a display 1080 px wide gives a dialog 972 px wide, and the cast truncates any
        // fraction.
        p.width = (int) (getWindow().getWindowManager().getDefaultDisplay().getWidth() * 0.9);
        getWindow().setAttributes(p);

        // 点击外围和返回键都不取消
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        initViews();

        closeButton.setOnClickListener(clickHandler);
        submitButton.setOnClickListener(clickHandler);

    }

    @Override
    public void dismiss() {
        // The tag joins target user id and source with an underscore, so user 42 from room 7 gives
        // 42_7. If neither setter was called, string concatenation yields null_null.
        HttpRequestManager.cancel(targetUserId + "_" + source);
        super.dismiss();
    }

    // 绑定视图
    private void initViews() {
        closeButton = (ImageView) findViewById(R.id.lib_tipoff_close_img);
        titleView = (TextView) findViewById(R.id.lib_tipoff_title);
        submitButton = (Button) findViewById(R.id.lib_tipoff_ww_bt1);
        listView = (RecyclerView) findViewById(R.id.lib_tipoff_list);

        adapter = new FcTipOffAdapter(getContext(), presenter.getTipOffList());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        listView.setLayoutManager(layoutManager);
        listView.setAdapter(adapter);

    }

    @Override
    public void onTipOffSuccess(String operationId, String message) {
        FlashToast.show(getContext(), message);
        dismiss();
    }

    @Override
    public void onTipOffFailure(String operationId, String message) {
        // Failure takes the same path as success: the message is toasted and the dialog closes.
        FlashToast.show(getContext(), message);
        dismiss();
    }

    /**
     * Used together with source to build the cancel tag in dismiss.
     */
    public void setTargetUserId(String targetUserId) {
        this.targetUserId = targetUserId;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
