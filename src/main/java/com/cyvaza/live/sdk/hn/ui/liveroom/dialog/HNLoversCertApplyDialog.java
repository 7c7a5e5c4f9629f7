/*
 * Shows the receiving side of a couple-certification request, naming and picturing firstUser as
 * the applicant. Each of the three buttons reports to CertApplyListener with the stored users; the
 * first and third then close the dialog, while the second leaves it open. Nothing happens on any
 * button when no listener is given. The close icon is hidden, so the buttons are the only way this
 * code offers out.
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

import syvelio.framework.view.image.CircleImageView;

import com.bumptech.glide.Glide;
import com.cyvaza.live.protocol.model.LiveUser;
import com.cyvaza.live.sdk.base.ui.spans.SpanUtils;
import com.cyvaza.live.sdk.hn.ui.R;

public class HNLoversCertApplyDialog extends AppCompatDialog implements View.OnClickListener {
    private LiveUser firstUser;
    /**
     * May be null; each button then does nothing, not even dismiss.
     */
    private CertApplyListener listener;
    private String message;
    private LiveUser secondUser;

    public interface CertApplyListener {
        void onApply(LiveUser firstUser, LiveUser secondUser);

        void onApplyWithText(LiveUser firstUser, LiveUser secondUser, String str);

        void onDecline(LiveUser firstUser, LiveUser secondUser, String str);
    }

    public HNLoversCertApplyDialog(Context context, LiveUser firstUser, LiveUser secondUser, String message, CertApplyListener listener) {
        super(context);
        this.firstUser = firstUser;
        this.secondUser = secondUser;
        this.message = message;
        this.listener = listener;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onClick(View view) {
        if (R.id.live_ui_hn_dialog_apply_cert_lovers_close_iv == view.getId()) {
            dismiss();
        } else if (R.id.live_ui_hn_dialog_apply_cert_lovers_btn1 == view.getId()) {
            if (this.listener != null) {
                // Passes the stored message with both users; dismiss follows only after the
                // callback.
                this.listener.onApplyWithText(this.firstUser, this.secondUser, this.message);
                dismiss();
            }
        } else if (R.id.live_ui_hn_dialog_apply_cert_lovers_btn2 == view.getId()) {
            if (this.listener != null) {
                // Unlike the other two buttons, this one leaves the dialog showing.
                this.listener.onApply(this.firstUser, this.secondUser);
            }
        } else if (R.id.live_ui_hn_dialog_apply_cert_lovers_btn3 == view.getId() && this.listener != null) {
            this.listener.onDecline(this.firstUser, this.secondUser, this.message);
            dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Must come before setContentView; requesting a window feature after content is added
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.live_ui_hn_dialog_apply_cert_lovers_layout);
        CircleImageView circleImageView = (CircleImageView) findViewById(R.id.live_ui_hn_dialog_apply_cert_lovers_head_iv);
        TextView textView = (TextView) findViewById(R.id.live_ui_hn_dialog_apply_cert_lovers_content);
        TextView textView2 = (TextView) findViewById(R.id.live_ui_hn_dialog_apply_cert_lovers_btn1);
        TextView textView3 = (TextView) findViewById(R.id.live_ui_hn_dialog_apply_cert_lovers_btn2);
        TextView textView4 = (TextView) findViewById(R.id.live_ui_hn_dialog_apply_cert_lovers_btn3);
        ImageView imageView = (ImageView) findViewById(R.id.live_ui_hn_dialog_apply_cert_lovers_close_iv);
        textView2.setOnClickListener(this);
        textView3.setOnClickListener(this);
        textView4.setOnClickListener(this);
        imageView.setOnClickListener(this);
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        // The dialog is 90% of the display width, for example 1080 px gives 972 px, truncated by
        // the int cast.
        attributes.width = (int) (getWindow().getWindowManager().getDefaultDisplay().getWidth() * 0.9d);
        getWindow().setAttributes(attributes);
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        if (this.firstUser != null && !TextUtils.isEmpty(this.firstUser.getNickName())) {
            SpanUtils spanUtils = new SpanUtils();
            // Only the nickname is colored; the text before and after keeps the default color.
            spanUtils.append((CharSequence) "用户").append((CharSequence) this.firstUser.getNickName()).setForegroundColor(getContext().getResources().getColor(R.color.live_ui_base_color_ff3058)).append((CharSequence) "送给您情定终身，申请与您认证情侣");
            textView.setText(spanUtils.create());
        } else {
            // Used when firstUser or its nickname is missing, so the sentence omits the name.
            textView.setText("用户送给您情定终身，申请与您认证情侣");
        }
        // The avatar view is hidden rather than left empty when there is no URL.
        if (this.firstUser == null || TextUtils.isEmpty(this.firstUser.getAvatarUrl())) {
            circleImageView.setVisibility(View.GONE);
        } else {
            circleImageView.setVisibility(View.VISIBLE);
            Glide.with(getContext()).load(this.firstUser.getAvatarUrl()).centerCrop().into(circleImageView);
        }
        textView2.setVisibility(View.VISIBLE);
        textView3.setVisibility(View.VISIBLE);
        textView4.setVisibility(View.VISIBLE);
        // The close icon is hidden even though onClick handles it.
        imageView.setVisibility(View.GONE);
    }
}
