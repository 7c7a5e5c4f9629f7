/*
 * Shows one red packet in a dialog-style page and lets the user claim it by sending a reply
 * message. onCreate reads the packet id, status and source flag from the launching intent and asks
 * the info presenter to load the packet. onOpenPacketSuccess fills the header and chooses between
 * the reply-input layout and the amount layout. Once the reply is longer than 7 characters, the
 * get button sends it through the open presenter, and onGetMoneySuccess switches to the amount
 * layout. Claimed and expired results are announced to other screens with an
 * ACTION_RED_PACKET_CHANGED local broadcast.
 */
package com.cyvaza.cmn.redpacket.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import syvelio.app.base.listeners.ViewClickListener;
import syvelio.framework.view.image.RoundedImageView;
import syvelio.mage.jump.JumpParams;

import com.cyvaza.cmn.base.activity.CmnActivityTitleContent;
import com.cyvaza.cmn.redpacket.R;
import com.cyvaza.cmn.redpacket.RedPacketManager;
import com.cyvaza.cmn.redpacket.bean.GetRedPacketMoney;
import com.cyvaza.cmn.redpacket.bean.OpenRedPacket;
import com.cyvaza.cmn.redpacket.callback.OpenRedPacketView;
import com.cyvaza.cmn.redpacket.callback.TitleContentView;
import com.cyvaza.cmn.redpacket.constants.RedPacketConstants;
import com.cyvaza.cmn.redpacket.presenter.OpenRedPacketPresenter;
import com.cyvaza.cmn.redpacket.presenter.RedPacketInfoPresenter;
import com.cyvaza.cmn.sdk.CmnSDK;

import org.json.JSONObject;

/**
 * 拆红包的Activity
 *
 */
public class OpenRedPacketActivity extends CmnActivityTitleContent implements OpenRedPacketView, TitleContentView {

    /**
     * mvp的presenter
     */
    private RedPacketInfoPresenter infoPresenter;
    /**
     * Sends the claim request; its success and failure come back through onGetMoneySuccess and
     * onGetMoneyFailed.
     */
    private OpenRedPacketPresenter openPresenter;

    /**
     * 根View
     */
    private View rootView;
    /**
     * 容器view
     */
    private RelativeLayout containerLayout;
    /**
     * 关闭dialog的iv
     */
    private ImageView closeIv;


    /**
     * 头像的iv
     */
    private RoundedImageView headPortraitIv;

    /**
     * 红包拥有者的nameTv
     */
    private TextView nameTv;

    /**
     * 红包里的寄语tv
     */
    private TextView receiveMessageTv;

    /**
     * 拆完红包之后的布局
     */
    private RelativeLayout afterGetMoneyLayout;

    /**
     * 获取到的金额tv
     */
    private TextView moneyTv;

    /**
     * 到账户查看的tv
     */
    private TextView goAccountTv;

    /**
     * 拆红包之前，输入要回复的消息的rl
     */
    private RelativeLayout beforeGetMoneyLayout;

    /**
     * 输入框
     */
    private EditText sendMessageEt;

    /**
     * Shows the current character count of the reply box and is refreshed on every edit.
     */
    private TextView sendMessageNumberTv;

    /**
     * 领取按钮
     */
    private Button getButton;


    /**
     * packetId, packetStatus and sourceFlag come from the intent; packetStatus is overwritten by
     * onOpenPacketSuccess, and sourceFlag is only echoed back under KEY_MESSAGE_ID in broadcasts.
     */
    private String packetId;
    private int packetStatus;
    private String sourceFlag;


    private String accountLink;
    /**
     * Target passed to the router when "go to account" is clicked; while it is null the account
     * text view is disabled so the click cannot reach the router.
     */
    private JSONObject jumpObject;


