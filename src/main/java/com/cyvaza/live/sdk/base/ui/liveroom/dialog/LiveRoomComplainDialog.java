/*
 * Shows a dialog in which the viewer picks one complaint category from a radio group and submits
 * it against a given user. onCreate inflates the layout and wires the views, keeping the submit
 * button unclickable until a category is checked. On submit, the checked button's label is mapped
 * to a code from "1" to "5" and sent with the reported user's id, the anchor's id and the room id
 * through a new presenter, whose result goes to a listener holding this dialog. dismiss() drops
 * the fragment and user references.
 */
package com.cyvaza.live.sdk.base.ui.liveroom.dialog;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;
import androidx.fragment.app.Fragment;

import com.cyvaza.live.protocol.model.LiveUser;
import com.cyvaza.live.sdk.base.ui.R;
import com.cyvaza.live.sdk.base.ui.liveroom.LiveRoomFragment;
import com.cyvaza.live.sdk.base.ui.liveroom.interfaces.LiveRoomInfoProvider;
import com.cyvaza.live.sdk.base.ui.liveroom.presenter.LiveRoomComplainPresenter;

/**
 * 房间内的投诉类型的dialog
 */
public class LiveRoomComplainDialog extends AppCompatDialog implements View.OnClickListener {

    /** 所在的fragment */
    Fragment fragment;

    private LiveUser user;

    /** 关闭 */
    private ImageView closeButton;

    /** 提交按钮 */
    Button submitButton;

    /** 广告欺诈 */
    RadioButton advertisingFraud;

    /** 淫秽色情 */
    RadioButton pornographicFraud;

    /** 骚扰谩骂 */
    RadioButton abuseFraud;

    /** 反动政治 */
    RadioButton politicsFraud;

    /** 其他内容 */
    RadioButton otherFraud;

    /** 选项框 */
    private RadioGroup typeGroup;

    /**
     * The dialog's context is the fragment's activity, so the fragment must be attached when this
     * is built.
     */
    public LiveRoomComplainDialog(@NonNull Fragment _fragment, LiveUser user) {
        super(_fragment.getActivity(), R.style.live_ui_base_PurchaseGurardDialog);
        this.fragment = _fragment;
        this.user = user;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        fragment = null;
        user = null;
    }

    @Override
    public void onClick(View v) {
        if (v == closeButton) {
            dismiss();
        } else if (v == submitButton) {
            // The label is matched by exact text, so a layout label that differs from these
            // strings leaves type as the empty string.
            String text = ((RadioButton) findViewById(typeGroup.getCheckedRadioButtonId())).getText().toString();

            String type = "";
            if (text.equals("广告欺诈")) {
                type = "1";
            } else if (text.equals("淫秽色情")) {
                type = "2";
            } else if (text.equals("骚扰谩骂")) {
                type = "3";
            } else if (text.equals("反动政治")) {
                type = "4";
            } else if (text.equals("其他内容")) {
                type = "5";
            }

            // 数据请求
            new LiveRoomComplainPresenter(fragment)
                    .submitComplain(user.getUserId(),//被举报人信息
                            getAnchorUserId(),//主播id
                            type,//类型
                            getRoomId(),//房间号
                            new ComplainResultListener(this));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, since Android refuses window features once content has
        // been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.live_ui_base_room_complain_dialog);

        initViews();
    }

    /**
     * Yields the empty string unless the host fragment is a LiveRoomFragment, in which case the
     * anchor is read from its room presenter's room info.
     */
    private String getAnchorUserId() {
        if (fragment instanceof LiveRoomFragment) {
            return ((LiveRoomFragment) fragment).getRoomPresenter().getRoomInfo().getAnchor().getUserId();
        }
        return "";
    }

    private String getRoomId() {
        if (fragment instanceof LiveRoomFragment) {
            // After the LiveRoomFragment check, the fragment is cast to the room info provider
            // interface to read the room id.
            return ((LiveRoomInfoProvider) fragment).getRoomId();
        }
        return "";
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        closeButton = (ImageView) findViewById(R.id.live_room_complain_close);
        typeGroup = (RadioGroup) findViewById(R.id.live_room_radiogroup);
        advertisingFraud = (RadioButton) findViewById(R.id.live_room_advertising_fraud);
        pornographicFraud = (RadioButton) findViewById(R.id.live_room_pornographic_fraud);
        abuseFraud = (RadioButton) findViewById(R.id.live_room_abuse_fraud);
        politicsFraud = (RadioButton) findViewById(R.id.live_room_politics_fraud);
        otherFraud = (RadioButton) findViewById(R.id.live_room_other_fraud);
        submitButton = (Button) findViewById(R.id.live_room_complain_submit);

        typeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                submitButton.setClickable(true);
            }
        });

        // setOnClickListener makes a view clickable, so the submit button is disabled only after
        // its listener is attached; swapping these lines would let it be clicked before any
        // choice.
        closeButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        submitButton.setClickable(false);
    }
}
