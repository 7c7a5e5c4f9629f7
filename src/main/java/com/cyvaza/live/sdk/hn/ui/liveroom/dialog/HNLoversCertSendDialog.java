/*
 * Shows the sender's confirmation after a couple-certification gift, naming secondUser in the
 * title and showing firstUser's avatar. The three buttons report to CertSendListener: cancel and
 * send-with-text close the dialog after calling back, plain send leaves it open, and the close
 * icon dismisses without any callback. When built on a MageActivity, the constructor also
 * registers an AuthResultHandler that holds this dialog.
 */
package com.cyvaza.live.sdk.hn.ui.liveroom.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import syvelio.framework.activity.MageActivity;
import syvelio.framework.view.image.CircleImageView;

import com.bumptech.glide.Glide;
import com.cyvaza.live.protocol.model.LiveUser;
import com.cyvaza.live.sdk.base.ui.spans.SpanUtils;
import com.cyvaza.live.sdk.hn.ui.R;

/**
 * Keeps references to its views so they are found once in onCreate and reused.
 */
public class HNLoversCertSendDialog extends AppCompatDialog implements View.OnClickListener {
    private ImageView closeView;
    private CertSendListener listener;
    private String message;
    private LiveUser secondUser;
    private LiveUser firstUser;
    private CircleImageView iconView;
    private TextView descView;
    private TextView titleView;
    private TextView firstButton;
    private TextView secondButton;
    private TextView thirdButton;

    public interface CertSendListener {
        void onCancelSend(LiveUser firstUser, LiveUser secondUser);

        void onSendPlain(LiveUser firstUser, LiveUser secondUser);

        void onSendWithText(LiveUser firstUser, LiveUser secondUser, String str);
    }

    public HNLoversCertSendDialog(Context context, LiveUser firstUser, LiveUser secondUser, String message, CertSendListener listener) {
        super(context);
        this.firstUser = firstUser;
        this.secondUser = secondUser;
        this.message = message;
        this.listener = listener;
        // With any other context no handler is registered.
        if (context instanceof MageActivity) {
            ((MageActivity) context).registerHandler(new AuthResultHandler(this));
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onClick(View view) {
        // Each callback button does nothing without a listener, not even dismiss.
        if (view.getId() == R.id.live_ui_hn_dialog_send_cert_lovers_btn1) {
            if (this.listener != null) {
                this.listener.onCancelSend(this.firstUser, this.secondUser);
                dismiss();
            }
        } else if (view.getId() == R.id.live_ui_hn_dialog_send_cert_lovers_btn2) {
            if (this.listener != null) {
                // Leaves the dialog open after the callback, unlike the first and third buttons.
                this.listener.onSendPlain(this.firstUser, this.secondUser);
            }
        } else if (view.getId() == R.id.live_ui_hn_dialog_send_cert_lovers_btn3) {
            if (this.listener != null) {
                this.listener.onSendWithText(this.firstUser, this.secondUser, this.message);
                dismiss();
            }
        } else if (view.getId() == R.id.live_ui_hn_cert_lovers_send_dialog_close) {
            // Closes without notifying the listener.
            dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Must precede setContentView, since window features cannot be requested after content is
        // set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.live_ui_hn_room_cert_lovers_send_dialog);
        this.closeView = (ImageView) findViewById(R.id.live_ui_hn_cert_lovers_send_dialog_close);
        this.iconView = (CircleImageView) findViewById(R.id.live_ui_hn_cert_lovers_send_dialog_icon_iv);
        this.titleView = (TextView) findViewById(R.id.live_ui_hn_cert_lovers_send_dialog_title);
        this.descView = (TextView) findViewById(R.id.live_ui_hn_cert_lovers_send_dialog_desc);
        this.firstButton = (TextView) findViewById(R.id.live_ui_hn_dialog_send_cert_lovers_btn1);
        this.secondButton = (TextView) findViewById(R.id.live_ui_hn_dialog_send_cert_lovers_btn2);
        this.thirdButton = (TextView) findViewById(R.id.live_ui_hn_dialog_send_cert_lovers_btn3);
        this.firstButton.setOnClickListener(this);
        this.secondButton.setOnClickListener(this);
        this.thirdButton.setOnClickListener(this);
        this.closeView.setOnClickListener(this);
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        // Width is 90% of the display width, for example 720 px gives 648 px after the int cast.
        attributes.width = (int) (getWindow().getWindowManager().getDefaultDisplay().getWidth() * 0.9d);
        getWindow().setAttributes(attributes);
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        if (this.secondUser != null && !TextUtils.isEmpty(this.secondUser.getNickName())) {
            SpanUtils spanUtils = new SpanUtils();
            // Only secondUser's nickname is colored; the surrounding sentence keeps the default
            // color.
            spanUtils.append((CharSequence) "您送出了情侣认证专属礼物，申请与用户").append((CharSequence) this.secondUser.getNickName()).setForegroundColor(getContext().getResources().getColor(R.color.live_ui_base_color_ff3058)).append((CharSequence) "结成情侣");
            this.titleView.setText(spanUtils.create());
        } else {
            // Fallback when secondUser or its nickname is missing.
            this.titleView.setText("您送出了情侣认证专属礼物，申请与对方结成情侣");
        }
        // The description line is always hidden in this dialog.
        this.descView.setVisibility(View.GONE);
        // The icon uses firstUser's avatar, while the title names secondUser, so the two fields
        // drive different views.
        if (this.firstUser == null || TextUtils.isEmpty(this.firstUser.getAvatarUrl())) {
            this.iconView.setVisibility(View.GONE);
        } else {
            this.iconView.setVisibility(View.VISIBLE);
            Glide.with(getContext()).load(this.firstUser.getAvatarUrl()).centerCrop().into(this.iconView);
        }
    }
}
