/*
 * Confirms sending a gift into a room. It reads the room id and sender uid from the intent and
 * wires both buttons to itself. On the confirm button it asks GiftSender to send when the network
 * is connected, or shows a network-error toast otherwise.
 */
package com.cyvaza.re.ui.activity.gift;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvaza.j_libs.util.NetworkUtil;
import com.cyvaza.re.R;
import com.cyvaza.re.util.GiftSender;
import com.cyvaza.re.util.ToastUtil;
import com.cyvaza.re.ui.activity.CommTitleActivity;

/**
 * 送礼物确认页面，点击确认后直接赠送礼物
 */
public class GiftInteractActivity extends CommTitleActivity implements
        View.OnClickListener {

    private String roomId;

    private View contentView;

    private Long fromUid;

    @Override
    protected String getTitleString() {
        return this.getString(R.string.desire_to_experience_1);
    }

    @Override
    protected void setupTitleButtons(TextView rightTextView, ImageView rightImageView) {
        rightTextView.setVisibility(View.GONE);
        rightImageView.setVisibility(View.GONE);
    }

    @Override
    protected View isLoginOrRegisterTransition() {
        contentView = View.inflate(context2, R.layout.activity_gift_interact,
                null);
        return contentView;
    }

    @Override
    protected void isAdvertShadeTransition() {
        // 获取房间的ID
        Intent intent = getIntent();
        roomId = intent.getStringExtra("roomID");
        // Falls back to 0 when the extra is absent, and the value is boxed into the Long field.
        fromUid = intent.getLongExtra("fromUid", 0);
        // The buttons are looked up in contentView, so isLoginOrRegisterTransition must have
        // inflated it before this runs.
        TextView dialog_cancel = (TextView) contentView.findViewById(R.id.btn1);
        TextView dialog_submit = (TextView) contentView.findViewById(R.id.btn2);
        dialog_cancel.setOnClickListener(this);
        dialog_submit.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn2:
                // 送出礼物
                if (NetworkUtil.isConnected(context2)) {
                    GiftSender.sendGift(context2, roomId, fromUid,
                            278000);
                } else {
                    ToastUtil.show(R.string.list_networkerror, false);
                }
                break;

            default:
                break;
        }
    }

	/** The title page's content: this page's, under the name it gives it. */
	@Override
	protected View createContentView() {
		return isLoginOrRegisterTransition();
	}

	/** The title page's content set up: this page's, under the name it gives it. */
	@Override
	protected void initContent() {
		isAdvertShadeTransition();
	}
}
