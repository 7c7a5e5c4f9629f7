/*
 * Shows a dialog with a background image loaded by Glide plus a title and a content line, over a
 * host FCBaseActivity. The close button dismisses the dialog and finishes the host. The start
 * button routes to the page named "FlashChatActivity" and then dismisses. A dismiss listener that
 * holds both the dialog and the activity is registered at construction, so it covers every way the
 * dialog closes.
 */
package com.cyvaza.sdk.flash.open;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;

import syvelio.mage.jump.route.PageRouter;

import com.bumptech.glide.Glide;
import com.cyvaza.sdk.flash.R;
import com.cyvaza.sdk.flash.framework.base.FCBaseActivity;

/**
 * 带背景图、标题和内容的开启弹框
 */
public class FCOpenDialog extends AppCompatDialog implements View.OnClickListener {

    /**
     * Host activity: it supplies the Glide context and is finished on close.
     */
    FCBaseActivity activity ;
    String bkgUrl;//背景图片
    String title;//标题
    String content;//副标题

    public FCOpenDialog(@NonNull FCBaseActivity activity,String bkgUrl,String title,String content) {
        super(activity);
        this.activity = activity;
        this.bkgUrl = bkgUrl;
        this.title = title;
        this.content = content;
        // Set in the constructor so the listener is in place before show() and also runs on
        // back-press or outside-touch dismissal.
        setOnDismissListener(new OpenDialogDismissListener(this, activity));
    }



    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_close){
            dismiss();
            // Closing the dialog also ends the host activity.
            activity.finish();
        }else if (v.getId() == R.id.btn_start){
            // Routes through the dialog's context, then dismisses.
            PageRouter.byName("FlashChatActivity").start(getContext());
            dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));// 使dialog的背景layout生效
        // 去掉标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Content is set only after requestWindowFeature, because Android rejects feature requests
        // once content has been added.
        setContentView(R.layout.lib_fc_open_dialog);

        ImageView bkgView = (ImageView) findViewById(R.id.ripple_bkg);
        Glide.with(activity)
                .load(bkgUrl)
                .dontAnimate()
                .centerCrop()
                .into(bkgView);
        ((TextView)findViewById(R.id.tv_title)).setText(title);
        ((TextView)findViewById(R.id.tv_content)).setText(content);
        // Both buttons share onClick, which branches on the view id.
        findViewById(R.id.iv_close).setOnClickListener(this);
        findViewById(R.id.btn_start).setOnClickListener(this);
    }

}
