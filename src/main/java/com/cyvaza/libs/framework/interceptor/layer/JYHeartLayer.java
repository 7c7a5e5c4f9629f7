/*
 * Builds a centered greeting dialog whose look and behaviour come from a HeartSendConfig. onCreate
 * inflates the layout, picks a background from the current user's sex, widens the content to 80%
 * of the display, then shows or hides the two send buttons and the notify checkbox and overrides
 * their texts from the config. Only visible buttons get this class as click listener; onClick
 * forwards the press and the checkbox state to the config's listener and dismisses when the config
 * asks for it.
 */
package com.cyvaza.libs.framework.interceptor.layer;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import syvelio.interceptor.layer.LibBaseLayer;
import syvelio.mage.utils.StringUtils;

import com.cyvaza.libs.framework.R;
import com.cyvaza.libs.framework.account.AccountUtils;
import com.cyvaza.libs.framework.interceptor.config.HeartSendConfig;

/**
 * <打招呼弹窗布局>
 */
public class JYHeartLayer extends LibBaseLayer implements View.OnClickListener{

    private TextView sendMatchText;

    private TextView sendWithStampButton;
    private TextView sendNoStampButton;

    private Context context;

    private CheckBox checkNotifyToday;

    /**
     * Must be non-null: both onCreate and onClick read it without a check.
     */
    private HeartSendConfig heartConfig;

    public JYHeartLayer(Context context, HeartSendConfig heartConfig) {
        super(context, R.style.MyDialog);
        /*父构造器一定要先调用*/
        this.context = context;
        this.heartConfig = heartConfig;
    }

    @Override
    public void onClick(View v) {
        // 加印发
        if (v.getId() == R.id.btn_send_with_stamp) {
            // With no listener set, a press does nothing at all, and the dialog stays open even
            // when auto-dismiss is on.
            if (heartConfig.getOnHeartClickListener() != null) {
                // The checkbox state is read at click time, so a hidden checkbox still reports
                // whatever checked state it holds, which is false unless the layout sets it.
                heartConfig.getOnHeartClickListener().onSendWithStamp(this,checkNotifyToday.isChecked());
                if (heartConfig.isAutoDismiss()) {
                    // 点击确认，消失
                    this.dismiss();
                }
            }
        }
        // 不加印发
        else if (v.getId() == R.id.btn_send_no_stamp) {
            if (heartConfig.getOnHeartClickListener() != null) {
                heartConfig.getOnHeartClickListener().onSendNoStamp(this,checkNotifyToday.isChecked());
                if (heartConfig.isAutoDismiss()) {
                    // 点击确认，消失
                    this.dismiss();
                }
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View view = View.inflate(context, R.layout.jy_framework_interceptor_heart_layer, null);

        setContentView(view);

        LinearLayout sendMatchLayout = view.findViewById(R.id.send_match_layout);

        //为了适配男女用户更换背景
        if(AccountUtils.getCurrentUser() == null || StringUtils.isEmpty(AccountUtils.getCurrentUser().sex)){
            // Falls back to this background when there is no logged-in user or the sex value is
            // empty.
            sendMatchLayout.setBackgroundResource(R.drawable.jy_framework_heart_male_bg);
        }else {
            if ("f".equals(AccountUtils.getCurrentUser().sex)) { //女
                sendMatchLayout.setBackgroundResource(R.drawable.jy_framework_heart_male_bg);
            } else {
                sendMatchLayout.setBackgroundResource(R.drawable.jy_framework_heart_female_bg);
            }
        }

        //设置宽度为屏幕宽度的80%
        int measuredWidth = (int) (this.getWindow().getWindowManager().getDefaultDisplay().getWidth() * 0.8);
        // Example: a 1080 px wide display gives a minimum content width of 864 px.
        view.setMinimumWidth(measuredWidth);
        setContentView(view);
        // 显示在屏幕中间
        this.getWindow().setGravity(Gravity.CENTER);

        sendWithStampButton = view.findViewById(R.id.btn_send_with_stamp);
        sendNoStampButton = view.findViewById(R.id.btn_send_no_stamp);
        checkNotifyToday = view.findViewById(R.id.is_notify_today);
        sendMatchText = view.findViewById(R.id.send_match_text);

        // Both cancel rules come from the config; if it disables both, only a button press with
        // auto-dismiss on can close the dialog.
        setCanceledOnTouchOutside(heartConfig.isCanceledOnTouchOutside());// 设置点击dialog以外范围是否可以关闭
        setCancelable(heartConfig.isCancelable());// 设置是否可以关闭（如点击后退按钮）

        if(heartConfig.isShowStampButton()){
            sendWithStampButton.setVisibility(View.VISIBLE);
            sendWithStampButton.setOnClickListener(this);
        }else{
            // INVISIBLE rather than GONE keeps the hidden button's space in the layout, and the
            // hidden button never gets a click listener.
            sendWithStampButton.setVisibility(View.INVISIBLE);
        }

        if(heartConfig.isShowNoStampButton()) {
            sendNoStampButton.setVisibility(View.VISIBLE);
            sendNoStampButton.setOnClickListener(this);
        }else {
            sendNoStampButton.setVisibility(View.INVISIBLE);
        }

        if(heartConfig.isShowNotifyCheck()) {
            // The checkbox appears only when the config enables it and also supplies non-empty
            // text; otherwise it is hidden but keeps its space.
            if(!StringUtils.isEmpty(heartConfig.getNotifyText())){
                checkNotifyToday.setText(heartConfig.getNotifyText());
                checkNotifyToday.setVisibility(View.VISIBLE);
            }else {
                checkNotifyToday.setVisibility(View.INVISIBLE);
            }
        }else {
            checkNotifyToday.setVisibility(View.INVISIBLE);
        }

        // Empty config texts leave the layout's own text in place, for both buttons and for the
        // match text below.
        if(!StringUtils.isEmpty(heartConfig.getStampButtonText())){
            sendWithStampButton.setText(heartConfig.getStampButtonText());
        }

        if(!StringUtils.isEmpty(heartConfig.getNoStampButtonText())){
            sendNoStampButton.setText(heartConfig.getNoStampButtonText());
        }

        if(!StringUtils.isEmpty(heartConfig.getMatchText())){
            sendMatchText.setText(heartConfig.getMatchText());
        }
    }
}