    /**
     * One listener serves the close icon, the account text and the get button, and it dispatches
     * on the view id.
     */
    private ViewClickListener clickListener = new ViewClickListener() {
        @Override
        public void onViewClick(View v) {
            int id = v.getId();
            if (id == R.id.open_red_packet_close_iv) {

                finish();
            } else if (id == R.id.open_red_packet_go_account_tv) {

                // With no router registered, neither the analytics event nor the page jump
                // happens.
                if (RedPacketManager.getRouter() != null) {
                    RedPacketManager.getRouter().onEvent(OpenRedPacketActivity.this, "69.305", "红包领取页-点击查看账户");

                    //如果成功拆开后，点击到账户 查看
                    RedPacketManager.getRouter().openPageWithJson(OpenRedPacketActivity.this, jumpObject);

                }

            } else if (id == R.id.open_red_packet_get_btn) {


                if (RedPacketManager.getRouter() != null) {
                    RedPacketManager.getRouter().onEvent(OpenRedPacketActivity.this, "69.304", "红包领取页-点击领取");
                }

                // The button is only enabled above 7 characters, but this check still blocks a
                // request when packetId is missing or the text is empty; the possibly
                // server-updated packetStatus is sent along.
                String sendMessage = sendMessageEt.getText().toString();
                if (!TextUtils.isEmpty(packetId) && !TextUtils.isEmpty(sendMessage)) {
                    //点击领取按钮，进行接口的请求
                    openPresenter.openRedPacket(OpenRedPacketActivity.this, packetId, sendMessage, packetStatus, "69.304");
                }
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setupWindow();
        // 从intent中获取要传入的数据
        Intent intent = getIntent();
        // If there is no intent, the id stays null and the status stays 0, yet the info request
        // below is still sent with those values.
        if (intent != null) {
            packetId = JumpParams.getString("packet_id", intent);
            packetStatus = JumpParams.getInt("packet_status", intent);
            sourceFlag = JumpParams.getString(RedPacketConstants.KEY_MESSAGE_ID, intent);
        }


        openPresenter = new OpenRedPacketPresenter(this);
        infoPresenter = new RedPacketInfoPresenter(this);

        // Loading spinner shown in initViews stays up until one of the onOpenPacket callbacks
        // dismisses it.
        infoPresenter.requestPacketInfo(this, packetId, packetStatus);
    }


    @Override
    public int getThemeStyle() {
        int styleResId = 0;
        // Any platform other than "baihe" falls back to the cyvaza style.
        if (TextUtils.equals(CmnSDK.getInstance().getPlatform(), "baihe")) {
            styleResId = R.style.bh_open_red_packet_style;
        } else if (TextUtils.equals(CmnSDK.getInstance().getPlatform(), "cyvaza")) {
            styleResId = R.style.jy_open_red_packet_style;
        } else {
            styleResId = R.style.jy_open_red_packet_style;
        }
        return styleResId;
    }

    @Override
    public void inflateContent(FrameLayout container) {
        // With attachToRoot true, inflate returns the container itself, so rootView is the
        // FrameLayout holding the inflated layout.
        rootView = LayoutInflater.from(this).inflate(R.layout.activity_open_red_packet, container, true);
        initViews();
    }

    private void initViews() {

        // Paired with dismissLoading in onOpenPacketSuccess and onOpenPacketFailed.
        showLoading();


        containerLayout = (RelativeLayout) findViewsById(rootView, R.id.open_red_packet_container_rl);
        // The other views are looked up through the activity window rather than rootView; this
        // works because the layout is already attached.
        closeIv = (ImageView) findViewById(R.id.open_red_packet_close_iv);

        headPortraitIv = (RoundedImageView) findViewById(R.id.open_red_packet_head_portrait_iv);
        nameTv = (TextView) findViewById(R.id.open_red_packet_name_tv);
        receiveMessageTv = (TextView) findViewById(R.id.open_red_packet_receive_message_tv);

        afterGetMoneyLayout = (RelativeLayout) findViewById(R.id.open_red_packet_after_get_money_rl);

        moneyTv = (TextView) findViewById(R.id.open_red_packet_money_tv);
        goAccountTv = (TextView) findViewById(R.id.open_red_packet_go_account_tv);

        beforeGetMoneyLayout = (RelativeLayout) findViewById(R.id.open_red_packet_before_get_money_rl);
        sendMessageEt = (EditText) findViewById(R.id.open_red_packet_send_message_et);
        sendMessageNumberTv = (TextView) findViewById(R.id.open_red_packet_send_message_number_tv);
        getButton = (Button) findViewById(R.id.open_red_packet_get_btn);


        //按平台设置到账户查看的文本
        if (TextUtils.equals(CmnSDK.getInstance().getPlatform(), "baihe")) {
            goAccountTv.setText("余额在 我的>我的账户>我的钱包 查看");
        } else if (TextUtils.equals(CmnSDK.getInstance().getPlatform(), "cyvaza")) {
            goAccountTv.setText("余额在\"我\"频道（底部）>\"我的钱包\"查看");
        }


        // After 200 ms the card is made visible and given the red packet animation, which runs on
        // its next draw.
        containerLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                containerLayout.setVisibility(View.VISIBLE);
                Animation animation = AnimationUtils.loadAnimation(OpenRedPacketActivity.this, R.anim.red_packet_animation);
                containerLayout.setAnimation(animation);
            }
        }, 200);


        sendMessageEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only shows a warning once the text reaches 100 characters; the text is not
                // trimmed here.
                if (s.length() >= 100) {
                    Toast.makeText(OpenRedPacketActivity.this, "最多输入100个字", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

                // The count drives both the counter and the button: 8 characters enable it, 7 or
                // fewer disable it.
                int sum = 0;
                sum = s.length();
                String curNumber = String.valueOf(sum);
                sendMessageNumberTv.setText(curNumber);

                // 输入超过7个字才能领取
                if (sum > 7) {
                    getButton.setEnabled(true);
                } else {
                    getButton.setEnabled(false);
                }


            }
        });


        // All three views share the one id-dispatching listener.
        closeIv.setOnClickListener(clickListener);
        goAccountTv.setOnClickListener(clickListener);
        getButton.setOnClickListener(clickListener);
    }

    @Override
    public void onTopBarAdded(FrameLayout container) {
        // 如果页面不需要任何title，那么就不要做任何实现
    }

    @Override
    public void finish() {
        super.finish();
        //overridePendingTransition前面要有finish或startActivity，否则不会生效
        overridePendingTransition(0, R.anim.open_packet_activity_close_exit);
    }


    /**
     * 成功领取了红包的获取金额的回调
     */
    @Override
    public void onGetMoneySuccess(GetRedPacketMoney money) {
        // Claim succeeded, so the input layout is hidden and the amount is shown.
        beforeGetMoneyLayout.setVisibility(View.GONE);
        afterGetMoneyLayout.setVisibility(View.VISIBLE);
        int getStatus = money.getGetStatus();
        moneyTv.setText(money.getGetMoneyStr());
        accountLink = money.getAccountLink();
        jumpObject = money.getJumpObject();


        //JumpObject为null时禁止点击，防止点击时报错
        if (jumpObject == null) {
            goAccountTv.setEnabled(false);
        } else {
            goAccountTv.setEnabled(true);
        }


        // This local shadows the field, so the activity's packetStatus keeps its earlier value and
        // only the broadcast gets the new one.
        int packetStatus = money.getPacketStatus();
        int hasRemainingPacket = money.getHasRemainingPacket();


        // Tells listeners the packet changed, including whether packets remain, keyed by the
        // original packet id and source flag.
        Intent intent = new Intent();
        intent.setAction(RedPacketConstants.ACTION_RED_PACKET_CHANGED);
        intent.putExtra(RedPacketConstants.KEY_PACKET_ID, packetId);
        intent.putExtra(RedPacketConstants.KEY_PACKET_STATUS, packetStatus);
        intent.putExtra(RedPacketConstants.KEY_MESSAGE_ID, sourceFlag);
        intent.putExtra(RedPacketConstants.KEY_GET_STATUS, getStatus);
        intent.putExtra(RedPacketConstants.KEY_HAS_REMAINING_PACKET, hasRemainingPacket);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /**
     * 领取红包的金额失败回调
     */
    @Override
    public void onGetMoneyFailed(int code, String msg, JSONObject json) {
        // Keeps the input layout on screen so the user can try again after seeing the server
        // message.
        beforeGetMoneyLayout.setVisibility(View.VISIBLE);
        afterGetMoneyLayout.setVisibility(View.GONE);
        Toast.makeText(OpenRedPacketActivity.this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Empty info is ignored; the page keeps whatever it currently shows.
     */
    @Override
    public void onInfoEmpty(JSONObject json) {

    }

    /**
     * 拆开红包的结果
     */
    @Override
    public void onOpenPacketSuccess(OpenRedPacket openRedPacket) {

        dismissLoading();


        int getStatus = openRedPacket.getGetStatus();
        // Stored on the field so a later claim request sends the server's status instead of the
        // intent's.
        packetStatus = openRedPacket.getPacketStatus();

        accountLink = openRedPacket.getAccountLink();
        jumpObject = openRedPacket.getJumpObject();
        String getMoneyStr = openRedPacket.getGetMoneyStr();
        int hasRemainingPacket = openRedPacket.getHasRemainingPacket();

        OpenRedPacket.UserInfo userInfo = openRedPacket.getUserInfo();


        //初始化head页面的数据
        com.bumptech.glide.Glide.with(this)
                .load(userInfo.getAvatar())
                .centerCrop()
                .into(headPortraitIv);

        // The name line is built as nickname plus a fixed suffix.
        nameTv.setText(userInfo.getNickName() + "的约聊红包");
        // The quoted message is set only when content is non-empty; otherwise the layout's own
        // text remains.
        if (!TextUtils.isEmpty(openRedPacket.getContent())) {
            receiveMessageTv.setText("\"" + openRedPacket.getContent() + "\"");
        }


        // getStatus 0 shows the input, 1 or 2 show the amount and broadcast, and 3 shows the
        // expired text and broadcasts; any other value leaves the layouts unchanged.
        if (getStatus == 0) {
            //拆红包之前,展示输入寄语的布局，隐藏金额布局；
            beforeGetMoneyLayout.setVisibility(View.VISIBLE);
            afterGetMoneyLayout.setVisibility(View.GONE);

        } else if (getStatus == 1 || getStatus == 2) {

            //已领取，显示金额和到账户查看
            beforeGetMoneyLayout.setVisibility(View.GONE);
            afterGetMoneyLayout.setVisibility(View.VISIBLE);
            moneyTv.setText(getMoneyStr);

            //JumpObject为null时禁止点击，防止点击时报错
            if (jumpObject == null) {
                goAccountTv.setEnabled(false);
            } else {
                goAccountTv.setEnabled(true);
            }

            //发广播，通知红包状态变化
            Intent intent = new Intent();
            intent.setAction(RedPacketConstants.ACTION_RED_PACKET_CHANGED);
            intent.putExtra(RedPacketConstants.KEY_PACKET_ID, packetId);
            intent.putExtra(RedPacketConstants.KEY_PACKET_STATUS, packetStatus);
            intent.putExtra(RedPacketConstants.KEY_MESSAGE_ID, sourceFlag);
            intent.putExtra(RedPacketConstants.KEY_GET_STATUS, getStatus);
            intent.putExtra(RedPacketConstants.KEY_HAS_REMAINING_PACKET, hasRemainingPacket);
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        } else if (getStatus == 3) {
            //不能领取, 过期

            beforeGetMoneyLayout.setVisibility(View.GONE);
            afterGetMoneyLayout.setVisibility(View.VISIBLE);

            //隐藏到账户查看，显示“当前红包已过期”
            goAccountTv.setVisibility(View.GONE);
            // For expired packets the amount view shows a fixed notice in place of an amount, and
            // the account link is hidden.
            moneyTv.setText("当前红包已过期");


            // Same broadcast as the claimed case, so listeners also learn about expiry.
            Intent intent = new Intent();
            intent.setAction(RedPacketConstants.ACTION_RED_PACKET_CHANGED);
            intent.putExtra(RedPacketConstants.KEY_PACKET_ID, packetId);
            intent.putExtra(RedPacketConstants.KEY_PACKET_STATUS, packetStatus);
            intent.putExtra(RedPacketConstants.KEY_MESSAGE_ID, sourceFlag);
            intent.putExtra(RedPacketConstants.KEY_GET_STATUS, getStatus);
            intent.putExtra(RedPacketConstants.KEY_HAS_REMAINING_PACKET, hasRemainingPacket);
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);

        }


    }


    /**
     * 拆开红包失败的结果
     */
    @Override
    public void onOpenPacketFailed(int code, String msg, JSONObject json) {
        // Failure only clears the spinner and toasts; the layouts keep their inflated state.
        dismissLoading();
        Toast.makeText(OpenRedPacketActivity.this, msg, Toast.LENGTH_SHORT).show();
    }

}
